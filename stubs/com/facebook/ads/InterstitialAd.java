package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook ad SDK's interstitial. Ads are not served here: loading never fills,
 * showing does nothing and the listener is never called.
 */
public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public boolean show() {
        return false;
    }
}
