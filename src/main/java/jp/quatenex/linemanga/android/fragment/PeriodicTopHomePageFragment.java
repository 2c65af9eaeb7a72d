/*
 * Shows the home page of a periodic top screen as one RecyclerView of section rows (banner, new,
 * recommend, read history, custom tags, three rankings, footer space), built from a
 * PeriodicTopHome handed in through newInstance. onCreate reads that object back from the
 * arguments, onCreateView sets up the list and its header view and, on phones, a navigation-bar
 * scroll listener, and onActivityCreated trims each section and builds the adapter. On each
 * onResume, local reading history is compared with the history row; when they differ, fresh books
 * are requested and the history row is replaced or inserted. A single click listener shared by
 * every row opens items, banners and "more" screens and records analytics events.
 */
package jp.quatenex.linemanga.android.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.PeriodicTopHomeRecycleAdapter;
import jp.quatenex.linemanga.android.adapter.PeriodicTopHomeRecycleAdapterItem;
import jp.quatenex.linemanga.android.api.PeriodicApi;
import jp.quatenex.linemanga.android.api.PeriodicBookListResponse;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.PeriodicTopHome;
import jp.quatenex.linemanga.android.data.PeriodicTopWeekDay;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.realm.HistoryManager;
import jp.quatenex.linemanga.android.realm.object.HistoryItemData;
import jp.quatenex.linemanga.android.ui.NavBarHookRecycleViewScrollListener;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.Utils;

