package com.valrarix.PersianHokm;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.concurrent.ExecutionException;

class PayClickListener implements View.OnClickListener {

    final HokmGameActivity outer;

    PayClickListener(final HokmGameActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(final View view) {
        try {
            // When offline, the tap shows a toast and returns before any task runs, so no device
            // code toast appears either.
            if (!ActivationHelper.isOnline(this.outer.getBaseContext())) {
                Toast.makeText(this.outer.getApplicationContext(), this.outer.getResources().getStringArray(R.array.etesalint)[0], Toast.LENGTH_LONG).show();
                return;
            }
            final String deviceCode = ActivationHelper.getDeviceCode(this.outer.getBaseContext());
            // get() waits for the task to finish and returns its string. Its InterruptedException
            // or ExecutionException is caught below and only printed.
            final String s = new LookupTask().execute("PAYMENT_API_KEY_PLACEHOLDER", deviceCode).get();
            if (s.equals("READY_TO_PAY")) {
                // A new pay code is built on each tap and passed to PayWebActivity as the PayCode
                // extra.
                final String payCode = ActivationHelper.buildPayCode();
                final Intent intent = new Intent(this.outer.getApplicationContext(), PayWebActivity.class);
                intent.putExtra("PayCode", payCode);
                this.outer.startActivity(intent);
            }
            else if (s.equals(this.outer.getResources().getStringArray(R.array.pardakhtghablan)[1])) {
                Toast.makeText(this.outer.getApplicationContext(), this.outer.getResources().getStringArray(R.array.pardakhtghablan)[0], Toast.LENGTH_LONG).show();
                final String s2 = new StringDecodeTask().execute(ActivationHelper.buildPayCode()).get();
                if (s2.equals(this.outer.getResources().getStringArray(R.array.pardakhtmovafagh)[1])) {
                    // On a confirmed payment the reminder alarm is cancelled. The stored value is
                    // the first 7 characters of app_name, a non-breaking space, then characters 8
                    // to 11, the form StartupReceiver's second check accepts.
                    HokmGameActivity.alarmManager.cancel(HokmGameActivity.reminderPendingIntent);
                    HokmGameActivity.storedKeyword = String.valueOf(this.outer.getResources().getString(R.string.app_name).substring(0, 7)) + "\u00a0" + this.outer.getResources().getString(R.string.app_name).substring(8, 12);
                    // commit() writes the preference under key km synchronously; setVisibility(4)
                    // makes the start button invisible but keeps its space.
                    this.outer.prefs.edit().putString("km", HokmGameActivity.storedKeyword).commit();
                    HokmGameActivity.startButton.setVisibility(4);
                }
                else if (s2.equals(this.outer.getResources().getStringArray(R.array.talashmojadad)[1])) {
                    Toast.makeText(this.outer.getApplicationContext(), this.outer.getResources().getStringArray(R.array.talashmojadad)[0], Toast.LENGTH_LONG).show();
                }
                else if (s2.equals(this.outer.getResources().getStringArray(R.array.kodpardakht)[1])) {
                    Toast.makeText(this.outer.getApplicationContext(), this.outer.getResources().getStringArray(R.array.kodpardakht)[0], Toast.LENGTH_LONG).show();
                }
                else if (s2.equals(this.outer.getResources().getStringArray(R.array.namotabar)[1])) {
                    Toast.makeText(this.outer.getApplicationContext(), this.outer.getResources().getStringArray(R.array.namotabar)[0], Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(this.outer.getApplicationContext(), this.outer.getResources().getStringArray(R.array.khatanamoshakhas)[0], Toast.LENGTH_LONG).show();
                }
            }
            else {
                // An unrecognised first reply is shown to the user as it is.
                Toast.makeText(this.outer.getApplicationContext(), s, Toast.LENGTH_LONG).show();
            }
            // The device code is shown after every branch that completes.
            Toast.makeText(this.outer.getApplicationContext(), deviceCode, Toast.LENGTH_LONG).show();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        catch (ExecutionException ex2) {
            ex2.printStackTrace();
        }
    }
}
