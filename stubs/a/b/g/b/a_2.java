package a.b.g.b;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for the support library's ContextCompat: the permission check.
 */
public class a_2 {

    /** PERMISSION_GRANTED or PERMISSION_DENIED, as the context reports for this process. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
