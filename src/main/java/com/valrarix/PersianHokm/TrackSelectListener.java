/*
 * Switches background music when the track spinner changes, keeping the shared track number in
 * HokmGameActivity in step with the spinner.
 */
package com.valrarix.PersianHokm;

import android.view.View;
import android.widget.AdapterView;

class TrackSelectListener implements AdapterView.OnItemSelectedListener {

	private final SettingsActivity activity;

	TrackSelectListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView arg0, View arg1, int arg2, long id) {
		// Reselecting the track already playing falls through, so the music is not restarted.
		if (HokmGameActivity.musicTrack != activity.trackSpinner
				.getSelectedItemId()) {
			activity.playTrack((int) (activity.trackSpinner
					.getSelectedItemId()), HokmGameActivity.musicVolume);
			HokmGameActivity.musicTrack = (int) activity.trackSpinner
					.getSelectedItemId();
			// The track is still loaded and recorded while muted; only playback is held back.
			if (!HokmGameActivity.musicMuted)
				HokmGameActivity.musicPlayer.start();
		}
	}

	@Override
	public void onNothingSelected(AdapterView adapterview) {
	}
}
