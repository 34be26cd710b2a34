/*
 * Exercises SettingsActivity, its theme screen SettingActivity, and the menu's scores and about
 * dialogs by opening them the way a player does. launch builds HokmGameActivity, which starts the
 * menu, and the helpers follow each started intent into the next screen. Saved values are checked
 * in PrefsStore under short keys and in HokmGameActivity's static fields, where a relaunch or a
 * returned result shows them. Results travel back only when deliver hands a finished child's
 * result code and intent to its parent, because Robolectric does not pass them on by itself.
 */
package com.valrarix.PersianHokm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Settings (job 5), theme (job 6), scores and about dialogs (job 7), opened as the player does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * These hold the latest screens and the intents that opened them, so deliver can route results
	 * back along the same chain; every launch or openSettings overwrites them.
	 */
	private HokmGameActivity game;
	private MenuActivity menu;
	private Intent menuIntent, settingsIntent, themeIntent;

	@Before
	public void setUp() {
		// Every media source gets a duration, so the game and settings music can prepare.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	// ---- helpers ----

	private static PrefsStore prefs() {
		return new PrefsStore(RuntimeEnvironment.getApplication());
	}

	private static String text(int array, int language) {
		return RuntimeEnvironment.getApplication().getResources().getStringArray(array)[language];
	}

	private static int drawable(String name) {
		// Looks a drawable up by name, for numbered drawables such as card_b_1 that the tests
		// build from a style index.
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "drawable", "com.valrarix.PersianHokm");
	}

	private static int shown(ImageView v) {
		// Tells which resource the shown drawable was made from, so icons are compared by resource
		// id.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	private static void idle() {
		// Runs pending main-looper tasks; spinner selection callbacks are posted rather than run
		// at once, so tests idle after setSelection.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A new launch of the app: the game loads the stored settings and opens the menu. */
	private HokmGameActivity launch() {
		game = Robolectric.buildActivity(HokmGameActivity.class).setup().get();
		menuIntent = shadowOf(game).getNextStartedActivity();
		menu = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup().get();
		return game;
	}

	private SettingsActivity openSettings() {
		launch();
		menu.menuItems[2].performClick();
		settingsIntent = shadowOf(menu).getNextStartedActivity();
		SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
		// Flushes the callbacks queued while the screen was first laid out, so they don't fire in
		// the middle of a later test step.
		idle();
		return s;
	}

	private SettingActivity openTheme(SettingsActivity s) {
		s.themeButton.performClick();
		themeIntent = shadowOf(s).getNextStartedActivity();
		return Robolectric.buildActivity(SettingActivity.class, themeIntent).setup().get();
	}

	/** Hands the result a finished child set to the activity that started it. */
	private static void deliver(Activity parent, Intent request, Activity child) {
		// The request intent tells receiveResult which startActivityForResult call this result
		// answers.
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	private static void swipe(View v, float fromX, float fromY, float toX, float toY) {
		// Only a DOWN and an UP event are sent, 100 ms apart, with no MOVE events in between, so a
		// view must judge the swipe from these two points alone.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	/**
	 * Collects the view and all its descendants depth-first; callers filter the list by type
	 * afterwards.
	 */
	private static void texts(View v, List<View> out) {
		out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
	}

	private static List<View> dialogViews() {
		List<View> out = new ArrayList<>();
		texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
		return out;
	}

	// ---- settings: OK saves, cancel restores ----


	@Test
	public void okTurnsEmptyOrZeroTargetIntoOne() {
		for (String typed : new String[] {"", "0"}) {
			// "t" is set to 7 first, so a 1 read afterwards can only come from OK rewriting the
			// typed value; the typed text labels any failure.
			prefs().edit().putInt("t", 7).commit();
			SettingsActivity s = openSettings();
			s.gameCountEdit.setText(typed);
			s.okButton.performClick();
			assertEquals(typed, 1, prefs().getInt("t", 0));
		}
	}

	@Test
	public void okSavesEverySettingAcrossRestart() {
		SettingsActivity s = openSettings();
		s.gameCountEdit.setText("3");
		s.yourNameEdit.setText("Sara");
		// The test expects speed progress 400 to give animDuration 100, and music progress 49 to
		// be kept as 50 with a player volume of 0.5.
		s.speedSeekBar.setProgress(400);
		s.checkBox.setChecked(false);
		s.musicVolumeSeekBar.setProgress(49);
		s.sfxVolumeSeekBar.setProgress(30);
		s.okButton.performClick();
		assertTrue(s.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		assertEquals(3, prefs().getInt("t", 0));
		// A relaunch reads "t" again. The later checks on static fields therefore show what the
		// new game loaded, not what the settings screen set.
		assertEquals(3, launch().targetScore);
		assertEquals("3", openSettings().gameCountEdit.getText().toString());
		assertEquals("Sara", HokmGameActivity.playerName);
		assertEquals(100, HokmGameActivity.animDuration);
		assertFalse(HokmGameActivity.savedHelpEnabled);
		assertEquals(50, HokmGameActivity.musicVolume);
		assertEquals(0.5f, shadowOf(HokmGameActivity.musicPlayer).getLeftVolume(), 0.001f);
		assertEquals(30, HokmGameActivity.sfxVolume);
	}

	@Test
	public void cancelKeepsTargetScoreAndRestoresMusic() {
		SettingsActivity s = openSettings();
		s.gameCountEdit.setText("3");
		s.musicButton.performClick();
		s.cancelButton.performClick();
		assertTrue(s.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
		assertFalse(HokmGameActivity.musicMuted);
		assertTrue(HokmGameActivity.musicPlayer.isPlaying());
		// Cancel writes nothing under "t", so the relaunch falls back to a target of 7.
		assertEquals(-1, prefs().getInt("t", -1));
		assertEquals(7, launch().targetScore);
	}

	@Test
	public void backRestoresTheTrackThatWasPlaying() {
		SettingsActivity s = openSettings();
		s.trackSpinner.setSelection(0);
		idle();
		s.onBackPressed();
		// Back returns to track 2, the one playing when settings opened, and writes no "mt".
		assertEquals(2, HokmGameActivity.musicTrack);
		assertTrue(HokmGameActivity.musicPlayer.isPlaying());
		assertEquals(-1, prefs().getInt("mt", -1));
	}

	// ---- music and sound effects toggles ----

	@Test
	public void musicToggleSwitchesMusicIconAndVolumeBar() {
		SettingsActivity s = openSettings();
		assertEquals(R.drawable.music, shown(s.musicButton));
		s.musicButton.performClick();
		assertTrue(HokmGameActivity.musicMuted);
		// Muting drops the player to null; unmuting creates one that plays again.
		assertNull(HokmGameActivity.musicPlayer);
		assertEquals(R.drawable.musicn, shown(s.musicButton));
		assertFalse(s.musicVolumeSeekBar.isEnabled());
		s.musicButton.performClick();
		assertTrue(HokmGameActivity.musicPlayer.isPlaying());
		assertEquals(R.drawable.music, shown(s.musicButton));
		assertTrue(s.musicVolumeSeekBar.isEnabled());
	}

	@Test
	public void musicOffIsKeptAfterOkAndRestart() {
		SettingsActivity s = openSettings();
		s.musicButton.performClick();
		s.okButton.performClick();
		assertTrue(prefs().getBoolean("ms", false));
		launch();
		assertTrue(HokmGameActivity.musicMuted);
		assertNull(HokmGameActivity.musicPlayer);
	}

	@Test
	public void sfxToggleSwitchesIconAndVolumeBarAndOkSavesIt() {
		SettingsActivity s = openSettings();
		assertEquals(R.drawable.sfx, shown(s.sfxButton));
		s.sfxButton.performClick();
		assertEquals(R.drawable.sfxn, shown(s.sfxButton));
		assertFalse(s.sfxVolumeSeekBar.isEnabled());
		s.sfxButton.performClick();
		assertEquals(R.drawable.sfx, shown(s.sfxButton));
		assertTrue(s.sfxVolumeSeekBar.isEnabled());
		s.sfxButton.performClick();
		s.okButton.performClick();
		// Three toggles leave effects muted, which OK saves as true under "s".
		assertTrue(prefs().getBoolean("s", false));
		assertTrue(HokmGameActivity.soundMuted);
	}

	@Test
	public void sfxToggleInPersianDrawsTheMirroredIcons() {
		SettingsActivity s = openSettings();
		s.languageSpinner.setSelection(0);
		idle();
		s.sfxButton.performClick();
		// In language 0 the muted icon is sfxnp, shown unrotated. The unmuted icon reuses sfx
		// turned 180 degrees.
		assertEquals(R.drawable.sfxnp, shown(s.sfxButton));
		assertEquals(0f, s.sfxButton.getRotation(), 0f);
		s.sfxButton.performClick();
		assertEquals(R.drawable.sfx, shown(s.sfxButton));
		assertEquals(180f, s.sfxButton.getRotation(), 0f);
	}

	// ---- spinners: track, language, name mode ----

	@Test
	public void pickingATrackPlaysItAndOkSavesIt() {
		SettingsActivity s = openSettings();
		MediaPlayer before = HokmGameActivity.musicPlayer;
		s.trackSpinner.setSelection(0);
		idle();
		assertEquals(0, HokmGameActivity.musicTrack);
		// Picking a track replaces the player with a new object rather than reusing the old one.
		assertNotSame(before, HokmGameActivity.musicPlayer);
		assertTrue(HokmGameActivity.musicPlayer.isPlaying());
		s.okButton.performClick();
		assertEquals(0, prefs().getInt("mt", -1));
	}

	@Test
	public void pickingEnglishRelabelsTheScreen() {
		prefs().edit().putInt("la", 0).commit();
		SettingsActivity s = openSettings();
		assertEquals(text(R.array.gamecount, 0), s.gameCountLabel.getText().toString());
		s.languageSpinner.setSelection(1);
		idle();
		assertEquals("Target score", s.gameCountLabel.getText().toString());
		assertEquals("Theme", s.themeButton.getText().toString());
		// The selection was not changed, so the spinner still shows its default entry, now in
		// English.
		assertEquals("Track 3", s.trackSpinner.getSelectedItem());
	}

	@Test
	public void savedLanguageSwitchesTheMenuAndTheGame() {
		SettingsActivity s = openSettings();
		s.languageSpinner.setSelection(0);
		idle();
		s.okButton.performClick();
		// Results are handed back in launch order: settings to menu first, then menu to game, and
		// each screen relabels as its result arrives.
		deliver(menu, settingsIntent, s);
		assertEquals(text(R.array.jadid, 0), menu.menuItems[1].getText().toString());
		deliver(game, menuIntent, menu);
		assertEquals(text(R.array.buyfullversion, 0), HokmGameActivity.startButton.getText().toString());
		assertEquals(0, prefs().getInt("la", -1));
	}

	@Test
	public void nameModeOneShowsTheNameFields() {
		SettingsActivity s = openSettings();
		// assertNotEquals lets the field be either INVISIBLE or GONE before mode 1 is picked.
		assertNotEquals(View.VISIBLE, s.playerName1Edit.getVisibility());
		s.playerSpinner.setSelection(1);
		idle();
		assertEquals(View.VISIBLE, s.playerName1Edit.getVisibility());
		assertTrue(s.playerName3Edit.isEnabled());
		s.playerName1Edit.setText("Ali");
		s.okButton.performClick();
		assertEquals(1, prefs().getInt("n", -1));
		assertEquals("Ali", prefs().getString("y1", ""));
	}

	// ---- theme screen ----

	@Test
	public void swipingTheCardStepsTheBackAndWraps() {
		SettingActivity t = openTheme(openSettings());
		// 27 is the last card back: a rightward swipe wraps 27 to 1 and a leftward swipe wraps 1
		// back to 27. A 10-pixel move changes nothing.
		t.cardStyle = 27;
		swipe(t.cardImage, 100, 100, 200, 100);
		assertEquals(1, t.cardStyle);
		assertEquals(drawable("card_b_1"), shown(t.cardImage));
		swipe(t.cardImage, 200, 100, 100, 100);
		assertEquals(27, t.cardStyle);
		swipe(t.cardImage, 100, 100, 110, 100);
		assertEquals(27, t.cardStyle);
	}

	@Test
	public void swipingTableAndLabelsWraps() {
		SettingActivity t = openTheme(openSettings());
		t.backStyle = 95;
		// The table wraps from 95 to 1 on a rightward swipe. The label wraps from 1 to 19 on a
		// leftward swipe over the top label, and from 19 to 1 on a downward swipe over the left
		// label.
		swipe(t.rootLayout, 60, 60, 160, 60);
		assertEquals(1, t.backStyle);
		t.labelStyle = 1;
		swipe(t.topLabelImage, 100, 10, 10, 10);
		assertEquals(19, t.labelStyle);
		swipe(t.leftLabelView, 10, 10, 10, 100);
		assertEquals(1, t.labelStyle);
	}

	@Test
	public void themeOkSavesAndTheGameShowsIt() {
		SettingsActivity s = openSettings();
		SettingActivity t = openTheme(s);
		// Each expected value is the current style plus one; this holds only while the starting
		// styles sit below their wrap points of 27, 95 and 19.
		int card = t.cardStyle + 1, back = t.backStyle + 1, label = t.labelStyle + 1;
		swipe(t.cardImage, 100, 100, 200, 100);
		swipe(t.rootLayout, 60, 60, 160, 60);
		swipe(t.topLabelImage, 10, 10, 100, 10);
		t.okButton.performClick();
		assertEquals(card, prefs().getInt("c", -1));
		assertEquals(back, prefs().getInt("b", -1));
		assertEquals(label, prefs().getInt("l", -1));
		// Theme OK already sets the static background and label indexes. The card back is checked
		// only after results have passed through settings, menu and game.
		assertEquals(back, HokmGameActivity.backgroundIndex);
		assertEquals(label, HokmGameActivity.labelIndex);
		deliver(s, themeIntent, t);
		s.okButton.performClick();
		deliver(menu, settingsIntent, s);
		deliver(game, menuIntent, menu);
		assertEquals(card, HokmGameActivity.cardBackIndex);
		assertEquals(drawable("card_b_" + card), shadowOf(game.cardBackDrawable).getCreatedFromResId());
	}

	@Test
	public void themeCancelAndBackKeepTheOldTheme() {
		SettingsActivity s = openSettings();
		// savedCardBack is read before any swipe, so it is the value that cancel and back must
		// keep.
		int card = HokmGameActivity.savedCardBack;
		SettingActivity t = openTheme(s);
		swipe(t.cardImage, 100, 100, 200, 100);
		t.cancelButton.performClick();
		t = openTheme(s);
		swipe(t.cardImage, 100, 100, 200, 100);
		t.onBackPressed();
		assertTrue(t.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(t).getResultCode());
		assertEquals(card, HokmGameActivity.savedCardBack);
		// Neither cancel nor back writes "c".
		assertEquals(-1, prefs().getInt("c", -1));
	}

	// ---- scores and about dialogs ----

	@Test
	public void scoresDialogShowsCountersAndResetZeroesThem() {
		// Only "a", "bo" and "lo" are set here, so the fourth count the dialog shows (expected 2)
		// must come from these three values.
		prefs().edit().putLong("a", 5).commit();
		prefs().edit().putLong("bo", 2).commit();
		prefs().edit().putLong("lo", 1).commit();
		launch();
		menu.menuItems[3].performClick();
		List<View> views = dialogViews();
		List<String> shownTexts = new ArrayList<>();
		for (View v : views)
			if (v instanceof TextView)
				shownTexts.add(((TextView) v).getText().toString());
		// Entry 1 of each array is used because no language is stored in this test; each line is a
		// label, a space and a count.
		assertTrue(shownTexts.contains(text(R.array.playcount, 1) + " 5"));
		assertTrue(shownTexts.contains(text(R.array.bord, 1) + " 2"));
		assertTrue(shownTexts.contains(text(R.array.bakht, 1) + " 1"));
		assertTrue(shownTexts.contains(text(R.array.behamkhorde, 1) + " 2"));
		// Clicks every button in the dialog, the reset among them, and then expects all three
		// counters to read 0.
		for (View v : views)
			if (v instanceof Button)
				v.performClick();
		assertEquals(0, prefs().getLong("a", -1));
		assertEquals(0, prefs().getLong("bo", -1));
		assertEquals(0, prefs().getLong("lo", -1));
	}

	@Test
	public void aboutDialogShowsTheAboutStrings() {
		launch();
		menu.menuItems[5].performClick();
		String all = "";
		for (View v : dialogViews())
			if (v instanceof TextView)
				all += ((TextView) v).getText() + "\n";
		// The joined text is the failure message, so a failed check shows everything the dialog
		// displayed.
		assertTrue(all, all.contains(RuntimeEnvironment.getApplication().getString(R.string.aboutappname)));
		assertTrue(all, all.contains(RuntimeEnvironment.getApplication().getString(R.string.aboutemail)));
	}
}
