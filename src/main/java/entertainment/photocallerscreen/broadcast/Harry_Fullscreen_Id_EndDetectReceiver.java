/*
 * Acts on the phone-state extra of a broadcast: answering (OFFHOOK) or hanging up (IDLE) both stop
 * the display service, whose onDestroy removes the overlay, and then write the saved level back to
 * the system brightness setting; RINGING or a missing state does nothing.
 */
package entertainment.photocallerscreen.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.ringtone.AppState;

import entertainment.photocallerscreen.callservice.Harry_Fullscreen_Id_Display_Service;

/**
 * Stops the caller overlay once a call is answered or ends, and writes back the brightness that
 * the overlay saved in AppState.savedBrightness when it opened.
 */
public class Harry_Fullscreen_Id_EndDetectReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        // "state" holds the value of TelephonyManager.EXTRA_STATE, which the broadcast may not
        // carry.
        String phone_state = intent.getStringExtra("state");
        if (phone_state != null) {
            try {
                // The OFFHOOK and IDLE branches run the same two steps, so either transition ends
                // the overlay.
                if (phone_state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
                {
                    context.stopService(new Intent(context, Harry_Fullscreen_Id_Display_Service.class));
                    // Only the level is written back; the brightness mode stays manual, as the
                    // display service set it when it opened.
                    Settings.System.putInt(context.getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, AppState.savedBrightness);
                }
                if (phone_state.equals(TelephonyManager.EXTRA_STATE_IDLE)){
                    context.stopService(new Intent(context, Harry_Fullscreen_Id_Display_Service.class));
                    Settings.System.putInt(context.getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, AppState.savedBrightness);
                }
            } catch (Exception e) {
                // Any exception is discarded, such as a SecurityException when the app may not
                // write system settings, and the brightness is then left as it is.
                e.toString();
            }
        }
    }
}
