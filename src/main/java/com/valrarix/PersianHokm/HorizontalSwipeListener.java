/*
 * Steps the label style on a horizontal swipe, wrapping within 1 to 19, and redraws the labels;
 * the down position is kept in the activity's touchStart.
 */
package com.valrarix.PersianHokm;

import android.view.MotionEvent;
import android.view.View;

class HorizontalSwipeListener implements View.OnTouchListener {

	final SettingActivity ha;

	HorizontalSwipeListener(SettingActivity activity) {
		ha = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			ha.touchStart = (int) event.getRawX();
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (event.getRawX() > ha.touchStart + 20) {
				ha.labelStyle++;
				// Forward wrap: 19 steps to 20, which resets to 1; backward, 1 steps to 0, which
				// becomes 19.
				if (ha.labelStyle == 20)
					ha.labelStyle = 1;
				ha.updateLabels();
			} else if (event.getRawX() + 20 < ha.touchStart) {
				ha.labelStyle--;
				if (ha.labelStyle == 0)
					ha.labelStyle = 19;
				ha.updateLabels();
			}
		}
		return true;
	}
};
