/*
 * Animator listener tied to a CardClickListener whose callbacks leave all state untouched. Cancel,
 * end and repeat return early when outer.exiting is set and otherwise do nothing, and start is
 * empty, so attaching it changes nothing beyond the animation itself.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class HolderAnimatorListener implements Animator.AnimatorListener {

    final CardClickListener owner;

    HolderAnimatorListener(CardClickListener cardClickListener) {
        this.owner=cardClickListener;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (owner.outer.exiting) {
            return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (owner.outer.exiting) {
            return;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        if (owner.outer.exiting) {
            return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
