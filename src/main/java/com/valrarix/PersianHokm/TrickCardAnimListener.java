/*
 * Attached to the three trickCards while they gather at the trick's centre. Each callback returns
 * or does nothing, so the next step comes from TrickFinishListener on trickCard.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class TrickCardAnimListener implements Animator.AnimatorListener {
	final TrickCollectListener parent;

	TrickCardAnimListener(TrickCollectListener parentRef) {
		parent = parentRef;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		if (parent.game.exiting) {
			return;
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (parent.game.exiting) {
			return;
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (parent.game.exiting) {
			return;
		}
	}
}
