/*
 * Drives the purchase flow through HokmGameActivity's buy button, the PayWebActivity page and the
 * three receivers, with a PaymentServiceStub started before each test and stopped after it. Each
 * outcome is read from four places: the "km" entry in PrefsStore (one text for unpaid, another for
 * paid), the visibility of the static start button, the latest toast, and the alarms recorded by
 * Robolectric's AlarmManager shadow. Network state is switched through the ConnectivityManager
 * shadow so that the buy button's check can be exercised both ways.
 */
package com.valrarix.PersianHokm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import paystub.PaymentServiceStub;

/** Job 8 (purchase) and job 9 (receivers), against the payment service's stand-in from stubs/. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	private static final String UNPAID_KEY = "Persian HOKM";
	private static final String PAID_KEY = "Persian\u00a0Hokm";

	private PaymentServiceStub stub = new PaymentServiceStub();
	private Context ctx;

	@Before
	public void setUp() throws Exception {
		// Robolectric's MediaPlayer shadow needs media info for every data source; this gives each
		// one a 1000 ms duration and no preparation delay, so the music the game plays can
		// prepare.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		stub.start();
		ctx = RuntimeEnvironment.getApplication();
		// Starting online lets tests that don't care about the network reach the payment page.
		setOnline(true);
	}

	@After
	public void tearDown() {
		stub.stop();
	}

	private void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network reads as offline; a connected Wi-Fi info reads as online.
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	private String text(int array) {
		// Takes entry 0 of a per-language string array; the toasts in these tests are expected to
		// match that entry.
		return ctx.getResources().getStringArray(array)[0];
	}

	private String storedKey() {
		return new PrefsStore(ctx).getString("km", "");
	}

	private AlarmManager alarms() {
		return (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
	}

	/** Clicks the buy button and returns the intent of the payment page it opened, or null. */
	private Intent clickBuy(Activity game) {
		// startButton is static on HokmGameActivity; the game argument is used only to read the
		// intents it started.
		HokmGameActivity.startButton.performClick();
		// Drains every intent the game has started, skipping others such as the menu launch, so a
		// later call sees only newly started intents.
		for (Intent i; (i = shadowOf(game).getNextStartedActivity()) != null; ) {
			if (i.getComponent().getClassName().equals(PayWebActivity.class.getName())) {
				return i;
			}
		}
		return null;
	}

	@Test
	public void buyButtonChecksNetworkThenOpensThePaymentPageWhichFindsItUnpaid() {
		HokmGameActivity game = Robolectric.buildActivity(HokmGameActivity.class).setup().get();
		setOnline(false);
		assertEquals(null, clickBuy(game));
		assertEquals(text(R.array.etesalint), ShadowToast.getTextOfLatestToast());

		setOnline(true);
		Intent page = clickBuy(game);
		assertNotNull(page);
		// The PayCode extra must equal what the stub links to this device's code; the
		// assertNotNull after it rules out both sides being null, which assertEquals alone would
		// accept.
		assertEquals(stub.payCodeOf(ActivationHelper.getDeviceCode(ctx)), page.getStringExtra("PayCode"));
		assertNotNull(page.getStringExtra("PayCode"));

		// Creating and then destroying the page acts as opening and closing it; the assertions
		// after it show that the payment lookup runs on this path.
		Robolectric.buildActivity(PayWebActivity.class, page).create().destroy();
		assertEquals(text(R.array.talashmojadad), ShadowToast.getTextOfLatestToast());
		assertEquals(UNPAID_KEY, storedKey());
		assertEquals(View.VISIBLE, HokmGameActivity.startButton.getVisibility());
	}

	@Test
	public void closingThePaymentPageAfterPayingUnlocks() {
		HokmGameActivity game = Robolectric.buildActivity(HokmGameActivity.class).setup().get();
		Intent page = clickBuy(game);
		// Opening the page schedules exactly one alarm; the empty list at the end shows that the
		// paid outcome cancels it.
		assertEquals(1, shadowOf(alarms()).getScheduledAlarms().size());
		stub.markPaid(ActivationHelper.getDeviceCode(ctx));

		Robolectric.buildActivity(PayWebActivity.class, page).create().destroy();
		assertEquals(text(R.array.pardakhtmovafagh), ShadowToast.getTextOfLatestToast());
		assertEquals(PAID_KEY, storedKey());
		assertEquals(View.INVISIBLE, HokmGameActivity.startButton.getVisibility());
		assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
	}

	@Test
	public void buyButtonOfAnAlreadyPaidDeviceVerifiesAndUnlocks() {
		HokmGameActivity game = Robolectric.buildActivity(HokmGameActivity.class).setup().get();
		stub.markPaid(ActivationHelper.getDeviceCode(ctx));
		// A device already marked paid gets no payment page; the click alone stores PAID_KEY and
		// hides the button.
		assertEquals(null, clickBuy(game));
		assertEquals(PAID_KEY, storedKey());
		assertEquals(View.INVISIBLE, HokmGameActivity.startButton.getVisibility());
		assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
	}

	@Test
	public void restartReceiverResetsOnlyATamperedKey() {
		PrefsStore prefs = new PrefsStore(ctx);
		prefs.edit().putString("km", UNPAID_KEY).commit();
		// The exact UNPAID_KEY is left as it is and schedules nothing; a value one letter off
		// ("Persian HOKX") is rewritten to UNPAID_KEY and schedules one alarm.
		new RestartReceiver().onReceive(ctx, new Intent(ctx, RestartReceiver.class));
		assertEquals(UNPAID_KEY, storedKey());
		assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());

		prefs.edit().putString("km", "Persian HOKX").commit();
		new RestartReceiver().onReceive(ctx, new Intent(ctx, RestartReceiver.class));
		assertEquals(UNPAID_KEY, storedKey());
		assertEquals(1, shadowOf(alarms()).getScheduledAlarms().size());
	}

	@Test
	public void paidKeyEnablesThePayCheckWhichResetsAnUnpaidDeviceAndRestsForAPaidOne() throws Exception {
		PackageManager pm = ctx.getPackageManager();
		ComponentName payCheck = new ComponentName(ctx, PayCheckReceiver.class);
		// PayCheckReceiver starts disabled, so the enabled state checked later can only come from
		// StartupReceiver seeing the paid key at boot.
		pm.setComponentEnabledSetting(payCheck, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		HokmGameActivity game = Robolectric.buildActivity(HokmGameActivity.class).setup().get();
		stub.markPaid(ActivationHelper.getDeviceCode(ctx));
		clickBuy(game);
		assertEquals(PAID_KEY, storedKey());
		new StartupReceiver().onReceive(ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(payCheck));

		// onReceive is called directly, so the enabled state does not gate this call. The test
		// only checks that the receiver disables itself after each check.
		new PayCheckReceiver().onReceive(ctx, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(payCheck));
		assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
		assertEquals(PAID_KEY, storedKey());

		new StartupReceiver().onReceive(ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(payCheck));
		stub.stop();
		// A fresh stub is relied on to have no record of the earlier markPaid, so this check finds
		// the device unpaid: the key is reset and one alarm is scheduled.
		stub = new PaymentServiceStub();
		stub.start();
		new PayCheckReceiver().onReceive(ctx, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(payCheck));
		assertEquals(UNPAID_KEY, storedKey());
		assertEquals(1, shadowOf(alarms()).getScheduledAlarms().size());
	}
}
