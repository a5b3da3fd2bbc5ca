package app.ringtone;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import entertainment.photocallerscreen.id.Harry_Fullscreen_Id_Display_Preview;

/**
 * Interstitial callbacks for the preview screen. Only a successful load triggers any action;
 * display, dismissal, errors, clicks and impressions are ignored.
 */
public class PreviewAdListener implements InterstitialAdListener {

    public final Harry_Fullscreen_Id_Display_Preview preview;

    public PreviewAdListener(Harry_Fullscreen_Id_Display_Preview preview) {
        this.preview = preview;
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
     * The interstitial is shown immediately on load, fetched through the preview's static
     * accessor.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        // Called when ad is loaded and ready to be displayed.

        Harry_Fullscreen_Id_Display_Preview.getInterstitialAd(preview).show();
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
