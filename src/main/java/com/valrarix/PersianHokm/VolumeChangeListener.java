package com.valrarix.PersianHokm;

import android.widget.SeekBar;

class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {

	private final SettingsActivity activity;

	VolumeChangeListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		GameGlobals.musicVolume = progress + 1;
		GameGlobals.musicPlayer.setVolume(GameGlobals.musicVolume / 100.0F, GameGlobals.musicVolume / 100.0F);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
	}
}
