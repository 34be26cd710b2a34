/*
 * Builds the main menu as six text rows placed at absolute positions, all scaled from the screen
 * height passed in the launching intent, with 640 as the design height. Each row's click is handed
 * to a listener object that holds this activity and calls back into it. showDialog builds three
 * kinds of popup: a two-choice picker (index 1), a statistics panel with a reset button (index 2)
 * and an about panel (index 3). Results from request code 2 are merged into one reused
 * resultIntent, which is what the caller finally receives. Language, fonts and music all come from
 * static members of HokmGameActivity, so those must be set before this activity starts.
 */
package com.valrarix.PersianHokm;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class MenuActivity extends Activity {

	RelativeLayout layout;
	/**
	 * Screen width and height read from the "screenwidth" and "screenheight" extras; every
	 * position below multiplies by itemHeight and divides by 640, so itemHeight 1280 doubles each
	 * design value.
	 */
	int itemWidth, itemHeight;
	/**
	 * Slots are fixed by index: 0 continue, 1 new game, 2 settings, 3 score, 4 quit, 5 about;
	 * refreshMenuText and the click wiring both rely on this order.
	 */
	TextView[] menuItems;
	/**
	 * gameContinued comes from the "continue" extra; exitPending is set by the first back press so
	 * that a second press can request exit.
	 */
	boolean gameContinued, exitPending;
	SharedPreferences prefs;
	/**
	 * Both flags are only ever OR-ed to true, so a later cancelled settings visit cannot hide a
	 * change made on an earlier visit.
	 */
	boolean settingChanged, anyChanged;
	/**
	 * One Intent reused for every setResult call, so extras written at different times ("setting",
	 * "t", "exit") accumulate.
	 */
	Intent resultIntent;
	
	public MenuActivity(){
		itemWidth = 0;
		itemHeight = 0;
		resultIntent = new Intent(); 
		gameContinued = false;
		exitPending = false;
		settingChanged = false; 
		anyChanged = false;
	}
	
	/**
	 * Language 0 gets ghalamFont and any other index gets chillerFont; each string array is
	 * indexed by languageIndex, so every array needs an entry per language. onActivityResult calls
	 * this again so a language changed in settings shows at once.
	 */
	void refreshMenuText(){
		Typeface fontStyle = (HokmGameActivity.languageIndex == 0) ? HokmGameActivity.ghalamFont : HokmGameActivity.chillerFont;
		for(int i=0 ; i<6 ; i++)
			menuItems[i].setTypeface(fontStyle , Typeface.BOLD);
		menuItems[0].setText(getResources().getStringArray(R.array.edame)[HokmGameActivity.languageIndex]);
		menuItems[1].setText(getResources().getStringArray(R.array.jadid)[HokmGameActivity.languageIndex]);
		menuItems[3].setText(getResources().getStringArray(R.array.score)[HokmGameActivity.languageIndex]);
		menuItems[2].setText(getResources().getStringArray(R.array.setting)[HokmGameActivity.languageIndex]);
		menuItems[4].setText(getResources().getStringArray(R.array.khorooj)[HokmGameActivity.languageIndex]);
		menuItems[5].setText(getResources().getStringArray(R.array.about)[HokmGameActivity.languageIndex]);
	}
	
	@SuppressLint("ClickableViewAccessibility")
	void showDialog(int rotDuration , int index){
		final RelativeLayout dialogLayout = new RelativeLayout(getApplicationContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemHeight *
				((index==1)? 220 : (index == 2)? 294 : 310) / 640,
				itemHeight * ((index==1)? 150 : (index == 2)? 230 : 170) / 640);
		dialogLayout.setLayoutParams(layoutParams);
		dialogLayout.setBackgroundResource(R.drawable.message);
		final Dialog dialogMo = new Dialog(MenuActivity.this);
		dialogMo.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogMo.setContentView(dialogLayout, layoutParams);
	
		// Indices 2 and 3 get four centred text rows; the first row sits 33 units down for stats
		// and 36 units down for about, and each later row is 30 units lower, so at itemHeight 640
		// the stats rows sit at 33, 63, 93 and 123.
		if(index != 1){
			int txn = (index == 2) ? 33 : 36;
			TextView[] txts = new TextView[4];
			txn = txn * itemHeight / 640;
			for (int i = 0; i < 4; i++) {
				txts[i] = new TextView(MenuActivity.this);
				txts[i].setGravity(Gravity.CENTER);
				if(index == 3) {
					txts[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
					txts[i].setTypeface(HokmGameActivity.chillerFont);
				}
				else if(index == 2){
					txts[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
					txts[i].setTypeface(HokmGameActivity.languageIndex == 0 ? HokmGameActivity.ghalamFont : HokmGameActivity.chillerFont);
				}
				txts[i].setTextColor(Color.DKGRAY);
				txts[i].setY(txn);
				txts[i].setWidth(layoutParams.width);
				dialogLayout.addView(txts[i]);
				// Every row gets its own touch listener holding the dialog, so a touch on any row
				// is handled with the dialog at hand.
				txts[i].setOnTouchListener(new DialogTouchDismissListener(MenuActivity.this, dialogMo));
				txn = txn + 30 * itemHeight / 640;
			}
			if(index == 3) {
				txts[0].setText(Html.fromHtml("<h5><b>" + getResources().getString(R.string.aboutappname)));
				txts[1].setText(Html.fromHtml("<h5>developed by Dara Kavian"));
				// The third about row is pushed 5 more units down; the fourth about row gets no
				// text.
				txts[2].setY(txts[2].getY() + 5 * itemHeight / 640);
				txts[2].setText(Html.fromHtml("<h6>" + getResources().getString(R.string.aboutemail)));
			}
			else if(index == 2){
				Button sKB = new Button(MenuActivity.this);
				// The listener is given the four text rows so that it can rewrite them after
				// resetting.
				sKB.setOnClickListener(new ResetStatsClickListener(MenuActivity.this, txts));
				sKB.setTypeface(HokmGameActivity.tahomaFont , Typeface.BOLD);
				sKB.setTextColor(Color.DKGRAY);
				sKB.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				sKB.setText(getResources().getStringArray(R.array.sefrkardan)[HokmGameActivity.languageIndex]);
				sKB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				RelativeLayout.LayoutParams lParamsKB = new RelativeLayout.LayoutParams(itemWidth , itemHeight);
				lParamsKB.setMargins(itemHeight * 50 / 360 , itemHeight * 171 / 640 , itemHeight * 50 / 360 , itemHeight * 20 / 640);
				sKB.setLayoutParams(lParamsKB);
				dialogLayout.addView(sKB);
				// Counts are read under the keys "a", "bo" and "lo", with 0 when a key is absent.
				long allC = prefs.getLong("a", 0);
				long winC = prefs.getLong("bo", 0);
				long loseC = prefs.getLong("lo", 0);
				// While a game is in progress the total is shown one lower; draws are derived,
				// e.g. stored total 10 with a game in progress, 4 wins and 3 losses shows 9 played
				// and 2 draws.
				if(gameContinued) allC--;
				txts[0].setText(getResources().getStringArray(R.array.playcount)[HokmGameActivity.languageIndex] + " " + allC);
				txts[1].setText(getResources().getStringArray(R.array.bord)[HokmGameActivity.languageIndex] + " " + winC);
				txts[2].setText(getResources().getStringArray(R.array.bakht)[HokmGameActivity.languageIndex] + " " + loseC);
				txts[3].setText(getResources().getStringArray(R.array.behamkhorde)[HokmGameActivity.languageIndex] + " " + (allC - winC - loseC));
			}
		}
		else{
			// Index 1 gets two tappable text rows 40 units high with 40-unit side margins, at y 30
			// and 76; both listeners receive the dialog along with the activity.
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(itemWidth, (int)(40 * itemHeight / 640));
			TextView hokmBtn = new TextView(MenuActivity.this);
			TextView chatBtn = new TextView(MenuActivity.this);
			hokmBtn.setOnClickListener(new OpenThemeClickListener(MenuActivity.this, dialogMo));
			chatBtn.setOnClickListener(new OpenSettingsClickListener(MenuActivity.this, dialogMo));
			lp2.setMargins((int)(40 * itemHeight / 640), 0, (int)(40 * itemHeight / 640), 0);
			hokmBtn.setLayoutParams(lp2);
			chatBtn.setLayoutParams(lp2);
			hokmBtn.setText(getResources().getStringArray(R.array.theme)[HokmGameActivity.languageIndex]);
			chatBtn.setText(getResources().getStringArray(R.array.other)[HokmGameActivity.languageIndex]);
			hokmBtn.setY(itemHeight * 30 / 640);
			chatBtn.setY(itemHeight * 76 / 640);
			hokmBtn.setBackgroundColor(getResources().getColor(R.color.dahdarsad));
			hokmBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			hokmBtn.setGravity(Gravity.CENTER);
			hokmBtn.setTypeface(HokmGameActivity.ghalamFont , Typeface.BOLD);
			hokmBtn.setTextColor(Color.DKGRAY);
			chatBtn.setBackgroundColor(getResources().getColor(R.color.dahdarsad));
			chatBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			chatBtn.setGravity(Gravity.CENTER);
			chatBtn.setTypeface(HokmGameActivity.ghalamFont , Typeface.BOLD);
			chatBtn.setTextColor(Color.DKGRAY);
			dialogLayout.addView(hokmBtn);
			dialogLayout.addView(chatBtn);
		}
		// A transparent window background leaves only the message drawable visible around the
		// content.
		dialogMo.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogMo.show();
		// A new view starts at rotation 0, so this animation changes nothing visible; it makes the
		// listener's end callback fire after rotDuration milliseconds.
		dialogLayout.animate().rotation(0).setDuration(rotDuration).setListener(new DialogCloseOnAnimEnd(MenuActivity.this, dialogMo));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==2){
			refreshMenuText();
			anyChanged = anyChanged || (resultCode == RESULT_OK);
			resultIntent.putExtra("setting", anyChanged);
			if(!(data==null)){
				settingChanged = settingChanged || (data.getExtras().getBoolean("t"));
				resultIntent.putExtra("t", settingChanged);
			}
			setResult(RESULT_OK , resultIntent);
		}
		
	}

	@Override
	public void onBackPressed() {
		if(gameContinued)
			finish();
		else{
			if(exitPending){
				resultIntent.putExtra("exit", true);
				setResult(RESULT_OK, resultIntent);
				finish();
			}
			else{
				exitPending = true;
				Toast.makeText(getApplicationContext(), getResources().getStringArray(R.array.pressagaintoexit)[HokmGameActivity.languageIndex],
						Toast.LENGTH_SHORT).show();
				// A runnable holding this activity is posted to run 2000 ms later.
				new Handler().postDelayed(new ExitPendingResetRunnable(MenuActivity.this), 2000);
			}
		}
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = new PrefsStore(getApplicationContext());

		layout = new RelativeLayout(this);
		Bundle bnd = getIntent().getExtras();
		itemWidth = bnd.getInt("screenwidth");
		itemHeight = bnd.getInt("screenheight");
		// The first row starts 68 units down and each row adds 48, giving 68, 116, 164, 212, 260
		// and 308 at itemHeight 640.
		int txtHeight = (int) (68 * itemHeight / 640);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
				((int)(250 * itemHeight / 640), (int)(400 * itemHeight / 640));
		setContentView(layout , layoutParams);
		// The menu drawable is looked up by name, and the pre-Jelly Bean setter is used on older
		// API levels.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			layout.setBackgroundDrawable(getResources().getDrawable(
					getResources().getIdentifier("drawable/menu","drawable", getPackageName())));
		else
			layout.setBackground(getResources().getDrawable(
					getResources().getIdentifier("drawable/menu","drawable", getPackageName())));
		menuItems = new TextView[6];   //0:edame,1:jadid,3:score,2:setting,4:quit,5:about
		gameContinued  = bnd.getBoolean("continue");
		for(int j=0 ; j<6 ; j++)
			menuItems[j] = new TextView(this);
		// The continue row is greyed when there is no game to continue, but it still gets its
		// click listener below.
		menuItems[0].setTextColor(gameContinued ? Color.DKGRAY : Color.GRAY);
		for(int l=0 ; l<6 ; l++){
			if(l != 0)
				menuItems[l].setTextColor(Color.DKGRAY);
			menuItems[l].setWidth(itemWidth);
			menuItems[l].setGravity(Gravity.CENTER);
			layout.addView(menuItems[l]);
			
			menuItems[l].setX(0);
			menuItems[l].setY(txtHeight);
			txtHeight = txtHeight + 48 * itemHeight / 640;
			menuItems[l].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34);
		}
		// Called only after all six rows exist, because it indexes every slot.
		refreshMenuText();
		menuItems[0].setOnClickListener(new FinishOnClickListener(MenuActivity.this));
		menuItems[1].setOnClickListener(new StartResultClickListener(MenuActivity.this));
		menuItems[2].setOnClickListener(new SettingsClickListener(MenuActivity.this));
		menuItems[3].setOnClickListener(new ScoresClickListener(MenuActivity.this));
		menuItems[4].setOnClickListener(new ExitClickListener(MenuActivity.this));
		menuItems[5].setOnClickListener(new AboutClickListener(MenuActivity.this));
	}

	@Override
	protected void onResume() {
		HokmGameActivity.resumeMusic();
		super.onResume();
	}

}
