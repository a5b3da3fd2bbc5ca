/*
 * Builds the music screen's pager: a fixed count of two pages, each position mapped to a new
 * fragment and a tab title by the same test for 0.
 */
package app.ringtone.adapter;

import android.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import app.ringtone.RingtoneFragment;
import app.ringtone.RingtoneListFragment;

/**
 * The music screen's two pages: 0 the system ringtones, 1 the audio files on external storage.
 */
public class RingtonePagerAdapter extends FragmentPagerAdapter {

    public RingtonePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position but 0, not only 1, gets the external list; FragmentPagerAdapter calls
        // getItem only when it holds no fragment for that page yet.
        return position == 0 ? new RingtoneFragment() : new RingtoneListFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "System" : "External";
    }
}
