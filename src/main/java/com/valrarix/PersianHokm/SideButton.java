package com.valrarix.PersianHokm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * One of the two side labels of the theme screen; SettingActivity gives it the rotated label
 * image as its background and a swipe listener.
 */
public class SideButton extends Button {

	public SideButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
