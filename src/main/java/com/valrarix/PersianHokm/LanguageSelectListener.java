/*
 * Forwards each item selection on the language spinner to the owning SettingsActivity, which
 * updates its layout for the chosen language; losing the selection does nothing.
 */
package com.valrarix.PersianHokm;

import android.view.View;
import android.widget.AdapterView;

class LanguageSelectListener implements AdapterView.OnItemSelectedListener {

	private final SettingsActivity activity;

	LanguageSelectListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {
		activity.updateLayoutForLanguage();
	}

	@Override
	public void onNothingSelected(AdapterView adapterview) {
	}
}
