/*
 * Handles Start by launching the main screen and then starting the keep-alive service from the
 * held starting activity; both intents name their target classes directly.
 */
package app.ringtone.listener;

import android.content.Intent;
import android.view.View;

import entertainment.photocallerscreen.SplashExit.StartingActivity;
import entertainment.photocallerscreen.callservice.Harry_Fullscreen_Id_Always_On;
import entertainment.photocallerscreen.id.Harry_Fullscreen_Id_Start_Activity;

/**
 * Start opens the main screen and starts the keep-alive service.
 */
public class StartClickListener implements View.OnClickListener {

    public final StartingActivity activity;

    public StartClickListener(StartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, Harry_Fullscreen_Id_Start_Activity.class));
        // A repeated tap sends the running service another start command instead of making a
        // second instance, so the keep-alive service is never doubled.
        activity.startService(new Intent(activity, Harry_Fullscreen_Id_Always_On.class));
    }
}
