package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment, built on the platform's android.app.Fragment, whose
 * onCreateView, getActivity and getResources the app's fragments use.
 */
public class Fragment extends android.app.Fragment {
}
