package com.valrarix.PersianHokm;

import android.animation.Animator;

class PlayAllListener implements Animator.AnimatorListener {

    final CardClickListener outer;

    PlayAllListener(final CardClickListener outer) {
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
        for (this.outer.outer.loopIndex = 0; this.outer.outer.loopIndex < 4; ++this.outer.outer.loopIndex) {
            // The lift is 200/640 of the screen height plus the 0.7 cardHeight the enlargement
            // added. With screenHeight 1280 and cardHeight 100, each card moves by -400 - 70 =
            // -470 px.
            this.outer.outer.handCards[this.outer.outer.loopIndex].animate().setDuration(HokmGameActivity.animDuration).scaleX(1.0f).scaleY(1.0f).rotationBy(this.outer.outer.random.nextBoolean() ? (-this.outer.outer.random.nextInt(10)) : this.outer.outer.random.nextInt(10)).translationYBy(this.outer.outer.screenHeight * -200 / 640 - (this.outer.outer.cardHeight * 1.7f - this.outer.outer.cardHeight)).setListener(new ScaleDownListener(this));
        }
        this.outer.outer.handCards[4].animate().setDuration(HokmGameActivity.animDuration).scaleX(1.0f).scaleY(1.0f).rotationBy(this.outer.outer.random.nextBoolean() ? (-this.outer.outer.random.nextInt(10)) : this.outer.outer.random.nextInt(10)).translationYBy(this.outer.outer.screenHeight * -200 / 640 - (this.outer.outer.cardHeight * 1.7f - this.outer.outer.cardHeight)).setListener(new PlayAllEndListener(this));
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        if (this.outer.outer.exiting) {
            return;
        }
    }
}
