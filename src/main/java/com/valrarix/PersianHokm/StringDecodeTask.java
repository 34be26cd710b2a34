/*
 * Runs ActivationHelper.process on a background thread for the first string passed to execute and
 * returns its result.
 */
package com.valrarix.PersianHokm;

import android.os.AsyncTask;

class StringDecodeTask extends AsyncTask<String, Integer, String> {

    protected String decode(String... ac) {
        // Only the first argument is used; calling with none throws
        // ArrayIndexOutOfBoundsException.
        String action=ac[0];
        String result=ActivationHelper.process(action);
        return result;
    }

    @Override
    protected String doInBackground(String... strings) {
        return decode(strings);
    }
}
