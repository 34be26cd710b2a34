/*
 * Handles the hourly alarm armed by PayCheckReceiver. It reads the "km" preference, and when a
 * value is stored it compares that value with the 12-character string built from app_name:
 * characters 0 to 6, a space, then characters 8 to 11 in upper case. A value of any other length,
 * or one that differs at any position, is rewritten to the expected string; the alarm is then
 * re-armed and the process is killed.
 */
package com.valrarix.PersianHokm;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

@SuppressLint("DefaultLocale")
public class RestartReceiver extends BroadcastReceiver {

	/**
	 * Repeats PayCheckReceiver's restart steps except disabling a component; the new alarm
	 * replaces the existing one because the PendingIntent matches.
	 */
	void resetAndRestart(Context context, PrefsStore info) {
		info.editor().putString("km", context.getResources().getString(R.string.app_name).substring(0,7) +
				" " + context.getResources().getString(R.string.app_name).substring(8,12).toUpperCase()).commit();
		Intent i2 = new Intent(context , RestartReceiver.class);
		PendingIntent errorPend = PendingIntent.getBroadcast(context, 0, i2, 0);
		AlarmManager alarmStr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		alarmStr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+(1000 * 60 * 60),
				1000 * 60 * 60, errorPend);		
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@SuppressWarnings("unused")
	@Override
	public void onReceive(Context context, Intent intent) {
		PrefsStore info = new PrefsStore(context);
		String keyInfo = info.getString("km","");
		if(!(keyInfo == "")){
			if(keyInfo.length()==12){
				// compare the stored key with the expected one character by character
				boolean equMode = true;
				// equMode stays false once any position differs, e.g. a value differing only in
				// letter case at position 9 fails. The expected string is rebuilt on every pass.
				for(int k=0 ; k<12 ; k++){
					equMode = equMode && (keyInfo.charAt(k) == (context.getResources().
							getString(R.string.app_name).substring(0,7) +
							" " + context.getResources().getString(R.string.app_name).substring(8,12).toUpperCase()).charAt(k)); 
					}
				if(!equMode){
					resetAndRestart(context, info);
				}
			}
			else{
				resetAndRestart(context, info);
			}
		}
	}

}
