package app.ringtone.listener;

import entertainment.photocallerscreen.SplashExit.SplashActivity;

/**
 * Ad callbacks for SplashActivity: a() loads the interstitial again; the other
 * callbacks keep the base's empty ones.
 */
public class SplashAdListener extends c.c.b.a.a.a_2 {

    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.loadAd();
    }
}
