/*
 * OK button handler: it copies the muted flag to HokmGameActivity first, since saveSettings does
 * not, then saves, returns RESULT_OK, sets skipNextResume and finishes.
 */
package com.valrarix.PersianHokm;

import android.app.Activity;
import android.view.View;

class SettingSaveListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingSaveListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HokmGameActivity.soundMuted = activity.soundMuted;
		activity.saveSettings();
		activity.setResult(Activity.RESULT_OK);
		HokmGameActivity.skipNextResume = true;
		System.gc();
   		activity.finish();
	}
}
