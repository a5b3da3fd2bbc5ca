package com.facebook.ads;

/**
 * Stand-in for the Facebook ad SDK's ad type, as its listeners receive it. Ads are not served here.
 */
public interface Ad {
}
