/*
 * Cancels the given dialog when the animation it listens to ends, so the dialog stays up while
 * that animation runs; the other callbacks do nothing.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;
import android.app.Dialog;

class DialogCloseOnAnimEnd implements Animator.AnimatorListener {
	final MenuActivity outer;
	private final Dialog dialog;

	DialogCloseOnAnimEnd(MenuActivity outerRef, Dialog dialogRef) {
		outer = outerRef;
		dialog = dialogRef;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		dialog.cancel();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}
}
