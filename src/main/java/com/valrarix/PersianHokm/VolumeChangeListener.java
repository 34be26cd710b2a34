/*
 * Maps the seek bar position to the game's music volume as progress plus one, applied to both
 * channels as a fraction of 100; progress 49 gives volume 50 and gain 0.5. Only onProgressChanged
 * acts. musicPlayer must exist when the bar moves.
 */
package com.valrarix.PersianHokm;

import android.widget.SeekBar;

class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {

	private final SettingsActivity activity;

	VolumeChangeListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		HokmGameActivity.musicVolume = progress + 1;
		HokmGameActivity.musicPlayer.setVolume(HokmGameActivity.musicVolume / 100.0F, HokmGameActivity.musicVolume / 100.0F);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
	}
}
