package a.b.g.a;

import android.app.Activity;

/**
 * Stand-in for the support library's ActivityCompat: asks for runtime permissions.
 */
public class b_2 {

    /** Asks the activity for these permissions; the answer comes to its onRequestPermissionsResult. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
