/*
 * Static fields that any code in the process can read and write; the strings start empty and
 * savedBrightness starts at 100.
 */
package app.ringtone;

import android.graphics.Bitmap;
import android.net.Uri;

public class AppState {

    public static Bitmap thumbnail;
    public static String selectedPath = "";
    public static String callerName = "";
    public static String callerNumber = "";
    public static Uri selectedUri;

    public static int savedBrightness = 100;
}
