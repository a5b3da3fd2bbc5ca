package a.b.g.a;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity: the activity that hosts the app's
 * fragments. The platform Activity already manages android.app.Fragment.
 */
public class k extends Activity {
}
