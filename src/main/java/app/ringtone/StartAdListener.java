package app.ringtone;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import entertainment.photocallerscreen.id.Harry_Fullscreen_Id_Start_Activity;

/**
 * Interstitial callbacks for the start screen. Only a successful load triggers any action;
 * display, dismissal, errors, clicks and impressions are ignored.
 */
public class StartAdListener implements InterstitialAdListener {

    public final Harry_Fullscreen_Id_Start_Activity activity;

    public StartAdListener(Harry_Fullscreen_Id_Start_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Called when ad is displayed.

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Called when ad is dismissed.

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad failed to load.

    }

    /**
     * The interstitial is shown immediately on load, fetched through the activity's static
     * accessor.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        // Called when ad is loaded and ready to be displayed.

        Harry_Fullscreen_Id_Start_Activity.getInterstitialAd(activity).show();

    }

    @Override
    public void onAdClicked(Ad ad) {
        // Called when ad is clicked.

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Called when the ad impression has been logged.

    }
}
