/*
 * Follows the animation of a card just played by drag. At its start it plays a sound; at its end
 * it clears dragActive and calls nextTurn, unless the activity is exiting.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class CardMoveAnimListener implements Animator.AnimatorListener {
	final CardDragListener outer;

	CardMoveAnimListener(CardDragListener outerRef) {
		outer = outerRef;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!outer.outer.exiting) {
			outer.outer.dragActive = false;
			outer.outer.nextTurn();
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// playCardSound is used when trump was not led, the played card is trump and playedRank
		// equals leadRank; otherwise soundPartabn plays. Its rate is 1 + (500 - animDuration) *
		// 0.002, so an animDuration of 250 gives 1.5.
		if (!HokmGameActivity.soundMuted && outer.outer.activeFlag) {
			if (outer.outer.ledSuit != outer.outer.trumpSuit
					&& outer.outer.playedSuit == outer.outer.trumpSuit
					&& outer.outer.leadRank == outer.outer.playedRank) {
				outer.outer.playCardSound();
			} else {
				outer.outer.soundPool.play(outer.outer.soundPartabn,
						HokmGameActivity.sfxVolume / 100.0F,
						HokmGameActivity.sfxVolume / 100.0F, 1, 0,
						1.0F + (500 - HokmGameActivity.animDuration) * 0.002F);
			}
		}
	}
}
