package android.support.v7.app;

import android.app.FragmentManager;
import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the support library's AppCompatActivity, built on the platform activity.
 */
public class AppCompatActivity extends FragmentActivity {

    /** The fragment manager that pager adapters take. */
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
