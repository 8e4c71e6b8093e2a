/*
 * Shows a floating yellow overlay with a Stop button and a text label as soon as the service is
 * created, and lets the user drag it around the screen. onCreate builds the views, adds the layout
 * to the window manager centred at 800 by 300 pixels, and only then attaches the button and label
 * as children. The Stop button removes the overlay and stops the service. The touch listener
 * shares the same window parameters object, so each drag moves the window from wherever the
 * previous drag left it.
 */
package lanritra.ovi.superchargerusfree;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RamClearanceService extends Service {

    WindowManager windowManager;
    LinearLayout overlayLayout;
    TextView batteryTime;
    Button stopButton;
    String stBatteryTime;


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service; it works only by being
        // started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        batteryTime = new TextView( this );
        batteryTime.setTextColor( Color.parseColor( "#000000" ) );
        batteryTime.setText( "miscellaneous" );

        windowManager = (WindowManager) getSystemService( Context.WINDOW_SERVICE );
        overlayLayout = new LinearLayout( this );
        stopButton = new Button( this );

        ViewGroup.LayoutParams buttonParam = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        ViewGroup.LayoutParams textParam = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );

        stopButton.setText( "Stop" );
        stopButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay is taken off the window manager before the service stops itself.
                windowManager.removeView( overlayLayout );
                stopSelf();
            }
        } );

        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );



        overlayLayout.setBackgroundColor( Color.parseColor( "#FFFF00" ) );

        overlayLayout.setLayoutParams( llParams );

        // TYPE_PHONE lets the window float above other apps, and FLAG_NOT_FOCUSABLE sends key
        // input to whatever window lies behind it.
        final WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(
                800,
                300,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        wmParams.x=0;
        wmParams.y=0;

        // With CENTER gravity, x and y are offsets from the screen centre, so 0,0 places the
        // window in the middle.
        wmParams.gravity= Gravity.CENTER;

        windowManager.addView( overlayLayout , wmParams );

        overlayLayout.addView( stopButton );
        overlayLayout.addView( batteryTime );

        // Lets the user drag the overlay around the screen
        overlayLayout.setOnTouchListener( new View.OnTouchListener() {
            // This is the same object passed to addView, so changes made during one drag remain
            // the starting point for the next.
            WindowManager.LayoutParams updatedParams = wmParams;
            int x, y;
            float touchedX, touchedY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch ( event.getAction() )
                {
                    case MotionEvent.ACTION_DOWN:
                        // On press, the window position and the raw screen touch point are
                        // recorded, and later moves are measured from them.
                        x = updatedParams.x;
                        y = updatedParams.y;

                        touchedX = event.getRawX();
                        touchedY = event.getRawY();
                        break;
                    case  MotionEvent.ACTION_MOVE:
                        // For example, if the window is at x=0 and the press was at raw x 300,
                        // moving the finger to 350 gives x = 0 + (350 - 300) = 50.
                        updatedParams.x = (int) (x + ( event.getRawX() - touchedX ));
                        updatedParams.y = (int) (y + ( event.getRawY() - touchedY ));

                        windowManager.updateViewLayout( overlayLayout, updatedParams );
                    default:
                        break;
                }

                // Every event is consumed, so the layout keeps receiving the move events of a
                // drag.
                return true;
            }
        } );

    }
}
