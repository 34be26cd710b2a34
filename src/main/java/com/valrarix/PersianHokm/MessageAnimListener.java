/*
 * After an animation ends, builds the end-of-round message from the tricks both teams took and
 * from scoreDealer, and shows it for 2000 ms. It then chains a 2000 ms animation on bottomTextView
 * that moves nothing. When that animation ends, RoundResetListener starts the next round.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class MessageAnimListener implements Animator.AnimatorListener {
	final HokmGameActivity game;

	MessageAnimListener(HokmGameActivity gameRef) {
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
		StringBuilder sb = new StringBuilder();
		// Language 0 gets the youisindastra prefix and a space; every message is then taken from
		// its string array at languageIndex.
		if (HokmGameActivity.languageIndex == 0) {
			sb.append(game.getResources().getString(R.string.youisindastra));
			sb.append(" ");
		}
		// Team one reached 7: if team two took none, hakemkootkardid is used when scoreDealer is 1
		// or 3, and kootkardid otherwise. Any other score gives take.
		if (game.teamOneTricks == 7) {
			if (game.teamTwoTricks == 0) {
				if (game.scoreDealer != 1 && game.scoreDealer != 3) {
					sb.append(game.getResources().getStringArray(R.array.kootkardid)[HokmGameActivity.languageIndex]);
				} else {
					sb.append(game.getResources().getStringArray(R.array.hakemkootkardid)[HokmGameActivity.languageIndex]);
				}
			} else {
				sb.append(game.getResources().getStringArray(R.array.take)[HokmGameActivity.languageIndex]);
			}
		} else {
			// Team one took none: hakemkootshodid is used when scoreDealer is 0 or 2, and
			// kootshodid otherwise. Any other result gives vagozarkardid.
			if (game.teamOneTricks == 0) {
				if (game.scoreDealer != 0 && game.scoreDealer != 2) {
					sb.append(game.getResources().getStringArray(R.array.kootshodid)[HokmGameActivity.languageIndex]);
				} else {
					sb.append(game.getResources().getStringArray(R.array.hakemkootshodid)[HokmGameActivity.languageIndex]);
				}
			} else {
				sb.append(game.getResources().getStringArray(R.array.vagozarkardid)[HokmGameActivity.languageIndex]);
			}
		}
		game.showMessage(sb.toString(), 2000);
		// translationXBy(0) leaves the view in place, so this animation only delays
		// RoundResetListener by 2000 ms.
		game.bottomTextView.animate().setDuration(2000L).translationXBy(0.0F)
				.setStartDelay(0L).setListener(new RoundResetListener(this));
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
