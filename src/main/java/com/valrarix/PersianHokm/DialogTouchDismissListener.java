/*
 * Cancels the held dialog on any touch of the view it is attached to, and returns true so the
 * touch is consumed.
 */
package com.valrarix.PersianHokm;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

class DialogTouchDismissListener implements View.OnTouchListener {
	final MenuActivity outer;
	private final Dialog dialog;

	DialogTouchDismissListener(MenuActivity outerRef, Dialog dialogRef) {
		outer = outerRef;
		dialog = dialogRef;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		dialog.cancel();
		return true;
	}
}
