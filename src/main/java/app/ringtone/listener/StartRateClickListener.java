package app.ringtone.listener;

import android.view.View;

import entertainment.photocallerscreen.SplashExit.StartingActivity;

/**
 * Rate on the home screen opens the app's store page.
 */
public class StartRateClickListener implements View.OnClickListener {

    public final StartingActivity activity;

    public StartRateClickListener(StartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StartingActivity.rateApp(activity);
    }
}
