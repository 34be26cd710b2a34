/*
 * Calls openStartActivity on the game activity when the animation it listens to ends. If exiting
 * is set, every callback returns at once and nothing is opened.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class GameOverListener implements Animator.AnimatorListener {
	final HokmGameActivity game;

	GameOverListener(HokmGameActivity gameRef) {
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
		game.openStartActivity();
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
