/*
 * Runs after the pause queued by SlideInAnimatorListener. It reshuffles the deck, assigns cards,
 * and moves trickCards[0] to animTargetX and animTargetY using animDuration.
 * ClearBoardAnimatorListener then blanks the hands and starts the deal.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class SlideOutAnimatorListener implements Animator.AnimatorListener {

    final SlideInAnimatorListener owner;

    SlideOutAnimatorListener(SlideInAnimatorListener slideInAnimatorListener) {
        owner=slideInAnimatorListener;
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
        // shuffleDeck runs before assignCards so the assignment works from the new order.
        owner.owner.shuffleDeck();
        owner.owner.assignCards();
        owner.owner.trickCards[0].animate().translationX(owner.owner.animTargetX).translationY(owner.owner.animTargetY).setDuration(
                HokmGameActivity.animDuration)
                .setListener(
                        new ClearBoardAnimatorListener(this));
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
