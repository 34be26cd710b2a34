package com.valrarix.PersianHokm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * The app's client of the online payment service. Plain HTTP GET, answered in plain text lines:
 * /query?api=KEY&device=CODE gives a status word and then the pay code; /verify?code=PAYCODE gives
 * a status word. The service address is the system property payment.service.url. Any failure
 * comes back as UNKNOWN_ERROR.
 */
class ActivationHelper {

	static final String UNKNOWN_ERROR = "UNKNOWN_ERROR";
	private static volatile String payCode;

	static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected();
	}

	/** ANDROID_ID, or when the device has none, a code made from its build identity. */
	static String getDeviceCode(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id != null ? id : UUID.nameUUIDFromBytes((Build.MANUFACTURER + Build.MODEL + Build.FINGERPRINT)
				.getBytes()).toString().replace("-", "").substring(0, 16);
	}

	/** Asks for a payment; keeps the pay code the service hands out and returns its status word. */
	static String query(String apiKey, String deviceCode) {
		String[] answer = call("/query?api=" + enc(apiKey) + "&device=" + enc(deviceCode));
		if (answer[1] != null) {
			payCode = answer[1];
		}
		return answer[0];
	}

	/** The pay code kept from the last query. */
	static String buildPayCode() {
		return payCode;
	}

	/** Asks the service to verify the payment of payCode; returns its status word. */
	static String process(String payCode) {
		return call("/verify?code=" + enc(payCode))[0];
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private static String[] call(String path) {
		HttpURLConnection c = null;
		try {
			c = (HttpURLConnection) new URL(System.getProperty("payment.service.url", "https://hamrahpay.com") + path)
					.openConnection();
			c.setConnectTimeout(5000);
			c.setReadTimeout(5000);
			BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
			try {
				String status = in.readLine();
				String code = in.readLine();
				return new String[] {status == null ? UNKNOWN_ERROR : status.trim(), code == null ? null : code.trim()};
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return new String[] {UNKNOWN_ERROR, null};
		} finally {
			if (c != null) {
				c.disconnect();
			}
		}
	}
}
