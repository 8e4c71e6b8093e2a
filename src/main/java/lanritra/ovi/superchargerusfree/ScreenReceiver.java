/*
 * Tracks screen-off and user-present broadcasts, keeping the last screen-off time and a running
 * screen-off count in the private "ramPref" preferences. On unlock it launches RamClearance when
 * at least 600000 ms have passed since the last screen off, or when the count is above 2. It
 * resets the count when it launches.
 */
package lanritra.ovi.superchargerusfree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

public class ScreenReceiver extends BroadcastReceiver {

    long screenOnTime, screenOffTime;

    public static final String ramPref = "ramPref";
    int counter;
    SharedPreferences.Editor editor;
    Handler handler;
    Runnable runnable;




    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPref = context.getSharedPreferences( ramPref, Context.MODE_PRIVATE );
        editor = context.getSharedPreferences( ramPref, Context.MODE_PRIVATE ).edit();
        // Both values default to 0, so the first unlock with nothing stored has a huge elapsed
        // time and launches the activity.
        screenOffTime = sharedPref.getLong( "offTime", 0 );
        counter = sharedPref.getInt( "counter", 0 );


            if (intent.getAction().equals( Intent.ACTION_USER_PRESENT ))
            {
                screenOnTime = System.currentTimeMillis();

                // For example, with the screen off at 1,000,000 and an unlock at 1,600,000, the
                // gap is exactly 600,000 and it triggers. A counter of 3 triggers regardless of
                // the gap.
                if ((screenOnTime - screenOffTime) >= 600000 || counter > 2 )
                {
                    // The reset is committed before launching, so another launch needs a fresh gap
                    // or three more screen-offs. The extra passed along is therefore always 0.
                    counter = 0;
                    editor.putInt( "counter", counter );
                    editor.commit();
                    Intent ramIntent = new Intent( context, RamClearance.class);
                    ramIntent.putExtra( "counter", counter );
                    ramIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                    context.startActivity( ramIntent );
                }
            }
            else if (intent.getAction().equals( Intent.ACTION_SCREEN_OFF ))
            {
                screenOffTime = System.currentTimeMillis();
                counter = counter + 1;
                // commit writes both values synchronously, so the next broadcast reads the updated
                // time and count.
                editor.putLong( "offTime", screenOffTime );
                editor.putInt( "counter", counter );
                editor.commit();
            }

    }

}
