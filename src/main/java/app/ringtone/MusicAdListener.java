package app.ringtone;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import entertainment.photocallerscreen.id.Harry_Fullscreen_Id_Music_List;

/**
 * Interstitial callbacks for the music list screen. Only onAdLoaded acts; every other callback is
 * a no-op.
 */
public class MusicAdListener implements InterstitialAdListener {

    public final Harry_Fullscreen_Id_Music_List activity;

    public MusicAdListener(Harry_Fullscreen_Id_Music_List activity) {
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
     * The ad is shown as soon as it loads, obtained through the activity's static accessor.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        // Called when ad is loaded and ready to be displayed.

        Harry_Fullscreen_Id_Music_List.getInterstitialAd(activity).show();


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
