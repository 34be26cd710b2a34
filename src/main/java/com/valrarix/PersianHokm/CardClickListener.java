package com.valrarix.PersianHokm;

import android.view.View;

class CardClickListener implements View.OnClickListener {

    final HokmGameActivity outer;

    CardClickListener(final HokmGameActivity outer) {
        this.outer = outer;
    }

    /**
     * Each icon moves to a translationX of minus two card widths over twice animDuration. Icon 4
     * is skipped when its x already equals that value.
     */
    void slideCardsAway() {
        for (int i = 0; i < 3; ++i) {
            this.outer.menuIcons[i].animate().setDuration(HokmGameActivity.animDuration * 2).translationX(-this.outer.cardSize * 2).setListener(new HolderAnimatorListener(this));
        }
        if (this.outer.menuIcons[4].getX() != -this.outer.cardSize * 2) {
            this.outer.menuIcons[4].animate().setDuration(HokmGameActivity.animDuration * 2).translationX(-this.outer.cardSize * 2).setListener(new HolderAnimatorListenerAlt(this));
        }
        this.outer.menuIcons[3].animate().setDuration(HokmGameActivity.animDuration * 2).translationX(-this.outer.cardSize * 2).setListener(new HolderResetAnimatorListener(this));
    }

    @Override
    public void onClick(final View view) {
        // choiceLocked is set before any animation starts, so later taps return at once; this
        // listener never clears it.
        if (!this.outer.choiceLocked) {
            this.outer.choiceLocked = true;
            if (view.getId() != 4) {
                this.outer.trumpSuit = view.getId();
                this.slideCardsAway();
                this.outer.animateTrumpIcon();
                return;
            }
            this.slideCardsAway();
            // loopIndex is a field of the activity, not a local, and PlayAllListener reuses it for
            // the same loop later.
            for (this.outer.loopIndex = 0; this.outer.loopIndex < 4; ++this.outer.loopIndex) {
                this.outer.handCards[this.outer.loopIndex].bringToFront();
                this.outer.handCards[this.outer.loopIndex].animate().setDuration(HokmGameActivity.animDuration).scaleX(1.7f).setStartDelay(0L).scaleY(1.7f).setListener(new ScaleUpListener(this));
            }
            // Card 4 is raised after the first four and gets its own listener; the two views
            // raised after it stay above the cards.
            this.outer.handCards[4].bringToFront();
            this.outer.bottomTextView.bringToFront();
            this.outer.turnIndicator.bringToFront();
            this.outer.handCards[4].animate().setDuration(HokmGameActivity.animDuration).setStartDelay(0L).scaleX(1.7f).scaleY(1.7f).setListener(new PlayAllListener(this));
        }
    }
}
