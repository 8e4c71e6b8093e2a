/*
 * Robolectric tests for the two alert screens. Each test sends a battery-low or power-connected
 * broadcast, checks which activity the app starts in reply, builds that activity from the same
 * intent and clicks its buttons. Setup gives a discharging battery at 15% with no network, so the
 * close-apps button acts at once. Tests that bring a network up expect a spinner and a 15 s wait
 * instead. Two shared helpers check that wait, and check that exiting during it leaves nothing
 * pending.
 */
package lanritra.ovi.superchargerusfree;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static lanritra.ovi.superchargerusfree.Device.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

	@Before
	public void device() {
		// Level 15 is what the alerts are expected to show, as the text "15%" and as progress 15.
		battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 15);
		network(false, false);
	}

	/**
	 * idle(0) runs the main looper so the broadcast reaches the app's receiver before the started
	 * intent is popped. The activity is then built from that same intent, so any extras the
	 * receiver set reach it.
	 */
	static <T extends Activity> T open(String action, Class<T> screen) {
		app().sendBroadcast(new Intent(action));
		idle(0);
		Intent intent = started();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * With a network up, the button shows the wait spinner and goes on only after 15 s, once even
	 * when the spinner was cancelled and the button tapped again.
	 */
	static Intent startedAfterFifteenSeconds(Button closeApps) {
		closeApps.performClick();
		// Cancelling the first spinner and clicking again must give a new spinner; the checks
		// below prove the two clicks still yield a single start.
		ShadowDialog.getLatestDialog().cancel();
		closeApps.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The 14000 ms plus 1000 ms split shows the start lands at exactly 15 s. The second
		// started() being null shows the cancelled click's timer did not fire as well.
		idle(14000);
		assertNull(started());
		idle(1000);
		Intent intent = started();
		assertNull(started());
		return intent;
	}

	/** Closing the alert while it waits for the ad leaves nothing to open later. */
	static void nothingStartedAfterExit(ActivityController<?> alert, Button closeApps, Button exit) {
		closeApps.performClick();
		// Exit and destroy happen before the wait ends; idling the full 15000 ms gives any posted
		// start its chance to run.
		exit.performClick();
		alert.destroy();
		idle(15000);
		assertNull(started());
	}

	@Test
	public void batteryLowAlertOpensBatteryUsageOrExits() {
		AlertClass alert = open(Intent.ACTION_BATTERY_LOW, AlertClass.class);
		assertEquals("15%", text(alert.tvLevel));
		assertEquals(15, alert.pb.getProgress());
		// With no network the battery usage screen opens at once, with no spinner.
		alert.btcloseapps.performClick();
		assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, started().getAction());
		alert.btexit.performClick();
		assertTrue(alert.isFinishing());
	}

	@Test
	public void batteryLowAlertWithNetworkOpensBatteryUsageAfterFifteenSeconds() {
		// Mobile only; the charger test below uses Wi-Fi only, so either network type triggers the
		// wait.
		network(false, true);
		AlertClass alert = open(Intent.ACTION_BATTERY_LOW, AlertClass.class);
		assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, startedAfterFifteenSeconds(alert.btcloseapps).getAction());
		assertFalse(alert.progress.isShowing());
		// A fresh instance is built without an intent just to try the exit path during the wait.
		ActivityController<AlertClass> exited = Robolectric.buildActivity(AlertClass.class).setup();
		nothingStartedAfterExit(exited, exited.get().btcloseapps, exited.get().btexit);
	}

	@Test
	public void chargerPlugAlertOpensFastChargeOrExits() {
		ChargerPlugAlertClass alert = open(Intent.ACTION_POWER_CONNECTED, ChargerPlugAlertClass.class);
		assertEquals("Charge with Super Fast Charger", ShadowToast.getTextOfLatestToast());
		assertEquals("15%", text(alert.tvLevel));
		// The expected start is Charger with the extra "charger" set to "checked", and the alert
		// finishes itself.
		alert.btcloseapps.performClick();
		Intent intent = started();
		assertEquals(Charger.class.getName(), intent.getComponent().getClassName());
		assertEquals("checked", intent.getStringExtra("charger"));
		assertTrue(alert.isFinishing());
		// A new instance is needed because the first one is already finishing.
		alert = Robolectric.buildActivity(ChargerPlugAlertClass.class).setup().get();
		alert.btexit.performClick();
		assertTrue(alert.isFinishing());
	}

	@Test
	public void chargerPlugAlertWithNetworkOpensChargerAfterFifteenSeconds() {
		network(true, false);
		ChargerPlugAlertClass alert = open(Intent.ACTION_POWER_CONNECTED, ChargerPlugAlertClass.class);
		assertEquals("checked", startedAfterFifteenSeconds(alert.btcloseapps).getStringExtra("charger"));
		assertTrue(alert.isFinishing());
		ActivityController<ChargerPlugAlertClass> exited = Robolectric.buildActivity(ChargerPlugAlertClass.class).setup();
		nothingStartedAfterExit(exited, exited.get().btcloseapps, exited.get().btexit);
	}
}
