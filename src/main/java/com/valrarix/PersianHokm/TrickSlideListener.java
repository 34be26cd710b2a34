package com.valrarix.PersianHokm;

import android.animation.Animator;

class TrickSlideListener implements Animator.AnimatorListener {

    final HokmGameActivity outer;

    TrickSlideListener(final HokmGameActivity outer) {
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
        // translationXBy(0) leaves the view in place, so this animation only delays the next step
        // by twice animDuration.
        this.outer.bottomTextView.animate().setDuration(HokmGameActivity.animDuration * 2).translationXBy(0.0f).setStartDelay(0L).setListener(new TrickCenterListener(this));
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        if (this.outer.exiting) {
            return;
        }
        this.outer.animCard.bringToFront();
    }
}
