/*
 * Shows the battery level in a dialog, kept current by battery-changed broadcasts, whose main
 * button leads to the Charger activity with a "charger" extra of "checked". Offline at launch, the
 * button goes there at once. Online, it shows a wait spinner, tries an interstitial, and goes
 * there when the ad closes, fails to load, or a 15-second fallback fires. Each of these four paths
 * also finishes this activity, and onDestroy then clears the shared handler, empties the ad
 * listener and dismisses the dialog.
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

public class ChargerPlugAlertClass extends Activity {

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
	 * Filled once by checkInternetOnOff in onCreate. Both false means the button opens Charger
	 * without ads, and a failed lookup leaves them false.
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
		setContentView(R.layout.charger_alert_parent_layout);
		checkInternetOnOff();
		dialog = new Dialog(context);
		dialog.setContentView(R.layout.charger_alert_layout);
		dialog.setTitle(getString(R.string.app_name));
		dialog.show();
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});

		tvLevel = (TextView) dialog.findViewById(R.id.tv_level);

		pb = (ProgressBar) dialog.findViewById(R.id.progressBar1);

		// Battery-changed is sticky, so the current level reaches the receiver on registration;
		// tvLevel and pb must already be found.
		context.registerReceiver(this.batteryLevelReceiver,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		btcloseapps = (Button) dialog.findViewById(R.id.bt_turnOffApps);
		btexit = (Button) dialog.findViewById(R.id.bt_exit);

		adView = (AdView) dialog.findViewById(R.id.adView);
		interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		handler = new Handler(Looper.getMainLooper());

		// Does nothing unless an ad has loaded; a later load reaches onAdLoaded, which posts this
		// again.
		runnable = new Runnable() {
			public void run() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}
		};

		// Loads at launch, before any listener exists, so a ready ad waits for the first show
		// attempt.
		loadAd();

		adRequestBanner = new AdRequest.Builder().build();
		adView.loadAd(adRequestBanner);
		btcloseapps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (wifiCheck == false && mobDataCheck == false) {
					
					Intent intent=new Intent(context, Charger.class);
					intent.putExtra("charger", "checked");
					startActivity(intent);
					// finish() leads to onDestroy, which also dismisses the dialog.
					finish();
				} else {

					// Drops an earlier tap's pending fallback, so Charger opens only once.
					handler.removeCallbacksAndMessages(null);
					waitSpinner();
					// The attempt is posted, so the listener set below is in place before it runs.
					displayInterstitial();
					// Fallback if the interstitial never opens
					Runnable adFailedToLoad = new Runnable() {

						@Override
						public void run() {
							// The listener is not reset here; finish() below leads to onDestroy,
							// which replaces it, so a late ad callback does nothing.
							progress.dismiss();

							Intent intent=new Intent(context, Charger.class);
							intent.putExtra("charger", "checked");
							startActivity(intent);
							finish();
						}
					};

					// 15000 ms: the fallback waits 15 s from the tap for the ad to open or fail.
					handler.postDelayed(adFailedToLoad, 15000);

					interstitial.setAdListener(new AdListener() {
						public void onAdLoaded() {
							super.onAdLoaded();
							displayInterstitial();
						}

						public void onAdClosed() {
							progress.dismiss();

							Intent intent=new Intent(context, Charger.class);
							intent.putExtra("charger", "checked");
							startActivity(intent);
							finish();
						}

						public void onAdOpened() {
							super.onAdOpened();
							// Once the ad opens, the fallback is cancelled and Charger waits for
							// onAdClosed.
							handler.removeCallbacks(adFailedToLoad);
						}

						public void onAdFailedToLoad(int errorCode) {
							super.onAdFailedToLoad(errorCode);
							// A failed load drops the fallback and continues to Charger
							// immediately.
							handler.removeCallbacks(adFailedToLoad);
							progress.dismiss();

							Intent intent=new Intent(context, Charger.class);
							intent.putExtra("charger", "checked");
							startActivity(intent);
							finish();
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

	public BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The raw level extra, 0 if missing, goes to both views unchanged.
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
	 * Posting defers the show to the main looper until the running callback returns.
	 */
	public void displayInterstitial() {
		handler.postDelayed(runnable, 1);

	}

	/**
	 * Each call stores a new spinner in progress, the one that later dismiss calls act on.
	 */
	public void waitSpinner() {
		progress = new ProgressDialog(this);
		progress.setTitle(getString(R.string.waitSpinner_title));
		progress.setMessage(getString(R.string.waitSpinner_message));
		progress.show();
	}

	/**
	 * Wi-Fi must be connected, while mobile also counts when connecting; a null NetworkInfo throws
	 * and skips the checks after it.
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
		// A closed alert leaves no pending fallback or ad to open Charger later, and no dialog
		// window.
		handler.removeCallbacksAndMessages(null);
		interstitial.setAdListener(new AdListener() {});
		dialog.dismiss();
	}

}
