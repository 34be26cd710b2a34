/*
 * Animator callbacks for a scale-down animation that each check the exiting flag reached through
 * outer.outer.outer and return; no callback changes state or starts another animation.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class ScaleDownListener implements Animator.AnimatorListener {

    final PlayAllListener outer;

    ScaleDownListener(final PlayAllListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        if (this.outer.outer.outer.exiting) {
            return;
        }
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        // Ending the animation triggers nothing here, whether exiting is set or not.
        if (this.outer.outer.outer.exiting) {
            return;
        }
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        if (this.outer.outer.outer.exiting) {
            return;
        }
    }
}
