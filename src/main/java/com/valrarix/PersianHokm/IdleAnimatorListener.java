/*
 * Animator listener for HokmGameActivity that changes no state. Cancel, end and start check
 * exiting and return either way, and repeat is empty, so every callback ends without touching the
 * activity.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class IdleAnimatorListener implements Animator.AnimatorListener {

    final HokmGameActivity owner;

    IdleAnimatorListener(HokmGameActivity hokmGameActivity) {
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
