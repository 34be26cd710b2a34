/*
 * First stage of starting a new game: when the preceding animation ends, the trick card is
 * animated back to (centerX, centerY) with unit scale and no rotation. NewGameResetListener is
 * attached to that move so the state reset runs after the card arrives.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class NewGameStartListener implements Animator.AnimatorListener {

    final HokmGameActivity outer;

    NewGameStartListener(final HokmGameActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        // A new animation starts inside this end callback, which chains the reset after the move.
        this.outer.trickCard.animate().setDuration(HokmGameActivity.animDuration).setStartDelay(0L).translationX(this.outer.centerX).translationY(this.outer.centerY).scaleX(1.0f).scaleY(1.0f).rotation(0.0f).rotationX(0.0f).rotationY(0.0f).setListener(new NewGameResetListener(this));
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
    }
}
