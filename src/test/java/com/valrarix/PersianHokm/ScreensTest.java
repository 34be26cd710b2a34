/*
 * Opens every screen in turn, once for each language value 0 and 1 stored under "la". It follows
 * the intents each screen starts: game, menu, settings through menu item 2, and theme through
 * themeButton. PayWebActivity is built directly. Each screen is checked by one label against the
 * matching entry of a per-language string array, or by the presence of an image or web view.
 */
package com.valrarix.PersianHokm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Every screen opens with its resources, in Persian and in English. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void everyScreenOpensInBothLanguages() {
		// Gives every media source a duration so the game's music player can prepare under
		// Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Context ctx = RuntimeEnvironment.getApplication();
		for (int language = 0; language < 2; language++) {
			// A fresh game is built after each write, so it reads the language just stored.
			new PrefsStore(ctx).edit().putInt("la", language).commit();
			HokmGameActivity game = Robolectric.buildActivity(HokmGameActivity.class).setup().get();
			assertEquals(ctx.getResources().getStringArray(R.array.buyfullversion)[language],
					HokmGameActivity.startButton.getText().toString());
			// Setting up the game starts the menu by itself, so its next started intent opens the
			// menu.
			MenuActivity menu = Robolectric.buildActivity(MenuActivity.class,
					shadowOf(game).getNextStartedActivity()).setup().get();
			assertEquals(ctx.getResources().getStringArray(R.array.setting)[language], menu.menuItems[2].getText().toString());
			menu.menuItems[2].performClick();
			SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
					shadowOf(menu).getNextStartedActivity()).setup().get();
			assertEquals(ctx.getResources().getStringArray(R.array.theme)[language], settings.themeButton.getText().toString());
			settings.themeButton.performClick();
			SettingActivity theme = Robolectric.buildActivity(SettingActivity.class,
					shadowOf(settings).getNextStartedActivity()).setup().get();
			assertNotNull(theme.cardImage.getDrawable());
			PayWebActivity pay = Robolectric.buildActivity(PayWebActivity.class,
					new Intent(ctx, PayWebActivity.class).putExtra("PayCode", "1")).setup().get();
			assertNotNull(pay.webView);
		}
	}
}
