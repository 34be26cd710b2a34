/*
 * Dismisses the message dialog when an animation finishes; onAnimationEnd cancels messageDialog
 * and the other callbacks do nothing.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class StopAnimationListener implements Animator.AnimatorListener {

    final HokmGameActivity outer;

    StopAnimationListener(final HokmGameActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        // Unlike the other listeners, this runs with no exiting check.
        this.outer.messageDialog.cancel();
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
    }
}
