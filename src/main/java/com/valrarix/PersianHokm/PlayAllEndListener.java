/*
 * Ends a play-all animation: on start it plays the card sound unless sound is muted or activeFlag
 * is clear, and on end it schedules a reshuffle. Each callback returns at once when the exiting
 * flag, reached through outer.outer.outer, is set.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class PlayAllEndListener implements Animator.AnimatorListener {

    final PlayAllListener outer;

    PlayAllEndListener(final PlayAllListener outer) {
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
        // The exiting check keeps a reshuffle from being scheduled while the game is exiting.
        this.outer.outer.outer.scheduleReshuffle();
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        if (this.outer.outer.outer.exiting) {
            return;
        }
        if (!HokmGameActivity.soundMuted && this.outer.outer.outer.activeFlag) {
            this.outer.outer.outer.playCardSound();
        }
    }
}
