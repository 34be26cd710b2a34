/*
 * Animator callbacks that only return, early once the activity's exiting flag is set. An animation
 * given this listener therefore ends without starting any further step of the game's animation
 * chain and changes no state.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class BoardIdleListener implements Animator.AnimatorListener {

    final HokmGameActivity outer;

    BoardIdleListener(final HokmGameActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        if (this.outer.exiting) {
            return;
        }
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        if (this.outer.exiting) {
            return;
        }
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        if (this.outer.exiting) {
            return;
        }
    }
}
