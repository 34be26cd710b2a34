/*
 * Finishes each dealt card's flip. It copies the face now on trickCard into the current seat's
 * hand slot. Dealing then continues, unless the card's value modulo 13 is 1 and the seat is not 0,
 * in which case the deal stops and scoreDealer is set.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class CardFlipEndListener implements Animator.AnimatorListener {

    final CardRotateAnimatorListener owner;

    CardFlipEndListener(CardRotateAnimatorListener cardRotateAnimatorListener) {
        owner=cardRotateAnimatorListener;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (owner.owner.exiting) {
            return;
        }

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (owner.owner.exiting) {
            return;
        }
        owner.owner.handCards[owner.owner.seat].setImageDrawable(owner.owner.trickCard.getDrawable());
        // Example: a value of 27 gives 27 % 13 == 1, so on seat 2 dealing stops and scoreDealer
        // becomes 1; on seat 0 dealing continues anyway.
        if (owner.owner.deck[owner.owner.dealIndex] % 13 != 1 || owner.owner.seat == 0) {
            owner.owner.dealIndex++;
            owner.owner.seat++;
            // Seats advance from 1 to 4 and wrap back to 1, so this wrap never returns to seat 0.
            if (owner.owner.seat == 5) {
                owner.owner.seat = 1;
            }
            owner.owner.moveTrickCardToPlayer(0);
        } else {
            owner.owner.seat--;
            owner.owner.scoreDealer = owner.owner.seat;
            owner.owner.gatherFaceUpCards();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (owner.owner.exiting) {
            return;
        }

    }
}
