/*
 * Lets the player drag a hand card by touch. On press it enlarges the card and records where it
 * was. On move the card follows the finger, and the stop image fades in once if the card enters
 * the play area against the lead rule. On release the card is either played into trickCard or
 * animated back. The activity's dragActive flag allows only one drag at a time: it is set here on
 * press and cleared when CardMoveAnimListener or CardReturnAnimListener reaches its animation end.
 */
package com.valrarix.PersianHokm;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

class CardDragListener implements View.OnTouchListener {
	final HokmGameActivity outer;
	/**
	 * Position and rotation captured at ACTION_DOWN; the return animation aims back at these
	 * values.
	 */
	float startX, startY, startRotation;

	CardDragListener(HokmGameActivity outerRef) {
		outer = outerRef;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While handLocked is set, touches are not consumed, so no hand card can be dragged.
		if (outer.handLocked) {
			return false;
		}
		CardView cv = (CardView) v;
		// Cards marked bordha are not dragged.
		if (cv.cardType == DealPhase.bordha) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A press that arrives while another drag is active is refused.
			if (outer.dragActive) {
				return false;
			}
			outer.dragActive = true;
			v.setScaleX(1.3F);
			v.setScaleY(1.3F);
			startRotation = v.getRotation();
			startX = v.getX();
			startY = v.getY();
			// Keeps the dragged card drawn above the other hand cards while it moves.
			outer.bringViewAndLabelsToFront(v);
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Restores the normal card stacking on release, before deciding between play and
			// return.
			outer.bringCardsToFront();
			// The play area is above screenHeight*(1-350/640), e.g. y < 290 on a 640 board. A drop
			// is accepted when trickCount is 0, the card's suit equals ledSuit, or players[0] has
			// no cards for ledSuit.
			if (v.getY() < outer.screenHeight - 350.0F * outer.screenHeight / 640.0F
					&& (outer.trickCount == 0 || cv.suit == outer.ledSuit
							|| outer.players[0].hands[outer.ledSuit].cards
									.size() == 0)) {
				// Card dropped in play area - play it
				outer.handLocked = true;
				// The card's image moves to trickCard, which then runs the play animation from the
				// card's current spot, while the hand card is left blank.
				outer.trickCard.setImageDrawable(cv.getDrawable());
				cv.setImageDrawable(null);
				v.setScaleX(1.0F);
				v.setScaleY(1.0F);
				outer.playedSuit = cv.suit;
				outer.playedRank = cv.rank;
				outer.playTrick(outer.playedSuit, outer.playedRank);
				outer.trickCard.setScaleX(1.3F);
				outer.trickCard.setScaleY(1.3F);
				outer.trickCard.setRotationX(0.0F);
				outer.trickCard.setRotationY(0.0F);
				outer.trickCard.setRotation(0.0F);
				outer.trickCard.setX(cv.getX());
				outer.trickCard.setY(cv.getY());
				// The hand slot marked bordha and blanked is 12 minus the tricks both teams have
				// taken: 12 before any trick, 7 after five tricks. The layout and hand images are
				// then redrawn.
				int idx1 = 12 - outer.teamOneTricks - outer.teamTwoTricks;
				outer.handCards[idx1].cardType = DealPhase.bordha;
				outer.handCards[idx1].setImageDrawable(null);
				outer.layoutPlayedCards();
				outer.setupHandImages();
				outer.trickCard.clearAnimation();
				outer.trickCard.animate()
						.setDuration(HokmGameActivity.animDuration / 2)
						.scaleX(1.0F).setStartDelay(0L).scaleY(1.0F)
						.setListener(new CardMoveAnimListener(this));
				// Consumes the release; CardMoveAnimListener continues with nextTurn once
				// trickCard has shrunk back.
				return true;
			}
			// Reached when the drop is outside the play area or breaks the lead rule: the stop
			// image fade plays and the card animates back.
			outer.startFadeOut();
			outer.stopImage.startAnimation(outer.fadeAnimation);
			v.animate().translationY(startY).translationX(startX)
					.rotation(startRotation).scaleX(1.0F).scaleY(1.0F)
					.setDuration(HokmGameActivity.animDuration)
					.setListener(new CardReturnAnimListener(this));
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (v.getY() < outer.screenHeight - 350.0F * outer.screenHeight / 640.0F) {
				// fadeRunning keeps the warning from restarting on every move event. The warning
				// shows only after the first card of a trick, for a card not of ledSuit, while the
				// player still holds ledSuit cards.
				if (!outer.fadeRunning && outer.trickCount != 0
						&& cv.suit != outer.ledSuit
						&& outer.players[0].hands[outer.ledSuit].cards
								.size() != 0) {
					outer.fadeRunning = true;
					outer.stopImage.bringToFront();
					outer.stopImage.setAlpha(255);
					outer.fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
					outer.fadeAnimation.setDuration(HokmGameActivity.animDuration);
					outer.stopImage.startAnimation(outer.fadeAnimation);
				}
			}
			v.setRotation(0.0F);
			// Centers the card horizontally on the finger, with its bottom edge at the finger.
			v.setX(event.getRawX() - v.getWidth() / 2);
			v.setY(event.getRawY() - v.getHeight());
		}
		return true;
	}
}
