/*
 * Lays equal-width tabs in a row and shades the selected one with a translucent white background,
 * where the design library's TabLayout scrolls and draws an indicator line.
 */
package android.support.design.widget;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the design library's TabLayout: a row of tabs, one per pager page. Tapping a tab
 * selects it and tells the listener; the selected tab is shaded.
 */
public class TabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabReselected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabSelected(Tab tab);
    }

    /** One tab, at its position, showing its custom view. */
    public final class Tab implements View.OnClickListener {
        private View customView;
        private final int position;
        final FrameLayout view = new FrameLayout(getContext());

        Tab(int position) {
            this.position = position;
            view.setOnClickListener(this);
        }

        public int getPosition() {
            return position;
        }

        public View getCustomView() {
            return customView;
        }

        /** Puts the custom view into the tab. */
        public Tab setCustomView(View customView) {
            this.customView = customView;
            view.removeAllViews();
            view.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
            return this;
        }

        @Override
        public void onClick(View v) {
            if (position == selected) {
                if (listener != null) listener.onTabReselected(this);
            } else {
                select(position);
            }
        }
    }

    /** Page-change listener that selects the tab of the page shown. */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public final TabLayout tabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageSelected(int position) {
            tabLayout.select(position);
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int selected = -1;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One tab per page of the pager, titled from its adapter. */
    public void setupWithViewPager(ViewPager viewPager) {
        // Unlike the library, this adds no listeners to the pager, so tapping a tab never changes
        // its page.
        removeAllViews();
        tabs.clear();
        FragmentPagerAdapter adapter = viewPager.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            Tab tab = new Tab(position);
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(position));
            tab.setCustomView(title);
            tabs.add(tab);
            addView(tab.view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        selected = -1;
        select(viewPager.getCurrentItem());
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        // An index out of range throws here, where the library returns null.
        return tabs.get(index);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    void select(int position) {
        if (position == selected) {
            return;
        }
        if (selected >= 0) {
            tabs.get(selected).view.setBackgroundColor(0);
            if (listener != null) listener.onTabUnselected(tabs.get(selected));
        }
        selected = position;
        tabs.get(position).view.setBackgroundColor(0x55FFFFFF);
        if (listener != null) listener.onTabSelected(tabs.get(position));
    }
}
