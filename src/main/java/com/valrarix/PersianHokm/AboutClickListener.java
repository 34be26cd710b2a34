package com.valrarix.PersianHokm;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
	final MenuActivity outer;

	AboutClickListener(MenuActivity outerRef) {
		outer = outerRef;
	}

	@Override
	public void onClick(View v) {
		// Same call as ScoresClickListener, with 30000 and 3 instead.
		outer.showDialog(30000, 3);
	}
}
