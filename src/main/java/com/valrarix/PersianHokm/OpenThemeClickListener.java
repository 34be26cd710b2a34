/*
 * Starts SettingActivity for a result with request code 2, the code SettingsClickListener also
 * uses, then cancels the dialog that held the button.
 */
package com.valrarix.PersianHokm;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class OpenThemeClickListener implements View.OnClickListener {
	final MenuActivity outer;
	private final Dialog dialog;

	OpenThemeClickListener(MenuActivity outerRef, Dialog dialogRef) {
		outer = outerRef;
		dialog = dialogRef;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(outer, SettingActivity.class);
		outer.startActivityForResult(i, 2);
		dialog.cancel();
	}
}
