/*
 * Finishes MenuActivity with RESULT_OK and an "exit" extra set to true on resultIntent, for the
 * calling activity to read.
 */
package com.valrarix.PersianHokm;

import android.app.Activity;
import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final MenuActivity outer;

	ExitClickListener(MenuActivity outerRef) {
		outer = outerRef;
	}

	@Override
	public void onClick(View v) {
		outer.resultIntent.putExtra("exit", true);
		outer.setResult(Activity.RESULT_OK, outer.resultIntent);
		outer.finish();
	}
}
