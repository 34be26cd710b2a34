/*
 * When run, clears MenuActivity's exitPending flag.
 */
package com.valrarix.PersianHokm;

class ExitPendingResetRunnable implements Runnable {
	final MenuActivity outer;

	ExitPendingResetRunnable(MenuActivity outerRef) {
		outer = outerRef;
	}

	@Override
	public void run() {
		outer.exitPending = false;
	}
}
