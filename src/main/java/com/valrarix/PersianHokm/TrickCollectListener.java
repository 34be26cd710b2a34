/*
 * Gathers a finished trick. When the prior animation ends, it takes the bounding box of trickCards
 * 0 to 2 and trickCard, then animates all four to the box centre with rotation cleared. Only
 * trickCard carries TrickFinishListener, which sends the trick to the winner's pile; the other
 * three get TrickCardAnimListener.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class TrickCollectListener implements Animator.AnimatorListener {
	final HokmGameActivity game;

	TrickCollectListener(HokmGameActivity gameRef) {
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
		// Max, then min, of the four X positions, truncated to int, and the same for Y. For
		// example, X values 100, 180, 260 and 140 give 260 and 100, so cx is 180.
		int maxX = (int) ((game.trickCards[0].getX() > game.trickCards[1]
				.getX()) ? game.trickCards[0].getX() : game.trickCards[1]
				.getX());
		maxX = (int) ((maxX > game.trickCards[2].getX()) ? maxX
				: game.trickCards[2].getX());
		maxX = (int) ((maxX > game.trickCard.getX()) ? maxX : game.trickCard
				.getX());
		int minX = (int) ((game.trickCards[0].getX() < game.trickCards[1]
				.getX()) ? game.trickCards[0].getX() : game.trickCards[1]
				.getX());
		minX = (int) ((minX < game.trickCards[2].getX()) ? minX
				: game.trickCards[2].getX());
		minX = (int) ((minX < game.trickCard.getX()) ? minX
				: game.trickCard.getX());
		int maxY = (int) ((game.trickCards[0].getY() > game.trickCards[1]
				.getY()) ? game.trickCards[0].getY() : game.trickCards[1]
				.getY());
		maxY = (int) ((maxY > game.trickCards[2].getY()) ? maxY
				: game.trickCards[2].getY());
		maxY = (int) ((maxY > game.trickCard.getY()) ? maxY : game.trickCard
				.getY());
		int minY = (int) ((game.trickCards[0].getY() < game.trickCards[1]
				.getY()) ? game.trickCards[0].getY() : game.trickCards[1]
				.getY());
		minY = (int) ((minY < game.trickCards[2].getY()) ? minY
				: game.trickCards[2].getY());
		minY = (int) ((minY < game.trickCard.getY()) ? minY
				: game.trickCard.getY());
		int cx = (maxX + minX) / 2;
		int cy = (minY + maxY) / 2;
		// The three trickCards and trickCard all get the same cx and cy translation and the same
		// duration, so they meet together.
		for (int i = 0; i < 3; i++) {
			game.trickCards[i].animate()
					.setDuration(HokmGameActivity.animDuration).rotation(0.0F)
					.setStartDelay(0L).translationX(cx).translationY(cy)
					.setListener(new TrickCardAnimListener(this));
		}
		// Clearing any view Animation on trickCard first keeps it from running alongside the
		// property animation.
		game.trickCard.clearAnimation();
		game.trickCard.animate().setDuration(HokmGameActivity.animDuration)
				.rotation(0.0F).setStartDelay(0L).translationX(cx)
				.translationY(cy).setListener(new TrickFinishListener(this));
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
