/*
 * Starts AlertClass in a new task on every broadcast it receives, whatever the intent's action or
 * extras.
 */
package lanritra.ovi.superchargerusfree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BatteryInfoReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent dialogIntent = new Intent(context, AlertClass.class);
		dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(dialogIntent);

	}

}
