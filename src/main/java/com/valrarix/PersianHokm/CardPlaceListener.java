package com.valrarix.PersianHokm;

import android.animation.Animator;

class CardPlaceListener implements Animator.AnimatorListener {
    final CardFlipOutListener parent;

    CardPlaceListener(final CardFlipOutListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        if (this.parent.parent.parent.game.exiting) {
            return;
        }
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        if (this.parent.parent.parent.game.exiting) {
            return;
        }
        // The slot index is 13 minus the tricks taken by both teams. After teamOneTricks 1 and
        // teamTwoTricks 0 it is slot 12, and each further trick uses the slot below; that view is
        // marked with DealPhase.bordha.
        this.parent.parent.parent.game.handCards[12 - this.parent.parent.parent.game.teamOneTricks - this.parent.parent.parent.game.teamTwoTricks + 1].cardType = DealPhase.bordha;
        // Rotation, position and 0.2 scale are copied from trickCard, so this view appears exactly
        // where trickCard ended.
        this.parent.parent.parent.game.handCards[12 - this.parent.parent.parent.game.teamOneTricks - this.parent.parent.parent.game.teamTwoTricks + 1].setRotation(this.parent.parent.parent.game.trickCard.getRotation());
        this.parent.parent.parent.game.handCards[12 - this.parent.parent.parent.game.teamOneTricks - this.parent.parent.parent.game.teamTwoTricks + 1].setRotationX(this.parent.parent.parent.game.trickCard.getRotationX());
        this.parent.parent.parent.game.handCards[12 - this.parent.parent.parent.game.teamOneTricks - this.parent.parent.parent.game.teamTwoTricks + 1].setRotationY(this.parent.parent.parent.game.trickCard.getRotationY());
        this.parent.parent.parent.game.handCards[12 - this.parent.parent.parent.game.teamOneTricks - this.parent.parent.parent.game.teamTwoTricks + 1].setX(this.parent.parent.parent.game.trickCard.getX());
        this.parent.parent.parent.game.handCards[12 - this.parent.parent.parent.game.teamOneTricks - this.parent.parent.parent.game.teamTwoTricks + 1].setY(this.parent.parent.parent.game.trickCard.getY());
        this.parent.parent.parent.game.handCards[12 - this.parent.parent.parent.game.teamOneTricks - this.parent.parent.parent.game.teamTwoTricks + 1].setScaleX(0.2f);
        this.parent.parent.parent.game.handCards[12 - this.parent.parent.parent.game.teamOneTricks - this.parent.parent.parent.game.teamTwoTricks + 1].setScaleY(0.2f);
        this.parent.parent.parent.game.handCards[12 - this.parent.parent.parent.game.teamOneTricks - this.parent.parent.parent.game.teamTwoTricks + 1].setImageDrawable(this.parent.parent.parent.game.cardBackDrawable);
        // trickCard loses its image so it can carry the next trick without showing this one.
        this.parent.parent.parent.game.trickCard.setImageDrawable(null);
        // trickCount and seat are set before finishTrick, so it begins from the winning seat with
        // an empty count.
        this.parent.parent.parent.game.trickCount = 0;
        this.parent.parent.parent.game.seat = this.parent.parent.parent.game.winnerSeat;
        this.parent.parent.parent.game.finishTrick();
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        if (this.parent.parent.parent.game.exiting) {
            return;
        }
    }
}
