/*
 * Displays battery health, level, plug type, temperature and voltage from battery-change
 * broadcasts, and runs a fast-charge mode that needs the battery to be charging or full. Fast mode
 * records which connections are on, switches off Wi-Fi and Bluetooth, kills background processes
 * of non-system apps and animates the progress bar above the real level. stop() later turns the
 * recorded connections back on. A press of the start button goes through fastcharge(): when the
 * stored Wi-Fi and mobile flags are both false it starts at once; otherwise it waits for an
 * interstitial to close, or for a 20-second fallback. Each toggle asks in a dialog before it
 * changes a setting, and brightness is written straight into system settings.
 */
package lanritra.ovi.superchargerusfree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class Charger extends Activity implements View.OnClickListener{

	/**
	 * batteryLevel is rewritten by every battery broadcast. The animation adds its offset to it,
	 * and stop() puts the bar back to it.
	 */
	int batteryLevela,batteryLevel, batteryLevelb;
	boolean flag;
	/**
	 * Set when checkBatteryState enters fast mode and cleared by stop(); the battery receiver
	 * reads it to choose the status text.
	 */
	boolean fastModeOn;

	/**
	 * Shared by btDisable() and btEnable(); checkBluetoothOnOff() reads its own local adapter
	 * instead.
	 */
	BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
	BluetoothAdapter btEnable = BluetoothAdapter.getDefaultAdapter();

	ProgressBar progressBar, loadingBar;
	SeekBar sbBrightness;
	InterstitialAd  interstitial;
	AdView adView;
	final String App_id = "YOUR_APP_ID";
	final String Zone_id = "YOUR_ZONE_ID";
	ImageView imageView;
	TableLayout tlToggle;
	ToggleButton TBWifi, TBBluetooth, TBLocation, TBApps, TBBrightness, TBGPRS;
	AdRequest adRequest;
	boolean x;
	boolean y;
	int sdkVersion = Build.VERSION.SDK_INT;
	AlertDialog.Builder builder;
	CheckBox autoBrightness;
	AlertDialog alertDialog;
	LinearLayout layoutBrightness;
	Button btBrightness, fast, superfast;
	boolean setInitial;
	/**
	 * Its parity decides what a press of the start button does. It starts at 1, and each
	 * fastcharge() call adds 1, so an even count starts and an odd count stops: 1→2 starts, 2→3
	 * stops. checkBatteryState() takes 1 back when the battery is not charging, and stop() resets
	 * it to 1.
	 */
	int buttonCounter = 1;
	/**
	 * A new instance is made for each start. Its run() is called directly, not through
	 * Thread.start(), so it runs on the calling thread and then repeats through
	 * progressBar.postDelayed.
	 */
	AnimationThread animationThread;

	int screenBrightnessLevel = 0;
	/**
	 * A null value means the preference has not been read yet; after the first read, isFirstTime()
	 * returns the cached value.
	 */
	private Boolean firstTime = null;
	/**
	 * Only turnOnConnectionCheck has an explicit initializer, but all of these default to false
	 * anyway. The first four are a snapshot of the connection state, which turnOnAllFunc()
	 * replays. turnOnConnectionCheck arms the receiver so that an unplug calls stop().
	 */
	boolean mobDataCheck, wifiCheck, btCheck, gpsCheck, appsCheck, turnOnConnectionCheck = false;
	TextView tvBatteryState, tvStatus, tvBatteryDetails;
	String technology, batteryPlug, healthString;
	ProgressDialog progress;
	int health, level, plugged, temperature, voltage;
	View view;
	Handler adHandler;
	Runnable adRunnable;
	String remChargeTime, chargerType, value;
	/**
	 * aChargeTime is when the last one-percent step began, and fChargeTime is how long that step
	 * took. rChargeTime is the remaining time projected from it, all in milliseconds.
	 */
	long fChargeTime, rChargeTime, bChargeTime, aChargeTime;
	/**
	 * The level at which aChargeTime was stamped. remainingBatteryTime() measures a step only when
	 * level equals this plus one.
	 */
	float iBatteryLevel;
	int index = 1;
	int remProgress, pbLevel;
	TextView tvChargerLevel, tvRemainingChargeTime;
	boolean animFlag;
	/**
	 * Holds "doneRating" and the launch "counter" that ratingAlertDialog() uses.
	 */
	SharedPreferences app_preferences;
	SharedPreferences.Editor ratingEditor;
	boolean doneRating;
	/**
	 * True while a start press is waiting on an ad. The listener set in fastcharge() stays on the
	 * interstitial, so ads loaded later from the toggles are shown too. This flag stops their
	 * close from starting fast mode.
	 */
	boolean startButtonClicked;
	NotificationCompat.Builder mBuilder;
	int stackSize;
	Notification notification;
	NotificationManager notificationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_charger);
		// The layout is used only in portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		progressBar = (ProgressBar) findViewById(R.id.progressBar1);	
		tlToggle = (TableLayout) findViewById(R.id.tableLayout_toggle);
		TBWifi = (ToggleButton) findViewById(R.id.toggleButtonWifi);
		TBBluetooth = (ToggleButton) findViewById(R.id.toggleButtonBluetooth);
		TBLocation = (ToggleButton) findViewById(R.id.toggleButtonLocation);
		TBApps = (ToggleButton) findViewById(R.id.toggleButtonApps);
		TBBrightness = (ToggleButton) findViewById(R.id.toggleButtonBrightness);
		TBGPRS = (ToggleButton) findViewById(R.id.toggleButtonGPRS);
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The rating prompt logic runs on each launch until the user has chosen to rate.
		doneRating = app_preferences.getBoolean("doneRating", false);
		if(!doneRating)
			ratingAlertDialog();
		sbBrightness = (SeekBar) findViewById(R.id.seekBar_brightness);
		btBrightness = (Button) findViewById(R.id.bt_brightness);
		layoutBrightness = (LinearLayout) findViewById(R.id.layout_brightness);
		// The brightness panel stays hidden until the brightness dialog's positive button shows
		// it.
		layoutBrightness.setVisibility(View.INVISIBLE);
		autoBrightness = (CheckBox) findViewById(R.id.checkBox_autoBrightness);

		// This has to follow the findViewById for sbBrightness, which it dereferences.
		seekBarBrightness();
		// getRunningServices is searched by class name, so the service is started only when no
		// running instance is listed.
		if(!isMyServiceRunning(ScreenOnOffService.class))
			startService(new Intent(this, ScreenOnOffService.class));

		TBWifi.setOnClickListener(this);
		TBBluetooth.setOnClickListener(this);
		TBLocation.setOnClickListener(this);
		TBApps.setOnClickListener(this);
		TBBrightness.setOnClickListener(this);
		btBrightness.setOnClickListener(this);
		autoBrightness.setOnClickListener(this);
		TBGPRS.setOnClickListener(this);

		// These calls fill the connection flags that set the toggles below. The same flags are
		// what turnOnAllFunc() restores if stop() runs before a new snapshot.
		checkInternetOnOff();
		checkBluetoothOnOff();
		if(wifiCheck)TBWifi.setChecked(true);
		if(btCheck)TBBluetooth.setChecked(true);
		if(isLocationEnabled(this))TBLocation.setChecked(true);
		if(checkRunningApps())TBApps.setChecked(true);
		if(mobDataCheck)TBGPRS.setChecked(true);


		RelativeLayout layout = (RelativeLayout)findViewById(R.id.RL);
		interstitial = new InterstitialAd(Charger.this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adHandler = new Handler(Looper.getMainLooper());
		// Shows the ad only if it has loaded by the time the handler runs this.
		adRunnable = new Runnable() {
			@Override
			public void run(){
				if(interstitial.isLoaded()){
					interstitial.show();
				}
			}
		};

		tvBatteryState = (TextView) findViewById(R.id.tvRamUsage); //Health, charge level, plug type
		tvStatus = (TextView) findViewById(R.id.textView2); // Plug / fast mode status
		tvBatteryDetails = (TextView) findViewById(R.id.tv_level);
		tvChargerLevel = (TextView) findViewById(R.id.chargelevel);
		fast = (Button) findViewById(R.id.fast);
		// Paired with unregisterReceiver in onDestroy(). ACTION_BATTERY_CHANGED is sticky, so the
		// receiver also runs at once with the current state: it needs the views found above.
		registerReceiver(this.batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		// Called for its effect: on the very first run it stores firstTime=false in the
		// "first_time" preferences.
		isFirstTime();
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			// A "charger" extra of "checked" starts fast mode at once. buttonCounter goes to 2, so
			// the next press of the start button makes 3 and stops.
			if(extras.getString("charger").equals("checked")){
				animationThread = new AnimationThread();
				buttonCounter += 1;
				start();
			}
		}
	}
	public void loadAd(){
		// Each call builds a fresh request and starts loading the interstitial again.
		adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}
	public void displayInterstitial(){		
		// The handler is bound to the main looper, so adRunnable runs on the UI thread about 1 ms
		// later.
		adHandler.postDelayed(adRunnable, 1);
	}
	private boolean isFirstTime(){
		// The preference is read and written only on the first call; later calls return the cached
		// Boolean.
		if (firstTime == null) {
			SharedPreferences mPreferences = this.getSharedPreferences("first_time", Context.MODE_PRIVATE);
			firstTime = mPreferences.getBoolean("firstTime", true);
			if (firstTime){
				SharedPreferences.Editor editor = mPreferences.edit();
				editor.putBoolean("firstTime", false);
				editor.commit();
			}
		}
		return firstTime;
	}
	private boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE puts no cap on the length of the returned list.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Connection flags are read before wifiDisable() switches Wi-Fi off, so turnOnAllFunc() can
	 * later restore what was on. The one-second sleep blocks the calling thread, and any exception
	 * ends the rest of the sequence silently.
	 */
	public void checkNetworkStatus() {
		try{
			checkInternetOnOff();
			wifiDisable();
			Thread.sleep(1000);
			checkGPRS();
			checkBluetoothOnOff();
			isLocationEnabled(this);
		}catch(Exception e){}
	}
	public void checkBatteryState(){
		// Set before the status is known, so even the not-charging branch arms the receiver to
		// call stop() on unplug.
		turnOnConnectionCheck = true;
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// A null receiver registers nothing and just returns the current sticky battery intent.
		Intent batteryStatus = registerReceiver(null, ifilter);

		// A missing status extra gives -1, which falls to the default branch.
		int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		String strState = null;
		switch(status){
		// Only charging and full enter fast mode.
		case BatteryManager.BATTERY_STATUS_CHARGING:
		case BatteryManager.BATTERY_STATUS_FULL:
			strState = this.getString(R.string.fast_mode_on);
			fast.setText(this.getString(R.string.button_stop));
			// This runs one animation step on the UI thread and schedules the rest, so
			// animationThread must already be set by the caller.
			animationThread.run();
			fastModeOn = true;
			Toast.makeText(this, this.getString(R.string.fastCharging_toast), Toast.LENGTH_LONG).show();
			// The snapshot has to come before the disables below; otherwise turnOnAllFunc() would
			// see everything as off.
			checkNetworkStatus();
			wifiDisable();
			btDisable();
			killBackgroundApps();
			// Mobile data is not switched off here. If it was on, the dialog offers the settings
			// screen instead.
			if(mobDataCheck == true){
				GPRSToggleAlertMessage();
			}
			break;
		default:
			// This undoes the press that led here, so the count goes from 2 back to 1 and the next
			// press tries to start again.
			buttonCounter -= 1;
			// Activity.showDialog creates the dialog through onCreateDialog only the first time
			// for an id and caches it.
			showDialog(1);
		}
		tvStatus.setText(strState);
	}

	public void fastcharge(View v){
		buttonCounter += 1;
		// Example: the first press takes buttonCounter from 1 to 2, which is even, so this starts;
		// the next press makes 3 and stops.
		if(buttonCounter % 2 == 0){
			animationThread = new AnimationThread();
			// This tests the flags from the last snapshot; they are refreshed only in the else
			// branch.
			if (!wifiCheck && !mobDataCheck)
				start();
			else{
				checkInternetOnOff();
				loadAd();
				startButtonClicked = true;
				waitSpinner();
				// This is the fallback if no ad opens. It is posted 20 s after loading begins and
				// is cancelled in onAdOpened.
				final Runnable adFailedToLoad = new Runnable(){
					public void run(){
						progress.dismiss();
						start();
						startButtonClicked = false;
					}
				};
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdOpened() {
						super.onAdOpened();
						// Once an ad is on screen, the start waits for onAdClosed instead of the
						// timer.
						adHandler.removeCallbacks(adFailedToLoad);
					}
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						displayInterstitial();
					}
					@Override
					public void onAdClosed() {
						// The start runs only if the timeout has not already run it, because the
						// fallback also clears startButtonClicked.
						if(startButtonClicked){
							progress.dismiss();
							start();
						}
						startButtonClicked = false;
					}
				});
				adHandler.postDelayed(adFailedToLoad, 20000);
			}
		}	
		else
			stop();
	}
	public void waitSpinner() {
		// A new dialog is made on each call. The progress field is what the fallback and
		// onAdClosed dismiss, so only the latest one is reachable.
		progress = new ProgressDialog(this);
		progress.setTitle(this.getString(R.string.waitSpinner_title));
		progress.setMessage(this.getString(R.string.waitSpinner_message));
		progress.show();
	}

	public void start(){
		checkBatteryState();
	}
	public void stop(){
		// Brightness always goes back to automatic mode, whatever mode it was in before fast mode.
		turnOnAutoBrightness();
		fastModeOn = false;
		fast.setText(this.getString(R.string.button_start));
		// This only clears the flag. The posted callback runs once more, finds running false and
		// does not post again. animationThread must have been created by a start path.
		animationThread.killThread();
		progressBar.setProgress(batteryLevel);
		// This restores only Wi-Fi, Bluetooth and mobile data, and only those the last snapshot
		// recorded as on.
		turnOnAllFunc();
		// Back to the stopped count, so the next press starts even when an unplug called this.
		buttonCounter = 1;
	}

	@Override
	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) {
		builder = new AlertDialog.Builder(this);

		// Only id 1 gets a title; any other id gets the same message and buttons without one.
		if(id == 1){
			builder.setTitle(this.getString(R.string.alertDialog_plugIn_title));
		}
		builder.setIcon(R.drawable.logo);
		builder.setMessage(this.getString(R.string.alertDialog_plugIn_message));
		// Not cancelable, so the user has to pick one of the two buttons.
		builder.setCancelable(false);
		builder.setPositiveButton(this.getString(R.string.alertDialog_plugIn_postiveButton), new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface arg0, int arg1){
				Toast.makeText(Charger.this, Charger.this.getString(R.string.alertDialog_plugIn_onClick_positiveButton), Toast.LENGTH_SHORT).show();
			}
		});
		builder.setNegativeButton(this.getString(R.string.alertDialog_plugIn_negativeButton), new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface arg0, int arg1){}
		});
		alertDialog = builder.create();
		alertDialog.show();
		return alertDialog;
	}
	protected void destroyDialog(int id) {
		// This is an exit prompt with three choices. The negative button re-enables the recorded
		// connections, the positive one only dismisses, and the neutral one opens the app's store
		// listing.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(this.getString(R.string.alertDialog_exit_title));
		alertDialogBuilder.setIcon(R.drawable.logo);
		alertDialogBuilder.setMessage(this.getString(R.string.alertDialog_exit_message))
		.setCancelable(false)
		.setNegativeButton(this.getString(R.string.alertDialog_exit_negativeButton),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				turnOnAllFunc();
			}
		}).setPositiveButton(this.getString(R.string.alertDialog_exit_positiveButton),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				dialog.dismiss();
			}
		}).setNeutralButton(this.getString(R.string.alertDialog_exit_neutralButton), new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int id) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=lanritra.ovi.superchargerusfree&hl=en"));
				startActivity(intent);
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	public BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// Missing extras default to 0; a 0 plug value is then handled as unplugged.
			health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
			level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
			temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
			voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
			batteryLevel = level;

			// A plug value of 0 means unplugged.
			if(plugged == BatteryManager.BATTERY_PLUGGED_USB) batteryPlug = "USB";
			else if(plugged == BatteryManager.BATTERY_PLUGGED_AC) batteryPlug = getString(R.string.charger);
			else if(plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) batteryPlug = getString(R.string.wireless);
			else if(plugged == 0){
				batteryPlug = getString(R.string.none);
				tvStatus.setText(getString(R.string.tv_pluggedOut));
				// stop() runs only if fast mode was attempted. Clearing the flag right after keeps
				// later unplugged broadcasts from calling it again.
				if(turnOnConnectionCheck)
					stop();
				turnOnConnectionCheck = false;
			}

			// stop() above has already cleared fastModeOn on unplug, so the plugged-out text is not
			// overwritten here.
			if (fastModeOn == true) 
				tvStatus.setText(getString(R.string.fast_mode_on));				
			else if (plugged != 0)
				tvStatus.setText(getString(R.string.tv_pluggedIn));

			// Other health codes keep the previous string, which is null before the first match.
			if(health == BatteryManager.BATTERY_HEALTH_GOOD) healthString = getString(R.string.health2);
			else if(health == BatteryManager.BATTERY_HEALTH_OVERHEAT) healthString = getString(R.string.health3);
			else if(health == BatteryManager.BATTERY_HEALTH_DEAD) healthString = getString(R.string.health4);	
			else if(health == BatteryManager.BATTERY_HEALTH_COLD) healthString = getString(R.string.health7);

			// During fast mode, the next animation tick overwrites this with level plus its
			// offset.
			progressBar.setProgress(level);
			remProgress = 100 - level;
			tvChargerLevel.setText(level + "%");

			tvBatteryState.setText(getString(R.string.health) + ": " + healthString + "\n" + getString(R.string.charge) + ": " + level + "%\n" + getString(R.string.plugged) + ": " + batteryPlug +"\n");	
			// Temperature arrives in tenths of a degree, and integer division drops the fraction:
			// 315 shows as 31°C. Voltage is shown as reported, in mV.
			tvBatteryDetails.setText(getString(R.string.temperature) + ": " + temperature/10 + "\u00b0C\n" + getString(R.string.technology) + ": " + technology + "\n" + getString(R.string.voltage) + ": " + voltage + " mV");
		}		
	};

	public class AnimationThread extends Thread{
		/**
		 * The offset added to batteryLevel; it grows by 10 on each tick.
		 */
		int tempI = 0;
		/**
		 * The delay between ticks, in milliseconds.
		 */
		int updateInterval = 1000;

		boolean running = true;
		public void killThread(){
			running = false;
		}
		@SuppressLint("NewApi")
		@Override
		public void run(){
			// Advances the progress animation and reschedules itself on the UI thread
			if (running){

				// Trace with batteryLevel 70: the bar shows 80, 90 and then 100. On the next tick
				// getProgress() is at least 100, so tempI resets and the bar shows 70, then 80
				// again.
				tempI += 10;
				if(progressBar.getProgress() >= 100)
					tempI = 0;
				progressBar.setProgress(batteryLevel + tempI);
				// setProgress clamps values above the bar's maximum, and this re-posts the same
				// object so the loop continues on the UI thread.
				progressBar.postDelayed(this, updateInterval);
			}
		}

	}

	public void turnOnAllFunc(){
		if(wifiCheck==true)
			wifiEnable();
		if(btCheck==true)
			btEnable();
		if(mobDataCheck==true)
			turnOnDataConnection(true);	
	}
	public void wifiDisable() {
		// Needs the change-Wi-Fi-state permission. setChecked does not fire the click listener, so
		// the confirmation dialogs are not reopened.
		WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		TBWifi.setChecked(false);
	}

	public void wifiEnable() {
		WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		TBWifi.setChecked(true);
		wifi.setWifiEnabled(true);
	}

	public void btDisable(){
		// Updates the toggle first, then asks the adapter to turn off.
		TBBluetooth.setChecked(false);
		bluetooth.disable();	
	}
	public void btEnable(){
		TBBluetooth.setChecked(true);
		bluetooth.enable();
	}

	public void openGPS(){
		// Location cannot be switched here; the user is sent to the system location settings.
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivity(intent);	
	}
	public void openRunningAppsList(){
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List <RunningAppProcessInfo> processes = am.getRunningAppProcesses();
	}
	public void killBackgroundApps(){
		List<ApplicationInfo> packages;
		PackageManager pm;
		pm = getPackageManager();
		// Flag 0 lists every installed application without extra metadata.
		packages = pm.getInstalledApplications(0);
		ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (ApplicationInfo packageInfo : packages) {
			// FLAG_SYSTEM is the lowest bit, so this skips system apps, and the next line skips
			// this app's own package.
			if((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)continue;
			if(packageInfo.packageName.equals("lanritra.ovi.superchargerusfree"))continue;
			// This needs the kill-background-processes permission and ends only processes not in
			// the foreground.
			mActivityManager.killBackgroundProcesses(packageInfo.packageName);            
		}
	}
	boolean turnOnDataConnection(boolean ON){
		boolean result = false;
		try{
			// The equality test takes this branch only at API level 8 exactly; every other level
			// goes through the ConnectivityManager reflection below.
			if (sdkVersion == Build.VERSION_CODES.FROYO) {
				TelephonyManager telephonyService = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				Class<?> c = Class.forName(telephonyService.getClass().getName());
				Method m = c.getDeclaredMethod("getITelephony");
				m.setAccessible(true);
				Object telephonyService_ITelephony = m.invoke(telephonyService);
				c = Class.forName(telephonyService_ITelephony.getClass().getName());

				Method dataConnSwitchmethod;
				if (ON){
					dataConnSwitchmethod = c.getDeclaredMethod("enableDataConnectivity");}
				else{
					dataConnSwitchmethod = c.getDeclaredMethod("disableDataConnectivity");}

				dataConnSwitchmethod.setAccessible(true);
				dataConnSwitchmethod.invoke(telephonyService_ITelephony);
			}
			else{
				ConnectivityManager conman = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE );
				Class<?> conmanClass = Class.forName(conman.getClass().getName());
				Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
				iConnectivityManagerField.setAccessible(true);
				Object iConnectivityManager = iConnectivityManagerField.get(conman);
				Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
				Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
				setMobileDataEnabledMethod.setAccessible(true);
				setMobileDataEnabledMethod.invoke(iConnectivityManager, ON);
			}
			// This is reached only when the reflective call did not throw. Any failure, such as a
			// missing hidden method or a denied call, returns false.
			result = true;
		}catch(Exception e){ }
		return result;
	}

	public void checkInternetOnOff(){
		try{
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Wi-Fi counts only when connected, while mobile data also counts while connecting.
			if(mWifi.isConnected()){
				wifiCheck = true;
			}else{
				wifiCheck = false;
			}
			NetworkInfo mobData = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if(mobData.isConnectedOrConnecting()){
				mobDataCheck = true;
			}else{
				mobDataCheck = false;
			}
		}catch(Exception e){}
	}
	public void checkGPRS(){
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo mobData = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// No try here, so an exception reaches the caller; checkNetworkStatus() catches it.
		if(mobData.isConnectedOrConnecting()){
			mobDataCheck = true;
		}else mobDataCheck = false;
	}
	public boolean checkRunningApps(){
		ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<RunningTaskInfo> tasks = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
		// The own task is in the list, so true means more than one task was reported.
		return tasks.size()>1;
	}
	public void checkBluetoothOnOff(){
		// This local adapter shadows the bluetooth field.
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		if(bluetooth.isEnabled()){
			btCheck = true;
		}
		else btCheck = false;
	}
	@SuppressLint("NewApi")
	public static boolean isLocationEnabled(Context context) {
		int locationMode = 0;
		String locationProviders;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				// If the setting is missing, locationMode stays 0. That equals LOCATION_MODE_OFF,
				// so the method reports disabled.
				locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
			} catch (SettingNotFoundException e) {
				e.printStackTrace();
			}
			return locationMode != Settings.Secure.LOCATION_MODE_OFF;
		}else{
			locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			// Before KitKat, location counts as on when the allowed-providers list is non-empty.
			return !TextUtils.isEmpty(locationProviders);
		}
	}
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v){
		switch(v.getId()){
		case R.id.toggleButtonWifi: 
			// A checked toggle means the user just switched it on. It stays checked unless the
			// dialog's negative button clears it, while switching off happens without a dialog.
			if(TBWifi.isChecked()){
				wifiToggleAlertMessage();
				loadAd();
			}
			else
				wifiDisable();
			break;

		case R.id.toggleButtonBluetooth:
			if(TBBluetooth.isChecked()){
				loadAd();
				bluetoothToggleAlertMessage();
			}
			else
				btDisable();
			break;
		case R.id.toggleButtonLocation:
			// Both states open the same dialog, because location is changed only through the
			// settings screen.
			if(TBLocation.isChecked()){
				loadAd();
				locationToggleAlertMessage();
			}
			else
				locationToggleAlertMessage();	
			break;
		case R.id.toggleButtonApps:
			// Both states open the same dialog, which kills background apps and opens the battery
			// usage page.
			if(TBApps.isChecked()){
				loadAd();
				appsToggleAlertMessage();
			}
			else
				appsToggleAlertMessage();
			break;
		case R.id.toggleButtonBrightness:
			// Only switching on does something; unchecking the brightness toggle changes no
			// setting.
			if (TBBrightness.isChecked()){
				loadAd();
				brightnessToggleAlertMessage();
			}
			break;
		case R.id.toggleButtonGPRS:
			GPRSToggleAlertMessage();
			break;
		// Writing brightness settings needs the write-settings permission. The checkbox state
		// chooses automatic or manual mode.
		case R.id.checkBox_autoBrightness:
			try {
				int currentSystemBrightnessValue = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			} 
			catch (SettingNotFoundException e) {
				e.printStackTrace();
			}
			if (autoBrightness.isChecked())
				turnOnAutoBrightness();
			else
				turnOnManualBrightness();
			break;
		case R.id.bt_brightness:
			// This button only hides the brightness panel; the brightness already written stays in
			// place.
			layoutBrightness.setVisibility(View.INVISIBLE);
			break;
		}
	}
	protected void isScreenAutoBrightnessChecked(){
	}
	public void openMobileDataSettings(){
		Intent intent = new Intent();
		// NEW_TASK lets the settings screen start as its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.provider.Settings.ACTION_DATA_ROAMING_SETTINGS);
		startActivity(intent);
	}
	public void adjustScreenBrightness(){
		// Manual mode is set first so the level written next takes effect. screenBrightnessLevel
		// stays 0 unless assigned elsewhere.
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS,screenBrightnessLevel);	
	}
	public void turnOnAutoBrightness(){
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}
	public void turnOnManualBrightness(){
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL); 
	}
	public void wifiToggleAlertMessage(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(this.getString(R.string.alertDialog_wifi_title));
		alertDialog.setMessage(this.getString(R.string.alertDialog_wifi_message));
		alertDialog.setIcon(R.drawable.wifilogo);
		alertDialog.setPositiveButton(this.getString(R.string.alertDialog_wifi_positiveButton),new DialogInterface.OnClickListener() {
			// Accepting switches Wi-Fi on; the toggle is already checked from the click.
			public void onClick(DialogInterface dialog,int which) {
				loadAd();
				wifiEnable();
			}
		});
		alertDialog.setNegativeButton(this.getString(R.string.alertDialog_wifi_negativeButton),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Declining clears the toggle so it matches Wi-Fi still being off.
				TBWifi.setChecked(false);
				dialog.cancel();
			}
		});
		alertDialog.show();	
	}
	public void GPRSToggleAlertMessage(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(this.getString(R.string.alertDialog_gprs_title));
		alertDialog.setMessage(this.getString(R.string.alertDialog_gprs_message));
		alertDialog.setIcon(R.drawable.mobiledatalogo);
		alertDialog.setPositiveButton(this.getString(R.string.alertDialog_gprs_positiveButton),new DialogInterface.OnClickListener() {
			// The user changes mobile data in settings. The GPRS toggle is not updated here, so it
			// keeps the state the click gave it.
			public void onClick(DialogInterface dialog,int which) {
				loadAd();
				openMobileDataSettings();
			}
		});
		alertDialog.setNegativeButton(this.getString(R.string.alertDialog_gprs_negativeButton),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();	
	}
	public void bluetoothToggleAlertMessage(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(this.getString(R.string.alertDialog_bluetooth_title));
		alertDialog.setMessage(this.getString(R.string.alertDialog_bluetooth_message));
		alertDialog.setIcon(R.drawable.bluetoothlogo);
		alertDialog.setPositiveButton(this.getString(R.string.alertDialog_bluetooth_positiveButton),new DialogInterface.OnClickListener() {
			// Accepting turns Bluetooth on through the shared adapter.
			public void onClick(DialogInterface dialog,int which) {
				loadAd();
				btEnable();
			}
		});
		alertDialog.setNegativeButton(this.getString(R.string.alertDialog_bluetooth_negativeButton),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Declining unchecks the toggle, since Bluetooth was not turned on.
				TBBluetooth.setChecked(false);
				dialog.cancel();
			}
		});
		alertDialog.show();	
	}
	public void locationToggleAlertMessage(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(this.getString(R.string.alertDialog_gps_title));
		alertDialog.setMessage(this.getString(R.string.alertDialog_gps_message));
		alertDialog.setIcon(R.drawable.locationlogo);
		alertDialog.setPositiveButton(this.getString(R.string.alertDialog_gps_positiveButton),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				loadAd();
				openGPS();
			}
		});
		alertDialog.setNegativeButton(this.getString(R.string.alertDialog_gps_negativeButton),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();	
	}
	public void appsToggleAlertMessage(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(this.getString(R.string.alertDialog_apps_title));
		alertDialog.setMessage(this.getString(R.string.alertDialog_apps_message));
		alertDialog.setIcon(R.drawable.logo);
		alertDialog.setPositiveButton(this.getString(R.string.alertDialog_apps_positiveButton),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				loadAd();
				// Kills background apps, then opens the system battery usage page, or shows a
				// toast if no activity handles it.
				killBackgroundApps();
				openBatteryUsagePage(Charger.this);
			}
		});
		alertDialog.setNegativeButton(this.getString(R.string.alertDialog_apps_negativeButton),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();	
	}
	public void brightnessToggleAlertMessage(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(this.getString(R.string.alertDialog_brightness_title));
		alertDialog.setMessage(this.getString(R.string.alertDialog_brightness_message));
		alertDialog.setIcon(R.drawable.brightness);
		alertDialog.setPositiveButton(this.getString(R.string.alertDialog_brightness_positiveButton),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				loadAd();
				// Accepting shows the slider panel and forces manual mode. Unchecking the box with
				// setChecked does not fire onClick, so automatic mode is not written back.
				layoutBrightness.setVisibility(View.VISIBLE);
				turnOnManualBrightness();
				if (autoBrightness.isChecked())
					autoBrightness.setChecked(false);
			}
		});
		alertDialog.setNegativeButton(this.getString(R.string.alertDialog_apps_negativeButton),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				// Hides the slider panel again when the user declines.
				layoutBrightness.setVisibility(View.INVISIBLE);
			}
		});
		alertDialog.show();	
	}
	public void ratingAlertDialog(){
		try{
			ratingEditor = app_preferences.edit();
			// counter counts launches that reach here. The dialog appears when the stored value is
			// a non-zero multiple of 5, which is on the 6th, 11th, 16th launch, and so on.
			int counter = app_preferences.getInt("counter", 0);
			int RunEvery = 5;
			if(counter != 0 && (counter) % RunEvery == 0){
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle(this.getString(R.string.alertDialog_rating_title));
				alert.setIcon(R.drawable.logo);
				alert.setMessage("Please rate us 5 stars if you liked the app");
				alert.setPositiveButton(this.getString(R.string.alertDialog_rating_positiveButton),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {}
				});
				alert.setNegativeButton(this.getString(R.string.alertDialog_rating_negativeButton),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { 
						// This choice stores doneRating, so onCreate no longer calls this method.
						// It then opens the store app through the market: scheme, or the web page
						// if nothing handles that scheme.
						ratingEditor.putBoolean("doneRating", true);
						ratingEditor.commit();
						String appName = getApplicationContext().getPackageName();
						try{
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
						}catch (ActivityNotFoundException anfe){
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
						}
					}
				});
				alert.show();
			}
			// The counter is saved on every call, whether or not the dialog was shown.
			counter++;
			ratingEditor.putInt("counter", counter);
			ratingEditor.commit();
		}catch(Exception e){}
	}
	public static void openBatteryUsagePage(Context ctx){
		Intent powerUsageIntent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
		// A null result means no activity handles the power usage action, so the user gets a toast
		// instead.
		ResolveInfo resolveInfo = ctx.getPackageManager().resolveActivity(powerUsageIntent, 0);
		if(resolveInfo == null){
			Toast.makeText(ctx, ctx.getString(R.string.batteryUsagePage_toast_message), Toast.LENGTH_LONG).show();
			return;
		}
		ctx.startActivity(powerUsageIntent);	
	}
	public void seekBarBrightness(){
		int brightness = 0;
		try {
			// If the setting is missing, the bar starts at 0; setProgress clamps any value above
			// the bar's maximum.
			brightness = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
		} catch (SettingNotFoundException e) {
			e.printStackTrace();
		}
		sbBrightness.setProgress(brightness);
		// The listener is set after the initial setProgress, so that first value is not written
		// back.
		sbBrightness.setOnSeekBarChangeListener(
				new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar arg0) {

					}
					@Override
					public void onStartTrackingTouch(SeekBar arg0) {

					}

					@Override
					public void onProgressChanged(SeekBar arg0, int progressValue, boolean arg2) {
						// Each step of the slider writes the brightness setting directly, so the
						// screen follows the drag.
						android.provider.Settings.System.putInt(getContentResolver(), 
								android.provider.Settings.System.SCREEN_BRIGHTNESS,
								progressValue);
					}
				});
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Pairs with the registerReceiver in onCreate.
		unregisterReceiver(this.batteryInfoReceiver);
	}
	public void setNotification(){
		Intent notificationIntent = new Intent(this, Charger.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// The builder and manager are kept in fields because remainingBatteryTime() reuses them,
		// so this has to run before that method.
		mBuilder = new NotificationCompat.Builder(this)
		.setSmallIcon(R.drawable.logo)
		.setContentText(chargerType + ": " + remChargeTime)
		.setContentTitle(this.getString(R.string.app_name))	
		.setContentIntent(pendingIntent);
		notification = mBuilder.build();
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_HIGH_PRIORITY;
		// FLAG_NO_CLEAR keeps the user from swiping the notification away. remainingBatteryTime()
		// updates it under the same id.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.tickerText = "Charging with " + this.getString(R.string.app_name);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		int _id = 2146247316;
		notificationManager.notify(_id, notification);	   	
	}

	public void remainingBatteryTime(){
		// The estimate is measured over a one-percent rise. Example: 90 s from 59% to 60% gives
		// (100-60)×90000 ms = 3,600,000 ms, which is 60 minutes, so the hours branch writes
		// "1hrs".
		if(level == iBatteryLevel + 1){
			bChargeTime = System.currentTimeMillis();
			fChargeTime = bChargeTime - aChargeTime;
			rChargeTime = ((100 - level) * fChargeTime);
			long seconds = rChargeTime/1000;
			long minutes = seconds/60;
			long hours = minutes/60;
			long days = hours/24;

			// The checks run in order and later matches overwrite earlier ones, so the largest
			// unit that applies sets the text.
			if(seconds < 60)
				remChargeTime = seconds + "sec";
			if(minutes < 60 && minutes >= 1)
				remChargeTime = minutes + "min";
			if(hours < 24 && hours >= 1){
				if(minutes%60!=0)
					remChargeTime = hours + "hrs" + minutes%60 + "min";
				else
					remChargeTime = hours + "hrs";
			}
			if(hours >=24){
				if(hours%24 != 0 && minutes%60 !=0)
					remChargeTime = days + "day" + hours%24 + "hrs" + minutes%60 + "min";
				else{
					if(minutes%60 == 0)
						remChargeTime = days + "day" + hours%24 + "hrs";
					else if(hours%24 == 0)
						remChargeTime = days + "day" + minutes%60 + "min";
				}
			}
			// The next one-percent step is measured from here.
			aChargeTime = System.currentTimeMillis();
			iBatteryLevel = level;
		}

		// An unknown plug value keeps the previous chargerType.
		if(plugged == BatteryManager.BATTERY_PLUGGED_AC)
			chargerType = "Charger";
		if(plugged == BatteryManager.BATTERY_PLUGGED_USB)
			chargerType = "USB";
		if(plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS)
			chargerType = "Wireless";

		// setInitial remembers that a plugged reading was seen. On the first unplugged call after
		// one, the baseline restarts at the current level and time, and the text falls back to
		// initialBatteryTime().
		if(plugged != 0)
			setInitial = true;
		else if(setInitial){
			iBatteryLevel = level;
			aChargeTime = System.currentTimeMillis();
			remChargeTime = initialBatteryTime();
			mBuilder.setContentText(remChargeTime);
			mBuilder.setContentTitle(level + "%");
			notificationManager.notify(2146247316, mBuilder.build());
			setInitial = false;
		}
		// The notification is reposted on every call, even when the text has not changed.
		mBuilder.setContentText(remChargeTime);
		mBuilder.setContentTitle(level + "%");
		notificationManager.notify(2146247316, mBuilder.build());
	}
	public String initialBatteryTime(){
		// Assumes one minute per remaining percent. Level 25 gives 75×60 = 4500 s, which is 75
		// minutes, so the text is "1hrs15min". Level 100 gives "0sec", and the largest value, 100
		// minutes, never reaches the days branch.
		long seconds=((100 - level) * 1000L * 60L)/1000L;
		long minutes=seconds/60;
		long hours=minutes/60;
		long days = hours/24;

		if(seconds < 60)
			remChargeTime = seconds + "sec";
		if(minutes < 60 && minutes >= 1)
			remChargeTime = minutes + "min";
		if(hours < 24 && hours >= 1){
			if(minutes%60!=0)
				remChargeTime = hours + "hrs" + minutes%60 + "min";
			else
				remChargeTime = hours + "hrs";
		}		
		if(hours >=24){
			if(hours%24 != 0 && minutes%60 !=0)
				remChargeTime = days + "day" + hours%24 + "hrs" + minutes%60 + "min";
			else{
				if(minutes%60 == 0)
					remChargeTime = days + "day" + hours%24 + "hrs";
				else if(hours%24 == 0)
					remChargeTime = days + "day" + minutes%60 + "min";
			}
		}
		// Returns the text and also leaves it in the remChargeTime field.
		return remChargeTime;
	}
	public void extras(){
		// Unlike the check in onCreate, this neither creates an AnimationThread nor changes
		// buttonCounter, so start() uses whatever animationThread already holds.
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			value = extras.getString("charger");
			if(value.equals("checked")){
				start();
			}
		}
	}
}
