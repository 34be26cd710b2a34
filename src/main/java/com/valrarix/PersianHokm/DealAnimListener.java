/*
 * Deals the cards one step per animation. Each end of the deal animation puts trickCard back at
 * the centre and moves lastSeat on at block boundaries. It then calls dealNextCard and raises
 * dealStep. Step 10 pauses the deal for animateMenuIcons or animateTrumpIcon, chosen by seat. Step
 * 52 sorts every player's suit lists, copies them into played, and hands over to setupHandImages
 * and finishTrick.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

import java.util.Collections;

class DealAnimListener implements Animator.AnimatorListener {
	final HokmGameActivity game;

	DealAnimListener(HokmGameActivity gameRef) {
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
		game.trickCard.setX(game.centerX);
		game.trickCard.setY(game.centerY);
		game.trickCard.setRotation(0.0F);
		if (game.trickSlot == 0) {
			game.replaceTrickCard(game.dealStep - 1);
		}
		// lastSeat advances every 5 steps up to step 20 and every 4 steps after it, at 5, 10, 15,
		// 20, 24, 28 and so on, wrapping from 4 back to 1.
		if ((game.dealStep <= 20 && game.dealStep % 5 == 0)
				|| (game.dealStep > 20 && game.dealStep % 4 == 0)) {
			game.lastSeat++;
			if (game.lastSeat == 5) {
				game.lastSeat = 1;
			}
		}
		if (game.dealStep == 51) {
			game.trickCards[0].setImageDrawable(null);
			game.trickCards[0].setScaleX(1.5F);
			game.trickCards[0].setScaleY(1.5F);
			game.trickCards[0].setX(game.dealX0);
			game.trickCards[0].setY(game.dealY0);
		}
		if (game.dealStep == 52) {
			game.trickCard.setImageDrawable(null);
			game.trickSlot = 0;
			// trickSlot and tempIndex serve as the player and suit loop counters here, so
			// trickSlot is left at 4 afterwards.
			while (game.trickSlot < 4) {
				game.tempIndex = 0;
				while (game.tempIndex < 4) {
					Collections
							.sort(game.players[game.trickSlot].hands[game.tempIndex].cards);
					for (int i1 = 0; i1 < game.players[game.trickSlot].hands[game.tempIndex].cards
							.size(); i1++) {
						game.players[game.trickSlot].hands[game.tempIndex].played
								.add((Integer) game.players[game.trickSlot].hands[game.tempIndex].cards
										.get(i1));
					}
					game.tempIndex++;
				}
				game.trickSlot++;
			}
			game.setupHandImages();
			game.finishTrick();
			return;
		}
		if (game.dealStep < 10) {
			game.dealNextCard();
			game.dealStep++;
			return;
		}
		// Step 10 deals no card; dealStep only moves to 11, and dealing does not continue from
		// this callback.
		if (game.dealStep == 10) {
			if (game.seat == 0) {
				game.animateMenuIcons();
			} else {
				game.animateTrumpIcon();
			}
			game.dealStep++;
			return;
		}
		game.dealNextCard();
		game.dealStep++;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (game.exiting) {
			return;
		}
		// sfxVolume is divided by 100 to give SoundPool's 0 to 1 volume, and the rate rises as
		// animDuration falls below 500.
		if (!HokmGameActivity.soundMuted && game.activeFlag) {
			game.soundPool.play(game.soundPakhsh,
					HokmGameActivity.sfxVolume / 100.0F,
					HokmGameActivity.sfxVolume / 100.0F, 1, 0,
					1.0F + (500 - HokmGameActivity.animDuration) * 0.002F);
		}
	}
}
