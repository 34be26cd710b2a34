/*
 * Builds a settings screen in code, placing every view by hand on a 480 by 640 design grid that is
 * scaled to the screen size passed in the launching intent. onCreate creates the views through
 * initViews, lays them out, fills them from HokmGameActivity's static fields and the preferences
 * store, and attaches listeners. updateTexts and updateLayoutForLanguage relabel and mirror the
 * layout for the chosen language index, and index 0 is laid out right-aligned. saveSettings copies
 * widget values into both the preferences and the statics, while applyMusicSettings, run on back
 * press, restores the music state captured when the activity object was built.
 */
package com.valrarix.PersianHokm;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;

public class SettingsActivity extends Activity {
	Spinner languageSpinner;
	Spinner playerSpinner;
	Spinner trackSpinner;
	TextView languageLabel;
	TextView yourNameLabel;
	TextView gameSpeedLabel;
	TextView gameCountLabel;
	TextView musicBgLabel;
	TextView playerNamesLabel;
	TextView zirdahLabel;
	EditText yourNameEdit;
	SharedPreferences prefs;
	RelativeLayout rootLayout, contentLayout;
	RelativeLayout.LayoutParams contentParams;
	ScrollView scrollView;
	/**
	 * Becomes true once the theme screen returns RESULT_OK, and is handed back to the caller under
	 * the extra "t" on back press.
	 */
	boolean themeChanged = false;
	/**
	 * Pixel size read from the intent extras in onCreate. Every position and size in this class
	 * scales from it, for example screenHeight * 20 / 640.
	 */
	int screenWidth, screenHeight;
	TextView yarLabel, raghib1Label, raghib2Label;
	EditText playerName1Edit, playerName2Edit, playerName3Edit;
	EditText gameCountEdit;
	ImageButton musicButton, sfxButton, okButton, cancelButton;
	Button themeButton;
	SeekBar speedSeekBar, sfxVolumeSeekBar, musicVolumeSeekBar;
	/**
	 * Scratch value that keeps a spinner's selected position while updateLayoutForLanguage swaps
	 * in a new adapter.
	 */
	int selectedIndex;
	/**
	 * Copied when the activity object is created; applyMusicSettings writes the music values back
	 * into the static state.
	 */
	boolean sfxMuted = HokmGameActivity.soundMuted, musicOn = !HokmGameActivity.musicMuted;
	/**
	 * Captured together with musicOn so that applyMusicSettings can put the track and volume back
	 * when the screen is left with back.
	 */
	int initialMusicVolume = HokmGameActivity.musicVolume, trackIndex = HokmGameActivity.musicTrack;
	CheckBox checkBox;
	/**
	 * Only constructs the views. Every other method reads these fields, so this must run first in
	 * onCreate, before any sizing or placement.
	 */
	void initViews() {
		contentLayout = new RelativeLayout(this);
		rootLayout = new RelativeLayout(this);
		scrollView = new ScrollView(this);
		gameCountEdit = new EditText(this);
		musicButton = new ImageButton(this);
		sfxButton = new ImageButton(this);
		okButton = new ImageButton(this);
		cancelButton = new ImageButton(this);
		themeButton = new Button(this);
		speedSeekBar = new SeekBar(this);
		sfxVolumeSeekBar = new SeekBar(this);
		musicVolumeSeekBar = new SeekBar(this);
		playerSpinner = new Spinner(this);
		trackSpinner = new Spinner(this);
		yourNameEdit = new EditText(this);
		languageSpinner = new Spinner(this);
		yarLabel = new TextView(this);
		raghib1Label = new TextView(this);
		raghib2Label = new TextView(this);
		playerName1Edit = new EditText(this);
		playerName2Edit = new EditText(this);
		playerName3Edit = new EditText(this);
		checkBox = new CheckBox(this);
		languageLabel = new TextView(this);
		yourNameLabel = new TextView(this);
		gameSpeedLabel = new TextView(this);
		gameCountLabel = new TextView(this);
		gameCountLabel.setFocusableInTouchMode(true);
		musicBgLabel = new TextView(this);
		playerNamesLabel = new TextView(this);
		zirdahLabel = new TextView(this);
	}
	/**
	 * Reuses the shared player when it already plays this track and only records the new volume in
	 * the static field, without calling setVolume on it. Otherwise it releases the old player,
	 * loads the asset named "_" plus the track number, so track 2 reads "_2.ogg", prepares it, and
	 * sets looping at vol / 100, so 50 gives 0.5 per channel. It never starts playback and never
	 * updates musicTrack; callers do both.
	 */
	void playTrack(int trck, int vol) {
		if (HokmGameActivity.musicPlayer != null && HokmGameActivity.musicTrack == trck) {
			HokmGameActivity.musicVolume = vol;
		}
		else {
			if (HokmGameActivity.musicPlayer != null) {
				HokmGameActivity.musicPlayer.release();
			}
			HokmGameActivity.musicPlayer = new MediaPlayer();
			try {
				// The descriptor points into the packaged assets, so the offset and length must be
				// passed along with it, and it can be closed once setDataSource has taken them.
				AssetFileDescriptor afd = getAssets().openFd("_" + trck + ".ogg");
				HokmGameActivity.musicPlayer.setDataSource(
					afd.getFileDescriptor(),
					afd.getStartOffset(),
					afd.getLength());
				afd.close();
				HokmGameActivity.musicPlayer.prepare();
			}
			catch (IOException e) {
				// A failed load is only printed. The method then goes on to set volume and looping
				// on the new player.
				e.printStackTrace();
			}
			HokmGameActivity.musicPlayer.setVolume(vol / 100f, vol / 100f);
			HokmGameActivity.musicPlayer.setLooping(true);
		}
	}
	/**
	 * Needs screenHeight to be set. Rows sit 47 grid units apart from y = 20 down to 396, so at
	 * 640 pixels high the language row is at 20 and the player-names row at 396. Only the vertical
	 * positions are set here; updateTexts and updateLayoutForLanguage set the horizontal ones.
	 */
	void positionLabels() {
		languageLabel.setTextColor(Color.BLACK);
		yourNameLabel.setTextColor(Color.BLACK);
		gameSpeedLabel.setTextColor(Color.BLACK);
		gameCountLabel.setTextColor(Color.BLACK);
		zirdahLabel.setTextColor(Color.BLACK);
		musicBgLabel.setTextColor(Color.BLACK);
		playerNamesLabel.setTextColor(Color.BLACK);
		languageLabel.setY(screenHeight * 20 / 640);
		yourNameLabel.setY(screenHeight * 67 / 640);
		gameSpeedLabel.setY(screenHeight * 114 / 640);
		gameCountLabel.setY(screenHeight * 161 / 640);
		zirdahLabel.setY(screenHeight * 208 / 640);
		musicBgLabel.setY(screenHeight * 349 / 640);
		playerNamesLabel.setY(screenHeight * 396 / 640);
		// The sound-effect and music buttons take the two row slots at 255 and 302 between the
		// help row and the music-track row, and the volume bars are later placed beside them.
		sfxButton.setY(screenHeight * 255 / 640);
		musicButton.setY(screenHeight * 302 / 640);
		playerSpinner.setY(playerNamesLabel.getY());
		trackSpinner.setY(musicBgLabel.getY());
		// Edit boxes are taller than the labels, so they are raised 10 grid units to line up with
		// the label text. The speed bar is lowered 6 units for the same reason.
		yourNameEdit.setY(yourNameLabel.getY() - screenHeight * 10 / 640);
		gameCountEdit.setY(gameCountLabel.getY() - screenHeight * 10 / 640);
		languageSpinner.setY(languageLabel.getY());
		speedSeekBar.setY(gameSpeedLabel.getY() + screenHeight * 6 / 640);
		checkBox.setY(zirdahLabel.getY());
		// Only the labels and the check box are added here. onCreate adds the remaining views to
		// contentLayout itself.
		contentLayout.addView(languageLabel);
		contentLayout.addView(yourNameLabel);
		contentLayout.addView(gameSpeedLabel);
		contentLayout.addView(gameCountLabel);
		contentLayout.addView(musicBgLabel);
		contentLayout.addView(playerNamesLabel);
		contentLayout.addView(zirdahLabel);
		contentLayout.addView(checkBox);
	}
	// Restores the music state that was active when this screen was opened.
	void applyMusicSettings() {
		// Four cases, compared against the live static state. If music is to be off and is
		// currently on, the player is stopped, released and cleared. If it is to be on and is
		// currently muted, the saved track is loaded and started. If it is on and is already
		// playing the saved track, only the volume changes. If a different track is playing, the
		// saved one is loaded and started.
		if (!musicOn) {
			if (!HokmGameActivity.musicMuted) {
				// Assumes the shared player is non-null whenever musicMuted is false.
				HokmGameActivity.musicPlayer.stop();
				HokmGameActivity.musicPlayer.release();
				HokmGameActivity.musicPlayer = null;
			}
		}
		else {
			if (HokmGameActivity.musicMuted) {
				playTrack(trackIndex, initialMusicVolume);
				HokmGameActivity.musicPlayer.start();
			}
			else {
				if (HokmGameActivity.musicTrack == trackIndex) {
					HokmGameActivity.musicPlayer.setVolume(initialMusicVolume / 100f, initialMusicVolume / 100f);
				}
				else {
					playTrack(trackIndex, initialMusicVolume);
					HokmGameActivity.musicPlayer.start();
				}
			}
		}
		// Written after the player work because playTrack compares against the static musicTrack
		// and does not update it.
		HokmGameActivity.musicVolume = initialMusicVolume;
		HokmGameActivity.musicMuted = !musicOn;
		HokmGameActivity.musicTrack = trackIndex;
	}
	void saveSettings() {
		// Each value is written with its own edit and synchronous commit, so a failure partway
		// leaves the earlier keys already saved.
		prefs.edit().putInt("la", (int) languageSpinner.getSelectedItemId()).commit();
		prefs.edit().putInt("n", (int) playerSpinner.getSelectedItemId()).commit();
		prefs.edit().putString("z", yourNameEdit.getText().toString()).commit();
		// The speed bar runs 0 to 500 and is inverted into a duration. Progress 400 stores 100, so
		// moving the bar further shortens the stored value.
		prefs.edit().putInt("sd", 500 - speedSeekBar.getProgress()).commit();
		prefs.edit().putBoolean("s", sfxMuted).commit();
		prefs.edit().putInt("f", sfxVolumeSeekBar.getProgress()).commit();
		// The music values come from the shared static state as it stands now, not from the fields
		// captured when the activity was created.
		prefs.edit().putBoolean("ms", HokmGameActivity.musicMuted).commit();
		prefs.edit().putInt("mv", HokmGameActivity.musicVolume).commit();
		prefs.edit().putInt("mt", HokmGameActivity.musicTrack).commit();
		prefs.edit().putBoolean("h", checkBox.isChecked()).commit();
		HokmGameActivity.savedHelpEnabled = checkBox.isChecked();
		HokmGameActivity.sfxVolume = sfxVolumeSeekBar.getProgress();
		HokmGameActivity.soundMuted = sfxMuted;
		HokmGameActivity.savedAnimDuration = 500 - speedSeekBar.getProgress();

		HokmGameActivity.languageIndex = (int) languageSpinner.getSelectedItemId();
		HokmGameActivity.nameMode = (int) playerSpinner.getSelectedItemId();
		HokmGameActivity.playerName = yourNameEdit.getText().toString();

		// An empty box or a value of 0 both become 1. The box takes only digits and at most two
		// characters, so the result lies between 1 and 99: "" gives 1, "00" gives 1 and "12" gives
		// 12.
		HokmGameActivity.savedTargetScore = gameCountEdit.getText().length() == 0 ? 1 : Integer.parseInt(gameCountEdit.getText().toString()) == 0 ? 1 : Integer.parseInt(gameCountEdit.getText().toString());
		prefs.edit().putInt("t", HokmGameActivity.savedTargetScore).commit();

		// Keys map to the edit boxes as r1 = playerName2Edit, r2 = playerName3Edit and y1 =
		// playerName1Edit, matching the loads in onCreate.
		prefs.edit().putString("r1", playerName2Edit.getText().toString()).commit();
		prefs.edit().putString("r2", playerName3Edit.getText().toString()).commit();
		prefs.edit().putString("y1", playerName1Edit.getText().toString()).commit();
		// Slot order in customNames differs from the field numbering: slot 0 takes the right-hand
		// box, slot 1 the centre box and slot 2 the left-hand box.
		HokmGameActivity.customNames[0] = playerName2Edit.getText().toString();
		HokmGameActivity.customNames[1] = playerName1Edit.getText().toString();
		HokmGameActivity.customNames[2] = playerName3Edit.getText().toString();
	}
	@SuppressLint("RtlHardcoded")
	void updateLayoutForLanguage() {
		updateTexts();
		themeButton.setText(getResources().getStringArray(R.array.theme)[(int) languageSpinner.getSelectedItemId()]);
		yourNameEdit.setGravity(Gravity.CENTER_VERTICAL |
				(languageSpinner.getSelectedItemId() == 0 ?
						Gravity.RIGHT :
						Gravity.LEFT));
		yourNameEdit.setTypeface((int) languageSpinner.getSelectedItemId() == 0 ? HokmGameActivity.ghalamFont : HokmGameActivity.chillerFont);
		// Aligns with the column x that updateTexts has just given playerSpinner.
		yourNameEdit.setX(playerSpinner.getX());

		gameCountEdit.setTypeface((int) languageSpinner.getSelectedItemId() == 0 ? HokmGameActivity.ghalamFont : HokmGameActivity.chillerFont);
		// Width fills the row beside the gameSpeed label. At a width of 480 with a 150-pixel label
		// it is 480 - 40 - 150 = 290. The height of 1 given to the constructor is immediately
		// replaced by WRAP_CONTENT.
		RelativeLayout.LayoutParams seekBarParams = new RelativeLayout.LayoutParams(screenWidth - screenWidth * 40 / 480 - gameSpeedLabel.getMeasuredWidth(), 1);
		seekBarParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		speedSeekBar.setLayoutParams(seekBarParams);
		// Rotating by 180 degrees makes the bar grow from right to left for index 0. The stored
		// value is unaffected, because only the view is turned.
		speedSeekBar.setRotation(languageSpinner.getSelectedItemId() == 0 ? 180 : 0);
		speedSeekBar.setX((int) languageSpinner.getSelectedItemId() == 0 ? screenWidth * 20 / 480 : screenWidth * 20 / 480 + gameSpeedLabel.getMeasuredWidth());

		// Replacing the adapter resets the selection, so the old position is read first and
		// restored afterwards. This relies on both string arrays having the same number of entries
		// per language.
		selectedIndex = (int) playerSpinner.getSelectedItemId();
		ArrayAdapter<String> arr = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				getResources().getStringArray((int) languageSpinner.getSelectedItemId() == 0 ? R.array.playerlistpersian : R.array.playerlistenglish));
		playerSpinner.setAdapter(arr);
		playerSpinner.setSelection(selectedIndex);

