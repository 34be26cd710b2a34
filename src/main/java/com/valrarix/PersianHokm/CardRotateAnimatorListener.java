/*
 * Handles the first half of a card's deal flip on the shared trickCard view. When the rotation
 * ends, the card is turned edge-on with rotationX -90 and its image is swapped to the face of
 * deck[dealIndex]. A second animation then turns it face-up while moving it to animTargetX,
 * animTargetY and animTargetRotation, and CardFlipEndListener takes over from there. The start
 * callback plays the deal sound when sound is on and the activity is active.
 */
package com.valrarix.PersianHokm;

import android.animation.Animator;

class CardRotateAnimatorListener implements Animator.AnimatorListener {

    final HokmGameActivity owner;

    CardRotateAnimatorListener(HokmGameActivity hokmGameActivity) {
        owner=hokmGameActivity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (owner.exiting) {
            return;
        }

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (owner.exiting) {
            return;
        }
        // Seats 2 and 4 triple whatever rotation the first half left, e.g. 10 degrees becomes 30,
        // before the second half animates to animTargetRotation.
        switch (owner.seat) {
            case 0:
            case 1:
                owner.trickCard.setRotationX(-90);
                break;
            case 2:
                owner.trickCard.setRotation(owner.trickCard.getRotation() * 3);
                owner.trickCard.setRotationX(-90);
                break;
            case 3:
                // Seat 3 snaps to animTargetRotation. Seats 0 and 1 keep their current rotation.
                owner.trickCard.setRotation(owner.animTargetRotation);
                owner.trickCard.setRotationX(-90);
                break;
            case 4:
                owner.trickCard.setRotation(owner.trickCard.getRotation() * 3);
                owner.trickCard.setRotationX(-90);
                break;
            default:
        }
        // Deck values are 1-based: a value of 1 selects cardDrawables[0].
        owner.trickCard.setImageDrawable(owner.cardDrawables[owner.deck[owner.dealIndex] - 1]);
        owner.trickCard.animate()
                .translationY(owner.animTargetY)
                .translationX(owner.animTargetX)
                .rotation(owner.animTargetRotation)
                .setDuration(HokmGameActivity.animDuration)
                .rotationX(0)
                .setStartDelay(0)
                .setListener(new CardFlipEndListener(this));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (owner.exiting) {
            return;
        }
        if (!HokmGameActivity.soundMuted && owner.activeFlag) {
            // Playback rate falls as animDuration grows: 400 ms gives 2 - 0.6 = 1.4 and 1000 ms
            // gives 0.5, and SoundPool clamps rates to 0.5–2.0. Volume treats sfxVolume as a
            // percentage, so 50 plays at 0.5 on both channels.
            owner.soundPool.play(owner.soundPakhsh, HokmGameActivity.sfxVolume / 100f, HokmGameActivity.sfxVolume / 100f, 1, 0, 2f - (HokmGameActivity.animDuration * 1.5f / 1000f));
        }

    }

}
