/*
 * Animator listener for HokmGameActivity whose callbacks leave the game untouched. Cancel, end and
 * start return whether or not exiting is set, and onAnimationRepeat has no body, so no callback
 * has an effect.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class IdleAnimatorListenerB implements Animator.AnimatorListener {

    final HokmGameActivity owner;

    IdleAnimatorListenerB(HokmGameActivity hokmGameActivity) {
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
