/*
 * Zeroes the stored statistics on click and shows zero counts in four passed-in text views. The
 * "a" key is set to 1 instead of 0 while gameContinued is true. Labels are localized through
 * HokmGameActivity.languageIndex.
 */
package com.valrarix.PersianHokm;

import android.view.View;
import android.widget.TextView;

class ResetStatsClickListener implements View.OnClickListener {

	final MenuActivity ha;
	private final TextView[] holder;

	ResetStatsClickListener(MenuActivity activity, TextView[] theholder) {
		ha = activity;
		holder = theholder;

	}

	@Override
	public void onClick(View v) {
		// Each key is written through its own editor and committed synchronously before the next.
		ha.prefs.edit().putLong("bo", 0).commit();
		ha.prefs.edit().putLong("lo", 0).commit();
		ha.prefs.edit().putLong("a", (ha.gameContinued) ? 1 : 0).commit();

		// holder must hold at least four views; each gets its label string followed by a space and
		// 0.
		holder[0].setText(ha.getResources().getStringArray(R.array.playcount)[HokmGameActivity.languageIndex] + " "
				+ 0);
		holder[1].setText(ha.getResources().getStringArray(R.array.bord)[HokmGameActivity.languageIndex] + " " + 0);
		holder[2].setText(ha.getResources().getStringArray(R.array.bakht)[HokmGameActivity.languageIndex] + " "
				+ 0);
		holder[3].setText(ha.getResources().getStringArray(R.array.behamkhorde)[HokmGameActivity.languageIndex] + " "
				+ 0);
	}

};
