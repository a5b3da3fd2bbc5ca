package com.facebook.ads;

/**
 * Stand-in for the Facebook ad SDK's load error. Ads are not served here.
 */
public class AdError {
}
