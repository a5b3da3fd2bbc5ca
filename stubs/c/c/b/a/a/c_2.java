package c.c.b.a.a;

import android.os.Bundle;

/**
 * Stand-in for the ad SDK's ad request. Ads are not served here: this only carries the request's
 * parameters, which the stand-in loaders take and never fill.
 */
public class c_2 {

    /** The request's parameters, handed to the loaders. */
    public final Bundle a;

    c_2(Bundle parameters) {
        this.a = parameters;
    }

    /** The request builder; a() builds. */
    public static class a_2 {
        public c_2 a() {
            return new c_2(new Bundle());
        }
    }
}
