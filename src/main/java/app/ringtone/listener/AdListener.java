package app.ringtone.listener;

import entertainment.photocallerscreen.SplashExit.CloseActivity;

/**
 * Ad callbacks for CloseActivity: a() loads the interstitial again; the other
 * callbacks keep the base's empty ones.
 */
public class AdListener extends c.c.b.a.a.a_2 {

    public final CloseActivity activity;

    public AdListener(CloseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.loadInterstitial();
    }
}
