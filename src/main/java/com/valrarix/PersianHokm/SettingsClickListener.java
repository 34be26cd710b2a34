/*
 * Opens SettingsActivity for a result, passing the menu's itemWidth and itemHeight as the
 * "screenwidth" and "screenheight" extras. It sets HokmGameActivity.skipNextResume before the
 * activity starts.
 */
package com.valrarix.PersianHokm;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
	final MenuActivity outer;

	SettingsClickListener(MenuActivity outerRef) {
		outer = outerRef;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(outer, SettingsActivity.class);
		i.putExtra("screenwidth", outer.itemWidth);
		i.putExtra("screenheight", outer.itemHeight);
		HokmGameActivity.skipNextResume = true;
		// Request code 2, the same one OpenThemeClickListener uses for SettingActivity.
		outer.startActivityForResult(i, 2);
	}
}
