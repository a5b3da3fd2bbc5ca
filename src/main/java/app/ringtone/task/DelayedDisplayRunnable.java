package app.ringtone.task;

import android.content.Context;
import android.content.Intent;

import app.ringtone.AppState;

import entertainment.photocallerscreen.broadcast.Harry_Fullscreen_Id_IncomingBroadcastReceiver;
import entertainment.photocallerscreen.callservice.Harry_Fullscreen_Id_Display_Service;

/**
 * Posted by the receiver after a ringing call: picks the caller's own image when their number is
 * saved in set_screen, else the all-callers image stays, then starts the overlay.
 */
public class DelayedDisplayRunnable implements Runnable {

    public final Harry_Fullscreen_Id_IncomingBroadcastReceiver receiver;
    public final Context context;

    public DelayedDisplayRunnable(Harry_Fullscreen_Id_IncomingBroadcastReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    /**
     * Saved numbers hold their last ten characters, so the incoming number is cut the same way;
     * for example "+919876543210" matches "9876543210".
     */
    @Override
    public void run() {
        receiver.loadScreens();
        String number = receiver.incomingNumber;
        if (number.length() > 10) {
            number = number.substring(number.length() - 10);
        }
        for (int i = 0; i < Harry_Fullscreen_Id_IncomingBroadcastReceiver.numbers.length; i++) {
            if (number.equals(Harry_Fullscreen_Id_IncomingBroadcastReceiver.numbers[i])) {
                AppState.selectedPath = Harry_Fullscreen_Id_IncomingBroadcastReceiver.paths[i];
                break;
            }
        }
        context.startService(new Intent(context, Harry_Fullscreen_Id_Display_Service.class));
    }
}
