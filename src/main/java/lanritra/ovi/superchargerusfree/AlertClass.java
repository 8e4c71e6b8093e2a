/*
 * Shows the battery level in a dialog, kept current by battery-changed broadcasts, and sends the
 * close-apps button to the system battery-usage screen. With neither Wi-Fi nor mobile data found
 * at launch, the button opens that screen directly. Otherwise it shows a wait spinner and tries to
 * show an interstitial, then opens the screen when the ad closes, fails to load, or a 15-second
 * fallback fires first. One main-thread handler carries both the show attempts and that fallback,
 * and the interstitial's listener decides what a finished ad does, so both are reset per tap and
 * in onDestroy.
 */
package lanritra.ovi.superchargerusfree;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AlertClass extends Activity {

	Dialog dialog;
	TextView tvLevel;
	ProgressBar pb;
	Context context = this;
	Button btcloseapps;
	Button btexit;
	ProgressDialog progress;
	long time;
	long extratime;
	/**
	 * Set once, in onCreate, by checkInternetOnOff. When both are false the close-apps button
	 * skips the spinner and ads, and a lookup that throws leaves them false.
	 */
	boolean wifiCheck;
	boolean mobDataCheck;
	private InterstitialAd interstitial;
	private Handler handler;
	private Runnable runnable;
	AdView adView;
	AdRequest adRequestBanner;

	AdRequest adRequestInterstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alertparent_layout);
		// Runs before any UI, so the flags reflect the network at launch and are not rechecked on
		// a tap.
		checkInternetOnOff();
		dialog = new Dialog(context);
		dialog.setContentView(R.layout.alert_layout);
		dialog.setTitle(getString(R.string.app_name));
		dialog.show();
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				finish();
			}
		});
		tvLevel = (TextView) dialog.findViewById(R.id.tv_level);

		pb = (ProgressBar) dialog.findViewById(R.id.progressBar1);

		// The views must be found first, because battery-changed is sticky and registering
		// delivers the current level to the receiver right away.
		context.registerReceiver(this.batteryLevelReceiver,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		btcloseapps = (Button) dialog.findViewById(R.id.bt_turnOffApps);
		btexit = (Button) dialog.findViewById(R.id.bt_exit);

		adView = (AdView) dialog.findViewById(R.id.adView);
		interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		handler = new Handler(Looper.getMainLooper());
		// Shows only an ad that has already loaded; if none has, nothing happens until onAdLoaded
		// calls displayInterstitial again.
		runnable = new Runnable() {
			public void run() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}
		};

		// The first load starts at launch with no listener set, so an ad that arrives before a tap
		// is held until a show attempt.
		loadAd();

		adRequestBanner = new AdRequest.Builder().build();
		adView.loadAd(adRequestBanner);

		btcloseapps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (wifiCheck == false && mobDataCheck == false) {


					Intent intentBatteryUsage = new Intent(
							"android.intent.action.POWER_USAGE_SUMMARY");
					startActivity(intentBatteryUsage);

				} else {
					// Drops an earlier tap's pending fallback, so the screen opens only once.
					handler.removeCallbacksAndMessages(null);
					// The spinner must exist before any listener or fallback that dismisses it can
					// run.
					waitSpinner();
					displayInterstitial();
					// Fallback if the interstitial never opens
					Runnable adFailedToLoad = new Runnable() {

						@Override
						public void run() {
							// A late ad must not open battery usage a second time.
							interstitial.setAdListener(new AdListener() {});
							progress.dismiss();
							Intent intentBatteryUsage = new Intent(
									"android.intent.action.POWER_USAGE_SUMMARY");
							startActivity(intentBatteryUsage);
						}
					};

					// 15000 ms, so the fallback fires 15 s after the tap unless onAdOpened or
					// onAdFailedToLoad removes it first.
					handler.postDelayed(adFailedToLoad, 15000);

					// This listener is set after displayInterstitial but still takes effect in
					// time, because the show attempt is posted and runs only after this click
					// handler returns.
					interstitial.setAdListener(new AdListener() {
						public void onAdLoaded() {
							super.onAdLoaded();
							displayInterstitial();
						}

						public void onAdClosed() {
							progress.dismiss();
							Intent intentBatteryUsage = new Intent(
									"android.intent.action.POWER_USAGE_SUMMARY");
							startActivity(intentBatteryUsage);
							// Loads an ad for the next tap. The listener goes first, so that
							// load neither shows an ad nor opens battery usage by itself.
							interstitial.setAdListener(new AdListener() {});
							loadAd();
						}

						public void onAdOpened() {
							super.onAdOpened();
							handler.removeCallbacks(adFailedToLoad);
						}

						// A failed load cancels the fallback and opens battery usage at once
						// instead of waiting out the 15 s.
						public void onAdFailedToLoad(int errorCode) {
							super.onAdFailedToLoad(errorCode);
							handler.removeCallbacks(adFailedToLoad);
							progress.dismiss();
							Intent intentBatteryUsage = new Intent(
									"android.intent.action.POWER_USAGE_SUMMARY");
							startActivity(intentBatteryUsage);
						}
					});
				}
			}
		});
		btexit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				finish();
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
	}

	/**
	 * Writes the raw level extra, 0 when absent, to both the text and the bar.
	 */
	public BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int level = intent.getIntExtra("level", 0);
			tvLevel.setText(Integer.toString(level) + "%");
			pb.setProgress(level);

		}

	};

	void loadAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	/**
	 * Posts the attempt instead of showing directly, so it runs on the main looper after the
	 * current callback finishes.
	 */
	public void displayInterstitial() {
		handler.postDelayed(runnable, 1);

	}

	/**
	 * Replaces the progress field on each call; the ad callbacks and the fallback dismiss
	 * whichever spinner the field holds when they run.
	 */
	public void waitSpinner() {
		progress = new ProgressDialog(this);
		progress.setTitle(getString(R.string.waitSpinner_title));
		progress.setMessage(getString(R.string.waitSpinner_message));
		progress.show();
	}

	/**
	 * Wi-Fi counts only when connected, mobile data also while connecting. If getNetworkInfo
	 * returns null for a type the device lacks, the exception skips the checks after it.
	 */
	public void checkInternetOnOff() {
		try {
			ConnectivityManager connManager = (ConnectivityManager) this
					.getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo mWifi = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if (mWifi.isConnected()) {
				wifiCheck = true;
			} else {
				wifiCheck = false;
			}
			NetworkInfo mobData = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			if (mobData.isConnectedOrConnecting()) {
				mobDataCheck = true;
			} else {
				mobDataCheck = false;
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(this.batteryLevelReceiver);
		// A closed alert leaves no pending fallback or ad to open battery usage later.
		handler.removeCallbacksAndMessages(null);
		interstitial.setAdListener(new AdListener() {});
	}

}
