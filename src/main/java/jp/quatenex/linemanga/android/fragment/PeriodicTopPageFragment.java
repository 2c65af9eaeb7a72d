/*
 * Shows one weekday's periodic items in a grid with a highlighted header slot. onCreate reads the
 * weekday from the arguments and builds the adapter. onCreateView builds the grid with a loading
 * header, the highlighted header and two trailing footers, and wires the click and scroll
 * listeners. onActivityCreated attaches the adapter and calls bindWeekDay, either at once or after
 * a delay. bindWeekDay either shows the banner image above every item, or moves the first product
 * or webtoon into the header and leaves it out of the grid. onStop saves the scroll position, and
 * only the delayed setup path restores it.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.PeriodicTopItemListAdapter;
import jp.quatenex.linemanga.android.adapter.PeriodicTopItemListAdapter.AdapterItem;
import jp.quatenex.linemanga.android.data.BannerData;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.PeriodicTopWeekDay;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.Webtoon;
import jp.quatenex.linemanga.android.ui.HeaderFooterGridView;
import jp.quatenex.linemanga.android.ui.NavBarHookScrollListener;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.PicassoLoadingViewHoldCallback;
import jp.quatenex.linemanga.android.utils.Utils;

public class PeriodicTopPageFragment extends BasePeriodicTopPageFragment {
    /**
     * Checked once per process; the scroll listener is attached only when this is false.
     */
    private static final boolean isPreHoneycomb = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    private String logTag;
    /**
     * Saved in onStop as the first visible position, with scrollOffset holding that row's top in
     * pixels; both are restored only on the delayed setup path.
     */
    private int scrollPosition;
    private int scrollOffset;
    private PeriodicTopWeekDay weekDay;
    private HeaderFooterGridView itemGrid;

    /**
     * Inflated from the footer layout but added as the first header, so it sits above the
     * highlighted header; its visibility is the refreshing state.
     */
    private View headerView;
    private ImageView thumbnailView;
    private View thumbnailProgress;
    private TextView iineText;
    private TextView titleText;

    private ImageView newIcon;
    private PeriodicTopItemListAdapter adapter;
    private NavBarHookScrollListener scrollListener;

    /**
     * The item promoted into the header by bindSelectedItem; both header click handlers and the
     * thumbnail callback read it.
     */
    private AdapterItem selectedItem;
    /**
     * Set only when the weekday carries banner data; the highlighted header's click handler opens
     * its link.
     */
    private BannerData bannerData;

    /**
     * The weekday travels as a Serializable under "weekDay", which onCreate reads back.
     */
    public static PeriodicTopPageFragment newInstance(PeriodicTopWeekDay weekDay) {
        PeriodicTopPageFragment fragment = new PeriodicTopPageFragment();
        Bundle args = new Bundle();
        args.putSerializable("weekDay", weekDay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String toString() {
        // logTag is built in onCreate, so this returns null before then.
        return logTag;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            weekDay = (PeriodicTopWeekDay) args.getSerializable("weekDay");
        }
        adapter = new PeriodicTopItemListAdapter(getActivity(), PeriodicTopItemListAdapter.Type.PERIODIC);
        // Dereferences weekDay, so the arguments must carry a weekday; without one this line
        // throws NullPointerException.
        logTag = getClass().getSimpleName() + "-" + getString(weekDay.getWeekDayType().getLabelResId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = (ViewGroup) inflater.inflate(R.layout.fragment_periodic_top_page, container, false);

        itemGrid = (HeaderFooterGridView) root.findViewById(R.id.item_grid);
        itemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.getTag();
                // Items whose itemKind is null are ignored; otherwise the detail opens first and
                // the screen is then tracked under the product's series-or-product name or the
                // webtoon's title.
                final AdapterItem selectedItem = (AdapterItem) parent.getItemAtPosition(position);
                if (selectedItem.itemKind != null) {
                    showItemDetail(selectedItem.itemKind, selectedItem.source);
                    switch (selectedItem.itemKind) {
                        case PRODUCT:
                            Product product = (Product) selectedItem.source;
                            AnalyticsUtils.trackScreen(getActivity(), getString(R.string.analytics_event_periodic_comic_main_item, product.getSeriesOrProductName()));
                            break;
                        case WEBTOONS:
                            Webtoon webtoons = (Webtoon) selectedItem.source;
                            AnalyticsUtils.trackScreen(getActivity(), getString(R.string.analytics_event_periodic_comic_main_item, webtoons.title));
                            break;
                        default:
                            break;
                    }
                }

            }
        });

        // When the nav bar shows, the parent reloads and the loading header appears without
        // invalidating the grid; when it hides, the tab is reset.
        scrollListener = new NavBarHookScrollListener(1) {
            @Override
            public final void showNavBar() {
                reloadParent();
                setFooterVisible(true, false);
            }

            @Override
            public final void hideNavBar() {
                resetTab();
            }

            @Override
            public final void onScrollSettled() {
                // When the tab is disabled, the grid first jumps to position 2; the posted block
                // then runs on a later pass of the UI thread, shows the loading header, jumps to
                // position 4 and reloads the parent.
                if (!isTabEnabled()) {
                    itemGrid.setSelection(2);
                    itemGrid.post(new Runnable() {
                        @Override
                        public void run() {
                            setRefreshing(true);
                            itemGrid.setSelection(4);
                            reloadParent();
                        }
                    });
                }
            }
        };

        // Scroll callbacks never fire before Honeycomb or when setup is delayed, because the
        // listener is not attached in those cases.
        if (!isPreHoneycomb && !Utils.shouldDelayViewSetup(getActivity())) {
            itemGrid.setOnScrollListener(scrollListener);
        }

        headerView = inflater.inflate(R.layout.widget_periodic_top_footer, itemGrid, false);
        itemGrid.addHeaderView(headerView);

        // Starts in the tab-enabled state and invalidates the grid right away, because the
        // notifyGrid argument is true.
        setFooterVisible(isTabEnabled(), true);

        View repercussionHeader = inflater.inflate(R.layout.widget_periodic_top_repercussion_header, itemGrid, false);
        View bannnerHeader = inflater.inflate(R.layout.widget_periodic_top_repercussion_header, itemGrid, false);
        // The item check and the banner check run independently, so when both selectedItem and
        // bannerData are set, the detail opens and the banner link opens too.
        repercussionHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedItem != null) {
                    AdapterItem selectedItem = PeriodicTopPageFragment.this.selectedItem;
                    if (selectedItem.itemKind != null) {
                        showItemDetail(selectedItem.itemKind, selectedItem.source);
                        switch (selectedItem.itemKind) {
                            case PRODUCT:
                                Product product = (Product) selectedItem.source;
                                AnalyticsUtils.trackScreen(getActivity(), getString(R.string.analytics_event_periodic_comic_main_post, product.getSeriesOrProductName()));
                                break;
                            case WEBTOONS:
                                Webtoon webtoons = (Webtoon) selectedItem.source;
                                AnalyticsUtils.trackScreen(getActivity(), getString(R.string.analytics_event_periodic_comic_main_post, webtoons.title));
                                break;
                            default:
                                break;
                        }
                    }
                }

                if (bannerData != null) {
                    Utils.openLink(getActivity(), bannerData.link, bannerData.title);
                    AnalyticsUtils.trackScreen(getActivity(), getString(R.string.analytics_event_periodic_comic_main_post, bannerData.title));
                }
            }
        });
        // Does the same as the item part of the handler above, without the banner link.
        bannnerHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedItem != null) {
                    AdapterItem selectedItem = PeriodicTopPageFragment.this.selectedItem;
                    if (selectedItem.itemKind != null) {
                        showItemDetail(selectedItem.itemKind, selectedItem.source);
                        switch (selectedItem.itemKind) {
                            case PRODUCT:
                                Product product = (Product) selectedItem.source;
                                AnalyticsUtils.trackScreen(getActivity(), getString(R.string.analytics_event_periodic_comic_main_post, product.getSeriesOrProductName()));
                                break;
                            case WEBTOONS:
                                Webtoon webtoons = (Webtoon) selectedItem.source;
                                AnalyticsUtils.trackScreen(getActivity(), getString(R.string.analytics_event_periodic_comic_main_post, webtoons.title));
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
        // These views belong to the highlighted header; bindWeekDay and bindSelectedItem write to
        // them later.
        thumbnailView = (ImageView) repercussionHeader.findViewById(R.id.thumbnail);
        thumbnailProgress = repercussionHeader.findViewById(R.id.thumbnail_progress);
        iineText = (TextView) repercussionHeader.findViewById(R.id.iine);
        titleText = (TextView) repercussionHeader.findViewById(R.id.title);
        newIcon = (ImageView) repercussionHeader.findViewById(R.id.is_new);
        itemGrid.addHeaderView(repercussionHeader);

        // Two footers go after the items, in this order.
        View space = inflater.inflate(R.layout.gridview_header_space, itemGrid, false);
        itemGrid.addFooterView(space);

        View footer = inflater.inflate(R.layout.gridview_footer_space, itemGrid, false);
        itemGrid.addFooterView(footer);

        return root;
    }



    /**
     * Records the first visible position and the pixel top of the first child, which falls back to
     * 0 when there are no children; for example, position 5 with top -40 is restored later by
     * setSelection(5) followed by smoothScrollBy(40, 0).
     */
    @Override
    public void onStop() {
        super.onStop();
        if (scrollListener != null) {
            scrollListener.resetScrollState();
        }
        if (itemGrid != null) {
            scrollPosition = itemGrid.getFirstVisiblePosition();
            View v = itemGrid.getChildAt(0);
            if (v != null) {
                scrollOffset = v.getTop();
            } else {
                scrollOffset = 0;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // In the delayed path, isAdded is checked because the fragment may have been removed
        // before the runnable runs. The scroll restore happens only when something was saved.
        if (Utils.shouldDelayViewSetup(getActivity())) {
            itemGrid.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        itemGrid.setAdapter(adapter);
                        bindWeekDay(weekDay);
                        if (scrollPosition != 0 || scrollOffset != 0) {
                            itemGrid.setSelection(scrollPosition);
                            // Posted so the pixel correction runs after setSelection has laid out
                            // rows; a negative saved top turns into a positive scroll distance.
                            itemGrid.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isAdded()) {
                                        itemGrid.smoothScrollBy(-scrollOffset, 0);
                                    }
                                }
                            });
                        }
                    }
                }
            }, duration);

        } else {
            // The immediate path binds at once and does not restore any saved scroll position.
            itemGrid.setAdapter(adapter);
            bindWeekDay(weekDay);
        }
    }

    /**
     * Hides the count and title first, so they stay hidden until a thumbnail load succeeds in
     * bindSelectedItem; the banner path never shows them again.
     */
    private void bindWeekDay(PeriodicTopWeekDay weekDay) {
        if (iineText != null) {
            iineText.setVisibility(View.GONE);
        }
        if (titleText != null) {
            titleText.setVisibility(View.GONE);
        }

        // The banner path shows the banner image in the header thumbnail and puts every item in
        // the grid, with none skipped; with neither a banner nor items, nothing is added.
        if (weekDay.hasBannerData()) {
            bannerData = weekDay.getBannerData();
            if (bannerData != null) {
                LineManga.getImageLoader().load(bannerData.imageUrl)
                        .into(thumbnailView, new PicassoLoadingViewHoldCallback(thumbnailProgress));
            }
            if (weekDay.hasItems()) {
                addItems(weekDay.getItems(), false);
            }
        } else if (weekDay.hasItems()) {
            // Only a PRODUCT or WEBTOONS first item is promoted and skipped in the grid; any other
            // type stays in the grid, and the header is left unbound.
            BookDTO dto = weekDay.getItems().get(0);
            boolean hasSelectedItem;
            switch (dto.getType()) {
                case PRODUCT:
                    bindSelectedItem(AdapterItem.fromProduct(dto.getProduct()));
                    hasSelectedItem = true;
                    break;

                case WEBTOONS:
                    bindSelectedItem(AdapterItem.fromWebtoon(dto.getWebtoon()));
                    hasSelectedItem = true;
                    break;

                default:
                    hasSelectedItem = false;
                    break;
            }
            addItems(weekDay.getItems(), hasSelectedItem);
        }
    }

    /**
     * The override of onSuccess() fills the header text only while the fragment is still added.
     */
    private void bindSelectedItem(AdapterItem selectedItem) {
        // Stores the item before loading. The callback reads the field rather than the parameter,
        // so if a later bind replaces the item before an earlier image finishes, the header text
        // shows the newer item.
        this.selectedItem = selectedItem;
        PicassoLoadingViewHoldCallback callback = new PicassoLoadingViewHoldCallback(thumbnailProgress) {
            @Override
            public final void onSuccess() {
                super.onSuccess();
                if (isAdded()) {
                    if (iineText != null) {
                        iineText.setText(Utils.formatCount(PeriodicTopPageFragment.this.selectedItem.iineCount));
                        iineText.setVisibility(View.VISIBLE);
                    }
                    if (titleText != null) {
                        if (TextUtils.isEmpty(PeriodicTopPageFragment.this.selectedItem.lastVolumeText)) {
                            titleText.setText(PeriodicTopPageFragment.this.selectedItem.bookName);
                        } else {
                            // With a non-empty lastVolumeText, the title reads as the
                            // recent-volume label, then ". ", then the book name; otherwise it is
                            // the book name alone.
                            titleText.setText(getString(R.string.label_recent_vol, PeriodicTopPageFragment.this.selectedItem.lastVolumeText) + ". " + PeriodicTopPageFragment.this.selectedItem.bookName);
                        }
                        titleText.setVisibility(View.VISIBLE);
                    }
                    if (newIcon != null) {
                        if (PeriodicTopPageFragment.this.selectedItem.isNew) {
                            newIcon.setVisibility(View.VISIBLE);
                        } else {
                            newIcon.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };
        // Shows the progress view before the load starts, so it is visible while the image is
        // fetched.
        callback.showLoading();
        LineManga.getImageLoader().load(this.selectedItem.thumbnailUrl).into(thumbnailView, callback);
    }

    /**
     * fills the grid view by books
     *
     * @param books list of books
     */
    private void addItems(List<BookDTO> books, boolean skipFirst) {
        // Notification is switched off during the rebuild, so the grid redraws once at the end
        // instead of once per add. skipFirst drops only the first book.
        adapter.setNotifyOnChange(false);
        adapter.clear();

        for (BookDTO b : books) {
            if (skipFirst) {
                skipFirst = false;
                continue;
            }
            adapter.addBook(b);
        }
        // 埋め草を最後に
        int columnCount = getResources().getInteger(R.integer.scenario_folder_span_count);
        // Pads the count up to a multiple of the column count; with 3 columns and 7 items, total
        // is 9, 9 % 3 is 0 and fromLeft is 2, giving 9 cells; with 6 items, total is 8, 8 % 3 is 2
        // and fromLeft is 0.
        int total = adapter.getCount() + columnCount - 1;
        int fromLeft = total % columnCount;
        fromLeft = columnCount - 1 - fromLeft;
        for (int i = 0; i < fromLeft; i++) {
            AdapterItem item = AdapterItem.fromSpacer();
            adapter.add(item);
        }

        adapter.setNotifyOnChange(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Show/hide the footer view adapter is attached to.
     *
     * @param visible     footer state
     * @param notifyGrid  of change state of footer
     */
    public final void setFooterVisible(boolean visible, boolean notifyGrid) {
        // Acts only when the requested state differs from the current one, and does nothing before
        // onCreateView has created headerView. The grid is invalidated only when notifyGrid is
        // true.
        if (headerView != null && ((headerView.getVisibility() == View.VISIBLE) != visible)) {
            headerView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (notifyGrid) {
                if (itemGrid != null) {
                    itemGrid.invalidateViews();
                }
            }
        }
    }

    @Override
    public final void setRefreshing(boolean refreshing) {
        // Refreshing maps to the loading header's visibility, with the grid redrawn.
        setFooterVisible(refreshing, true);
    }

    @Override
    public final void setSelected(boolean selected) {
        // Looks the grid up from the current view and does nothing when there is no view; a
        // selected page scrolls smoothly to the top, and an unselected one jumps there.
        ViewGroup root = (ViewGroup) getView();
        if (root != null) {
            HeaderFooterGridView itemGrid = (HeaderFooterGridView) root.findViewById(R.id.item_grid);
            if (selected) {
                itemGrid.smoothScrollToPosition(0);
            } else {
                itemGrid.setSelection(0);
            }
        }
    }

    @Override
    public final void reloadData() {
        // The parent reloads only when the last grid position is visible, for example when
        // getLastVisiblePosition is 19 and getCount is 20.
        if (itemGrid.getLastVisiblePosition() >= itemGrid.getCount() - 1) {
            reloadParent();
        }
    }

    @Override
    public final PeriodicTopWeekDay.PeriodicTopWeekDayType getWeekDayType() {
        return weekDay.getWeekDayType();
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
