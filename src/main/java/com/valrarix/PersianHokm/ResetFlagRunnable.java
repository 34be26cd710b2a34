package com.valrarix.PersianHokm;

class ResetFlagRunnable implements Runnable {
	final MenuActivity outer;

	ResetFlagRunnable(MenuActivity outerRef) {
		outer = outerRef;
	}

	@Override
	public void run() {
		// Clears exitPending whenever run; the code that posts it decides the timing.
		outer.exitPending = false;
	}
}
