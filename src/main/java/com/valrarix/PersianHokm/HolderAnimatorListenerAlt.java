/*
 * Animator listener bound to a CardClickListener that acts on no callback. Cancel, end and repeat
 * check outer.exiting and return either way, and onAnimationStart is empty, so game state is the
 * same whether or not it is attached.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class HolderAnimatorListenerAlt implements Animator.AnimatorListener {

    final CardClickListener owner;

    HolderAnimatorListenerAlt(CardClickListener cardClickListener) {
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
