package com.valrarix.PersianHokm;

import android.animation.Animator;

class TrickCenterListener implements Animator.AnimatorListener {

    final TrickSlideListener outer;

    TrickCenterListener(final TrickSlideListener outer) {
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
        // Centring example: backgroundImage at x 0 and width 400 with a 100 px wide card gives
        // translationX 150. The vertical centring uses cardSize as the card height.
        this.outer.outer.animCard.animate().setStartDelay(HokmGameActivity.animDuration * 2).setDuration(HokmGameActivity.animDuration * 2).translationX(this.outer.outer.backgroundImage.getX() + (this.outer.outer.backgroundImage.getWidth() - this.outer.outer.animCard.getWidth()) / 2).scaleX(1.0f).scaleY(1.0f).translationY(this.outer.outer.topTextView.getY() + (this.outer.outer.topTextView.getHeight() - this.outer.outer.cardSize) / 2).setListener(new RedealListener(this));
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
