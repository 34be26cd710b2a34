/*
 * Sends the gathered trick to the winning team's pile. When the gather animation ends, it sets
 * trickCard's image from one of the trickCards according to seat and resets the trick images. It
 * then works out a pile target and rotation from winnerSeat and that team's trick count. trickCard
 * moves half the distance to the target, shrinks to 0.4 and turns half of each target angle, after
 * which CardFlipOutListener takes over.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class TrickFinishListener implements Animator.AnimatorListener {
	final TrickCollectListener parent;

	TrickFinishListener(TrickCollectListener parentRef) {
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
		// Seat 1 keeps trickCard's image; seat 0 takes trickCards[2], and seats 2 and 3 take
		// trickCards[0] and trickCards[1].
		if (parent.game.seat != 1) {
			if (parent.game.seat == 0) {
				parent.game.trickCard
						.setImageDrawable(parent.game.trickCards[2].getDrawable());
			} else {
				parent.game.trickCard
						.setImageDrawable(parent.game.trickCards[(parent.game.seat - 2)]
								.getDrawable());
			}
		}
		parent.game.resetTrickImages();
		// Seats 0 and 2 are team one: its target steps left by cardStep / 8 per trick won
		// (cardStep 80 with 3 tricks gives 30), and even trick counts add cardWidth / 12 to Y.
		// Team two instead steps along Y from stackOffsetX.
		if (parent.game.winnerSeat == 0 || parent.game.winnerSeat == 2) {
			parent.game.animTargetX = parent.game.dealOffsetX
					- (int) (parent.game.cardStep * parent.game.teamOneTricks / 8.0F);
			parent.game.animTargetY = parent.game.stackOffsetY
					+ ((parent.game.teamOneTricks % 2 == 0) ? parent.game.cardWidth / 12
							: 0);
			parent.game.targetRotationX = 180;
			parent.game.targetRotation = 90;
			parent.game.targetRotationY = 0;
		} else {
			parent.game.animTargetX = parent.game.dealOffsetY
					- ((parent.game.teamTwoTricks % 2 == 0) ? parent.game.cardWidth / 12
							: 0);
			parent.game.animTargetY = parent.game.stackOffsetX
					- (int) (parent.game.cardStep * parent.game.teamTwoTricks / 8.0F);
			parent.game.targetRotationX = 0;
			parent.game.targetRotation = 0;
			parent.game.targetRotationY = 180;
		}
		parent.game.trickCard.clearAnimation();
		// translationXBy and translationYBy get only half the remaining distance, and each
		// rotation gets half its target angle.
		parent.game.trickCard
				.animate()
				.setDuration(HokmGameActivity.animDuration)
				.setStartDelay(0L)
				.translationXBy(
						(parent.game.animTargetX - parent.game.trickCard.getX()) / 2.0F)
				.translationYBy(
						(parent.game.animTargetY - parent.game.trickCard.getY()) / 2.0F)
				.scaleX(0.4F).scaleY(0.4F)
				.rotationX(parent.game.targetRotationX / 2)
				.rotation(parent.game.targetRotation / 2)
				.rotationY(parent.game.targetRotationY / 2)
				.setListener(new CardFlipOutListener(this));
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
