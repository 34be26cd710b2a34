/*
 * Steps the card-back style on a horizontal swipe, wrapping within 1 to 27, and refreshes the card
 * image; touchStart on the activity links the down and up events.
 */
package com.valrarix.PersianHokm;

import android.view.MotionEvent;
import android.view.View;

class CardBackSwipeListener implements View.OnTouchListener {

	final SettingActivity ha;

	CardBackSwipeListener(SettingActivity activity) {
		ha = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			ha.touchStart = (int) event.getRawX();
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Only a drag longer than 20 pixels either way counts; shorter ones change nothing.
			if (event.getRawX() > ha.touchStart + 20) {
				ha.cardStyle++;
				if (ha.cardStyle == 28)
					ha.cardStyle = 1;
				ha.updateCardImage();
			} else if (event.getRawX() + 20 < ha.touchStart) {
				ha.cardStyle--;
				if (ha.cardStyle == 0)
					ha.cardStyle = 27;
				ha.updateCardImage();
			}
		}
		return true;
	}
};
