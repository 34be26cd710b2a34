/*
 * Starts SettingsActivity for a result, then cancels the dialog holding the button. Unlike
 * SettingsClickListener, it passes no screen size extras and leaves skipNextResume untouched.
 */
package com.valrarix.PersianHokm;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class OpenSettingsClickListener implements View.OnClickListener {
	final MenuActivity outer;
	private final Dialog dialog;

	OpenSettingsClickListener(MenuActivity outerRef, Dialog dialogRef) {
		outer = outerRef;
		dialog = dialogRef;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(outer, SettingsActivity.class);
		// Request code 3, while SettingsClickListener opens the same activity with 2.
		outer.startActivityForResult(i, 3);
		dialog.cancel();
	}
}
