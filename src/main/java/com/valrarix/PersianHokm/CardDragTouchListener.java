package com.valrarix.PersianHokm;

import android.view.MotionEvent;
import android.view.View;

class CardDragTouchListener implements View.OnTouchListener {

    final HokmGameActivity outer;

    CardDragTouchListener(final HokmGameActivity outer) {
        this.outer = outer;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        boolean handled = false;
        if (!this.outer.handLocked) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                handled = true;
            }
            else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                handled = true;
                // Drop rule: a card left more than 20 px above minus cardHeight snaps back. With
                // cardHeight 100, any y below -120 becomes -80.
                if (view.getY() < -this.outer.cardHeight - 20) {
                    view.setY(-this.outer.cardHeight + 20);
                    handled = true;
                }
            }
            else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                // Cards cannot be dragged below this part of the screen
                if (motionEvent.getRawY() > this.outer.screenHeight * 450.0f / 640.0f) {
                    // With screenHeight 1280 the limit is 900, so a move below it leaves the card
                    // where it is and returns false.
                    handled = false;
                }
                else {
                    // The card is centred horizontally on the finger, and its top sits
                    // seven-eighths of its height above it; a 160 px card gets y = rawY - 140.
                    view.setX(motionEvent.getRawX() - view.getWidth() / 2);
                    view.setY(motionEvent.getRawY() - (view.getHeight() - view.getHeight() / 8));
                    handled = true;
                }
            }
            else {
                handled = true;
            }
        }
        return handled;
    }
}
