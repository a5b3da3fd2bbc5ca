package app.ringtone.listener;

import entertainment.photocallerscreen.SplashExit.SplashActivity;

/**
 * Ad callbacks for SplashActivity: a closed interstitial loads the next one; the
 * other callbacks keep the base's empty ones.
 */
public class SplashAdListener extends com.google.android.gms.ads.AdListener {

    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAd();
    }
}
