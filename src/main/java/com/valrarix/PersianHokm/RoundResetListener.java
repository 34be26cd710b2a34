/*
 * Starts the next round once the message delay ends. In order, it resets the round, picks the
 * dealer, zeroes the trick counters, then shuffles, assigns and deals.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class RoundResetListener implements Animator.AnimatorListener {
	final MessageAnimListener parent;

	RoundResetListener(MessageAnimListener parentRef) {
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
		parent.game.resetRound();
		// Seats 0 and 2 count as team one and seats 1 and 3 as team two. The dealer keeps the deal
		// if their team took 7. Otherwise the deal passes to the next seat, wrapping 3 to 0, and
		// the turn indicator is recentred.
		if ((parent.game.scoreDealer == 0 || parent.game.scoreDealer == 2)
				&& parent.game.teamOneTricks == 7) {
			parent.game.seat = parent.game.scoreDealer;
		} else if ((parent.game.scoreDealer == 1 || parent.game.scoreDealer == 3)
				&& parent.game.teamTwoTricks == 7) {
			parent.game.seat = parent.game.scoreDealer;
		} else {
			parent.game.scoreDealer++;
			if (parent.game.scoreDealer == 4) {
				parent.game.scoreDealer = 0;
			}
			parent.game.seat = parent.game.scoreDealer;
			parent.game.centerTurnIndicator();
		}
		// The counters are zeroed before shuffling and dealing, so the new deal starts with no
		// tricks.
		parent.game.trickCount = 0;
		parent.game.teamTwoTricks = 0;
		parent.game.teamOneTricks = 0;
		parent.game.shuffleDeck();
		parent.game.assignCards();
		parent.game.startDeal();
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
