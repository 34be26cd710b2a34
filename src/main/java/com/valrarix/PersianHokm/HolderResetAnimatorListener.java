/*
 * Releases the card-choice lock when an animation ends: onAnimationEnd sets outer.choiceLocked to
 * false unless outer.exiting is set. The other callbacks change nothing.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class HolderResetAnimatorListener implements Animator.AnimatorListener {

    final CardClickListener owner;

    HolderResetAnimatorListener(CardClickListener cardClickListener) {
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
        // Animator also calls onAnimationEnd after onAnimationCancel, so a cancelled animation
        // clears choiceLocked too.
        if (owner.outer.exiting) {
            return;
        }
        // While exiting is set, the lock keeps whatever value it had.
        owner.outer.choiceLocked=false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (owner.outer.exiting) {
            return;
        }
    }
}
