package com.valrarix.PersianHokm;

import android.view.View;

class Option60ClickListener implements View.OnClickListener {
	final MenuActivity outer;

	Option60ClickListener(MenuActivity outerRef) {
		outer = outerRef;
	}

	@Override
	public void onClick(View v) {
		// Passes 60000 and 2; Option30ClickListener passes 30000 and 3.
		outer.showDialog(60000, 2);
	}
}
