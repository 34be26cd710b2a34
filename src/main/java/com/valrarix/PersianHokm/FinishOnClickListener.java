/*
 * Finishes the menu activity on click, but only while its gameContinued flag is set.
 */
package com.valrarix.PersianHokm;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {

	final MenuActivity ha;

	FinishOnClickListener(MenuActivity activity) {
		ha = activity;
	}

	@Override
	public void onClick(View v) {
		if (ha.gameContinued)
			ha.finish();
	}
};
