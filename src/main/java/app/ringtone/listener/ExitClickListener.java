package app.ringtone.listener;

import android.view.View;

import entertainment.photocallerscreen.SplashExit.CloseActivity;

/**
 * Exit shows the interstitial when it is loaded, then the thanks dialog.
 */
public class ExitClickListener implements View.OnClickListener {

    public final CloseActivity activity;

    public ExitClickListener(CloseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showInterstitial();
        activity.showThanksDialog();
    }
}
