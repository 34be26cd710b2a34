/*
 * Forwards a click to MenuActivity.showDialog, the same path AboutClickListener takes with its own
 * arguments.
 */
package com.valrarix.PersianHokm;

import android.view.View;

class ScoresClickListener implements View.OnClickListener {
	final MenuActivity outer;

	ScoresClickListener(MenuActivity outerRef) {
		outer = outerRef;
	}

	@Override
	public void onClick(View v) {
		// Passes 60000 and 2; AboutClickListener passes 30000 and 3.
		outer.showDialog(60000, 2);
	}
}
