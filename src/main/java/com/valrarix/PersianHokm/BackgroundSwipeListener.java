/*
 * Steps the settings screen's background style on a horizontal swipe, wrapping within 1 to 95,
 * then redraws it; the activity's touchStart carries the finger-down X to the lift.
 */
package com.valrarix.PersianHokm;

import android.view.MotionEvent;
import android.view.View;

class BackgroundSwipeListener implements View.OnTouchListener {

	final SettingActivity ha;

	BackgroundSwipeListener(SettingActivity activity) {
		ha = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			ha.touchStart = (int) event.getRawX();
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (event.getRawX() > ha.touchStart + 20) {
				ha.backStyle++;
				// Forward wrap: 95 steps to 96, which resets to 1.
				if (ha.backStyle == 96)
					ha.backStyle = 1;
				ha.updateBackground();
			} else if (event.getRawX() + 20 < ha.touchStart) {
				ha.backStyle--;
				if (ha.backStyle == 0)
					ha.backStyle = 95;
				ha.updateBackground();
			}
		}
		// Returning true for ACTION_DOWN keeps this view receiving the gesture, so ACTION_UP
		// arrives.
		return true;
	}
};
