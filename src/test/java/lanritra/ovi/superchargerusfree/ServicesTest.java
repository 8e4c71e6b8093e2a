/*
 * Tests for the screen watch and the RAM clearance screen and overlay. Setup creates
 * ScreenOnOffService so its receiver is registered; screen() sends screen broadcasts and then runs
 * the looper. Unlock opens RamClearance after more than two screen-offs, or when "offTime" in
 * ScreenReceiver.ramPref is ten minutes back. The tests also follow the RamClearance timeline and
 * check the overlay service's size, dragging and stop.
 */
package lanritra.ovi.superchargerusfree;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;

import static lanritra.ovi.superchargerusfree.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	@Before
	public void watch() {
		// create() runs onCreate, which registers the receiver; without it the broadcasts reach
		// nothing.
		Robolectric.buildService(ScreenOnOffService.class).create();
	}

	static void screen(String action, int times) {
		// Every broadcast is sent first, then a single idle(0) delivers them all.
		for (int i = 0; i < times; i++)
			app().sendBroadcast(new Intent(action));
		idle(0);
	}

	static void memory(long totalMiB, long availMiB) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// Shifting left by 20 turns MiB into bytes, so 4096 becomes 4 GiB.
		info.totalMem = totalMiB << 20;
		info.availMem = availMiB << 20;
		shadowOf(activityManager()).setMemoryInfo(info);
	}

	@Test
	public void unlockAfterThreeScreenOffsOpensRamClearance() {
		screen(Intent.ACTION_SCREEN_OFF, 3);
		screen(Intent.ACTION_USER_PRESENT, 1);
		assertEquals(RamClearance.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void unlockOpensRamClearanceOnlyAfterTenMinutesOffOrMoreThanTwoScreenOffs() {
		// Two screen-offs are not enough. Moving offTime 600000 ms back makes the next unlock open
		// the screen. After that opening, one screen-off is not enough again.
		screen(Intent.ACTION_SCREEN_OFF, 2);
		screen(Intent.ACTION_USER_PRESENT, 1);
		assertNull(started());
		app().getSharedPreferences(ScreenReceiver.ramPref, 0).edit()
				.putLong("offTime", System.currentTimeMillis() - 600000).commit();
		screen(Intent.ACTION_USER_PRESENT, 1);
		assertNotNull(started());
		screen(Intent.ACTION_SCREEN_OFF, 1);
		screen(Intent.ACTION_USER_PRESENT, 1);
		assertNull(started());
	}

	@Test
	public void ramClearanceClearsAtThreeShowsStatsAtFiveClosesAtNine() throws Exception {
		// 1024 MiB free of 4096 is 3072 in use: 75%.
		memory(4096, 1024);
		install("a.user.app", 0);
		File junk = new File(app().getCacheDir(), "junk");
		assertTrue(junk.createNewFile());
		screen(Intent.ACTION_SCREEN_OFF, 3);
		screen(Intent.ACTION_USER_PRESENT, 1);
		RamClearance ram = Robolectric.buildActivity(RamClearance.class, started()).setup().get();
		assertEquals("75%", text(ram.tvTotalRam));
		assertTrue(ram.dialog.isShowing());
		// By 3 s the free memory has risen to 2048. Use reads 50%, cleared reads 2048 − 1024 =
		// 1024Mb, the cache file is gone, and a background kill has happened.
		memory(4096, 2048);
		idle(3000);
		assertFalse(junk.exists());
		assertNotNull(shadowOf(activityManager()).getBackgroundPackage());
		assertEquals("50%", text(ram.tvTotalRam));
		assertEquals("1024Mb", text(ram.tvValRamCleared));
		// At 5 s the progress dialog gives way to the stats dialog; by 9 s the activity finishes.
		idle(2000);
		assertFalse(ram.dialog.isShowing());
		assertTrue(ram.ramDialog.isShowing());
		idle(4000);
		assertTrue(ram.isFinishing());
	}

	@Test
	public void overlayIsAddedDraggedAndRemovedByStop() {
		RamClearanceService service = Robolectric.buildService(RamClearanceService.class).create().get();
		WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
		ShadowWindowManagerImpl windows = Shadow.extract(wm);
		assertTrue(windows.getViews().contains(service.overlayLayout));
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.overlayLayout.getLayoutParams();
		assertEquals(800, params.width);
		assertEquals(300, params.height);
		// The touch moves from (500, 500) to (560, 540), and the window's x and y end at 60 and
		// 40, following the finger by that offset.
		service.overlayLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 500, 0));
		service.overlayLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 560, 540, 0));
		assertEquals(60, params.x);
		assertEquals(40, params.y);
		// The stop button must remove the overlay view and stop the service itself.
		service.stopButton.performClick();
		assertFalse(windows.getViews().contains(service.overlayLayout));
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
