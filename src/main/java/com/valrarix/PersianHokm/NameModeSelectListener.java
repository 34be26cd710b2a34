/*
 * Reacts to the name-mode spinner by resizing the settings content area, moving the theme button,
 * and switching the three player-name fields and their labels on or off together.
 */
package com.valrarix.PersianHokm;

import android.view.View;
import android.widget.AdapterView;

class NameModeSelectListener implements AdapterView.OnItemSelectedListener {

	private final SettingsActivity activity;

	NameModeSelectListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int pos,
			long id) {
		// item 1 shows the player name fields, any other item hides them
		if (activity.playerSpinner.getSelectedItemId() == 1) {
			// Sizes scale from a 640-unit design height, multiplying before dividing so integer
			// division keeps precision: with screenHeight 1280, the margin is 30*1280/640 = 60, so
			// height is 1220, and the theme button sits at 540*1280/640 = 1080.
			activity.contentLayout
					.getLayoutParams().height = activity.screenHeight
					- (30 * activity.screenHeight / 640);
			activity.yarLabel.setVisibility(1);
			activity.raghib1Label.setVisibility(1);
			activity.raghib2Label.setVisibility(1);
			activity.playerName1Edit.setVisibility(1);
			activity.playerName2Edit.setVisibility(1);
			activity.playerName3Edit.setVisibility(1);
			activity.playerName1Edit.setEnabled(true);
			activity.playerName2Edit.setEnabled(true);
			activity.playerName3Edit.setEnabled(true);
			activity.themeButton
					.setY((540 * activity.screenHeight) / 640);
		} else {
			// Larger margin frees no room for the name fields: with screenHeight 1280 this gives
			// 1280 - 200 = 1080, and the button moves up to 445*1280/640 = 890.
			activity.contentLayout
					.getLayoutParams().height = activity.screenHeight
					- (100 * activity.screenHeight / 640);
			activity.themeButton
					.setY((445 * activity.screenHeight) / 640);
			activity.yarLabel.setVisibility(0xffffffff);
			activity.raghib1Label.setVisibility(0xffffffff);
			activity.raghib2Label.setVisibility(0xffffffff);
			activity.playerName1Edit.setVisibility(0xffffffff);
			activity.playerName2Edit.setVisibility(0xffffffff);
			activity.playerName3Edit.setVisibility(0xffffffff);
			// Disabling as well keeps the name fields from accepting input in this mode.
			activity.playerName1Edit.setEnabled(false);
			activity.playerName2Edit.setEnabled(false);
			activity.playerName3Edit.setEnabled(false);
		}
	}

	@Override
	public void onNothingSelected(AdapterView adapterview) {
	}
}
