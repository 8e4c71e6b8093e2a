/*
 * Tests of each Charger toggle, starting from both radios off and no network. Clicking a toggle
 * opens a confirm dialog titled after it. A positive answer turns the feature on or opens its
 * settings screen; a negative answer changes nothing. For Wi-Fi and Bluetooth, a further click
 * while on turns the radio off, with no dialog.
 */
package lanritra.ovi.superchargerusfree;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static lanritra.ovi.superchargerusfree.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TogglesTest {
	WifiManager wifi;
	BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
	Charger c;

	@Before
	public void launch() {
		battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 50);
		network(false, false);
		wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
		// Both radios start off, so the first click takes the asking path.
		wifi.setWifiEnabled(false);
		shadowOf(bluetooth).setEnabled(false);
		c = ChargerTest.launch();
	}

	String ask(ToggleButton toggle, int button) {
		toggle.performClick();
		// The title is read before answering, since the answer can open another screen or dialog.
		String title = title();
		answer(button);
		return title;
	}

	int brightness(String name) {
		// Returns -1 when the setting was never written.
		return Settings.System.getInt(app().getContentResolver(), name, -1);
	}

	@Test
	public void wifiToggleAsksThenEnablesAndOffDisables() {
		assertEquals("Wi-Fi", ask(c.TBWifi, BUTTON_POSITIVE));
		assertTrue(wifi.isWifiEnabled());
		c.TBWifi.performClick();
		assertFalse(wifi.isWifiEnabled());
	}

	@Test
	public void bluetoothToggleAsksThenEnablesAndOffDisables() {
		assertEquals("Bluetooth", ask(c.TBBluetooth, BUTTON_POSITIVE));
		assertTrue(bluetooth.isEnabled());
		c.TBBluetooth.performClick();
		assertFalse(bluetooth.isEnabled());
	}

	@Test
	public void locationToggleOpensLocationSettings() {
		assertEquals("Location", ask(c.TBLocation, BUTTON_POSITIVE));
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started().getAction());
	}

	@Test
	public void appsToggleKillsBackgroundAppsAndOpensBatteryUsage() {
		// The user app's background processes are killed, and the battery usage intent is made
		// resolvable so it gets started.
		install("a.user.app", 0);
		handled(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
		assertEquals("Background apps", ask(c.TBApps, BUTTON_POSITIVE));
		assertEquals("a.user.app", shadowOf(activityManager()).getBackgroundPackage());
		assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, started().getAction());
	}

	@Test
	public void appsToggleWithoutBatteryUsageScreenShowsToast() {
		// With no resolver for the battery usage screen, nothing starts and a toast explains why.
		ask(c.TBApps, BUTTON_POSITIVE);
		assertNull(started());
		assertEquals("This device has no battery usage screen", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void brightnessPanelWritesBrightnessAndMode() {
		// Yes shows the panel and sets manual mode. The seek bar writes its progress, 120, as
		// brightness. The auto button switches between automatic and manual, and the panel's
		// button hides it again as INVISIBLE.
		assertEquals("Brightness", ask(c.TBBrightness, BUTTON_POSITIVE));
		assertEquals(View.VISIBLE, c.layoutBrightness.getVisibility());
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, brightness(Settings.System.SCREEN_BRIGHTNESS_MODE));
		c.sbBrightness.setProgress(120);
		assertEquals(120, brightness(Settings.System.SCREEN_BRIGHTNESS));
		c.autoBrightness.performClick();
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, brightness(Settings.System.SCREEN_BRIGHTNESS_MODE));
		c.autoBrightness.performClick();
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, brightness(Settings.System.SCREEN_BRIGHTNESS_MODE));
		c.btBrightness.performClick();
		assertEquals(View.INVISIBLE, c.layoutBrightness.getVisibility());
	}

	@Test
	public void mobileDataToggleOpensDataSettings() {
		assertEquals("Mobile data", ask(c.TBGPRS, BUTTON_POSITIVE));
		assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, started().getAction());
	}

	@Test
	public void answeringNoChangesNothing() {
		// A negative answer on every toggle leaves nothing checked or enabled. No activity starts,
		// and the brightness panel stays INVISIBLE.
		ask(c.TBWifi, BUTTON_NEGATIVE);
		ask(c.TBBluetooth, BUTTON_NEGATIVE);
		assertFalse(c.TBWifi.isChecked() || wifi.isWifiEnabled());
		assertFalse(c.TBBluetooth.isChecked() || bluetooth.isEnabled());
		for (ToggleButton toggle : new ToggleButton[] {c.TBLocation, c.TBApps, c.TBGPRS})
			ask(toggle, BUTTON_NEGATIVE);
		assertNull(started());
		ask(c.TBBrightness, BUTTON_NEGATIVE);
		assertEquals(View.INVISIBLE, c.layoutBrightness.getVisibility());
	}
}
