/*
 * Robolectric tests of the Charger main screen. Setup posts a sticky broadcast for charging on AC
 * at 50% with no network, and launch() builds Charger and runs pending looper work. The tests
 * cover: the battery text; toggles that mirror radio, location and task state; starting
 * ScreenOnOffService unless it is already running; fast charge start and stop; the plug-in and
 * plug-out rules; and the 20 s wait when a network is up. They also cover the rating prompt, which
 * is driven by the "counter" and "doneRating" default preferences.
 */
package lanritra.ovi.superchargerusfree;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static lanritra.ovi.superchargerusfree.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargerTest {
	static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING;
	static final int AC = BatteryManager.BATTERY_PLUGGED_AC;
	WifiManager wifi;
	/**
	 * The default adapter is backed by Robolectric's shadow; tests switch it with
	 * shadowOf(bluetooth).setEnabled.
	 */
	BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
	SharedPreferences prefs;

	@Before
	public void device() {
		battery(CHARGING, AC, 50);
		network(false, false);
		wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
		// Rating tests seed "counter" here before launching and read "counter" and "doneRating"
		// back afterwards.
		prefs = PreferenceManager.getDefaultSharedPreferences(app());
	}

	static Charger launch(Intent intent) {
		Charger charger = Robolectric.buildActivity(Charger.class, intent).setup().get();
		// Runs work that onCreate/onResume posted, such as the rating dialog and the service
		// start, so it is done before the caller asserts.
		idle(0);
		return charger;
	}

	static Charger launch() {
		// The package manager's launch intent matches what a launcher sends.
		return launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
	}

	@Test
	public void mainScreenShowsBatteryAndChecksTogglesThatAreOn() {
		// Each toggle's source is switched on: both networks, Bluetooth, high-accuracy location
		// and two running tasks. All five toggles are then expected checked.
		network(true, true);
		shadowOf(bluetooth).setEnabled(true);
		Settings.Secure.putInt(app().getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
		shadowOf(activityManager()).setTasks(Arrays.asList(new ActivityManager.RunningTaskInfo(), new ActivityManager.RunningTaskInfo()));
		Charger c = launch();
		// Health extra 2 reads as "Good"; temperature 315 tenths of a degree reads as 31°C in the
		// details line.
		assertEquals("Health: Good\nCharge: 50%\nPlugged: Charger\n", text(c.tvBatteryState));
		assertEquals("Temperature: 31\u00b0C\nTechnology: Li-ion\nVoltage: 4100 mV", text(c.tvBatteryDetails));
		assertEquals("50%", text(c.tvChargerLevel));
		assertEquals(50, c.progressBar.getProgress());
		assertEquals("Charger plugged in", text(c.tvStatus));
		for (ToggleButton toggle : new ToggleButton[] {c.TBWifi, c.TBBluetooth, c.TBLocation, c.TBApps, c.TBGPRS})
			assertTrue(toggle.isChecked());
		assertEquals(ScreenOnOffService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void togglesStayOffAndRunningWatchIsNotStartedAgain() {
		shadowOf(bluetooth).setEnabled(false);
		Settings.Secure.putInt(app().getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
		// The watch service is reported as already running, so launch is expected not to start it
		// again.
		ActivityManager.RunningServiceInfo watch = new ActivityManager.RunningServiceInfo();
		watch.service = new ComponentName(app(), ScreenOnOffService.class);
		shadowOf(activityManager()).setServices(Collections.singletonList(watch));
		Charger c = launch();
		for (ToggleButton toggle : new ToggleButton[] {c.TBWifi, c.TBBluetooth, c.TBLocation, c.TBApps, c.TBGPRS})
			assertFalse(toggle.isChecked());
		assertNull(shadowOf(app()).getNextStartedService());
	}

	@Test
	public void fastChargeStartsAndSecondPressStops() {
		// One user app and one system app; the assertion below expects only the user app's
		// background processes to be killed.
		install("a.user.app", 0);
		install("z.system.app", ApplicationInfo.FLAG_SYSTEM);
		shadowOf(bluetooth).setEnabled(true);
		wifi.setWifiEnabled(true);
		Charger c = launch();
		c.fast.performClick();
		assertEquals("Fast charging mode is on", text(c.tvStatus));
		assertEquals("Stop", text(c.fast));
		assertEquals("Fast charging started", ShadowToast.getTextOfLatestToast());
		assertFalse(wifi.isWifiEnabled());
		assertFalse(bluetooth.isEnabled());
		assertEquals("a.user.app", shadowOf(activityManager()).getBackgroundPackage());
		// Progress starts at the 50% level, is 60 right after the start, and 70 after one more
		// second. Once stopped, it is back at 50 three seconds later.
		assertEquals(60, c.progressBar.getProgress());
		idle(1000);
		assertEquals(70, c.progressBar.getProgress());

		c.fast.performClick();
		assertEquals("Start", text(c.fast));
		// Stopping is expected to put brightness back to automatic and switch Bluetooth back on.
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
				Settings.System.getInt(app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
		assertTrue(bluetooth.isEnabled());
		idle(3000);
		assertEquals(50, c.progressBar.getProgress());
	}

	@Test
	public void fastModeStartsWhenChargingOrFullElsePlugInDialog() {
		// Discharging with AC still set must only show the plug-in dialog and change nothing.
		// Status FULL is accepted like charging.
		battery(BatteryManager.BATTERY_STATUS_DISCHARGING, AC, 50);
		Charger c = launch();
		c.fast.performClick();
		assertEquals("Plug in the charger", title());
		assertEquals("Start", text(c.fast));
		assertEquals("", text(c.tvStatus));
		battery(BatteryManager.BATTERY_STATUS_FULL, AC, 100);
		c.fast.performClick();
		assertEquals("Fast charging mode is on", text(c.tvStatus));
	}

	@Test
	public void unplugStopsFastModeOnce() {
		Charger c = launch();
		c.fast.performClick();
		// A plug-out broadcast while fast mode is on stops it and sets the status text.
		battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 50);
		assertEquals("Charger plugged out", text(c.tvStatus));
		assertEquals("Start", text(c.fast));
		// Brightness is set to manual and a second unplug broadcast is sent. Mode staying manual
		// shows the stop steps ran only for the first unplug.
		Settings.System.putInt(app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 49);
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
				Settings.System.getInt(app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
	}

	@Test
	public void withNetworkFastChargeWaitsTwentySecondsAndAsksAboutData() {
		network(true, true);
		wifi.setWifiEnabled(true);
		Charger c = launch();
		c.fast.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// A spinner shows for 20 s: nothing has started at 19000 ms, and fast mode is on 1000 ms
		// later. The mobile data dialog then asks about data, and Wi-Fi is off.
		idle(19000);
		assertEquals("Charger plugged in", text(c.tvStatus));
		idle(1000);
		assertEquals("Fast charging mode is on", text(c.tvStatus));
		assertEquals("Mobile data", title());
		assertFalse(c.progress.isShowing());
		assertFalse(wifi.isWifiEnabled());
		// Stopping turns Wi-Fi back on and re-checks its toggle.
		c.fast.performClick();
		assertTrue(wifi.isWifiEnabled());
		assertTrue(c.TBWifi.isChecked());
	}

	@Test
	public void ratingPromptOpensStorePage() {
		// A counter of 5 shows the prompt. The negative button is the rate answer: it sets
		// doneRating and opens the market URI.
		prefs.edit().putInt("counter", 5).commit();
		launch();
		assertEquals("Rate us", title());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(prefs.getBoolean("doneRating", false));
		assertEquals("market://details?id=lanritra.ovi.superchargerusfree", started().getDataString());
	}

	@Test
	public void ratingPromptOnNonZeroMultiplesOfFiveUntilRatedWithWebFallback() {
		// Of 0, 4 and 10, only 10 shows the prompt, and every launch raises the counter by one.
		for (int counter : new int[] {0, 4, 10}) {
			ShadowAlertDialog.reset();
			prefs.edit().putInt("counter", counter).commit();
			launch();
			assertEquals(counter == 10, ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals(counter + 1, prefs.getInt("counter", 0));
		}
		String web = "http://play.google.com/store/apps/details?id=lanritra.ovi.superchargerusfree";
		// A handler is registered for the web link only. checkActivities(true) makes starting an
		// intent with no handler throw, so the market URI fails and the web URL is started
		// instead.
		handled(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
		shadowOf(app()).checkActivities(true);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(web, started().getDataString());

		ShadowAlertDialog.reset();
		// Once rated, 15 shows no prompt and the counter is left as is.
		prefs.edit().putInt("counter", 15).commit();
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(15, prefs.getInt("counter", 0));
	}

	@Test
	public void autoStartFromPlugAlertStartsFastModeAtOnce() {
		ChargerPlugAlertClass alert = Robolectric.buildActivity(ChargerPlugAlertClass.class).setup().get();
		// The alert's button starts Charger with its extra. Launching from that intent starts fast
		// mode at once.
		alert.btcloseapps.performClick();
		Charger c = launch(started());
		assertEquals("Fast charging mode is on", text(c.tvStatus));
		assertEquals("Stop", text(c.fast));
		c.fast.performClick();
		assertEquals("Start", text(c.fast));
	}
}
