/*
 * Ends a refused drag: once the card's return animation finishes, dragActive is cleared so another
 * card can be pressed, unless the activity is exiting.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class CardReturnAnimListener implements Animator.AnimatorListener {
	final CardDragListener outer;

	CardReturnAnimListener(CardDragListener outerRef) {
		outer = outerRef;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!outer.outer.exiting) {
			outer.outer.dragActive = false;
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}
}
