/*
 * Sends any click to HokmGameActivity.openStartActivity; the clicked view is ignored, so one
 * instance can serve several views.
 */
package com.valrarix.PersianHokm;

import android.view.View;

class GameClickListener implements View.OnClickListener {

    final HokmGameActivity owner;

    GameClickListener(HokmGameActivity hokmGameActivity) {
        owner=hokmGameActivity;
    }

    @Override
    public void onClick(View view) {
        owner.openStartActivity();
    }
}
