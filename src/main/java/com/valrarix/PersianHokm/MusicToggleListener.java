package com.valrarix.PersianHokm;

import android.view.View;

class MusicToggleListener implements View.OnClickListener {

	private final SettingsActivity activity;

	MusicToggleListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (HokmGameActivity.musicMuted) {
			activity.playTrack(HokmGameActivity.musicTrack, HokmGameActivity.musicVolume);
			HokmGameActivity.musicPlayer.start();
		}
		else {
			HokmGameActivity.musicPlayer.stop();
			HokmGameActivity.musicPlayer.release();
			HokmGameActivity.musicPlayer = null;
		}
		HokmGameActivity.musicMuted = !HokmGameActivity.musicMuted;
		activity.musicButton.setImageResource(HokmGameActivity.musicMuted ? R.drawable.musicn : R.drawable.music);
		activity.musicVolumeSeekBar.setEnabled(!HokmGameActivity.musicMuted);
	}
}
