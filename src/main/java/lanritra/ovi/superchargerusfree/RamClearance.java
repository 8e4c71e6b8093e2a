/*
 * Runs a timed memory-clearing sequence: an animated dialog with a used-memory gauge, then a stats
 * dialog, then an interstitial. At creation it measures memory once and keeps the available
 * megabytes and free percentage as a baseline. At 3 s it deletes the app cache, asks the system to
 * kill background processes for each installed package, and measures again, so the stats show the
 * change from that baseline. At 5 s the animation stops and the stats dialog replaces the first.
 * At 9 s that dialog closes, the activity finishes and a show of the interstitial is posted.
 */
package lanritra.ovi.superchargerusfree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.List;

public class RamClearance extends Activity {
	TextView tvRamUsage;
	TextView tvRamCleared;
	TextView tvPhoneSpeed;
	TextView tvBatteryBurden;
	TextView tvValRamCleared;
	TextView tvValPhoneSpeed;
	TextView tvValBatteryBurden;
	ProgressBar pb;
	Dialog dialog;
	ImageView animImage;
	AnimationDrawable ramAnimation;
	Handler handler;
	Runnable ramClearanceRunnable;
	Runnable ramDialogRunnable;
	Runnable ramDialogFinishRunnable;
	Dialog ramDialog;
	/**
	 * These three hold whole megabytes, since calculateRam divides the byte counts as longs before
	 * they become doubles.
	 */
	double availMemory;
	double totalMemory;
	double usedMemory;
	int percUsedMemory;
	int percFreeMemory;
	/**
	 * iavailMemory and ipercFreeMemory are set once in onCreate from the first measurement and
	 * serve as the stats baseline.
	 */
	double iavailMemory;
	double itotalMemory;
	double iusedMemory;
	int ipercFreeMemory;
	TextView tvTotalRam;
	private RamClearance ramClearance;
	InterstitialAd interstitial;
	Handler adHandler;
	Runnable adrunnable;
	AdView adView;
	AdRequest adRequest;
	AdRequest adRequestBanner;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ram_clearance_parent);
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.ram_clearance);
		dialog.setTitle("Ram Clearance");
		dialog.show();
		pb = (ProgressBar) dialog.findViewById(R.id.ramProgressBar);
		tvTotalRam = (TextView) dialog.findViewById(R.id.tvTotalRam);
		// A max of 100 lets the used percentage go into the bar unchanged.
		pb.setMax(100);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		ImageView img = (ImageView) dialog
				.findViewById(R.id.iv_ramclearance);
		adView = (AdView) dialog.findViewById(R.id.adView);
		img.setBackgroundResource(R.drawable.screwanim);
		ramAnimation = (AnimationDrawable) img.getBackground();

		// ramDialog is only shown at the 5 s step, but its views are found now because
		// calculateRam writes to them on every call, including the next one in onCreate.
		ramDialog = new Dialog(this);
		ramDialog.setContentView(R.layout.ram_toast);
		ramDialog.setTitle("Ram Clearance Stats");
		ramDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});

		tvRamCleared = (TextView) ramDialog.findViewById(R.id.tv_memoryCleared);
		tvPhoneSpeed = (TextView) ramDialog.findViewById(R.id.tv_phoneSpeed);
		tvBatteryBurden = (TextView) ramDialog
				.findViewById(R.id.tv_batteryBurden);
		tvValRamCleared = (TextView) ramDialog
				.findViewById(R.id.tv_valMemoryCleared);
		tvValPhoneSpeed = (TextView) ramDialog
				.findViewById(R.id.tv_valPhoneSpeed);
		tvValBatteryBurden = (TextView) ramDialog
				.findViewById(R.id.tv_valBatteryBurden);

		// This first call sees a zero baseline, so the stats it writes are off, but the 3 s step
		// rewrites them before ramDialog appears.
		calculateRam();
		iavailMemory = availMemory;
		ipercFreeMemory = 100 - percUsedMemory;
		// Load banner and interstitial ads
		adRequestBanner = new AdRequest.Builder().build();
		adView.loadAd(adRequestBanner);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		adHandler = new Handler(Looper.getMainLooper());
		adrunnable = new Runnable() {
			public void run() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}
		};
		// No listener is set, so the 9 s step shows an ad only if this load has finished by then.
		loadAd();
		startClearingRam();
	}

	public void loadAd() {
		adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	public void displayInterstitial() {
		adHandler.postDelayed(adrunnable, 1);
	}

	public void startClearingRam() {
		ramAnimation.start();

		// Created on the main thread in onCreate, so it uses the main looper. onDestroy relies on
		// it being set here.
		handler = new Handler();
		ramClearanceRunnable = new Runnable() {

			@Override
			public void run() {
				freeMemory();
				killProcesses();
				calculateRam();

			}
		};
		handler.postDelayed(ramClearanceRunnable, 3000);

		// The delays, not the posting order, set the sequence: clear at 3 s, swap dialogs at 5 s,
		// and this exit step at 9 s.
		ramDialogRunnable = new Runnable() {
			public void run() {
				ramDialog.dismiss();
				finish();
				// The show goes through adHandler, which onDestroy does not clear, so it still
				// runs after finish().
				displayInterstitial();
			}
		};
		handler.postDelayed(ramDialogRunnable, 9000);
		ramDialogFinishRunnable = new Runnable() {
			public void run() {
				ramAnimation.stop();
				dialog.dismiss();
				ramDialog.show();
			}
		};
		handler.postDelayed(ramDialogFinishRunnable, 5000);

	}

	/**
	 * trimCache already swallows its own exceptions, so this catch rarely sees one.
	 */
	public void freeMemory() {
		try {
			trimCache(RamClearance.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public void calculateRam() {

		ActivityManager actManager = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		actManager.getMemoryInfo(memInfo);
		// For example, a totalMem of 3,000,000,000 bytes gives 3,000,000,000 / 1,048,576 = 2861 MB
		// after truncation.
		totalMemory = memInfo.totalMem / 1048576L;
		availMemory = memInfo.availMem / 1048576L;
		usedMemory = totalMemory - availMemory;
		// Continuing the example, with 1000 MB available, used is 1861 and 1861 / 2861 = 0.650,
		// which truncates to 65 used and 35 free.
		percUsedMemory = (int) ((usedMemory / totalMemory) * 100);
		percFreeMemory = 100 - percUsedMemory;

		// The MB gained over the baseline, truncated; it is negative if less memory is free than
		// at launch.
		tvValRamCleared.setText(((int) (availMemory - iavailMemory)) + "Mb");
		// Difference in free percentage points; a baseline of 35 and a current 40 give "5 times".
		tvValPhoneSpeed.setText((percFreeMemory - ipercFreeMemory) + " times");
		// With a baseline of 35 and a current free of 40: 40 × 1.2 = 48, and 48 − 35 = 13, shown
		// as "13%".
		tvValBatteryBurden.setText(((int) ((percFreeMemory * 1.2) - ipercFreeMemory)) + "%");
		tvTotalRam.setText(percUsedMemory + "%");
		pb.setProgress(percUsedMemory);

	}

	/**
	 * Deletes the app's cache directory itself along with its contents; any exception is ignored.
	 */
	public static void trimCache(Context context) {
		try {
			File dir = context.getCacheDir();
			if (dir != null && dir.isDirectory()) {
				deleteDir(dir);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes children depth-first and returns false at the first child that fails, leaving the
	 * rest in place. A plain file is simply deleted.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}

		return dir.delete();
	}

	/**
	 * Flags of 0 return the installed packages without extra metadata. killBackgroundProcesses
	 * then acts on each package name in turn, which needs the kill-background-processes
	 * permission.
	 */
	public void killProcesses() {
		List<ApplicationInfo> packages;
		PackageManager pm;
		pm = getPackageManager();
		// get a list of installed apps.
		packages = pm.getInstalledApplications(0);

		ActivityManager mActivityManager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ApplicationInfo packageInfo : packages) {
			mActivityManager.killBackgroundProcesses(packageInfo.packageName);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes whichever timed steps are still pending, so leaving early through cancel or back
		// stops the sequence.
		handler.removeCallbacks(ramDialogFinishRunnable);
		handler.removeCallbacks(ramDialogRunnable);
		handler.removeCallbacks(ramClearanceRunnable);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
