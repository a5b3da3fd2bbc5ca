package app.ringtone.listener;

import entertainment.photocallerscreen.SplashExit.StartingActivity;

/**
 * Ad callbacks for StartingActivity: a() loads the interstitial again; the other
 * callbacks keep the base's empty ones.
 */
public class StartAdListener extends c.c.b.a.a.a_2 {

    public final StartingActivity activity;

    public StartAdListener(StartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.loadAd();
    }
}
