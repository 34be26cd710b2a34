/*
 * Last stage of starting a new game: once the trick card is back at the centre, it zeroes the game
 * counters, moves the turn indicator and menu icons out of view, clears two hand-card rotations,
 * then calls resetRound and resetCardPositions.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class NewGameResetListener implements Animator.AnimatorListener {

    final NewGameStartListener outer;

    NewGameResetListener(final NewGameStartListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        this.outer.outer.exiting = false;
        this.outer.outer.lastSeat = -1;
        this.outer.outer.turnCounter = 0;
        this.outer.outer.playCounter = 0;
        // The chained assignment runs right to left and sets all six counters, trickCount first,
        // to 0.
        this.outer.outer.teamOneTricks = (this.outer.outer.teamTwoTricks = (this.outer.outer.teamOneRounds = (this.outer.outer.teamTwoRounds = (this.outer.outer.seat = (this.outer.outer.trickCount = 0)))));
        this.outer.outer.handCards[0].setRotation(0.0f);
        this.outer.outer.handCards[1].setRotation(0.0f);
        // An x of -10000 places the indicator far to the left of the visible area until it is next
        // positioned.
        this.outer.outer.turnIndicator.setX(-10000.0f);
        this.outer.outer.turnIndicator.setRotation(0.0f);
        this.outer.outer.turnIndicator.setScaleX(1.5f);
        this.outer.outer.turnIndicator.setScaleY(1.5f);
        for (int i = 0; i < 5; ++i) {
            // Each of the five icons sits two card widths left of x = 0, e.g. cardSize 100 gives x
            // = -200.
            this.outer.outer.menuIcons[i].setX(-this.outer.outer.cardSize * 2);
        }
        // Called only after the counters and views above are reset.
        this.outer.outer.resetRound();
        this.outer.outer.resetCardPositions();
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
    }
}
