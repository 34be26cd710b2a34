package com.valrarix.PersianHokm;

import android.animation.Animator;

class CardPlaceListener implements Animator.AnimatorListener {
    final CardFlipOutListener parent;

    CardPlaceListener(final CardFlipOutListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        if (this.parent.parent.parent.parent.exiting) {
            return;
        }
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        if (this.parent.parent.parent.parent.exiting) {
            return;
        }
        this.parent.parent.parent.parent.handCards[12 - this.parent.parent.parent.parent.teamOneTricks - this.parent.parent.parent.parent.teamTwoTricks + 1].state = DealPhase.bordha;
        this.parent.parent.parent.parent.handCards[12 - this.parent.parent.parent.parent.teamOneTricks - this.parent.parent.parent.parent.teamTwoTricks + 1].setRotation(this.parent.parent.parent.parent.trickCard.getRotation());
        this.parent.parent.parent.parent.handCards[12 - this.parent.parent.parent.parent.teamOneTricks - this.parent.parent.parent.parent.teamTwoTricks + 1].setRotationX(this.parent.parent.parent.parent.trickCard.getRotationX());
        this.parent.parent.parent.parent.handCards[12 - this.parent.parent.parent.parent.teamOneTricks - this.parent.parent.parent.parent.teamTwoTricks + 1].setRotationY(this.parent.parent.parent.parent.trickCard.getRotationY());
        this.parent.parent.parent.parent.handCards[12 - this.parent.parent.parent.parent.teamOneTricks - this.parent.parent.parent.parent.teamTwoTricks + 1].setX(this.parent.parent.parent.parent.trickCard.getX());
        this.parent.parent.parent.parent.handCards[12 - this.parent.parent.parent.parent.teamOneTricks - this.parent.parent.parent.parent.teamTwoTricks + 1].setY(this.parent.parent.parent.parent.trickCard.getY());
        this.parent.parent.parent.parent.handCards[12 - this.parent.parent.parent.parent.teamOneTricks - this.parent.parent.parent.parent.teamTwoTricks + 1].setScaleX(0.2f);
        this.parent.parent.parent.parent.handCards[12 - this.parent.parent.parent.parent.teamOneTricks - this.parent.parent.parent.parent.teamTwoTricks + 1].setScaleY(0.2f);
        this.parent.parent.parent.parent.handCards[12 - this.parent.parent.parent.parent.teamOneTricks - this.parent.parent.parent.parent.teamTwoTricks + 1].setImageDrawable(this.parent.parent.parent.parent.cardBackDrawable);
        this.parent.parent.parent.parent.trickCard.setImageDrawable(null);
        this.parent.parent.parent.parent.trickCount = 0;
        this.parent.parent.parent.parent.seat = this.parent.parent.parent.parent.winnerSeat;
        this.parent.parent.parent.parent.finishTrick();
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        if (this.parent.parent.parent.parent.exiting) {
            return;
        }
    }
}
