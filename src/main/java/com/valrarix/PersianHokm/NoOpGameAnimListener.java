/*
 * Animator listener with no effect: every callback either returns early when exiting is set or
 * falls through without acting.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class NoOpGameAnimListener implements Animator.AnimatorListener {
	final HokmGameActivity game;

	NoOpGameAnimListener(HokmGameActivity gameRef) {
		game = gameRef;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		if (game.exiting) {
			return;
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (game.exiting) {
			return;
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (game.exiting) {
			return;
		}
	}
}
