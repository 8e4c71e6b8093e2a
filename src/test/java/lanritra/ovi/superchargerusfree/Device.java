/*
 * Static helpers the tests import to set device state through Robolectric shadows and to read what
 * the app did. battery and answer idle the main looper afterwards, so receivers and click handlers
 * have run before the caller asserts. started pops from Robolectric's queue of started activities,
 * so each one is seen once.
 */
package lanritra.ovi.superchargerusfree;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: sets the device's state through Robolectric's shadows, as a device would have it. */
final class Device {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Sticky, so a receiver registered later still gets the latest state. Health, temperature,
	 * voltage and technology are fixed; only status, plug and level vary.
	 */
	static void battery(int status, int plugged, int level) {
		app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_HEALTH, 2)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 315).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
		// Delivers the broadcast to receivers that are already registered.
		idle(0);
	}

	/**
	 * Both type entries are set on each call, so each network is up or down independently of
	 * earlier tests.
	 */
	static void network(boolean wifi, boolean mobile) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(wifi, ConnectivityManager.TYPE_WIFI));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(mobile, ConnectivityManager.TYPE_MOBILE));
	}

	private static NetworkInfo info(boolean up, int type) {
		// Arguments are detailed state, type, subtype 0, available, and state; up and down are
		// mapped to matching CONNECTED and DISCONNECTED values.
		return ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	static void install(String packageName, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// Flags 0 makes a user app; ApplicationInfo.FLAG_SYSTEM marks a system app.
		info.applicationInfo.flags = flags;
		shadowOf(app().getPackageManager()).installPackage(info);
	}

	static void handled(Intent intent) {
		ResolveInfo handler = new ResolveInfo();
		handler.activityInfo = new ActivityInfo();
		handler.activityInfo.packageName = "handler";
		handler.activityInfo.name = "handler.Screen";
		// Registers a made-up resolver entry so the package manager finds a handler for this exact
		// intent.
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(intent, handler);
	}

	static ActivityManager activityManager() {
		return (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
	}

	static void idle(long millis) {
		// Advances the looper's clock by millis and runs every task due by then; 0 runs only what
		// is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static Intent started() {
		// Removes and returns the next started activity intent, or null when the queue is empty.
		return shadowOf(app()).getNextStartedActivity();
	}

	static String title() {
		// Reads the most recent alert dialog, so it fails if none was shown.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle(0);
	}

	/**
	 * Buttons and toggles are TextViews, so this also reads their labels.
	 */
	static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
