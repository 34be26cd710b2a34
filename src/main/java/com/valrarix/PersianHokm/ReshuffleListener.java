/*
 * Starts a fresh deal once a reshuffle animation ends and the game is not exiting. Every player's
 * four hands are emptied of cards and played cards, the deck is shuffled and assigned, the
 * hand-card views for the current seat are blanked and marked DealPhase.montazerTaghsim, and
 * startDeal runs last.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class ReshuffleListener implements Animator.AnimatorListener {

    final HokmGameActivity outer;

    ReshuffleListener(final HokmGameActivity outer) {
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
        // The shared field cardLayer is the loop counter here, so it holds 4 when the loop
        // finishes.
        for (this.outer.cardLayer = 0; this.outer.cardLayer < 4; ++this.outer.cardLayer) {
            for (int i = 0; i < 4; ++i) {
                this.outer.players[this.outer.cardLayer].hands[i].cards.clear();
                this.outer.players[this.outer.cardLayer].hands[i].played.clear();
            }
        }
        this.outer.shuffleDeck();
        this.outer.assignCards();
        // With seat 3, slots 0 to 4 are blanked here and slots 8 to 12 below, ten views in total.
        if (this.outer.seat == 3) {
            for (int j = 0; j < 5; ++j) {
                this.outer.handCards[j].setImageDrawable(null);
                this.outer.handCards[j].cardType = DealPhase.montazerTaghsim;
            }
        }
        int start;
        // Seat 0 picks slots 0 to 4; any other seat picks 8 to 12, e.g. seat 2 gives start 8 and
        // end 13.
        if (this.outer.seat == 0) {
            start = 0;
        }
        else {
            start = 8;
        }
        int end;
        if (this.outer.seat == 0) {
            end = 5;
        }
        else {
            end = 13;
        }
        for (int k = start; k < end; ++k) {
            this.outer.handCards[k].setImageDrawable(null);
            this.outer.handCards[k].cardType = DealPhase.montazerTaghsim;
        }
        // Called last, after hands and views are reset.
        this.outer.startDeal();
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        if (this.outer.exiting) {
        }
    }
}
