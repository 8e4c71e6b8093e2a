/*
 * Starts ChargerPlugAlertClass in a new task for every broadcast it receives, ignoring its action
 * and extras, then shows a long toast.
 */
package lanritra.ovi.superchargerusfree;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class ChargerPlugReceiver extends BroadcastReceiver {

	Dialog dialog;
	TextView tvLevel;
	ProgressBar pb;

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent dialogIntent = new Intent(context, ChargerPlugAlertClass.class);
		// An activity started from a receiver's context needs a new task.
		dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(dialogIntent);
		Toast.makeText(context, "Charge with Super Fast Charger",
				Toast.LENGTH_LONG).show();
	}

}
