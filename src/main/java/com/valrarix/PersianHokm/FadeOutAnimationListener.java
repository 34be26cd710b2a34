/*
 * When the animation it listens to ends, sets stopImage's alpha to 0, so the view stays invisible
 * once the view animation's transformation is no longer applied.
 */
package com.valrarix.PersianHokm;

import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {

    final HokmGameActivity owner;

    FadeOutAnimationListener(HokmGameActivity hokmGameActivity) {
        owner=hokmGameActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.stopImage.setAlpha(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
