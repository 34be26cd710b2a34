/*
 * Opens SettingActivity for a result with request code 1 from the settings screen.
 */
package com.valrarix.PersianHokm;

import android.content.Intent;
import android.view.View;

class ThemeOpenListener implements View.OnClickListener {

	private final SettingsActivity activity;

	ThemeOpenListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intentst = new Intent(activity, SettingActivity.class);
		// Raised before launching, as the cancel path does, so the game activity's next resume is
		// marked.
		HokmGameActivity.skipNextResume = true;
		activity.startActivityForResult(intentst, 1);
	}
}
