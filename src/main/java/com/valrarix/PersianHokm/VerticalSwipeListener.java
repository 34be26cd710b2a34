/*
 * Steps the label style on a vertical swipe, wrapping within 1 to 19, and redraws labels, using
 * the raw Y coordinate.
 */
package com.valrarix.PersianHokm;

import android.view.MotionEvent;
import android.view.View;

class VerticalSwipeListener implements View.OnTouchListener {

	final SettingActivity ha;

	VerticalSwipeListener(SettingActivity activity) {
		ha = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			ha.touchStart = (int) event.getRawY();
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Raw Y grows downward, so a drag down of over 20 pixels steps forward and a drag up
			// steps back.
			if (event.getRawY() > ha.touchStart + 20) {
				ha.labelStyle++;
				if (ha.labelStyle == 20)
					ha.labelStyle = 1;
				ha.updateLabels();
			} else if (event.getRawY() + 20 < ha.touchStart) {
				ha.labelStyle--;
				if (ha.labelStyle == 0)
					ha.labelStyle = 19;
				ha.updateLabels();
			}
		}
		return true;
	}
};
