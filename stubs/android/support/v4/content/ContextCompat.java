package android.support.v4.content;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for the support library's ContextCompat: the permission check.
 */
public class ContextCompat {

    /** PERMISSION_GRANTED or PERMISSION_DENIED, as the context reports for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
