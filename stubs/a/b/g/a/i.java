package a.b.g.a;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment, built on the platform's android.app.Fragment.
 * The app's fragments make their view in a(...), which onCreateView hands on to.
 */
public class i extends android.app.Fragment {

    /** The view factory that subclasses override. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** The fragment activity this fragment is attached to. */
    public final k e() {
        return (k) getActivity();
    }

    /** The resources of the attached activity. */
    public final Resources o() {
        return getResources();
    }
}
