package com.valrarix.PersianHokm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class OkClickListener implements View.OnClickListener {

	private final SettingsActivity activity;

	OkClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveSettings();
		Intent resultintent = new Intent();
		resultintent.putExtra("t", activity.themeChanged);
		activity.setResult(Activity.RESULT_OK, resultintent);
		HokmGameActivity.skipNextResume = true;
		System.gc();
		activity.finish();
	}
}
