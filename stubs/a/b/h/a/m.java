package a.b.h.a;

import android.app.FragmentManager;

/**
 * Stand-in for the support library's AppCompatActivity, built on the platform activity.
 */
public class m extends a.b.g.a.k {

    /** The fragment manager that pager adapters take. */
    public FragmentManager d() {
        return getFragmentManager();
    }
}
