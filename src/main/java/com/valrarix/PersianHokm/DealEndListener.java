/*
 * Handles the end of a dealing animation: on start it plays the card sound when sound is not muted
 * and activeFlag is set, and on end it calls scheduleReshuffle. Every callback first checks the
 * exiting flag reached through outer.outer and returns if it is set.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class DealEndListener implements Animator.AnimatorListener {

    final DealAnimationListener outer;

    DealEndListener(final DealAnimationListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        if (this.outer.outer.exiting) {
            return;
        }
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        if (this.outer.outer.exiting) {
            return;
        }
        // The exiting check above keeps a reshuffle from being scheduled once the game is exiting.
        this.outer.outer.scheduleReshuffle();
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        if (this.outer.outer.exiting) {
            return;
        }
        if (!HokmGameActivity.soundMuted && this.outer.outer.activeFlag) {
            this.outer.outer.playCardSound();
        }
    }
}
