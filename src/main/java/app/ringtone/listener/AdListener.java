package app.ringtone.listener;

import entertainment.photocallerscreen.SplashExit.CloseActivity;

/**
 * Ad callbacks for CloseActivity: a closed interstitial loads the next one; the
 * other callbacks keep the base's empty ones.
 */
public class AdListener extends com.google.android.gms.ads.AdListener {

    public final CloseActivity activity;

    public AdListener(CloseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadInterstitial();
    }
}
