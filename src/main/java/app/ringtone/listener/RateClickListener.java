package app.ringtone.listener;

import android.view.View;

import entertainment.photocallerscreen.SplashExit.CloseActivity;

/**
 * Rate on the exit screen opens the market page.
 */
public class RateClickListener implements View.OnClickListener {

    public final CloseActivity activity;

    public RateClickListener(CloseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openMarket();
    }
}
