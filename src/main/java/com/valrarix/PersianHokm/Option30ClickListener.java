package com.valrarix.PersianHokm;

import android.view.View;

class Option30ClickListener implements View.OnClickListener {
	final MenuActivity outer;

	Option30ClickListener(MenuActivity outerRef) {
		outer = outerRef;
	}

	@Override
	public void onClick(View v) {
		// Same call as Option60ClickListener, with 30000 and 3 instead.
		outer.showDialog(30000, 3);
	}
}
