package app.ringtone.listener;

import entertainment.photocallerscreen.SplashExit.StartingActivity;

/**
 * Ad callbacks for StartingActivity: a closed interstitial loads the next one; the
 * other callbacks keep the base's empty ones.
 */
public class StartAdListener extends com.google.android.gms.ads.AdListener {

    public final StartingActivity activity;

    public StartAdListener(StartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAd();
    }
}
