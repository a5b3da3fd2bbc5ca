package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity: the activity that hosts the app's
 * fragments. The platform Activity already manages android.app.Fragment.
 */
public class FragmentActivity extends Activity {
}
