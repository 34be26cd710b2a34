/*
 * Chains the face icon animation after another animation: when that animation ends and the
 * activity is not exiting, animateFaceIcon is called. A cancelled animation still reaches
 * onAnimationEnd under Animator's contract, so cancelling also triggers animateFaceIcon.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class IndicatorCenteredListener implements Animator.AnimatorListener {

    final HokmGameActivity owner;

    IndicatorCenteredListener(HokmGameActivity hokmGameActivity) {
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
        owner.animateFaceIcon();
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
