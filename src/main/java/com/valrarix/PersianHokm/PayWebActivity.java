/*
 * Shows a payment page in a WebView for the pay code passed as the "PayCode" extra. When the
 * activity is destroyed, the code is verified by StringDecodeTask, and the answer is matched
 * against element 1 of several resource arrays; the matching array's element 0 is shown as a
 * toast. On a successful match it also cancels HokmGameActivity's reminder alarm, stores "km" and
 * hides the game's start button through static fields.
 */
package com.valrarix.PersianHokm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.concurrent.ExecutionException;

public class PayWebActivity extends Activity {

	WebView webView;
	String payCode;

	@SuppressLint("SetJavaScriptEnabled")
	private void loadPayUrl(String uri){
		webView.setWebViewClient(new BankWebViewClient(PayWebActivity.this));
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.loadUrl(uri);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity);
		Intent i = getIntent();
		payCode = i.getStringExtra("PayCode");
		// The pay code is appended to the fixed page address as its last path segment.
		String myUrl = "https://hamrahpay.com/cart/app/pay_v2/" + payCode;
		webView = (WebView) findViewById(R.id.pay_webview);
		// Passing true also clears cached files on disk, so the page is fetched fresh.
		webView.clearCache(true);
		loadPayUrl(myUrl);
	}

	@Override
	protected void onDestroy() {
		try {
			// verify the payment once the payment page is closed
			String verStr = new StringDecodeTask().execute(payCode).get();
			if(verStr.equals(getResources().
					getStringArray(R.array.pardakhtmovafagh)[1])){
				PrefsStore info = new PrefsStore(getApplicationContext());
				HokmGameActivity.alarmManager.cancel(HokmGameActivity.reminderPendingIntent);
				// This value joins the two app_name substrings with a non-breaking space and does
				// not upper-case the second part.
				HokmGameActivity.storedKeyword = getResources().getString(R.string.app_name).substring(0,7) +
						"\u00a0" + getResources().getString(R.string.app_name).substring(8,12);
				info.editor().putString("km", HokmGameActivity.storedKeyword).commit();
				HokmGameActivity.startButton.setVisibility(View.INVISIBLE);
				Toast.makeText(getApplicationContext(), getResources().
						getStringArray(R.array.pardakhtmovafagh)[0], Toast.LENGTH_LONG).show();
			}
			else if(verStr.equals(getResources().
					getStringArray(R.array.talashmojadad)[1])){
				Toast.makeText(getApplicationContext(), getResources().
						getStringArray(R.array.talashmojadad)[0], Toast.LENGTH_LONG).show();
			}
			else if(verStr.equals(getResources().
					getStringArray(R.array.kodpardakht)[1])){
				Toast.makeText(getApplicationContext(), getResources().
						getStringArray(R.array.kodpardakht)[0], Toast.LENGTH_LONG).show();
			}
			else if(verStr.equals(getResources().
					getStringArray(R.array.namotabar)[1])){
				Toast.makeText(getApplicationContext(), getResources().
						getStringArray(R.array.namotabar)[0], Toast.LENGTH_LONG).show();
			}
			else{
				Toast.makeText(getApplicationContext(), getResources().
						getStringArray(R.array.khatanamoshakhas)[0], Toast.LENGTH_LONG).show();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

}
