/*
 * Hosts a ViewPager of indies top pages with a tab strip. The tabs are four fixed lists (ranking,
 * heating up, update, recent), followed by every valid event tag returned by getEventList.
 * onCreateView wires the pager, indicator and nav bar to an initially empty adapter.
 * onActivityCreated fetches the event list and installs a new adapter holding the tab list, and
 * fetches again when the last load is over an hour old. selectTop may arrive before the tabs
 * exist; the request is then kept in pendingTop and applied after the load.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.api.IndiesApi;
import jp.quatenex.linemanga.android.data.IndiesEventListResult;
import jp.quatenex.linemanga.android.data.IndiesTop;
import jp.quatenex.linemanga.android.data.IndiesTopTab;
import jp.quatenex.linemanga.android.data.IndiesTopTag;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.ui.GlancePageTransformer;
import jp.quatenex.linemanga.android.ui.NavBarDelegator;
import jp.quatenex.linemanga.android.ui.TabPageIndicator;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.Utils;

public class IndiesTopFragment extends BaseInTabContentAndProgressFragment {
    ViewPager viewPager;
    TabPageIndicator tabIndicator;
    NavBarDelegator navBar;
    IndiesTopPagerAdapter pagerAdapter;

    /**
     * Tab list built by the last successful load; null means the tabs must be fetched in
     * onActivityCreated.
     */
    ArrayList<IndiesTop> tops;
    /**
     * True while an event list request is in flight, so repeated onActivityCreated calls start no
     * second request.
     */
    boolean loading;
    /**
     * Set true once the views are wired and cleared by the first scroll-state change;
     * onPageSelected uses it to resync the indicator for a selection that arrives before any
     * scroll.
     */
    private boolean ready;
    /**
     * Wall-clock time in milliseconds at which the current tabs were requested; onActivityCreated
     * compares it against a one-hour window.
     */
    long lastLoadTime;
    /**
     * Tab requested through selectTop before the tabs were loaded; applied and cleared after the
     * next successful load.
     */
    IndiesTop pendingTop;

    private IndiesApi api = LineManga.createApi(IndiesApi.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate so the adapter exists when onCreateView attaches it to the pager; it
        // reports zero pages until the load fills in tops.
        pagerAdapter = new IndiesTopPagerAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_indies_top, container, false);

        initContentViews(v);

        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        viewPager.setPageTransformer(false, new GlancePageTransformer());
        tabIndicator = (TabPageIndicator) v.findViewById(R.id.tab_page_indicator);
        tabIndicator.setBackgroundResource(2130837659);
        tabIndicator.setOnPageChangeListener(new OnViewPagerPageChangeListener());

        navBar = new NavBarDelegator(getActivity(), tabIndicator);

        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        ready = true;
        setupContent();

        return v;
    }

    private class OnViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {
        private OnViewPagerPageChangeListener() {
        }

        public void onPageScrollStateChanged(int state) {
            // Any scroll-state change ends the window in which onPageSelected resyncs the
            // indicator.
            ready = false;
            // On phones, once the pager settles, the page that ended up current is told it is
            // shown; the post defers the lookup until the current event has been handled.
            if (!Utils.isTablet(getActivity()) && state == ViewPager.SCROLL_STATE_IDLE) {
                viewPager.post(new Runnable() {
                    public void run() {
                        IndiesTopPageFragment fragment = getCurrentPageFragment();
                        if (fragment != null) {
                            fragment.onPageShown();
                        }
                    }
                });
            }
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            // The tab strip is revealed on every selection, before the analytics call is posted.
            onTabChanged();
            try {
                // Posted, so the lookup runs on a later turn of the message loop and is skipped if
                // the fragment is no longer added. Tag tabs are tracked under a screen name built
                // from the tag title, the fixed tabs under their own screen names.
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            IndiesTopPageFragment fragment = getCurrentPageFragment();
                            if (fragment != null) {
                                IndiesTop top = fragment.getIndiesTop();
                                if (IndiesTop.Type.Ranking.equals(top.getType())) {
                                    AnalyticsUtils.trackScreenResId(getActivity(), R.string.screen_indies_ranking);
                                } else if (IndiesTop.Type.Update.equals(top.getType())) {
                                    AnalyticsUtils.trackScreenResId(getActivity(), R.string.screen_indies_update);
                                } else if (IndiesTop.Type.Recent.equals(top.getType())) {
                                    AnalyticsUtils.trackScreenResId(getActivity(), R.string.screen_indies_recent);
                                } else if (IndiesTop.Type.HeatingUp.equals(top.getType())) {
                                    AnalyticsUtils.trackScreenResId(getActivity(), R.string.screen_indies_heatingup);
                                } else if (IndiesTop.Type.Tag.equals(top.getType())) {
                                    AnalyticsUtils.trackScreen(getActivity(), getString(R.string.screen_indies_tag, top.getTitle()));
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                if (AppConfig.DEBUG) {
                    e.printStackTrace();
                }
            }

            // On phones the new page is also told it is shown right away; when the swipe settles,
            // onPageScrollStateChanged calls onPageShown again.
            if (!Utils.isTablet(getActivity())) {
                IndiesTopPageFragment fragment = IndiesTopFragment.this.getCurrentPageFragment();
                if (fragment != null) {
                    fragment.onPageShown();
                }
            }

            // Only a selection that arrives while ready is still set, for a position other than
            // the first, posts a call that redraws the indicator at the pager's current item;
            // clearing the flag makes this happen once.
            if (ready) {
                ready = false;
                if (position != 0) {
                    Handler handler = new Handler(
                            Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            if (tabIndicator != null && viewPager != null) {
                                tabIndicator.onPageScrolled(
                                        viewPager.getCurrentItem(), 0, 0);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        long currentTime = System.currentTimeMillis();
        // Tabs older than an hour are discarded. For a load at time t, a call at t + 3,600,001 ms
        // swaps in an empty adapter and clears tops, which forces the request below.
        if (tops != null && lastLoadTime + 3600000L < currentTime) {
            pagerAdapter = new IndiesTopPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
            tabIndicator.notifyDataSetChanged();

            // force re-construct fragment
            tops = null;
        }

        if (tops == null) {
            // The timestamp is taken when the request starts, not when it succeeds, and is updated
            // even if a request is already running.
            lastLoadTime = currentTime;

            if (!loading) {
                loading = true;
                showLoading();

                api.getEventList().enqueue(new DefaultErrorApiCallback() {
                    @Override
                    public void success(ApiResponse response) {
                        IndiesEventListResult r = (IndiesEventListResult) response;
                        super.success(r);

                        // The four fixed tabs come first, in this order; event tags follow in
                        // server order, and an event is added only if isValid returns true.
                        tops = new ArrayList<IndiesTop>();
                        tops.add(new IndiesTopTab(IndiesTop.Type.Ranking));
                        tops.add(new IndiesTopTab(IndiesTop.Type.HeatingUp));
                        tops.add(new IndiesTopTab(IndiesTop.Type.Update));
                        tops.add(new IndiesTopTab(IndiesTop.Type.Recent));
                        if (r != null && r.getResult() != null && r.getResult().getEvents() != null) {
                            for (IndiesTopTag tag : r.getResult().getEvents()) {
                                if (tag.isValid()) {
                                    tops.add(tag);
                                }
                            }
                        }

                        // A fresh adapter replaces the old one instead of updating it, so pages
                        // from the previous tab list are not reused. tops is set after setAdapter,
                        // and notifyDataSetChanged then makes the pager and the indicator pick up
                        // the new count.
                        pagerAdapter = new IndiesTopPagerAdapter(getChildFragmentManager());
                        viewPager.setAdapter(pagerAdapter);
                        pagerAdapter.tops = tops;
                        pagerAdapter.notifyDataSetChanged();
                        tabIndicator.notifyDataSetChanged();

                        loading = false;

                        // A tab requested before loading wins over the default first tab.
                        // Otherwise the current page is tracked, and the indicator is redrawn at
                        // the current item on a later main-thread turn.
                        if (pendingTop != null) {
                            selectTop(pendingTop);
                        } else {
                            try {
                                viewPager.post(new Runnable() {
                                    public void run() {
                                        if (isAdded()) {
                                            IndiesTopPageFragment fragment = getCurrentPageFragment();
                                            if (fragment != null) {
                                                IndiesTop top = fragment.getIndiesTop();
                                                if (IndiesTop.Type.Ranking.equals(top.getType())) {
                                                    AnalyticsUtils.trackScreenResId(getActivity(), R.string.screen_indies_ranking);
                                                } else if (IndiesTop.Type.Update.equals(top.getType())) {
                                                    AnalyticsUtils.trackScreenResId(getActivity(), R.string.screen_indies_update);
                                                } else if (IndiesTop.Type.Recent.equals(top.getType())) {
                                                    AnalyticsUtils.trackScreenResId(getActivity(), R.string.screen_indies_recent);
                                                } else if (IndiesTop.Type.HeatingUp.equals(top.getType())) {
                                                    AnalyticsUtils.trackScreenResId(getActivity(), R.string.screen_indies_heatingup);
                                                } else if (IndiesTop.Type.Tag.equals(top.getType())) {
                                                    AnalyticsUtils.trackScreen(getActivity(), getString(R.string.screen_indies_tag, top.getTitle()));
                                                }
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                if (AppConfig.DEBUG) {
                                    e.printStackTrace();
                                }
                            }
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                public void run() {
                                    if (tabIndicator != null && viewPager != null) {
                                        tabIndicator.onPageScrolled(viewPager.getCurrentItem(), 0, 0);
                                    }
                                }
                            });
                        }

                        hideLoading();
                    }

                    @Override
                    public void failure(ApiResponse response) {
                        super.failure(response);

                        // On failure tops stays null, so the next onActivityCreated tries again.
                        loading = false;
                        hideLoading();
                    }
                });
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        refreshNavigation();
    }

    @Override
    public final void hideProgress() {
        if (progressView != null) {
            // INVISIBLE rather than GONE keeps the progress view's space in the layout.
            progressView.setVisibility(View.INVISIBLE);
        }
    }

    final void updatePages(boolean isResume) {
        // The child manager can hold pages next to the visible one, so each IndiesTopPageFragment
        // among them is updated, not only the current page.
        List<Fragment> fragments = getChildFragmentManager().getFragments();

        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if ((fragment instanceof IndiesTopPageFragment)) {
                    ((IndiesTopPageFragment) fragment).update(isResume);
                }
            }
        }
    }

    public final void refreshNavigation() {
        // Looks two levels up; getParentFragment must not return null here, and only a
        // BaseMangaTabFragment grandparent gets its navigation reset.
        Fragment parentFragment = getParentFragment().getParentFragment();
        if (parentFragment instanceof BaseMangaTabFragment) {
            ((BaseMangaTabFragment) parentFragment).resetNavigation();
        }
        // Pages are updated with isResume true before the nav bar refresh; navBar is set in
        // onCreateView, which runs before onResume.
        updatePages(true);
        navBar.refresh();
    }

    final IndiesTopPageFragment getCurrentPageFragment() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) {
            return null;
        }

        // The state pager adapter keeps several pages alive, so the current page is the one whose
        // top matches the pager's current item. Tag tabs match by non-empty event id and fixed
        // tabs by type, and fragments without a top are skipped.
        for (Fragment fragment : fragments) {
            if ((fragment instanceof IndiesTopPageFragment)
                    && ((IndiesTopPageFragment) fragment).getIndiesTop() != null) {
                IndiesTop currentTop = pagerAdapter != null && viewPager != null && pagerAdapter.tops != null
                        ? pagerAdapter.tops.get(viewPager.getCurrentItem()) : null;

                boolean foundFragment = false;

                // Before the tabs load, pagerAdapter.tops is null, nothing matches, and the method
                // returns null.
                if (currentTop == null) {
                    foundFragment = false;
                } else if (IndiesTop.Type.Tag.equals(currentTop.getType())) {
                    foundFragment = !TextUtils.isEmpty(currentTop.getEventId())
                            && currentTop.getEventId().equals((
                            ((IndiesTopPageFragment) fragment).getIndiesTop()).getEventId());
                } else {
                    IndiesTop.Type fragmentTopType =
                            ((IndiesTopPageFragment) fragment).getIndiesTop().getType();
                    foundFragment = currentTop.getType().equals(fragmentTopType);
                }

                if (foundFragment) {
                    return (IndiesTopPageFragment) fragment;
                }
            }
        }

        return null;
    }

    public final void selectTop(IndiesTop top) {
        // A null or typeless top is ignored, as is a call made before onCreate has created the
        // adapter or onCreateView has set the indicator.
        if (top == null || top.getType() == null || pagerAdapter == null || tabIndicator == null) {
            return;
        }
        // Tabs are not loaded yet; select this one once they are
        if (pagerAdapter.tops == null) {
            pendingTop = top;
            return;
        }

        // A tab matches when it has the same type and, for tag tabs, the same non-empty event id;
        // with no match the first tab is chosen. For example, a Tag top whose event id matches the
        // sixth tab yields index 5, while a Tag top with an empty event id falls back to 0.
        int topIndex = 0;
        for (int i = 0; i < pagerAdapter.tops.size(); i++) {
            IndiesTop iter = pagerAdapter.tops.get(i);
            if (!(iter == null || !top.getType().equals(iter.getType())
                    || (IndiesTop.Type.Tag.equals(top.getType()) && !(!TextUtils.isEmpty(top.getEventId())
                    && top.getEventId().equals(iter.getEventId()))))) {
                topIndex = i;
                break;
            }
        }

        // pendingTop is cleared whether this call came from the load callback or directly.
        pendingTop = null;
        tabIndicator.setCurrentItem(topIndex);
    }

    public static class IndiesTopPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Assigned directly by the load callback after the adapter is attached; while null the
         * adapter reports zero pages.
         */
        List<IndiesTop> tops;
        private FragmentManager fragmentManager;

        public IndiesTopPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public int getCount() {
            return tops != null ? tops.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return IndiesTopPageFragment.newInstance(tops.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tops.get(position).getTitle();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every fragment the manager still holds is reported as POSITION_NONE, so
            // notifyDataSetChanged makes the pager remove and recreate those pages rather than
            // keep them for the new tab list.
            Fragment fragment = (Fragment) object;
            List<Fragment> fragments = new ArrayList<Fragment>(fragmentManager.getFragments());
            if (fragments.contains(fragment)) {
                return POSITION_NONE;
            } else {
                return POSITION_UNCHANGED;
            }
        }
    }

    @Override
    public String getTabTitle() {
        return null;
    }

    /** A new tab page was selected: the tab strip is shown again. */
    final void onTabChanged() {
        // navBar is only set in onCreateView, hence the null check.
        if (navBar != null) {
            navBar.show();
        }
    }
}
