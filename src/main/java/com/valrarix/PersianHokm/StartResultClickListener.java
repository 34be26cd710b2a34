/*
 * Finishes MenuActivity with RESULT_OK and a "start" extra set to true on resultIntent, the
 * counterpart of ExitClickListener's "exit" result.
 */
package com.valrarix.PersianHokm;

import android.app.Activity;
import android.view.View;

class StartResultClickListener implements View.OnClickListener {
	final MenuActivity outer;

	StartResultClickListener(MenuActivity outerRef) {
		outer = outerRef;
	}

	@Override
	public void onClick(View v) {
		outer.resultIntent.putExtra("start", true);
		outer.setResult(Activity.RESULT_OK, outer.resultIntent);
		outer.finish();
	}
}
