/*
 * Cancel button handler: it leaves SettingActivity with RESULT_CANCELED and sets
 * HokmGameActivity.skipNextResume, saving none of the working choices.
 */
package com.valrarix.PersianHokm;

import android.app.Activity;
import android.view.View;

class SettingCancelListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingCancelListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		HokmGameActivity.skipNextResume = true;
		System.gc();
   		activity.finish();
	}
}
