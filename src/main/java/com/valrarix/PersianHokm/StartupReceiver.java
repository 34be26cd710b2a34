package com.valrarix.PersianHokm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class StartupReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            final String string = new PrefsStore(context).getString("km", "");
            if (string == "") {
                return;
            }
            // Both keys are 7 characters, a space and 4 characters, so only a 12-character value
            // can match; any other length goes straight to scheduling.
            if (string.length() != 12) {
                final Intent alarmIntent = new Intent(context, RestartReceiver.class);
                final PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
                ((AlarmManager)context.getSystemService("alarm")).setRepeating(0, System.currentTimeMillis() + 3600000L, 3600000L, broadcast);
                return;
            }
            // Key made of the app name with a plain space and an upper-case tail
            boolean matchesUpper = true;
            // The flag is cleared at the first differing character and the && keeps it false, so
            // it ends true only when all 12 characters match. The key is rebuilt from resources on
            // every pass.
            for (int n = 0; n < 12; ++n) {
                boolean charMatches;
                if (matchesUpper && string.charAt(n) == (String.valueOf(context.getResources().getString(R.string.app_name).substring(0, 7)) + " " + context.getResources().getString(R.string.app_name).substring(8, 12).toUpperCase()).charAt(n)) {
                    charMatches = true;
                }
                else {
                    charMatches = false;
                }
                matchesUpper = charMatches;
            }
            if (matchesUpper) {
                return;
            }
            // Key made of the app name with a non-breaking space
            boolean matchesPaid = true;
            for (int n = 0; n < 12; ++n) {
                boolean charMatches;
                if (matchesPaid && string.charAt(n) == (String.valueOf(context.getResources().getString(R.string.app_name).substring(0, 7)) + "\u00a0" + context.getResources().getString(R.string.app_name).substring(8, 12)).charAt(n)) {
                    charMatches = true;
                }
                else {
                    charMatches = false;
                }
                matchesPaid = charMatches;
            }
            if (matchesPaid) {
                // State 1 enables the receiver, and flag 1 keeps the app running while the change
                // is applied.
                context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, PayCheckReceiver.class), 1, 1);
                return;
            }
            // Reached when the value has 12 characters but matches neither key.
            final Intent alarmIntent = new Intent(context, RestartReceiver.class);
            final PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
            ((AlarmManager)context.getSystemService("alarm")).setRepeating(0, System.currentTimeMillis() + 3600000L, 3600000L, broadcast);
        }
        catch (Exception ex) {}
    }
}
