/*
 * Middle link of the pre-deal chain. When the first animation on trickCard ends, it queues a
 * zero-distance translation delayed by animDuration, which acts only as a pause, then hands off to
 * SlideOutAnimatorListener.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class SlideInAnimatorListener implements Animator.AnimatorListener {

    final HokmGameActivity owner;

    SlideInAnimatorListener(HokmGameActivity hokmGameActivity) {
        owner=hokmGameActivity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (owner.exiting) {
            return;
        }

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (owner.exiting) {
            return;
        }
        // setListener on a ViewPropertyAnimator stays in force for later animations started from
        // it, so each step in the chain installs its own listener.
        owner.trickCard.animate().setStartDelay(HokmGameActivity.animDuration).translationXBy(0).setListener(new SlideOutAnimatorListener(this));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (owner.exiting) {
            return;
        }

    }
}
