/*
 * Calls ActivationHelper.query off the UI thread with the first two string arguments; fewer than
 * two arguments throw.
 */
package com.valrarix.PersianHokm;

import android.os.AsyncTask;

class LookupTask extends AsyncTask<String, Integer, String> {
	
	protected String fetch(String... args) {
		return ActivationHelper.query(args[0], args[1]);
	}

	@Override
	protected String doInBackground(String... args) {
		return fetch(args);
	}
	
}
