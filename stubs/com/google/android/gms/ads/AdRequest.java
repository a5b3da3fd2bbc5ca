package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad request. Ads are not served here: the stand-in loaders take it and
 * never fill.
 */
public class AdRequest {

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
