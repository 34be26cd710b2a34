/*
 * Clears the owning HokmGameActivity's backPressedOnce flag whenever it runs, on whatever thread
 * or schedule posts it.
 */
package com.valrarix.PersianHokm;

class BackPressResetRunnable implements Runnable {

    final HokmGameActivity owner;

    BackPressResetRunnable(HokmGameActivity hokmGameActivity) {
        owner=hokmGameActivity;
    }

    @Override
    public void run() {
        owner.backPressedOnce=false;
    }
}
