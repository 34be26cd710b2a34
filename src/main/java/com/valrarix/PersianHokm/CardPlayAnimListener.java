package com.valrarix.PersianHokm;

import android.animation.Animator;

class CardPlayAnimListener implements Animator.AnimatorListener {
	final HokmGameActivity game;
	private final int playerIndex;
	private final int cardIndex;

	/**
	 * Stores the indices compared with trumpSuit and leadRank when choosing the sound.
	 */
	CardPlayAnimListener(HokmGameActivity gameRef, int i, int j) {
		game = gameRef;
		playerIndex = i;
		cardIndex = j;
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
		// The turn advances only after the play animation ends.
		game.nextTurn();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (game.exiting) {
			return;
		}
		if (!HokmGameActivity.soundMuted && game.activeFlag) {
			// Uses playCardSound when it is another seat's turn and this card is trumpSuit's at
			// leadRank; otherwise plays the pitched soundPartabn.
			if (game.ledSuit != game.trumpSuit && playerIndex == game.trumpSuit
					&& game.leadRank == cardIndex) {
				game.playCardSound();
			} else {
				game.soundPool.play(game.soundPartabn,
						HokmGameActivity.sfxVolume / 100.0F,
						HokmGameActivity.sfxVolume / 100.0F, 1, 0,
						1.0F + (500 - HokmGameActivity.animDuration) * 0.002F);
			}
		}
	}
}
