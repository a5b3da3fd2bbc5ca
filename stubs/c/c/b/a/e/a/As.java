package c.c.b.a.e.a;

import android.content.Context;

/**
 * Stand-in for the ad SDK's initialiser. Ads are not served here, so initialising does nothing.
 */
public class As {

    private static final As INSTANCE = new As();

    public static As a() {
        return INSTANCE;
    }

    /** Initialises the SDK with the app id. */
    public void a(Context context, String appId, Object settings) {
    }
}
