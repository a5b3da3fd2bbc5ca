package c.c.b.a.a;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the ad SDK's interstitial ad. Ads are not served here: it never loads, showing does
 * nothing and no listener callback is fired.
 */
public class g_2 {

    /** The loader behind the interstitial: a(request) loads, a() is-loaded, b() shows. */
    public static class Loader {
        public void a(Bundle request) {
        }

        public boolean a() {
            return false;
        }

        public void b() {
        }
    }

    public final Loader a_5 = new Loader();

    public g_2(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Sets the listener. */
    public void a(a_2 listener) {
    }
}
