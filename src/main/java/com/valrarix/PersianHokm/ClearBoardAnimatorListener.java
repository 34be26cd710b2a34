/*
 * Last step of the pre-deal animation chain, which reaches the activity through
 * SlideOutAnimatorListener and SlideInAnimatorListener. When trickCards[0] reaches its target, all
 * five hand slots are blanked and startDeal begins a new deal; when exiting is set, both are
 * skipped.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class ClearBoardAnimatorListener implements Animator.AnimatorListener {

    final SlideOutAnimatorListener owner;

    ClearBoardAnimatorListener(SlideOutAnimatorListener slideOutAnimatorListener) {
        owner=slideOutAnimatorListener;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (owner.owner.owner.exiting) {
            return;
        }

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (owner.owner.owner.exiting) {
            return;
        }
        // Slots 0 to 4 are cleared before startDeal so faces from the previous round do not stay
        // on screen while the next one is dealt.
        owner.owner.owner.handCards[0].setImageDrawable(null);
        owner.owner.owner.handCards[1].setImageDrawable(null);
        owner.owner.owner.handCards[2].setImageDrawable(null);
        owner.owner.owner.handCards[3].setImageDrawable(null);
        owner.owner.owner.handCards[4].setImageDrawable(null);

        owner.owner.owner.startDeal();

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (owner.owner.owner.exiting) {
            return;
        }

    }

}
