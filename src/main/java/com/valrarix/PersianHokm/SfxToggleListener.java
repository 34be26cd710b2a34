package com.valrarix.PersianHokm;

import android.view.View;

class SfxToggleListener implements View.OnClickListener {

	private final SettingsActivity activity;

	SfxToggleListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sfxMuted = !activity.sfxMuted;
		activity.sfxVolumeSeekBar.setEnabled(!activity.sfxMuted);
		// Same icons as updateLayoutForLanguage: mirrored sfx / sfxnp in Persian, sfx / sfxn in
		// English.
		boolean persian = activity.languageSpinner.getSelectedItemId() == 0;
		activity.sfxButton.setRotation(persian && !activity.sfxMuted ? 180 : 0);
		activity.sfxButton.setRotationX(persian && !activity.sfxMuted ? 180 : 0);
		activity.sfxButton.setImageResource(!activity.sfxMuted ? R.drawable.sfx : persian ? R.drawable.sfxnp : R.drawable.sfxn);
	}
}