		selectedIndex = (int) trackSpinner.getSelectedItemId();
		ArrayAdapter<String> arr2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				getResources().getStringArray((int) languageSpinner.getSelectedItemId() == 0 ? R.array.trackspersian : R.array.tracks));
		trackSpinner.setAdapter(arr2);
		trackSpinner.setSelection(selectedIndex);

		yarLabel.setText(getResources().getStringArray(R.array.yar)[(int) languageSpinner.getSelectedItemId()]);
		raghib1Label.setText(getResources().getStringArray(R.array.raghib1)[(int) languageSpinner.getSelectedItemId()]);
		raghib2Label.setText(getResources().getStringArray(R.array.raghib2)[(int) languageSpinner.getSelectedItemId()]);
		if ((int) languageSpinner.getSelectedItemId() == 0) {
			// themeButton.getWidth() gives a real value only after the button has been laid out.
			themeButton.setX(screenWidth - themeButton.getWidth() - screenWidth * 20 / 480);

			yarLabel.setTypeface(HokmGameActivity.ghalamFont);
			raghib1Label.setTypeface(HokmGameActivity.ghalamFont);
			raghib2Label.setTypeface(HokmGameActivity.ghalamFont);

			playerName1Edit.setGravity(Gravity.RIGHT);
			playerName2Edit.setGravity(Gravity.RIGHT);
			playerName3Edit.setGravity(Gravity.RIGHT);

			playerName1Edit.setTypeface(HokmGameActivity.ghalamFont);
			playerName2Edit.setTypeface(HokmGameActivity.ghalamFont);
			playerName3Edit.setTypeface(HokmGameActivity.ghalamFont);

			// Right-to-left case: the button hugs the right margin and its volume bar sits to the
			// left of it, 10 grid units away. Both sound rows share the same x values.
			musicButton.setX(screenWidth - musicButton.getMeasuredWidth() - screenHeight * 20 / 640);
			sfxButton.setX(musicButton.getX());

			musicVolumeSeekBar.setX(musicButton.getX() - musicVolumeSeekBar.getMeasuredWidth() - screenHeight * 10/640);
			sfxVolumeSeekBar.setX(musicVolumeSeekBar.getX());

			musicVolumeSeekBar.setRotation(180);
			sfxVolumeSeekBar.setRotation(180);

			// When not muted, turning 180 degrees about the view axis and 180 degrees about the X
			// axis together mirror the image horizontally. The muted state instead uses a separate
			// drawable with no rotation.
			if (sfxMuted) {
				sfxButton.setRotation(0);
				sfxButton.setRotationX(0);
				sfxButton.setImageResource(R.drawable.sfxnp);
			}
			else {
				sfxButton.setRotation(180);
				sfxButton.setRotationX(180);
				sfxButton.setImageResource(R.drawable.sfx);
			}
		}
		else {
			themeButton.setX(screenWidth * 20 / 480);

			yarLabel.setTypeface(HokmGameActivity.chillerFont);
			raghib1Label.setTypeface(HokmGameActivity.chillerFont);
			raghib2Label.setTypeface(HokmGameActivity.chillerFont);

			playerName1Edit.setGravity(Gravity.LEFT);
			playerName2Edit.setGravity(Gravity.LEFT);
			playerName3Edit.setGravity(Gravity.LEFT);

			playerName1Edit.setTypeface(HokmGameActivity.chillerFont);
			playerName2Edit.setTypeface(HokmGameActivity.chillerFont);
			playerName3Edit.setTypeface(HokmGameActivity.chillerFont);

			// Left-to-right case: the buttons sit 20 grid units from the left edge and the bars
			// start 10 units past the button's measured width.
			musicButton.setX(screenHeight * 20 / 640);
			musicVolumeSeekBar.setX(musicButton.getX() + musicButton.getMeasuredWidth() + screenHeight * 10/640);
			sfxButton.setX(screenHeight * 20 / 640);
			sfxVolumeSeekBar.setX(musicVolumeSeekBar.getX());

			musicVolumeSeekBar.setRotation(0);
			sfxVolumeSeekBar.setRotation(0);
			sfxButton.setRotation(0);
			sfxButton.setRotationX(0);
			sfxButton.setImageResource(sfxMuted ? R.drawable.sfxn : R.drawable.sfx);
		}
	}
	/**
	 * Picks each label's text from a resource array indexed by the language spinner. The language
	 * index therefore has to be a valid position in every one of these arrays.
	 */
	void updateTexts() {
		languageLabel.setText(getResources().getStringArray(R.array.language)[(int) languageSpinner.getSelectedItemId()]);
		yourNameLabel.setText(getResources().getStringArray(R.array.yourname)[(int) languageSpinner.getSelectedItemId()]);
		gameSpeedLabel.setText(getResources().getStringArray(R.array.gamespeed)[(int) languageSpinner.getSelectedItemId()]);
		gameCountLabel.setText(getResources().getStringArray(R.array.gamecount)[(int) languageSpinner.getSelectedItemId()]);
		zirdahLabel.setText(getResources().getStringArray(R.array.zirdah)[(int) languageSpinner.getSelectedItemId()]);
		musicBgLabel.setText(getResources().getStringArray(R.array.musicbg)[(int) languageSpinner.getSelectedItemId()]);
		playerNamesLabel.setText(getResources().getStringArray(R.array.playernames)[(int) languageSpinner.getSelectedItemId()]);
		languageLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(int) languageSpinner.getSelectedItemId() == 0 ? 28 : 32);
		yourNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(int) languageSpinner.getSelectedItemId() == 0 ? 28 : 32);
		gameSpeedLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(int) languageSpinner.getSelectedItemId() == 0 ? 28 : 32);
		gameCountLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(int) languageSpinner.getSelectedItemId() == 0 ? 28 : 32);
		zirdahLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(int) languageSpinner.getSelectedItemId() == 0 ? 28 : 32);
		musicBgLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(int) languageSpinner.getSelectedItemId() == 0 ? 28 : 32);
		playerNamesLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(int) languageSpinner.getSelectedItemId() == 0 ? 28 : 32);

		languageLabel.setTypeface((int) languageSpinner.getSelectedItemId() == 0 ? HokmGameActivity.ghalamFont : HokmGameActivity.chillerFont);
		yourNameLabel.setTypeface((int) languageSpinner.getSelectedItemId() == 0 ? HokmGameActivity.ghalamFont : HokmGameActivity.chillerFont);
		gameSpeedLabel.setTypeface((int) languageSpinner.getSelectedItemId() == 0 ? HokmGameActivity.ghalamFont : HokmGameActivity.chillerFont);
		gameCountLabel.setTypeface((int) languageSpinner.getSelectedItemId() == 0 ? HokmGameActivity.ghalamFont : HokmGameActivity.chillerFont);
		zirdahLabel.setTypeface((int) languageSpinner.getSelectedItemId() == 0 ? HokmGameActivity.ghalamFont : HokmGameActivity.chillerFont);
		musicBgLabel.setTypeface((int) languageSpinner.getSelectedItemId() == 0 ? HokmGameActivity.ghalamFont : HokmGameActivity.chillerFont);
		playerNamesLabel.setTypeface((int) languageSpinner.getSelectedItemId() == 0 ? HokmGameActivity.ghalamFont : HokmGameActivity.chillerFont);

		// Measuring here makes getMeasuredWidth usable straight away for the right-aligned x
		// values below, before any layout pass has run.
		languageLabel.measure(ViewGroup.LayoutParams.WRAP_CONTENT, screenHeight * 50 / 640);
		yourNameLabel.measure(ViewGroup.LayoutParams.WRAP_CONTENT, screenHeight * 50 / 640);
		gameSpeedLabel.measure(ViewGroup.LayoutParams.WRAP_CONTENT, screenHeight * 50 / 640);
		gameCountLabel.measure(ViewGroup.LayoutParams.WRAP_CONTENT, screenHeight * 50 / 640);
		zirdahLabel.measure(ViewGroup.LayoutParams.WRAP_CONTENT, screenHeight * 50 / 640);
		musicBgLabel.measure(ViewGroup.LayoutParams.WRAP_CONTENT, screenHeight * 50 / 640);
		playerNamesLabel.measure(ViewGroup.LayoutParams.WRAP_CONTENT, screenHeight * 50 / 640);

		// For index 0 each label is pinned to the right edge: x = screenWidth - screenWidth * 10 /
		// 480 - width, so at 480 wide a 150-pixel label sits at 320. Other indices use a fixed
		// left margin of 10 grid units.
		languageLabel.setX(languageSpinner.getSelectedItemId() == 0 ? screenWidth - screenWidth * 10 / 480 - languageLabel.getMeasuredWidth() : screenWidth * 10 / 480);
		yourNameLabel.setX(languageSpinner.getSelectedItemId() == 0 ? screenWidth - screenWidth * 10 / 480 - yourNameLabel.getMeasuredWidth() : screenWidth * 10 / 480);
		gameSpeedLabel.setX(languageSpinner.getSelectedItemId() == 0 ? screenWidth - screenWidth * 10 / 480 - gameSpeedLabel.getMeasuredWidth() : screenWidth * 10 / 480);
		gameCountLabel.setX(languageSpinner.getSelectedItemId() == 0 ? screenWidth - screenWidth * 10 / 480 - gameCountLabel.getMeasuredWidth() : screenWidth * 10 / 480);
		zirdahLabel.setX(languageSpinner.getSelectedItemId() == 0 ? screenWidth - screenWidth * 10 / 480 - zirdahLabel.getMeasuredWidth() : screenWidth * 10 / 480);
		musicBgLabel.setX(languageSpinner.getSelectedItemId() == 0 ? screenWidth - screenWidth * 10 / 480 - musicBgLabel.getMeasuredWidth() : screenWidth * 10 / 480);
		playerNamesLabel.setX(languageSpinner.getSelectedItemId() == 0 ? screenWidth - screenWidth * 10 / 480 - playerNamesLabel.getMeasuredWidth() : screenWidth * 10 / 480);

		// The control column is derived from the music label's position and the track spinner's
		// measured width. The language spinner, track spinner, game-count box and check box all
		// then share that x.
		playerSpinner.setX(languageSpinner.getSelectedItemId() == 0 ? musicBgLabel.getX() - trackSpinner.getMeasuredWidth() - screenWidth * 10 / 480 : musicBgLabel.getMeasuredWidth() + screenWidth * 20 / 480);
		languageSpinner.setX(playerSpinner.getX());
		trackSpinner.setX(playerSpinner.getX());
		gameCountEdit.setX(playerSpinner.getX());
		checkBox.setX(playerSpinner.getX());
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	                                Intent data) {
		// Once any request 1 has returned RESULT_OK, themeChanged stays true and is sent back under
		// "t".
		if (requestCode == 1) {
			themeChanged = themeChanged || resultCode == RESULT_OK;
		}
	}
	@Override
	public void onBackPressed() {
		applyMusicSettings();
		Intent intent = new Intent();
		intent.putExtra("t", themeChanged);
		setResult(RESULT_CANCELED, intent);
		// Set before finishing so that HokmGameActivity can react to being resumed after this
		// screen.
		HokmGameActivity.skipNextResume = true;
		System.gc();
		finish();
		super.onBackPressed();
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		screenWidth = bundle.getInt("screenwidth");
		screenHeight = bundle.getInt("screenheight");
		initViews();
		// The scroll area stops 90 grid units above the bottom. That is exactly where the OK and
		// cancel buttons begin: 640 - 70 - 20 = 550 at a height of 640.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight - screenHeight * 90 / 640);
		// Content height is chosen from nameMode at creation. When nameMode is 1 it uses the full
		// screen height, so the name rows at 440 and below can be scrolled to. Otherwise it is 200
		// grid units shorter, which puts the row at 440 right at the bottom edge.
		contentParams = new RelativeLayout.LayoutParams(screenWidth, HokmGameActivity.nameMode == 1 ? screenHeight : screenHeight - screenHeight * 200 / 640);

		contentLayout.setLayoutParams(contentParams);
		scrollView.setLayoutParams(params);
		scrollView.addView(contentLayout);
		rootLayout.addView(scrollView);
		setContentView(rootLayout);
		positionLabels();

		rootLayout.addView(okButton);
		rootLayout.addView(cancelButton);
		// setBackground exists only from API 16 on, so older devices fall back to
		// setBackgroundDrawable. The drawable is looked up by name at runtime.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			rootLayout.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("drawable/settingbg", "drawable", getPackageName())));
		else
			rootLayout.setBackground(getResources().getDrawable(getResources().getIdentifier("drawable/settingbg", "drawable", getPackageName())));

		int h = screenHeight * 50 / 640;
		int w = screenHeight * 60 / 640;
		params = new RelativeLayout.LayoutParams(w, h);
		musicButton.setLayoutParams(params);
		musicButton.setImageResource(HokmGameActivity.musicMuted ? R.drawable.musicn : R.drawable.music);
		musicButton.setScaleType(ImageView.ScaleType.FIT_XY);
		musicButton.setOnClickListener(new MusicToggleListener(this));

		sfxButton.setLayoutParams(params);
		sfxButton.setScaleType(ImageView.ScaleType.FIT_XY);
		sfxButton.setOnClickListener(new SfxToggleListener(this));
		gameCountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The count box is sized in the text-row unit. Its filter below allows two characters,
		// which saveSettings relies on for its 1 to 99 range.
		params = new RelativeLayout.LayoutParams(screenHeight * 50 / 640, screenHeight * 60 / 640);
		gameCountEdit.setLayoutParams(params);
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(2);
		gameCountEdit.setFilters(filterArray);
		gameCountEdit.setText("" + HokmGameActivity.savedTargetScore);
		params = new RelativeLayout.LayoutParams(
				screenHeight * 70 / 640,
				screenHeight * 70 / 640);

		okButton.setLayoutParams(params);
		okButton.setImageResource(R.drawable.ok);
		okButton.setX(screenWidth - params.width - screenWidth *
				30 / 480);
		okButton.setY(screenHeight - params.height - screenHeight * 20 / 640);

		okButton.setScaleType(ImageView.ScaleType.FIT_XY);
		okButton.setOnClickListener(new OkClickListener(SettingsActivity.this
		));

		cancelButton.setLayoutParams(params);
		cancelButton.setImageResource(R.drawable.no);
		// Cancel sits immediately to the left of OK and overlaps it by screenWidth * 5 / 480.
		cancelButton.setX(okButton.getX() - params.width +
				screenWidth *
				5 / 480);
		cancelButton.setY(okButton.getY());
		cancelButton.setScaleType(ImageView.ScaleType.FIT_XY);
		cancelButton.setOnClickListener(new SettingsCancelListener(this));

		params =
				new RelativeLayout.LayoutParams(screenHeight * 105 / 640,
						screenHeight * 50 / 640);
		themeButton.setLayoutParams(params);
		themeButton.setText(getResources().getStringArray(R.array.theme)[HokmGameActivity.languageIndex]);
		themeButton.setTypeface(HokmGameActivity.tahomaFont);
		themeButton.setOnClickListener(new ThemeOpenListener(this));
		contentLayout.addView(themeButton);

		contentLayout.addView(musicButton);
		contentLayout.addView(sfxButton);
		contentLayout.addView(gameCountEdit);

		RelativeLayout.LayoutParams spinnerParams = new RelativeLayout.LayoutParams(screenWidth * 140 / 480,
				screenHeight * 60 / 640);
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(screenWidth / 3,
				screenHeight * 40 / 640);
		yarLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		raghib1Label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		raghib2Label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		playerName1Edit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		playerName2Edit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		playerName3Edit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		themeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);


		// The preferences store must exist before the three custom name boxes are filled and
		// before saveSettings is called.
		prefs = new PrefsStore(SettingsActivity.this);
		playerName1Edit.setText(prefs.getString("y1", ""));
		playerName2Edit.setText(prefs.getString("r1", ""));
		playerName3Edit.setText(prefs.getString("r2", ""));
		yarLabel.setY(screenHeight * 440 / 640);
		raghib1Label.setY(yarLabel.getY());
		raghib2Label.setY(yarLabel.getY());
		playerName1Edit.setY(yarLabel.getY() + screenHeight * 30 / 640);
		playerName2Edit.setY(playerName1Edit.getY());
		playerName3Edit.setY(playerName1Edit.getY());
		playerName1Edit.setLayoutParams(spinnerParams);
		playerName2Edit.setLayoutParams(spinnerParams);
		playerName3Edit.setLayoutParams(spinnerParams);
		yarLabel.setLayoutParams(labelParams);
		raghib1Label.setLayoutParams(labelParams);
		raghib2Label.setLayoutParams(labelParams);
		yarLabel.setGravity(Gravity.CENTER);
		raghib1Label.setGravity(Gravity.CENTER);
		raghib2Label.setGravity(Gravity.CENTER);
		yarLabel.setTextColor(Color.BLACK);
		raghib1Label.setTextColor(Color.BLACK);
		raghib2Label.setTextColor(Color.BLACK);
		// Three columns of a third of the screen width, centre, right and left. At 480 wide with
		// 140-pixel boxes the side gap is (480 - 420) / 4 = 15, so the boxes sit at x = 15, 170
		// and 325.
		yarLabel.setX(screenWidth / 3);
		playerName1Edit.setX((screenWidth - spinnerParams.width) / 2);
		raghib2Label.setX(0);
		playerName3Edit.setX((screenWidth - spinnerParams.width * 3) / 4);
		playerName2Edit.setX(screenWidth - spinnerParams.width - (screenWidth - spinnerParams.width * 3) / 4);
		raghib1Label.setX(screenWidth / 3 * 2);


		// A wider parameter object for the player-name box. The three custom boxes above keep the
		// 140-unit one.
		spinnerParams = new RelativeLayout.LayoutParams(screenWidth * 180 / 480, screenHeight * 60 / 640);
		yourNameEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		gameCountEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);

		yourNameEdit.setLayoutParams(spinnerParams);
		yourNameEdit.setText(HokmGameActivity.playerName);

		contentLayout.addView(yourNameEdit);

		contentLayout.addView(yarLabel);
		contentLayout.addView(raghib1Label);
		contentLayout.addView(raghib2Label);
		contentLayout.addView(playerName1Edit);
		contentLayout.addView(playerName2Edit);
		contentLayout.addView(playerName3Edit);

		playerSpinner.setOnItemSelectedListener(new NameModeSelectListener(this));
		ArrayAdapter<String> arr = new ArrayAdapter<String>(this,
				                                                  android.R.layout.simple_spinner_item,
				                                                  getResources().getStringArray((int) languageSpinner.getSelectedItemId() == 0 ? R.array.playerlistpersian : R.array.playerlistenglish));
		playerSpinner.setAdapter(arr);
		playerSpinner.setSelection(HokmGameActivity.nameMode);
		contentLayout.addView(playerSpinner);

		ArrayAdapter<String> arr2 = new ArrayAdapter<String>(this,
				                                                   android.R.layout.simple_spinner_item,
				                                                   getResources().getStringArray((int) languageSpinner.getSelectedItemId() == 0 ? R.array.trackspersian : R.array.tracks));
		trackSpinner.setAdapter(arr2);
		// The static musicTrack is used directly as a spinner position, so it must be a valid
		// index into the track arrays.
		trackSpinner.setSelection(HokmGameActivity.musicTrack);
		trackSpinner.setOnItemSelectedListener(new TrackSelectListener(this));
		contentLayout.addView(trackSpinner);

		ArrayAdapter<String> arr3 = new ArrayAdapter<String>(this,
				                                                   android.R.layout.simple_spinner_item,
				                                                   getResources().getStringArray(R.array.languageItem));
		arr3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		languageSpinner.setAdapter(arr3);
		// The listener is attached before the saved language is selected, so that selection
		// happens with the listener already in place.
		languageSpinner.setOnItemSelectedListener(new LanguageSelectListener(this));
		languageSpinner.setSelection(HokmGameActivity.languageIndex);

		contentLayout.addView(languageSpinner);
		contentLayout.addView(speedSeekBar);
		speedSeekBar.setMax(500);
		// Inverse of the conversion in saveSettings. A saved duration of 200 shows as progress
		// 300.
		speedSeekBar.setProgress(500 - HokmGameActivity.savedAnimDuration);

		// Bar width is the screen width minus the button width and the margins. At 480 by 640 that
		// is 480 - 50 - 60 = 370.
		RelativeLayout.LayoutParams seekBarParams = new RelativeLayout.LayoutParams(screenWidth - screenHeight * 50 / 640 - w, 1);
		seekBarParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		musicVolumeSeekBar.setLayoutParams(seekBarParams);
		sfxVolumeSeekBar.setLayoutParams(seekBarParams);
		sfxVolumeSeekBar.setY(sfxButton.getY() + screenHeight * 9 / 640);
		contentLayout.addView(sfxVolumeSeekBar);
		sfxVolumeSeekBar.setMax(100);
		sfxVolumeSeekBar.setProgress(HokmGameActivity.sfxVolume);
		sfxVolumeSeekBar.setEnabled(!sfxMuted);
		musicVolumeSeekBar.setY(musicButton.getY() + screenHeight * 9 / 640);
		contentLayout.addView(musicVolumeSeekBar);
		// Volume is kept from 1 to 100 while the bar runs 0 to 99, so the progress is offset by
		// one. A volume of 50 shows as 49.
		musicVolumeSeekBar.setMax(99);
		musicVolumeSeekBar.setProgress(HokmGameActivity.musicVolume - 1);
		// Each volume bar is usable only while its sound is unmuted.
		musicVolumeSeekBar.setEnabled(!HokmGameActivity.musicMuted);
		musicVolumeSeekBar.setOnSeekBarChangeListener(new VolumeChangeListener(this));
		checkBox.setChecked(HokmGameActivity.savedHelpEnabled);
	}
	@Override
	protected void onResume() {
		// Music is shared across activities through HokmGameActivity's statics, so this screen
		// resumes it on entry and pauses it in onStop.
		HokmGameActivity.resumeMusic();
		super.onResume();
	}
	@Override
	protected void onStop() {
		HokmGameActivity.pauseMusic();
		super.onStop();
	}
}
