package com.valrarix.PersianHokm;

import android.animation.Animator;

class DealAnimationListener implements Animator.AnimatorListener {

    final HokmGameActivity outer;

    DealAnimationListener(final HokmGameActivity outer) {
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
        for (int i = 8; i < 13; ++i) {
            // Seat 1 shifts left and seat 3 right by scaleDp(280) plus 0.7 cardHeight, the growth
            // of a card at 1.7 scale (70 px for cardHeight 100). Seat 2 drops by 380/640 of the
            // screen height, and seat 0 stays. The tilt is -9 to 9 degrees.
            this.outer.handCards[i].animate().setDuration(HokmGameActivity.animDuration).translationXBy((this.outer.seat == 1) ? (this.outer.scaleDp(-280) - (this.outer.cardHeight * 1.7f - this.outer.cardHeight)) : ((this.outer.seat == 3) ? (this.outer.scaleDp(280) + (this.outer.cardHeight * 1.7f - this.outer.cardHeight)) : 0.0f)).translationYBy((this.outer.seat == 2) ? (this.outer.screenHeight * 380 / 640) : 0).setStartDelay(0L).rotationBy(this.outer.random.nextBoolean() ? (-this.outer.random.nextInt(10)) : this.outer.random.nextInt(10)).scaleX(1.0f).scaleY(1.0f).setListener((i != 12) ? new DealStepListener(this) : new DealEndListener(this));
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
