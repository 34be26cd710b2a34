/*
 * Closes the settings screen on cancel, still applying the music settings and reporting whether
 * the theme changed through the "t" extra of a RESULT_CANCELED result.
 */
package com.valrarix.PersianHokm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SettingsCancelListener implements View.OnClickListener {

	private final SettingsActivity activity;

	SettingsCancelListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyMusicSettings();
		Intent resultintent = new Intent();
		resultintent.putExtra("t", activity.themeChanged);
		activity.setResult(Activity.RESULT_CANCELED , resultintent);
		// Set before finish so the game activity can see it when it resumes.
		HokmGameActivity.skipNextResume = true;
		System.gc();
   		activity.finish();
	}
}
