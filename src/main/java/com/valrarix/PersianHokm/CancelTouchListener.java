package com.valrarix.PersianHokm;

import android.view.MotionEvent;
import android.view.View;

class CancelTouchListener implements View.OnTouchListener {

    final HokmGameActivity outer;

    CancelTouchListener(final HokmGameActivity outer) {
        this.outer = outer;
    }

    /**
     * Returns true for every action, so the touch is consumed and does not reach the views
     * beneath.
     */
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        this.outer.messageDialog.cancel();
        return true;
    }
}
