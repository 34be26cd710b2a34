package com.valrarix.PersianHokm;

import android.animation.Animator;

class CardFlipOutListener implements Animator.AnimatorListener {

    final TrickFinishListener parent;

    CardFlipOutListener(final TrickFinishListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        if (this.parent.parent.parent.exiting) {
            return;
        }
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        if (this.parent.parent.parent.exiting) {
            return;
        }
        if (this.parent.parent.parent.winnerSeat != 0 && this.parent.parent.parent.winnerSeat != 2) {
            this.parent.parent.parent.trickCard.setRotationY(-90.0f);
            this.parent.parent.parent.targetRotationX = 0;
            this.parent.parent.parent.targetRotation = 0;
            this.parent.parent.parent.targetRotationY = 0;
        }
        else {
            this.parent.parent.parent.trickCard.setRotationX(-90.0f);
            this.parent.parent.parent.trickCard.setRotation(135.0f);
            this.parent.parent.parent.targetRotationX = 0;
            this.parent.parent.parent.targetRotation = 90;
            this.parent.parent.parent.targetRotationY = 0;
        }
        this.parent.parent.parent.trickCard.setImageDrawable(this.parent.parent.parent.cardBackDrawable);
        this.parent.parent.parent.trickCard.clearAnimation();
        this.parent.parent.parent.trickCard.animate().setDuration(CardScreen.animDuration).setStartDelay(0L).translationX(this.parent.parent.parent.targetX).translationY(this.parent.parent.parent.targetY).scaleX(0.2f).scaleY(0.2f).rotationX(this.parent.parent.parent.targetRotationX).rotation(this.parent.parent.parent.targetRotation).rotationY(this.parent.parent.parent.targetRotationY).setListener(new CardPlaceListener(this));
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        if (this.parent.parent.parent.exiting) {
            return;
        }
    }
}
