package com.valrarix.PersianHokm;

import android.animation.Animator;

class CardFlipOutListener implements Animator.AnimatorListener {

    final TrickFinishListener parent;

    CardFlipOutListener(final TrickFinishListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        if (this.parent.parent.game.exiting) {
            return;
        }
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        if (this.parent.parent.game.exiting) {
            return;
        }
        // Seats 1 and 3 start the card edge-on around the Y axis and end with no rotation. Seats 0
        // and 2 start it edge-on around the X axis at 135 degrees and end at 90, a quarter turn.
        if (this.parent.parent.game.winnerSeat != 0 && this.parent.parent.game.winnerSeat != 2) {
            this.parent.parent.game.trickCard.setRotationY(-90.0f);
            this.parent.parent.game.targetRotationX = 0;
            this.parent.parent.game.targetRotation = 0;
            this.parent.parent.game.targetRotationY = 0;
        }
        else {
            this.parent.parent.game.trickCard.setRotationX(-90.0f);
            this.parent.parent.game.trickCard.setRotation(135.0f);
            this.parent.parent.game.targetRotationX = 0;
            this.parent.parent.game.targetRotation = 90;
            this.parent.parent.game.targetRotationY = 0;
        }
        // The back image is set while the card is edge-on, so the face switches to the back as it
        // turns.
        this.parent.parent.game.trickCard.setImageDrawable(this.parent.parent.game.cardBackDrawable);
        this.parent.parent.game.trickCard.clearAnimation();
        // The target rotations stored in the game fields just above are read back here;
        // animDuration sets the length, with no delay.
        this.parent.parent.game.trickCard.animate().setDuration(HokmGameActivity.animDuration).setStartDelay(0L).translationX(this.parent.parent.game.animTargetX).translationY(this.parent.parent.game.animTargetY).scaleX(0.2f).scaleY(0.2f).rotationX(this.parent.parent.game.targetRotationX).rotation(this.parent.parent.game.targetRotation).rotationY(this.parent.parent.game.targetRotationY).setListener(new CardPlaceListener(this));
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        if (this.parent.parent.game.exiting) {
            return;
        }
    }
}
