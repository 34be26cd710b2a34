/*
 * STAND-IN for the Android device that hosts the app, NOT part of the app. Robolectric plays the
 * device: it launches the launcher activity, runs its looper and animations, and starts each
 * activity the app asks for, as the system would. The payment service's stand-in runs beside it.
 * It prints which activity is on screen and the texts shown on it; it plays nothing itself.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import paystub.PaymentServiceStub;

@RunWith(RobolectricTestRunner.class)
public class DeviceHost {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(DeviceHost.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		PaymentServiceStub payment = new PaymentServiceStub();
		System.out.println("payment service stand-in at " + payment.start());
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		show(activity);
		// Unlike the Android system, this host follows only the intents started by the activity
		// now on screen. It builds each one fresh, never returns to earlier activities or delivers
		// results, and stops when the latest activity starts nothing.
		for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null;
				next = shadowOf(activity).getNextStartedActivity()) {
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			show(activity);
		}
		payment.stop();
	}

	private static void show(Activity activity) {
		// Main-looper time advances by only two seconds per screen, unlike a device where time
		// keeps running.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		System.out.println("on screen: " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
