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

    /** Tab listener: a reselected, b unselected, c selected. */
    public interface c_2 {
        void a(f tab);

        void b(f tab);

        void c(f tab);
    }

    /** One tab: e is its custom view, d its position. */
    public final class f implements View.OnClickListener {
        public View e;
        public int d;
        final FrameLayout view = new FrameLayout(getContext());

        f(int position) {
            d = position;
            view.setOnClickListener(this);
        }

        /** Puts the custom view into the tab. */
        public void a() {
            view.removeAllViews();
            view.addView(e, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        }

        @Override
        public void onClick(View v) {
            if (d == selected) {
                if (listener != null) listener.a(this);
            } else {
                select(d);
            }
        }
    }

    /** Page-change listener that selects the tab of the page shown. */
    public static class g implements ViewPager.OnPageChangeListener {
        public final TabLayout tabLayout;

        public g(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageSelected(int position) {
            tabLayout.select(position);
        }
    }

    private final List<f> tabs = new ArrayList<>();
    private c_2 listener;
    private int selected = -1;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One tab per page of the pager, titled from its adapter. */
    public void setupWithViewPager(ViewPager viewPager) {
        removeAllViews();
        tabs.clear();
        FragmentPagerAdapter adapter = viewPager.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            f tab = new f(position);
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(position));
            tab.e = title;
            tab.a();
            tabs.add(tab);
            addView(tab.view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        selected = -1;
        select(viewPager.getCurrentItem());
    }

    public int getTabCount() {
        return tabs.size();
    }

    public f c(int index) {
        return tabs.get(index);
    }

    public void setOnTabSelectedListener(c_2 listener) {
        this.listener = listener;
    }

    void select(int position) {
        if (position == selected) {
            return;
        }
        if (selected >= 0) {
            tabs.get(selected).view.setBackgroundColor(0);
            if (listener != null) listener.b(tabs.get(selected));
        }
        selected = position;
        tabs.get(position).view.setBackgroundColor(0x55FFFFFF);
        if (listener != null) listener.c(tabs.get(position));
    }
}
