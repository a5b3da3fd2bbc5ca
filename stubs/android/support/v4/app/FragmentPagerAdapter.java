package android.support.v4.app;

import android.app.FragmentManager;

/**
 * Stand-in for the support library's FragmentPagerAdapter: the pages of a ViewPager, one fragment
 * each, shown through the given fragment manager.
 */
public abstract class FragmentPagerAdapter {

    public final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract int getCount();

    /** Makes the fragment for a page; the pager asks once per page and keeps it. */
    public abstract Fragment getItem(int position);

    public abstract CharSequence getPageTitle(int position);
}