public class PeriodicTopHomePageFragment extends BasePeriodicTopPageFragment {
    /**
     * Maximum books in the read-history row: 4 on a tablet, 3 otherwise. Like the other limits
     * below, it is computed once when the class loads, from the application context. onResume and
     * its response callback both use it.
     */
    static final int historyLimit = Utils.isTablet(LineManga.getContext()) ? 4 : 3;
    /**
     * The new row appears only when there are at least this many items (8 on a tablet, 4
     * otherwise), and it keeps exactly this many.
     */
    private static final int recentItemLimit = Utils.isTablet(LineManga.getContext()) ? 8 : 4;
    /**
     * Minimum and maximum size of the male and female ranking rows. The overall ranking row uses a
     * fixed 6 instead.
     */
    private static final int rankingLimit = Utils.isTablet(LineManga.getContext()) ? 4 : 3;
    /**
     * Upper bound for the recommend row. Unlike the new row, a recommend row with fewer items is
     * still shown.
     */
    private static final int recommendLimit = Utils.isTablet(LineManga.getContext()) ? 4 : 3;
    /**
     * Set from the arguments in onCreate. onActivityCreated dereferences it without a null check,
     * so the fragment expects a PeriodicTopHome in its arguments.
     */
    PeriodicTopHome home;
    /**
     * Stays null until onActivityCreated, and onResume skips the history refresh while it is null.
     */
    PeriodicTopHomeRecycleAdapter adapter;
    private RecyclerView recyclerView;
    private NavBarHookRecycleViewScrollListener scrollListener;
    /**
     * Keeps a second history request from starting while one is pending. It is set in onResume and
     * cleared on every early exit and on both success and failure.
     */
    boolean historyLoading;
    /**
     * Built in onCreate and returned by toString, so toString gives null before onCreate.
     */
    private String label;
    private PeriodicApi api = LineManga.createApi(PeriodicApi.class);
    /**
     * One instance serves every row. The row type together with key and name tells which section
     * was clicked.
     */
    PeriodicTopHomeRecycleAdapter.OnItemClickListener itemClickListener = new PeriodicTopHomeRecycleAdapter.OnItemClickListener() {
        @Override
        public final void onItemClick(PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType tabItemType, String key,
                String name, ItemType itemType, Object item) {
            // A click with no item type or no item does nothing: nothing is opened and no event is
            // tracked.
            if (itemType != null && item != null) {
                PeriodicTopHomePageFragment.this.openItem(itemType, item);
                switch (tabItemType) {
                    case NEW_PERIODIC:
                        AnalyticsUtils.trackEvent(PeriodicTopHomePageFragment.this.getActivity(),
                                PeriodicTopHomePageFragment.this.getString(2131165941));
                        break;
                    case CUSTOM_TAG:
                        AnalyticsUtils.trackEvent(PeriodicTopHomePageFragment.this.getActivity(),
                                PeriodicTopHomePageFragment.this.getString(2131165938, name));
                        break;
                    case READ_HISTORY:
                        AnalyticsUtils.trackEvent(PeriodicTopHomePageFragment.this.getActivity(),
                                PeriodicTopHomePageFragment.this.getString(2131165942));
                        break;
                    case RANKING:
                        // The ranking key is matched against the enum constant names. A key that
                        // matches none of the three still opens the item, but no event is
                        // recorded.
                        if (PeriodicRankingFragment.PeriodicRankingTabType.ALL.name().equals(key)) {
                            AnalyticsUtils.trackEvent(PeriodicTopHomePageFragment.this.getActivity(),
                                    PeriodicTopHomePageFragment.this.getString(2131165936));
                            break;
                        }
                        if (PeriodicRankingFragment.PeriodicRankingTabType.MALE.name().equals(key)) {
                            AnalyticsUtils.trackEvent(PeriodicTopHomePageFragment.this.getActivity(),
                                    PeriodicTopHomePageFragment.this.getString(2131165940));
                            break;
                        }
                        if (PeriodicRankingFragment.PeriodicRankingTabType.FEMALE.name().equals(key)) {
                            AnalyticsUtils.trackEvent(PeriodicTopHomePageFragment.this.getActivity(),
                                    PeriodicTopHomePageFragment.this.getString(2131165939));
                        }
                        break;
                    case RECOMMEND:
                        AnalyticsUtils.trackEvent(PeriodicTopHomePageFragment.this.getActivity(),
                                PeriodicTopHomePageFragment.this.getString(2131165943));
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public final void onBannerClick(PeriodicTopHome.Banner banner) {
            if (banner != null) {
                // The banner's title is used both as the title for opening the URI and as the
                // format argument of the event string.
                Utils.openUri(PeriodicTopHomePageFragment.this.getActivity(), banner.getUri(), banner.getTitle());
                AnalyticsUtils.trackEvent(PeriodicTopHomePageFragment.this.getActivity(),
                        PeriodicTopHomePageFragment.this.getString(2131165937, banner.getTitle()));
            }
        }

        @Override
        public final void onMoreClick(PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType tabItemType, String key,
                String name) {
            switch (tabItemType) {
                case NEW_PERIODIC:
                    PeriodicTopHomePageFragment.this.showFragment(PeriodicBookListFragment.newRecentInstance());
                    break;
                case CUSTOM_TAG:
                    PeriodicTopHomePageFragment.this.showFragment(TagListFragment.newInstance(key, name));
                    break;
                case READ_HISTORY:
                    PeriodicTopHomePageFragment.this.showFragment(PeriodicBookListFragment.newHistoryInstance());
                    break;
                case RANKING: {
                    // ALL is the default, so a key that matches no constant also opens the overall
                    // ranking. For example, key "MALE" opens the MALE tab and key "OTHER" opens
                    // ALL.
                    PeriodicRankingFragment.PeriodicRankingTabType rankingTabType = PeriodicRankingFragment.PeriodicRankingTabType.ALL;
                    if (PeriodicRankingFragment.PeriodicRankingTabType.ALL.name().equals(key)) {
                        rankingTabType = PeriodicRankingFragment.PeriodicRankingTabType.ALL;
                    } else if (PeriodicRankingFragment.PeriodicRankingTabType.MALE.name().equals(key)) {
                        rankingTabType = PeriodicRankingFragment.PeriodicRankingTabType.MALE;
                    } else if (PeriodicRankingFragment.PeriodicRankingTabType.FEMALE.name().equals(key)) {
                        rankingTabType = PeriodicRankingFragment.PeriodicRankingTabType.FEMALE;
                    }
                    PeriodicTopHomePageFragment.this.showFragment(PeriodicRankingFragment.newInstance(rankingTabType));
                    break;
                }
                case RECOMMEND:
                    PeriodicTopHomePageFragment.this.showFragment(PeriodicBookListFragment.newRecommendInstance());
                    break;
                default:
                    break;
            }
        }
    };

    public static PeriodicTopHomePageFragment newInstance(PeriodicTopHome periodicTopHome) {
        PeriodicTopHomePageFragment periodicTopHomePageFragment = new PeriodicTopHomePageFragment();
        Bundle bundle = new Bundle();
        // The key "weekDay" must match the one onCreate reads back.
        bundle.putSerializable("weekDay", periodicTopHome);
        periodicTopHomePageFragment.setArguments(bundle);
        return periodicTopHomePageFragment;
    }

    @Override
    public String toString() {
        return this.label;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The label is the simple class name, a dash and the HOME day-type label string, for
        // example "PeriodicTopHomePageFragment-" followed by that string.
        this.label = getClass().getSimpleName() + "-" + getString(PeriodicTopWeekDay.PeriodicTopWeekDayType.HOME.getLabelResId());
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, home stays null.
            this.home = (PeriodicTopHome) arguments.getSerializable("weekDay");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ViewGroup inflate = (ViewGroup) layoutInflater.inflate(2130903177, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        // Returning false from requestChildRectangleOnScreen stops the list from scrolling itself
        // when a child asks to be brought into view.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public final boolean requestChildRectangleOnScreen(RecyclerView recyclerView, View view, Rect rect, boolean immediate) {
                return false;
            }
        });
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The header is inflated with the list as parent only for layout parameters and is not
        // attached. onActivityCreated hands it to the adapter as its header view.
        this.contentView = layoutInflater.inflate(2130903188, this.recyclerView, false);
        // The header starts visible only when isTabEnabled is true, and the list is redrawn right
        // away.
        setHeaderVisibility(isTabEnabled(), true);
        // On phones these callbacks tie list scrolling to the navigation bar. Showing the bar
        // reloads the parent and reveals the header without a redraw. Hiding it resets the tab. An
        // idle scroll while tabs are disabled triggers a refresh.
        this.scrollListener = new NavBarHookRecycleViewScrollListener() {
            @Override
            public final void onNavBarShow() {
                PeriodicTopHomePageFragment.this.reloadParent();
                PeriodicTopHomePageFragment.this.setHeaderVisibility(true, false);
            }

            @Override
            public final void onNavBarHide() {
                PeriodicTopHomePageFragment.this.resetTab();
            }

            @Override
            public final void onScrollIdle() {
                if (!PeriodicTopHomePageFragment.this.isTabEnabled()) {
                    // Posting moves the refresh out of the scroll callback and onto a later pass
                    // of the UI thread's message queue. The refresh shows the header, redraws the
                    // list and then reloads the parent.
                    PeriodicTopHomePageFragment.this.recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            PeriodicTopHomePageFragment.this.setRefreshing(true);
                            PeriodicTopHomePageFragment.this.recyclerView.invalidate();
                            PeriodicTopHomePageFragment.this.reloadParent();
                        }
                    });
                }
            }
        };
        // Only phones register the listener, so on tablets the navigation-bar callbacks never
        // fire, although the listener object still exists for onStop.
        if (!Utils.isTablet(getActivity())) {
            RecyclerView recyclerView = this.recyclerView;
            NavBarHookRecycleViewScrollListener scrollListener = this.scrollListener;
            // Registers the scroll listener directly on the view's listener list
            if (recyclerView.G == null) {
                recyclerView.G = new ArrayList<>();
            }
            recyclerView.G.add(scrollListener);
        }
        return inflate;
    }

    /**
     * visible picks VISIBLE or GONE for the header, and redraw asks the list to redraw. Both are
     * no-ops before the views exist.
     */
    public final void setHeaderVisibility(boolean visible, boolean redraw) {
        if (this.contentView != null) {
            int i;
            View view = this.contentView;
            if (visible) {
                i = View.VISIBLE;
            } else {
                i = View.GONE;
            }
            view.setVisibility(i);
        }
        // The redraw does not depend on the header, so it still happens when contentView is null.
        if (redraw && this.recyclerView != null) {
            this.recyclerView.invalidate();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // scrollListener is null until onCreateView has run, hence the check before reset.
        if (this.scrollListener != null) {
            this.scrollListener.reset();
        }
    }

    @Override
    public void onResume() {
        int i;
        super.onResume();
        // The history check runs only once the adapter is built and home is known, and only when
        // no request is already pending.
        if (!this.historyLoading && this.adapter != null && this.home != null) {
            List history = HistoryManager.getInstance().getHistory(getActivity(), 2);
            // Stops when there is no local history, or on a tablet with fewer than 2 entries. In
            // those cases historyLoading is never set.
            if (!(CollectionUtils.isEmpty(history) || (Utils.isTablet(getActivity()) && history.size() < 2))) {
                // The flag is set before deciding, so every path below that returns early has to
                // clear it.
                this.historyLoading = true;
                List shownHistory = this.home.getHistory();
                // i = 1 means the row needs a refresh. That is the case when nothing is shown, or
                // when fewer than historyLimit are shown and the local history has more. Example
                // on a phone: 2 shown and 5 local gives 2 < 3 and 2 < 5, so refresh.
                if (CollectionUtils.isEmpty(shownHistory) || (shownHistory.size() < historyLimit && shownHistory.size() < history.size())) {
                    i = 1;
                } else {
                    i = 0;
                    // Otherwise the first entries are compared pairwise, up to historyLimit and
                    // the shorter list's length: each shown book id against the local entry's
                    // title. Pairs with an empty id or a null local entry are skipped. Example:
                    // shown ids [A,B,C] and local titles [B,A,C] differ at position 0, so refresh.
                    for (int i3 = 0; i3 < historyLimit && i3 <= history.size() - 1 && i3 <= shownHistory.size() - 1; i3++) {
                        if (!(TextUtils.isEmpty(((BookDTO) shownHistory.get(i3)).getId()) || history.get(i3) == null || ((BookDTO) shownHistory.get(i3)).getId().equals(((HistoryItemData) history.get(i3)).getTitle()))) {
                            i = 1;
                            break;
                        }
                    }
                }
                // Nothing differs, so the flag is cleared and no request is made.
                if (i == 0) {
                    this.historyLoading = false;
                    return;
                }
                List arrayList = new ArrayList();
                if (CollectionUtils.isNotEmpty(history)) {
                    int i4 = 0;
                    // Collects at most 10 local entries, skipping null entries and empty titles,
                    // and joins them with commas as the request argument. Titles "x" and "y" give
                    // "x,y".
                    while (i4 <= history.size() - 1 && i4 < 10) {
                        if (!(history.get(i4) == null || TextUtils.isEmpty(((HistoryItemData) history.get(i4)).getTitle()))) {
                            arrayList.add(((HistoryItemData) history.get(i4)).getTitle());
                        }
                        i4++;
                    }
                }
                String join = TextUtils.join(",", arrayList);
                // When every title was empty, the joined string is empty and no request is sent.
                if (TextUtils.isEmpty(join)) {
                    this.historyLoading = false;
                    return;
                }
                this.api.getTopPeriodicList(join).enqueue(new ApiCallback() {
                    @Override
                    public void success(ApiResponse apiResponse) {
                        boolean historyRowFound = false;
                        PeriodicBookListResponse response = (PeriodicBookListResponse) apiResponse;
                        super.success(response);
                        // The flag is cleared before the isAdded check, so a response that arrives
                        // after detach still lets a later onResume try again.
                        PeriodicTopHomePageFragment.this.historyLoading = false;
                        if (PeriodicTopHomePageFragment.this.isAdded() && PeriodicTopHomePageFragment.this.adapter != null) {
                            List items = response.getResult().getItems();
                            // The result must be non-empty, and on a tablet hold at least 2 items,
                            // which mirrors the local check above.
                            if (!CollectionUtils.isEmpty(items) && PeriodicTopHomePageFragment.this.adapter != null && PeriodicTopHomePageFragment.this.home != null && (!Utils.isTablet(PeriodicTopHomePageFragment.this.getActivity()) || items.size() >= 2)) {
                                if (items.size() > PeriodicTopHomePageFragment.historyLimit) {
                                    // Trimmed into a new list of at most historyLimit books.
                                    // Example on a phone: 7 results keep the first 3.
                                    items = new ArrayList(items.subList(0, PeriodicTopHomePageFragment.historyLimit));
                                }
                                // Stored on home, so the next onResume compares against these
                                // books.
                                PeriodicTopHomePageFragment.this.home.setHistory(items);
                                ArrayList<PeriodicTopHomeRecycleAdapterItem> arrayList = PeriodicTopHomePageFragment.this.adapter.items;
                                int historyIndex = 0;
                                // historyIndex counts the banner, new and recommend rows. These
                                // are the rows built before history, so the count is where a
                                // history row belongs. The first existing READ_HISTORY row simply
                                // gets the new data.
                                for (PeriodicTopHomeRecycleAdapterItem periodicTopHomeRecycleAdapterItem : arrayList) {
                                    if (PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType.NEW_PERIODIC.equals(periodicTopHomeRecycleAdapterItem.type) || PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType.BANNER.equals(periodicTopHomeRecycleAdapterItem.type) || PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType.RECOMMEND.equals(periodicTopHomeRecycleAdapterItem.type)) {
                                        historyIndex++;
                                    } else if (PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType.READ_HISTORY.equals(periodicTopHomeRecycleAdapterItem.type)) {
                                        periodicTopHomeRecycleAdapterItem.data = items;
                                        historyRowFound = true;
                                        break;
                                    }
                                }
                                if (!historyRowFound) {
                                    PeriodicTopHomeRecycleAdapterItem historyItem = new PeriodicTopHomeRecycleAdapterItem();
                                    historyItem.type = PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType.READ_HISTORY;
                                    historyItem.data = items;
                                    historyItem.title = PeriodicTopHomePageFragment.this.getString(2131165674);
                                    historyItem.listener = PeriodicTopHomePageFragment.this.itemClickListener;
                                    // Inserts after the counted rows and ahead of any tag or
                                    // ranking rows. Example: banner, new and recommend present
                                    // give index 3.
                                    arrayList.add(historyIndex, historyItem);
                                }
                                // The whole list is notified, because a row may have been inserted
                                // as well as changed.
                                PeriodicTopHomePageFragment.this.adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void failure(ApiResponse apiResponse) {
                        super.failure(apiResponse);
                        // Clearing the flag on failure lets the next onResume retry.
                        PeriodicTopHomePageFragment.this.historyLoading = false;
                    }
                });
            }
        }
    }

    /**
     * Builds the rows in a fixed order: banner, new, recommend, history, tags, the three rankings,
     * then footer space. nextIndex is always the list size, so each add appends, and onResume's insert
     * index relies on this order.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ArrayList<PeriodicTopHomeRecycleAdapterItem> arrayList = new ArrayList<>();
        PeriodicTopHomeRecycleAdapterItem periodicTopHomeRecycleAdapterItem = new PeriodicTopHomeRecycleAdapterItem();
        int nextIndex;
        // A banner row is added only when the banner has a non-empty image URL.
        if (this.home.getBanner() != null && !TextUtils.isEmpty(this.home.getBanner().getImageUrl())) {
            periodicTopHomeRecycleAdapterItem.type = PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType.BANNER;
            periodicTopHomeRecycleAdapterItem.data = this.home.getBanner();
            periodicTopHomeRecycleAdapterItem.listener = this.itemClickListener;
            arrayList.add(0, periodicTopHomeRecycleAdapterItem);
            nextIndex = 1;
        } else {
            nextIndex = 0;
        }
        if (!(this.home.getRecent() == null || CollectionUtils.isEmpty(this.home.getRecent().getItems()))) {
            List items = this.home.getRecent().getItems();
            // The new row needs at least recentItemLimit items and keeps exactly that many, and
            // the trimmed list is written back to home. Example on a phone: 6 items keep 4, while
            // 3 items give no row.
            if (items.size() >= recentItemLimit) {
                items = new ArrayList(items.subList(0, recentItemLimit));
                this.home.getRecent().setItems(items);
                PeriodicTopHomeRecycleAdapterItem periodicTopHomeRecycleAdapterItem2 = new PeriodicTopHomeRecycleAdapterItem();
                periodicTopHomeRecycleAdapterItem2.type = PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType.NEW_PERIODIC;
                periodicTopHomeRecycleAdapterItem2.data = this.home.getRecent();
                periodicTopHomeRecycleAdapterItem2.title = getString(2131165562);
                periodicTopHomeRecycleAdapterItem2.listener = this.itemClickListener;
                arrayList.add(nextIndex, periodicTopHomeRecycleAdapterItem2);
                nextIndex++;
            }
        }
        PeriodicTopHome.Recommend recommend = this.home.getRecommend();
        if (!(recommend == null || CollectionUtils.isEmpty(recommend.getItems()))) {
            List arrayList2;
            // The recommend list is trimmed into a copy for the row, but home keeps the full list.
            if (recommend.getItems().size() > recommendLimit) {
                arrayList2 = new ArrayList(recommend.getItems().subList(0, recommendLimit));
            } else {
                arrayList2 = recommend.getItems();
            }
            PeriodicTopHomeRecycleAdapterItem periodicTopHomeRecycleAdapterItem2 = new PeriodicTopHomeRecycleAdapterItem();
            periodicTopHomeRecycleAdapterItem2.type = PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType.RECOMMEND;
            periodicTopHomeRecycleAdapterItem2.data = arrayList2;
            periodicTopHomeRecycleAdapterItem2.title = getString(2131165688);
            periodicTopHomeRecycleAdapterItem2.listener = this.itemClickListener;
            arrayList.add(nextIndex, periodicTopHomeRecycleAdapterItem2);
            nextIndex++;
        }
        // The initial history row uses home's history as it is, without the historyLimit cap that
        // onResume applies.
        if (!CollectionUtils.isEmpty(this.home.getHistory())) {
            List history = this.home.getHistory();
            PeriodicTopHomeRecycleAdapterItem periodicTopHomeRecycleAdapterItem2 = new PeriodicTopHomeRecycleAdapterItem();
            periodicTopHomeRecycleAdapterItem2.type = PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType.READ_HISTORY;
            periodicTopHomeRecycleAdapterItem2.data = history;
            periodicTopHomeRecycleAdapterItem2.title = getString(2131165674);
            periodicTopHomeRecycleAdapterItem2.listener = this.itemClickListener;
            arrayList.add(nextIndex, periodicTopHomeRecycleAdapterItem2);
            nextIndex++;
        }
        List<PeriodicTopHome.Tag> tags = this.home.getTags();
        if (!CollectionUtils.isEmpty(tags)) {
            for (PeriodicTopHome.Tag tag : tags) {
                // Each tag row needs at least 4 items and keeps exactly 4, whatever the device.
                // The trimmed list is written back to the tag. Null tags and tags with fewer items
                // are skipped.
                if (!(tag == null || CollectionUtils.isEmpty(tag.getItems()) || tag.getItems().size() < 4)) {
                    tag.setItems(new ArrayList(tag.getItems().subList(0, 4)));
                    PeriodicTopHomeRecycleAdapterItem periodicTopHomeRecycleAdapterItem2 = new PeriodicTopHomeRecycleAdapterItem();
                    periodicTopHomeRecycleAdapterItem2.type = PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType.CUSTOM_TAG;
                    periodicTopHomeRecycleAdapterItem2.data = tag;
                    periodicTopHomeRecycleAdapterItem2.title = tag.getName();
                    periodicTopHomeRecycleAdapterItem2.listener = this.itemClickListener;
                    arrayList.add(nextIndex, periodicTopHomeRecycleAdapterItem2);
                    nextIndex++;
                }
            }
        }
        List arrayList3;
        // All three ranking rows and the footer space are added only when the ranking object
        // exists.
        if (this.home.getRanking() != null) {
            // The overall ranking needs at least 6 items and keeps exactly 6, written back to
            // home.
            if (!(CollectionUtils.isEmpty(this.home.getRanking().getUnknownItems()) || this.home.getRanking().getUnknownItems().size() < 6)) {
                if (this.home.getRanking().getUnknownItems().size() > 6) {
                    arrayList3 = new ArrayList(this.home.getRanking().getUnknownItems().subList(0, 6));
                } else {
                    arrayList3 = this.home.getRanking().getUnknownItems();
                }
                this.home.getRanking().setUnknownItems(arrayList3);
                PeriodicTopHomeRecycleAdapterItem periodicTopHomeRecycleAdapterItem2 = new PeriodicTopHomeRecycleAdapterItem();
                periodicTopHomeRecycleAdapterItem2.type = PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType.RANKING;
                periodicTopHomeRecycleAdapterItem2.data = this.home.getRanking().getUnknownItems();
                periodicTopHomeRecycleAdapterItem2.title = getString(2131165779);
                periodicTopHomeRecycleAdapterItem2.listener = this.itemClickListener;
                arrayList.add(nextIndex, periodicTopHomeRecycleAdapterItem2);
                nextIndex++;
            }
            // The male ranking needs at least rankingLimit items and keeps that many. The female
            // ranking below follows the same rule.
            if (!(CollectionUtils.isEmpty(this.home.getRanking().getManItems()) || this.home.getRanking().getManItems().size() < rankingLimit)) {
                List arrayList4;
                if (this.home.getRanking().getManItems().size() > rankingLimit) {
                    arrayList4 = new ArrayList(this.home.getRanking().getManItems().subList(0, rankingLimit));
                } else {
                    arrayList4 = this.home.getRanking().getManItems();
                }
                this.home.getRanking().setManItems(arrayList4);
                PeriodicTopHomeRecycleAdapterItem periodicTopHomeRecycleAdapterItem2 = new PeriodicTopHomeRecycleAdapterItem();
                periodicTopHomeRecycleAdapterItem2.type = PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType.RANKING;
                periodicTopHomeRecycleAdapterItem2.data = this.home.getRanking().getManItems();
                periodicTopHomeRecycleAdapterItem2.title = getString(2131165548);
                periodicTopHomeRecycleAdapterItem2.listener = this.itemClickListener;
                arrayList.add(nextIndex, periodicTopHomeRecycleAdapterItem2);
                nextIndex++;
            }
            if (!(CollectionUtils.isEmpty(this.home.getRanking().getWomanItems()) || this.home.getRanking().getWomanItems().size() < rankingLimit)) {
                List arrayList5;
                if (this.home.getRanking().getWomanItems().size() > rankingLimit) {
                    arrayList5 = new ArrayList(this.home.getRanking().getWomanItems().subList(0, rankingLimit));
                } else {
                    arrayList5 = this.home.getRanking().getWomanItems();
                }
                this.home.getRanking().setWomanItems(arrayList5);
                PeriodicTopHomeRecycleAdapterItem periodicTopHomeRecycleAdapterItem2 = new PeriodicTopHomeRecycleAdapterItem();
                periodicTopHomeRecycleAdapterItem2.type = PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType.RANKING;
                periodicTopHomeRecycleAdapterItem2.data = this.home.getRanking().getWomanItems();
                periodicTopHomeRecycleAdapterItem2.title = getString(2131165461);
                periodicTopHomeRecycleAdapterItem2.listener = this.itemClickListener;
                arrayList.add(nextIndex, periodicTopHomeRecycleAdapterItem2);
                nextIndex++;
            }
            // The footer space is the last row and carries no data or listener.
            PeriodicTopHomeRecycleAdapterItem periodicTopHomeRecycleAdapterItem2 = new PeriodicTopHomeRecycleAdapterItem();
            periodicTopHomeRecycleAdapterItem2.type = PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType.FOOTER_SPACE;
            arrayList.add(nextIndex, periodicTopHomeRecycleAdapterItem2);
        }
        this.adapter = new PeriodicTopHomeRecycleAdapter(getActivity(), arrayList);
        PeriodicTopHomeRecycleAdapter periodicTopHomeRecycleAdapter = this.adapter;
        // The header view from onCreateView and a freshly inflated footer view are handed to the
        // adapter before it is attached.
        periodicTopHomeRecycleAdapter.headerView = this.contentView;
        View inflate = getActivity().getLayoutInflater().inflate(2130903104, this.recyclerView, false);
        periodicTopHomeRecycleAdapter = this.adapter;
        periodicTopHomeRecycleAdapter.footerView = inflate;
        if (Utils.isTablet(getActivity())) {
            // On tablets the adapter is attached after the inherited delay. The isAdded check
            // skips it if the fragment was detached in the meantime.
            this.recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PeriodicTopHomePageFragment.this.isAdded()) {
                        PeriodicTopHomePageFragment.this.recyclerView.setAdapter(PeriodicTopHomePageFragment.this.adapter);
                    }
                }
            }, duration);
        } else {
            this.recyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    public final void setRefreshing(boolean refreshing) {
        // Refreshing shows the header and redraws the list, and ending the refresh hides the
        // header.
        setHeaderVisibility(refreshing, true);
    }

    @Override
    public final void reloadData() {
        // reloadParent runs only when the layout manager's returned value reaches the adapter's
        // item count minus one. For example, with 10 items the threshold is 9.
        if (this.recyclerView != null && this.recyclerView.getLayoutManager() != null && ((LinearLayoutManager) this.recyclerView.getLayoutManager()).l() >= this.recyclerView.getAdapter().getItemCount() - 1) {
            reloadParent();
        }
    }

    @Override
    public final void setSelected(boolean selected) {
        // Does nothing before the view exists. Selecting and deselecting each make one call on the
        // list with argument 0.
        if (this.recyclerView != null) {
            if (selected) {
                this.recyclerView.c(0);
            } else {
                this.recyclerView.a(0);
            }
        }
    }

    @Override
    public final PeriodicTopWeekDay.PeriodicTopWeekDayType getWeekDayType() {
        // The same HOME type that onCreate uses for the label.
        return PeriodicTopWeekDay.PeriodicTopWeekDayType.HOME;
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
