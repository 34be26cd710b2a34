package com.valrarix.PersianHokm;

/**
 * When run, this only clears the activity's backPressedOnce flag.
 */
class ResetFlagRunnable2 implements Runnable {

    final HokmGameActivity owner;

    ResetFlagRunnable2(HokmGameActivity hokmGameActivity) {
        owner=hokmGameActivity;
    }

    @Override
    public void run() {
        owner.backPressedOnce=false;
    }
}
