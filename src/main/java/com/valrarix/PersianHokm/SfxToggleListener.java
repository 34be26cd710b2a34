package com.valrarix.PersianHokm;

import android.view.View;

class SfxToggleListener implements View.OnClickListener {

	private final SettingsActivity activity;

	SfxToggleListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// sfxEnabled is the muted flag, so the volume bar works only while it is false.
		activity.sfxEnabled = !activity.sfxEnabled;
		activity.sfxVolumeSeekBar.setEnabled(!activity.sfxEnabled);
		// Same icons as updateLayoutForLanguage: mirrored sfx / sfxnp in Persian, sfx / sfxn in
		// English.
		boolean persian = activity.languageSpinner.getSelectedItemId() == 0;
		activity.sfxButton.setRotation(persian && !activity.sfxEnabled ? 180 : 0);
		activity.sfxButton.setRotationX(persian && !activity.sfxEnabled ? 180 : 0);
		activity.sfxButton.setImageResource(!activity.sfxEnabled ? R.drawable.sfx : persian ? R.drawable.sfxnp : R.drawable.sfxn);
	}
}
