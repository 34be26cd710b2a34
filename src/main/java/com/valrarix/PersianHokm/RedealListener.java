/*
 * Moves dealing on by one card: when the animation ends and the game is not exiting, it calls
 * dealNextCard. The cancel and start callbacks only check the exiting flag reached through
 * outer.outer.outer.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class RedealListener implements Animator.AnimatorListener {

    final TrickCenterListener outer;

    RedealListener(final TrickCenterListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        if (this.outer.outer.outer.exiting) {
            return;
        }
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        if (this.outer.outer.outer.exiting) {
            return;
        }
        // Each finished animation asks for the next card, provided exiting is false.
        this.outer.outer.outer.dealNextCard();
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        if (this.outer.outer.outer.exiting) {
            return;
        }
    }
}
