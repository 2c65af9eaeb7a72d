/*
 * Shows a looping, swipeable set of periodic-title pages, an optional home page followed by one
 * page per weekday, with a tab strip bound to the pager. On activity creation it renders the
 * cached result or starts loadTop, whose async callback caches the response and passes it to
 * showResult. showResult picks a state-saving adapter on tablets or a plain fragment adapter
 * otherwise, chooses the starting tab, and reveals content after the pager's next layout. onStart
 * reloads when the calendar day has changed since the last onStop. The page-change listener writes
 * the raw pager position to static fields read by the tablet adapter's destroyItem, and on idle it
 * updates neighbour pages (tablet) or reloads the current page (phone).
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.api.PeriodicApi;
import jp.quatenex.linemanga.android.api.PeriodicTopResponse;
import jp.quatenex.linemanga.android.data.PeriodicTopHome;
import jp.quatenex.linemanga.android.data.PeriodicTopWeekDay;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.ui.GlancePageTransformer;
import jp.quatenex.linemanga.android.ui.LoopFragmentPagerAdapter;
import jp.quatenex.linemanga.android.ui.LoopFragmentStatePagerAdapter;
import jp.quatenex.linemanga.android.ui.LoopViewPager;
import jp.quatenex.linemanga.android.ui.NavBarDelegator;
import jp.quatenex.linemanga.android.ui.PeriodicTopPagerTabStrip;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.PrefUtils;
import jp.quatenex.linemanga.android.utils.Utils;

/**
 * Relies on the base class for the content view and the progress indicator, which hideContent,
 * showContent, showProgress and hideProgress toggle.
 */
public class PeriodicTopFragment extends BaseInTabContentAndProgressFragment {

    /**
     * Wall-clock millis of the last onStop; zero means the fragment has not been stopped yet, so
     * onStart skips its day-change check.
     */
    private long lastStopTime;

    public LoopViewPager viewPager;

    public PeriodicTopPagerTabStrip tabStrip;

    /**
     * Real index into the page list, not the raw looped pager position; showResult restores it on
     * non-first loads and onDestroyView uses it to index the list.
     */
    public int currentTabIndex;

    /**
     * True until showResult has chosen a starting tab; onCreate and refreshing loads set it again
     * so today's tab is chosen afresh.
     */
    private boolean firstLoad;

    /**
     * Cached response kept so a recreated view renders at once in onActivityCreated without a new
     * request.
     */
    private PeriodicTopResponse.Result result;

    private PeriodicApi periodicApi = LineManga.createApi(PeriodicApi.class);

    /**
     * Stops a second request starting while one is in flight; both callbacks clear it.
     */
    private boolean loading;

    NavBarDelegator navBarDelegator;
    /**
     * Last raw pager position seen by onPageSelected; static because the static tablet adapter
     * reads it in destroyItem, so it is shared by every instance of this fragment.
     */
    private static int currentPosition;
    /**
     * Set when a forward selection moved exactly four raw positions; tells destroyItem to nudge
     * the pager after it destroys a page.
     */
    private static boolean fakeDragNeeded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        firstLoad = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(2130903175, container, false);
        
        setupContentViews(rootView);

