/*
 * Lets the user pick card back, table background and label style by swiping, and previews each
 * choice. The constructor copies the current choices from HokmGameActivity's static fields into
 * working fields, and the swipe listeners change those fields and call the matching update method.
 * Each update loads a drawable by a built name, so each style index needs a matching resource. The
 * OK listener writes the working values to preferences and the statics, while cancel or back leave
 * them untouched.
 */
package com.valrarix.PersianHokm;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SettingActivity extends Activity{

	RelativeLayout rootLayout;
	ImageView cardImage, topLabelImage,bottomLabelImage;
	SideButton leftLabelView, rightLabelView;
	ImageButton okButton, cancelButton;
	int labelStyle, cardStyle, backStyle;
	boolean soundMuted;
	int touchStart = 0;
	int sdkVersion;
	
	/**
	 * Runs when the activity is instantiated, so the working values reflect the static state at
	 * that moment.
	 */
	public SettingActivity(){
		super();
		sdkVersion = android.os.Build.VERSION.SDK_INT;
		labelStyle = HokmGameActivity.labelIndex;
		cardStyle = HokmGameActivity.savedCardBack;
		backStyle = HokmGameActivity.backgroundIndex;
		soundMuted = HokmGameActivity.soundMuted;
	}
	
	/**
	 * Each key ("b", "l", "c", "s") is committed separately and synchronously. soundMuted is saved
	 * here but not copied to HokmGameActivity; SettingSaveListener does that itself.
	 */
	void saveSettings(){
		SharedPreferences info = new PrefsStore(SettingActivity.this);
		info.edit().putInt("b", backStyle).commit();
		info.edit().putInt("l", labelStyle).commit();
		info.edit().putInt("c", cardStyle).commit();
		info.edit().putBoolean("s", soundMuted).commit();
		HokmGameActivity.labelIndex = labelStyle;
		HokmGameActivity.savedCardBack = cardStyle;
		HokmGameActivity.backgroundIndex = backStyle;
	}
	
	void updateCardImage(){
		// Style 3, for example, loads the drawable named card_b_3.
		String uri= "drawable/card_b_" + cardStyle;
        @SuppressWarnings("deprecation")
		Drawable drawable = getResources().getDrawable(
		getResources().getIdentifier(uri, "drawable", getPackageName()));
        cardImage.setImageDrawable(drawable);		
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings("deprecation")
	void updateBackground(){
		// Style 2, for example, loads back2, with the pre-Jelly Bean setter on older API levels.
		String uri= "drawable/back" + backStyle;
		if(sdkVersion < Build.VERSION_CODES.JELLY_BEAN){
			rootLayout.setBackgroundDrawable(getResources().getDrawable(
					getResources().getIdentifier(uri, "drawable", getPackageName())));
		}
		else{
			rootLayout.setBackground(getResources().getDrawable(
					getResources().getIdentifier(uri, "drawable", getPackageName())));
		}
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings("deprecation")
	void updateLabels(){
		// Top and bottom labels show the image as is, while the left side turns it by -90 degrees
		// and the right side by 90 through HokmGameActivity.rotateDrawable.
		String uri= "drawable/lbl" + labelStyle;
		topLabelImage.setImageDrawable(getResources().getDrawable(
				getResources().getIdentifier(uri, "drawable", getPackageName())));
		bottomLabelImage.setImageDrawable(getResources().getDrawable(
				getResources().getIdentifier(uri, "drawable", getPackageName())));
		// side labels use the same image rotated to face left and right
		if(sdkVersion < Build.VERSION_CODES.JELLY_BEAN){
			leftLabelView.setBackgroundDrawable(HokmGameActivity.rotateDrawable(
					getResources().getDrawable(
							getResources().getIdentifier(uri, "drawable", getPackageName()))
							, -90 ));
			rightLabelView.setBackgroundDrawable(HokmGameActivity.rotateDrawable(
					getResources().getDrawable(
							getResources().getIdentifier(uri, "drawable", getPackageName()))
							, 90 ));
		}
		else{
			leftLabelView.setBackground(HokmGameActivity.rotateDrawable(
					getResources().getDrawable(
							getResources().getIdentifier(uri, "drawable", getPackageName()))
							, -90 ));
			rightLabelView.setBackground(HokmGameActivity.rotateDrawable(
					getResources().getDrawable(
							getResources().getIdentifier(uri, "drawable", getPackageName()))
							, 90 ));
		}
		
	}
	
	@Override
	public void onBackPressed(){
        super.onBackPressed();
		setResult(RESULT_CANCELED);
		HokmGameActivity.skipNextResume = true;
		System.gc();
   		finish();
	}
	
	@Override @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_setting);
        rootLayout = (RelativeLayout)findViewById(R.id.setting);
        okButton = (ImageButton)findViewById(R.id.btnok);
        cancelButton = (ImageButton)findViewById(R.id.btncancel);
        cardImage = (ImageView)findViewById(R.id.imgcard);
        topLabelImage = (ImageView)findViewById(R.id.txt1);
        bottomLabelImage = (ImageView)findViewById(R.id.txt3);
        leftLabelView = (SideButton)findViewById(R.id.txt2);
        rightLabelView = (SideButton)findViewById(R.id.txt4);
       
        // Views must be found before these calls, which write into them.
        updateCardImage();
        updateLabels();
        updateBackground();
        
        okButton.setOnClickListener(new SettingSaveListener(SettingActivity.this));
        cancelButton.setOnClickListener(new SettingCancelListener(SettingActivity.this));
        cardImage.setOnTouchListener(new CardBackSwipeListener(SettingActivity.this));
        // Only the card, background, top label and left label receive swipe listeners.
        rootLayout.setOnTouchListener(new BackgroundSwipeListener(SettingActivity.this));
        topLabelImage.setOnTouchListener(new HorizontalSwipeListener(SettingActivity.this));
        leftLabelView.setOnTouchListener(new VerticalSwipeListener(SettingActivity.this));
    }
	
	@Override
	protected void onResume() {
		HokmGameActivity.resumeMusic();
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Music is paused whenever this screen stops and resumed when it returns to the
		// foreground.
		HokmGameActivity.pauseMusic();
		super.onStop();
	}
}
