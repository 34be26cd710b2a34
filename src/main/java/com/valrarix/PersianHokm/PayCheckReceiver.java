/*
 * Runs as a broadcast receiver that acts only when a network connection is up. It looks up a
 * device code through LookupTask, waits for the result, and on one specific answer verifies a pay
 * code through StringDecodeTask. When verification matches, the receiver disables itself. Any
 * other verification answer, or the "READY_TO_PAY" lookup answer, goes to disableAndRestart, which
 * disables the receiver, stores a value under "km", arms an hourly RestartReceiver alarm and kills
 * the process. Every other lookup answer changes nothing, and the receiver stays enabled.
 */
package com.valrarix.PersianHokm;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.ExecutionException;

@SuppressLint("DefaultLocale")
public class PayCheckReceiver extends BroadcastReceiver {

	/**
	 * Returns false when there is no active network at all or when the active one is not
	 * connected.
	 */
	boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected();
	}

	/**
	 * Steps run in order, and killing the process comes last because nothing after it would run.
	 * An exception at any step skips every step after it without notice.
	 */
	void disableAndRestart(Context context){
		try{
			context.getPackageManager().setComponentEnabledSetting(
					new ComponentName(context, PayCheckReceiver.class),
					PackageManager.COMPONENT_ENABLED_STATE_DISABLED , PackageManager.DONT_KILL_APP);
			PrefsStore info = new PrefsStore(context);
			// The stored value takes characters 0 to 6 and 8 to 11 of app_name, upper-casing the
			// second part, with a space between; app_name therefore needs at least 12 characters.
			// RestartReceiver builds the same string to compare against.
			info.editor().putString("km", context.getResources().getString(R.string.app_name).substring(0,7) +
					" " + context.getResources().getString(R.string.app_name).substring(8,12).toUpperCase()).commit();
			Intent i2 = new Intent(context , RestartReceiver.class);
			PendingIntent errorPend = PendingIntent.getBroadcast(context, 0, i2, 0);
			AlarmManager alarmStr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			// First delivery is one hour from now, then every hour, with RTC_WAKEUP waking the
			// device; a PendingIntent equal to the one already registered replaces that alarm
			// rather than adding another.
			alarmStr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+(1000 * 60 * 60),
					1000 * 60 * 60, errorPend);		
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		catch(Exception ex){
			
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(isOnline(context)){
			try {
				String aUri = ActivationHelper.getDeviceCode(context);
				// get() blocks onReceive until the lookup task finishes.
				String result = new LookupTask().execute("YOUR_HAMRAHPAY_API_KEY",
						aUri).get();

				// Results are compared with element 1 of each resource array; element 0 holds the
				// message text that PayWebActivity shows.
				if(result.equals(context.getResources().
						getStringArray(R.array.pardakhtghablan)[1])){
					String xx = ActivationHelper.buildPayCode();
					String verStr = new StringDecodeTask().execute(xx).get();
					if(verStr.equals(context.getResources().
							getStringArray(R.array.pardakhtmovafagh)[1])){
						context.getPackageManager().setComponentEnabledSetting(
								new ComponentName(context, PayCheckReceiver.class),
								PackageManager.COMPONENT_ENABLED_STATE_DISABLED , PackageManager.DONT_KILL_APP);
					}
					else{
						disableAndRestart(context);
					}
				}
				else if(result.equals("READY_TO_PAY")){
					disableAndRestart(context);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		}
	}

}