        viewPager = (LoopViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setPageTransformer(false, new GlancePageTransformer());
        viewPager.setOnPageChangeListener(new OnViewPagerPageChangeListener());
        if(Utils.isTablet(getActivity())){
            // On tablets three pages stay attached on each side, the same width as the window
            // destroyItem keeps alive.
            viewPager.setOffscreenPageLimit(3);
        }

        tabStrip = (PeriodicTopPagerTabStrip) rootView.findViewById(R.id.tabs);
        tabStrip.setIndicatorTextViewResId(R.id.label);
        tabStrip.setIndicatorIconViewResId(R.id.icon);
        tabStrip.setIndicatorActiveTextColor(getResources().getColor(2131558442));
        tabStrip.setIndicatorTextColor(getResources().getColor(2131558444));
        tabStrip.setIndicatorCircleColor(getResources().getColor(2131558443));
        // Colours and indicator view ids are set before the strip is bound to the pager.
        tabStrip.setViewPager(viewPager);
        View tabsLayout = rootView.findViewById(R.id.tabs_layout);
        // The delegator wraps the tabs layout; notifyParentTabShown calls show() and the phone
        // scroll handler compares its shown flag.
        navBarDelegator = new NavBarDelegator(getActivity(), tabsLayout);


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A view recreated from the back stack reuses the cached result; only the first creation,
        // or one after a failed load, goes to the network.
        if(result != null){
            showResult(result);
        }else {
            loadTop(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        AnalyticsUtils.trackScreenResId(getActivity(), 2131165933);

        // Only the day of year is compared: stopped at 23:50 and started at 00:10 the next day
        // gives different values, so content is hidden and a refreshing load re-selects today's
        // tab.
        if (lastStopTime != 0) {
            Calendar lastCal = Calendar.getInstance();
            lastCal.setTimeInMillis(lastStopTime);

            Calendar todayCal = Calendar.getInstance();

            if (lastCal.get(Calendar.DAY_OF_YEAR) != todayCal.get(Calendar.DAY_OF_YEAR)) {
                hideContent();
                loadTop(true);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        
        // Before stopping, the parent tab bar and nav bar are shown again and each child page is
        // told to refresh.
        notifyParentTabShown();
        
        lastStopTime = System.currentTimeMillis();
    }
    
    @Override
    protected final void hideContent() {
        if (contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With isRefresh true the next showResult re-picks the starting tab instead of restoring
     * currentTabIndex.
     */
    private void loadTop(boolean isRefresh){
        if(!loading){
            loading = true;

            if(isRefresh){
                firstLoad = true;
            }

            // The request runs asynchronously; showProgress after enqueue shows the spinner until
            // one of the callbacks hides it.
            periodicApi.getTop().enqueue(new DefaultErrorApiCallback(){
                @Override
                public void success(ApiResponse object) {
                    PeriodicTopResponse response = (PeriodicTopResponse) object;
                    super.success(response);
                    loading = false;

                    // The result is cached before rendering so later view recreation can skip the
                    // request.
                    result = response.getResult();
                    showResult(response.getResult());
                }

                @Override
                public void failure(ApiResponse apiResponse) {
                    super.failure(apiResponse);
                    loading = false;
                    // Failure hides only the progress; content stays as it was, and clearing
                    // loading lets a later onActivityCreated or day change retry.
                    hideProgress();
                }
            });
            showProgress();
        }
     }

    /**
     * Sets the refreshing flag on each child that is a periodic page; a null child list is
     * skipped.
     */
    private void setChildrenRefresh(boolean isRefresh) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();

        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f instanceof BasePeriodicTopPageFragment) {
                    ((BasePeriodicTopPageFragment) f).setRefreshing(isRefresh);
                }
            }
        }
    }

    private void showResult(final PeriodicTopResponse.Result result){
        // The callback can arrive after the fragment is detached, when there is no activity or
        // child manager to build pages with.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        
        hideContent();

        // Pages are rebuilt only when weekdays exist; otherwise the adapter is left as it was, but
        // the posted runnable still reveals content.
        if (result.hasWeekDays()) {
            // Both adapters get the same list, home first when present, then the weekdays in
            // response order; the tablet one adds the keep-alive destroyItem.
            if(Utils.isTablet(getActivity())){
                PeriodicTopStatePagerAdapter adapter = new PeriodicTopStatePagerAdapter(getActivity(), getChildFragmentManager());
                List<PeriodicTopResponse.PeriodicTopInterface> pageItems = new ArrayList<PeriodicTopResponse.PeriodicTopInterface>();

                if (result.getHome() != null) {
                    pageItems.add(result.getHome());
                }

                pageItems.addAll(result.getWeekDays());

                adapter.pageItems = pageItems;
                viewPager.setAdapter(adapter);
            }else{
                PeriodicTopPagerAdapter adapter = new PeriodicTopPagerAdapter(getActivity(), getChildFragmentManager());
                List<PeriodicTopResponse.PeriodicTopInterface> pageItems = new ArrayList<PeriodicTopResponse.PeriodicTopInterface>();

                if (result.getHome() != null) {
                    pageItems.add(result.getHome());
                }

                pageItems.addAll(result.getWeekDays());

                adapter.pageItems = pageItems;
                viewPager.setAdapter(adapter);
            }

            // Tab 0 is home when present, otherwise the first weekday.
            int selectedTab = 0;
            if (firstLoad) {
                firstLoad = false;
                // On the very first launch the flag is saved and the pager stays on tab 0.
                if (!PrefUtils.getInstance(getActivity()).preferences.getBoolean("hasFirstInstallHomeTabShown", false)) { // 初回起動
                    SharedPreferences.Editor editor = PrefUtils.getInstance(getActivity()).preferences.edit();
                    editor.putBoolean("hasFirstInstallHomeTabShown", true);
                    editor.apply();
                } else { // 2回目起動以降
                    PeriodicTopWeekDay.PeriodicTopWeekDayType currentDayType = result.getTodayWeekDayType();
                    // Counting starts at 1 when the home page takes position 0, and at 0 otherwise.
                    // With a home page, weekdays Mon..Sun and today Wednesday, index is 3.
                    int index = result.getHome() != null ? 1 : 0;
                    for (PeriodicTopWeekDay day : result.getWeekDays()) {
                        if (currentDayType.equals(day.getWeekDayType())) {
                            break;
                        }
                        index++;
                    }
                    selectedTab = index;
                }
                // The pager is given a real index; the strip and currentTabIndex are then read
                // back from getRealCurrentItem so all three agree on where the looping pager
                // landed.
                viewPager.setNearestCurrentItem(selectedTab);
                tabStrip.setCursorPosition(viewPager.getRealCurrentItem());
                currentTabIndex = viewPager.getRealCurrentItem();
            } else {
                // Later loads restore the last selected real tab instead of jumping to today.
                viewPager.setNearestCurrentItem(currentTabIndex);
                tabStrip.setCursorPosition(currentTabIndex);
            }
        }

        // Posting defers the reveal until the pager has handled the layout queued by setAdapter
        // and the new current item.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                showContent();
                hideProgress();
            }
        });
    }

    /**
     * The tab bar is shown and children set refreshing only when the grandparent is a manga tab
     * fragment; the nav bar is shown in every case.
     */
    public final void notifyParentTabShown() {
        if (getParentFragment().getParentFragment() instanceof BaseMangaTabFragment) {
            ((BaseMangaTabFragment) getParentFragment().getParentFragment()).showTabBar();
            setChildrenRefresh(true);
        }
        navBarDelegator.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // On tablets, before the pages go, the child whose toString ends with the current tab's
        // label gets duration 0 and every other page gets 700.
        if(Utils.isTablet(getActivity())
                && getChildFragmentManager() != null && getChildFragmentManager().getFragments() != null){
            PeriodicTopStatePagerAdapter adapter = (PeriodicTopStatePagerAdapter)viewPager.getAdapter();
            if(adapter != null){
                List<PeriodicTopResponse.PeriodicTopInterface> pageItems = adapter.pageItems;
                for(Fragment f: getChildFragmentManager().getFragments()){
                    if(f != null && f.toString() != null && adapter.currentFragment instanceof BasePeriodicTopPageFragment){
                        // Starts from the home label and switches to the weekday's label when the
                        // current item is a weekday.
                        int titleId = PeriodicTopWeekDay.PeriodicTopWeekDayType.HOME.getLabelResId();
                        if (pageItems.get(currentTabIndex) instanceof PeriodicTopWeekDay) {
                            PeriodicTopWeekDay d = (PeriodicTopWeekDay)pageItems.get(currentTabIndex);
                            titleId = d.getWeekDayType().getLabelResId();
                        }
                        if(f.toString().endsWith(getString(titleId))){
                            ((BasePeriodicTopPageFragment)f).setDuration(0);
                        }else{
                            ((BasePeriodicTopPageFragment)f).setDuration(700);
                        }
                    }
                }
            }
        }
    }

    /**
     * Phone adapter: the looping base maps raw pager positions to real indices, and the tab-strip
     * interface supplies a title and view per tab.
     */
    public static class PeriodicTopPagerAdapter extends LoopFragmentPagerAdapter implements PeriodicTopPagerTabStrip.PagerTabStripAdapter {
        private Context context;
        Fragment currentFragment;
        List<PeriodicTopResponse.PeriodicTopInterface> pageItems;

        public PeriodicTopPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Tracks the page the pager treats as primary; the phone scroll handler reloads it
            // when scrolling stops.
            this.currentFragment = (Fragment)object;
        }

        @Override
        public final int getRealCount() {
            // No list set yet means zero pages.
            return pageItems != null ? pageItems.size() : 0;
        }

        /**
         * Takes a real index; an item that is neither home nor weekday yields null.
         */
        @Override
        public final Fragment getRealItem(int position) {
            Fragment f = null;

            PeriodicTopResponse.PeriodicTopInterface obj = pageItems.get(position);
            if (obj instanceof PeriodicTopHome) {
                f = PeriodicTopHomePageFragment.newInstance((PeriodicTopHome) obj);
            } else if (obj instanceof PeriodicTopWeekDay) {
                f = PeriodicTopPageFragment.newInstance((PeriodicTopWeekDay) obj);
            }

            return f;
        }

        @Override
        public final CharSequence getTabTitle(int position) {
            CharSequence title = null;

            // Unlike getRealItem, this receives a raw position and maps it with getRealPosition
            // first.
            PeriodicTopResponse.PeriodicTopInterface obj = pageItems.get(getRealPosition(position));
            if (obj instanceof PeriodicTopHome) {
                title = context.getString(PeriodicTopWeekDay.PeriodicTopWeekDayType.HOME.getLabelResId());
            } else if (obj instanceof PeriodicTopWeekDay) {
                title = context.getString(((PeriodicTopWeekDay) obj).getWeekDayType().getLabelResId());
            }

            return title;
        }

        @Override
        public final View getTabView(int position, ViewGroup pagerTabStrip) {
            View tabView = LayoutInflater.from(context).inflate(2130903190, pagerTabStrip, false);
            // The tab whose title equals this string resource shows an icon instead of a text
            // label.
            if (context.getResources().getString(2131165992).equals(getTabTitle(position))) {
                ImageView icon = (ImageView) tabView.findViewById(R.id.icon);
                icon.setImageResource(2130837665);
                icon.setVisibility(View.VISIBLE);
            } else {
                ((TextView) tabView.findViewById(R.id.label)).setText(getTabTitle(position));
            }
            return tabView;
        }
    }

    /**
     * Tablet adapter: same page mapping and tab views as the phone adapter, but it saves fragment
     * state and overrides destroyItem.
     */
    public static class PeriodicTopStatePagerAdapter extends LoopFragmentStatePagerAdapter implements PeriodicTopPagerTabStrip.PagerTabStripAdapter {
        private Context context;
        Fragment currentFragment;
        List<PeriodicTopResponse.PeriodicTopInterface> pageItems;

        public PeriodicTopStatePagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Read on idle by the tablet scroll handler to find the weekday of the page now shown.
            this.currentFragment = (Fragment)object;
        }

        @Override
        public final int getRealCount() {
            return pageItems != null ? pageItems.size() : 0;
        }

        @Override
        public final Fragment getRealItem(int position) {
            Fragment f = null;

            PeriodicTopResponse.PeriodicTopInterface obj = pageItems.get(position);
            if (obj instanceof PeriodicTopHome) {
                f = PeriodicTopHomePageFragment.newInstance((PeriodicTopHome) obj);
            } else if (obj instanceof PeriodicTopWeekDay) {
                f = PeriodicTopPageFragment.newInstance((PeriodicTopWeekDay) obj);
            }

            return f;
        }

        @Override
        public final CharSequence getTabTitle(int position) {
            CharSequence title = null;

            // Raw position is mapped to a real index here as in the phone adapter.
            PeriodicTopResponse.PeriodicTopInterface obj = pageItems.get(getRealPosition(position));
            if (obj instanceof PeriodicTopHome) {
                title = context.getString(PeriodicTopWeekDay.PeriodicTopWeekDayType.HOME.getLabelResId());
            } else if (obj instanceof PeriodicTopWeekDay) {
                PeriodicTopWeekDay.PeriodicTopWeekDayType weekDayType = ((PeriodicTopWeekDay)obj).getWeekDayType();
                int titleId = weekDayType.getLabelResId();
                title = context.getString(titleId);
            }

            return title;
        }

        @Override
        public final View getTabView(int position, ViewGroup pagerTabStrip) {
            View tabView = LayoutInflater.from(context).inflate(2130903190, pagerTabStrip, false);
            if (context.getResources().getString(2131165992).equals(getTabTitle(position))) {
                ImageView icon = (ImageView) tabView.findViewById(R.id.icon);
                icon.setImageResource(2130837665);
                icon.setVisibility(View.VISIBLE);
            } else {
                ((TextView) tabView.findViewById(R.id.label)).setText(getTabTitle(position));
            }
            return tabView;
        }


        /**
         * Keeps the current page and up to three pages on each side alive.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Both positions become real indices so the window wraps around the loop. With 8 pages
            // and current real index 1, the window is 1, then 0 and 2, 7 and 3, 6 and 4, so only
            // index 5 is destroyed.
            int actualCurrentPosition = getRealPosition(currentPosition);
            int actualDestroyPosition = getRealPosition(position);

            List<Integer> neighbors = new ArrayList<Integer>();
            neighbors.add(actualCurrentPosition);
            for (int i = 1; i <= 3; i++) {
                int leftIndex = actualCurrentPosition - i;
                // Wraps past the start: 1 - 2 = -1 becomes -1 + 8 = 7 with 8 pages.
                if (leftIndex < 0) {
                    leftIndex = leftIndex + getRealCount();
                }
                neighbors.add(leftIndex);
                int rightIndex = actualCurrentPosition + i;
                // Wraps past the end: 6 + 3 = 9 becomes 9 - 8 = 1 with 8 pages.
                if (rightIndex > getRealCount() - 1) {
                    rightIndex = rightIndex - getRealCount();
                }
                neighbors.add(rightIndex);
            }

            // Pages inside the window are never passed to the base class, so their fragments stay
            // alive even when the pager asks to destroy them.
            boolean isSafeDestroying = !neighbors.contains(actualDestroyPosition);
            if (isSafeDestroying) {
                super.destroyItem(container, position, object);

                // The one-pixel fake drag moves the pager slightly after a real destroy;
                // fakeDragBy throws IllegalStateException when no fake drag began, so errors are
                // caught and printed only in debug builds.
                if ((container instanceof ViewPager) && fakeDragNeeded) {
                    try {
                        ((ViewPager) container).beginFakeDrag();
                        ((ViewPager) container).fakeDragBy(1);
                        ((ViewPager) container).endFakeDrag();
                    } catch (Exception e) {
                        if(AppConfig.DEBUG) e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Also tracks the raw position and fake-drag flag in the static fields the tablet adapter
     * reads.
     */
    private class OnViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {
        private boolean needsRefresh;
        private boolean lastNavState = true;
        private boolean pageChanged;
        private Handler handler;
        /**
         * Logs the home screen only if the pager is still on real index 0 when the delayed run
         * fires.
         */
        private Runnable trackHomeView = new Runnable() {
            @Override
            public void run() {
                if(viewPager.getRealCurrentItem()== 0){
                    AnalyticsUtils.trackScreenResId(getActivity(), 2131165935);
                }
            }
        };

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            notifyPageSelected();

            // Moving backward clears the flag; moving forward sets it only for a jump of exactly
            // four, e.g. raw 10 to 14 sets it, 10 to 11 does not.
            if(position < currentPosition){
                fakeDragNeeded = false;
            }else{
                fakeDragNeeded = Math.abs(position - currentPosition) == 4;
            }

            // Stored after the comparison so the next selection compares against this one.
            currentPosition = position;

            if(Utils.isTablet(getActivity())){
                needsRefresh = true;
            }
            // currentTabIndex follows the pager only after a scroll-state change; programmatic
            // moves in showResult set it there instead.
            if(pageChanged){
                currentTabIndex = viewPager.getRealCurrentItem();
                pageChanged = false;
            }

            if(viewPager.getRealCurrentItem() == 0){
                if(handler==null){
                    handler = new Handler();
                }
                // Removing before re-posting means fast swipes past home leave one pending run,
                // 500 ms after the last selection of it.
                handler.removeCallbacks(trackHomeView);
                handler.postDelayed(trackHomeView, 500L);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Marks that the user moved the pager, so the next onPageSelected updates
            // currentTabIndex.
            pageChanged = true;
            if(Utils.isTablet(getActivity())){
                if(state == ViewPager.SCROLL_STATE_IDLE ){

                    // One update per selection, run on the first idle state after it.
                    if(needsRefresh){
                        needsRefresh = false;
                        viewPager.post(new Runnable() {
                            @Override
                            public void run() {
                                PeriodicTopStatePagerAdapter adapter = (PeriodicTopStatePagerAdapter)viewPager.getAdapter();
                                if(adapter.currentFragment instanceof BasePeriodicTopPageFragment){
                                    BasePeriodicTopPageFragment basePage = (BasePeriodicTopPageFragment)adapter.currentFragment;
                                    if(basePage != null){
                                        PeriodicTopWeekDay.PeriodicTopWeekDayType day = basePage.getWeekDayType();
                                        for(Fragment f: getChildFragmentManager().getFragments()){
                                            if(f instanceof BasePeriodicTopPageFragment){
                                               PeriodicTopWeekDay.PeriodicTopWeekDayType fDay = ((BasePeriodicTopPageFragment)f).getWeekDayType();

                                               boolean prevOrNext = false;
                                               // A page whose previous or next weekday is the shown
                                               // page's gets selected; all other pages except the
                                               // shown one get deselected, and the shown page is
                                               // left as it is.
                                               if(day.equals(fDay.getPrevious())){
                                                   prevOrNext = true;
                                               }else if(day.equals(fDay.getNext())){
                                                   prevOrNext = true;
                                               }
                                               if(prevOrNext){
                                                   ((BasePeriodicTopPageFragment)f).setSelected(true);
                                               }else if(!day.equals(fDay)){
                                                   ((BasePeriodicTopPageFragment)f).setSelected(false);
                                               }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            } else {
                // Child pages follow nav bar visibility, updated only when it changed since the
                // last scroll-state change.
                if (lastNavState != navBarDelegator.shown) {
                    setChildrenRefresh(navBarDelegator.shown);
                    lastNavState = navBarDelegator.shown;
                }

                if(state == ViewPager.SCROLL_STATE_IDLE ){
                    // On idle the shown page reloads its data after the pager has settled on it.
                    viewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            PeriodicTopPagerAdapter adapter = (PeriodicTopPagerAdapter)viewPager.getAdapter();
                            if(adapter.currentFragment instanceof BasePeriodicTopPageFragment){
                                BasePeriodicTopPageFragment basePage = (BasePeriodicTopPageFragment)adapter.currentFragment;
                                if(basePage != null){
                                    basePage.reloadData();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns null, so this fragment supplies no tab title of its own.
     */
    @Override
    public String getTabTitle() {
        return null;
    }
}
