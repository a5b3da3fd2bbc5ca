/*
 * Google ads listener that asks the start activity to load another interstitial each time one is
 * closed.
 */
package app.ringtone;

import entertainment.photocallerscreen.id.Harry_Fullscreen_Id_Start_Activity;

public class StartCallbacks extends com.google.android.gms.ads.AdListener {

    public final Harry_Fullscreen_Id_Start_Activity activity;

    public StartCallbacks(Harry_Fullscreen_Id_Start_Activity activity) {
        this.activity = activity;
    }

    /**
     * A closed interstitial loads the next one.
     */
    @Override
    public void onAdClosed() {
        activity.loadGoogleInterstitialAd();
    }
}
