package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's initialiser. Ads are not served here, so initialising does nothing.
 */
public class MobileAds {

    /** Initialises the SDK with the app id. */
    public static void initialize(Context context, String applicationCode) {
    }
}
