package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad listener base. The stand-in ads never load, so nothing calls it.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
