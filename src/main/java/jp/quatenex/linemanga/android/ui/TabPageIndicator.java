/*
 * Keeps a row of tab labels in step with a ViewPager. setViewPager registers this view as the
 * pager's page-change listener and rebuilds the tabs; notifyDataSetChanged makes one centred
 * TextView per page from the adapter's titles. setCurrentItem, reached from a tab tap, a rebuild
 * or onPageSelected, moves the pager, marks only the matching tab selected and centres it. All
 * three page callbacks go on to the optional listener.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontally scrolling row of tabs, one per page of a ViewPager, titled with the adapter's page
 * titles. The tab of the current page is selected and scrolled into view; tapping a tab shows its
 * page. Page changes are passed on to the listener set with setOnPageChangeListener.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int selectedIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // The row is the scroll view's only child and wraps its width, so it can grow wider than
        // this view and be scrolled.
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        // Returning on the same pager keeps this view from being registered twice as its listener.
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            // The old pager's page changes must no longer drive these tabs.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
        }
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        // Old tabs are always removed first, so with no pager or adapter the row stays empty.
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            // Each tap uses the index captured in its own iteration.
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Clamps to the last tab: with 3 pages, an index of 5 becomes 2; with no pages it becomes
        // 0.
        if (selectedIndex >= count) {
            selectedIndex = Math.max(0, count - 1);
        }
        // Marks and centres the tab of the page the pager already shows.
        setCurrentItem(viewPager.getCurrentItem());
        requestLayout();
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            return;
        }
        selectedIndex = item;
        viewPager.setCurrentItem(item);
        int count = tabLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View tab = tabLayout.getChildAt(i);
            // An item outside 0 to count - 1 selects no tab and scrolls nowhere.
            boolean selected = i == item;
            tab.setSelected(selected);
            if (selected) {
                scrollToTab(tab);
            }
        }
    }

    private void scrollToTab(final View tab) {
        // Posted so the scroll runs after layout, once the tab's position and widths are known.
        post(new Runnable() {
            @Override
            public void run() {
                // Centres the tab: view width 400, tab left 500 and width 100 give 500 - (400 -
                // 100) / 2 = 350.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
