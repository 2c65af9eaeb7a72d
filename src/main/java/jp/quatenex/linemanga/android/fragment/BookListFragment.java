/*
 * Shows one paged list of books or products for a list type read from the arguments: product
 * series, author, indies author, magazine, viewing history or periodic related books. onAttach
 * picks the adapter for the type, and onCreateView builds the list with its headers, footers and
 * title; for PRODUCT it adds a sort toggle and a bulk purchase bar placed in the activity's
 * content view. loadInitialData, also used for later pages, requests page currentPage + 1 and
 * passes the response to a BookListFragment$N callback. That callback writes currentPage and
 * hasMore back and calls appendBooks and the header methods.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.HashMap;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.ListTypeItemAdapter;
import jp.quatenex.linemanga.android.adapter.SearchProductLoadAdapter;
import jp.quatenex.linemanga.android.api.BookApi;
import jp.quatenex.linemanga.android.api.IndiesApi;
import jp.quatenex.linemanga.android.api.ProductApi;
import jp.quatenex.linemanga.android.api.SearchApi;
import jp.quatenex.linemanga.android.api.response.SearchAuthorProductListResponse;
import jp.quatenex.linemanga.android.data.Author;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.utils.Consts;
import jp.quatenex.linemanga.android.purchase.viewmodel.PurchaseViewModel;
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil;
import jp.quatenex.linemanga.android.ui.TabBarHidable;
import jp.quatenex.linemanga.android.ui.product.detail.IntegratedProductDetailFragment;
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils;
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition;
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader;

public class BookListFragment extends BaseAutoLoadAndPagingListFragment implements TabBarHidable {
    public static final int INITIAL_PAGE = 0;

    public ListView listView;
    public ArrayAdapter<BookDTO> adapter;

    public LinearLayout garriFenLayout;

    public ViewGroup authorHeaderContainer;

    /**
     * Title learned from responses; callbacks fill it only while it is empty, and
     * updateHeaderTitle shows it only if the title view is still blank.
     */
    public String headerTitle;
    public TextView titleView;

    public TextView sortLeftText;
    public TextView sortRightText;

    /**
     * Cached from the arguments in onAttach; most branches compare against this copy.
     */
    public Consts.BookListType listType;

    public View rootView;

    /**
     * Set from the arguments in onAttach, replaced by saved state in onViewCreated, and used by
     * the PRODUCT callback to re-sort each page.
     */
    public boolean sortDescending;
    /**
     * Filled at most once by applyAuthorProductResponse; kept on the fragment so onCreateView can
     * rebuild the author header after the view is recreated.
     */
    public Author author;

    /**
     * Ids of items already sent in impression events; nothing in this class clears it, so each id
     * is reported once per fragment instance.
     */
    public final ArrayList trackedItemIds = new ArrayList<>();

    // ==================================================
    // Factory

    public static BookListFragment createInstance(Consts.BookListType type, String targetId, String targetTitle, boolean enableBuy) {
        // Periodic mode and descending order are always stored as false here, so lists made by
        // these factories start ascending and skip the periodic branch in onActivityCreated.
        BookListFragment fragment = new BookListFragment();
        Bundle arg = new Bundle();
        arg.putString("key_id", targetId);
        arg.putString("key_title", targetTitle);
        arg.putSerializable("key_type", type);
        arg.putBoolean("key_periodic", false);
        arg.putBoolean("key_is_desc_order", false);
        arg.putBoolean("KEY_ENABLE_BUY", enableBuy);
        fragment.setArguments(arg);
        return fragment;
    }

    public static BookListFragment createInstanceBuyEnabled(Consts.BookListType type, String targetId, String targetTitle) {
        // Same as createInstance with buying enabled, which also lets isTabBarHidden return true
        // for PRODUCT lists.
        return BookListFragment.createInstance(type, targetId, targetTitle, true);
    }

    public static BookListFragment createAuthorInstance(String apiAuthorId, String authorName) {
        // Author lists are built with buying enabled and the author's API id as the target.
        return BookListFragment.createInstanceBuyEnabled(Consts.BookListType.AUTHOR, apiAuthorId, authorName);
    }

    public static BookListFragment createIndiesAuthorInstance(String apiAuthorId, String authorName) {
        return BookListFragment.createInstanceBuyEnabled(Consts.BookListType.INDIES_AUTHOR, apiAuthorId, authorName);
    }

    // ==================================================
    // LifeCycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // 周期モード
        if (listType == Consts.BookListType.PRODUCT && getArguments().getBoolean("key_periodic") && !TextUtils.isEmpty(getTargetId())) {
            // Set before super.onActivityCreated so it is in place before the base class continues
            // its setup; the product detail fragment is attached as the tab content instead.
            skipAutoLoad = true;
            attachTabFragment(IntegratedProductDetailFragment.createFromPeriodic(getTargetId()));
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView and onActivityCreated, so the type is known when the
        // views are built.
        listType = getListType();

        // The adapter is created once per instance and survives view recreation, so loaded items
        // are kept. AUTHOR, MAGAZINE and INDIES_AUTHOR get SearchProductLoadAdapter. PRODUCT gets
        // BOOK_SERIES rows, PERIODIC_RELATED_BOOK gets its own rows, and HISTORY gets the DEFAULT
        // rows.
        if(adapter == null) {
            if(listType == Consts.BookListType.AUTHOR ||
                    listType == Consts.BookListType.MAGAZINE ||
                    listType == Consts.BookListType.INDIES_AUTHOR) {
                adapter = new SearchProductLoadAdapter(getActivity());
            } else {
                ListTypeItemAdapter.ListType type = ListTypeItemAdapter.ListType.DEFAULT;
                if (listType == Consts.BookListType.PRODUCT) {
                    type = ListTypeItemAdapter.ListType.BOOK_SERIES;
                } else if (listType == Consts.BookListType.PERIODIC_RELATED_BOOK) {
                    type = ListTypeItemAdapter.ListType.PERIODIC_RELATED_BOOK;
                }
                adapter = new ListTypeItemAdapter(getActivity(), type);
            }
        }
        final Bundle bundle = getArguments();
        // Read on every attach; onViewCreated overrides it when saved state exists.
        sortDescending = bundle.getBoolean("key_is_desc_order");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.book_list_base, container, false);

        listView = (ListView) rootView.findViewById(R.id.booklist);
        listView.setOnScrollListener(new AutoPagingListScrollListener());
        //set Footer for paging
        View footerView = inflater.inflate(R.layout.paging_footer, listView, false);
        View footerProgresBase = footerView.findViewById(R.id.footer_progress_bar_base);
        // Added with isSelectable false so taps on the footer are not item clicks.
        listView.addFooterView(footerView, null, false);

        // The footer's progress bar is the loadingView shown by loadInitialData; loadingView2
        // below is the one the callbacks hide.
        loadingView = footerProgresBase;
        hideLoadingView();

        // Local variable that shadows the field: titles from the arguments go straight to
        // titleView, and the field stays empty for the callbacks to fill. Example: HISTORY with an
        // empty title shows the recently-viewed string.
        String headerTitle = null;
        if (listType == Consts.BookListType.AUTHOR) {
            headerTitle = getTargetTitle();
        } else if (listType == Consts.BookListType.MAGAZINE) {
            headerTitle = getTargetTitle();
        } else if (listType == Consts.BookListType.PERIODIC_RELATED_BOOK) {
            headerTitle = getString(R.string.books_on_sale);
        } else if (listType == Consts.BookListType.HISTORY) {
            headerTitle = TextUtils.isEmpty(getTargetTitle()) ? getString(R.string.recently_viewed) : getTargetTitle();
        }

        titleView = (TextView) rootView.findViewById(R.id.header_custom_center_text_title);
        // One listener class serves the title, buy button, sort label and link buttons, told apart
        // by the int code.
        ViewUtils.setOnClickListener(titleView, new BookListClickListener(this, 0));
        titleView.setText(headerTitle);
        titleView.setVisibility(View.VISIBLE);

        listView.setOnItemClickListener(new ListTypeItemAdapterItemClickListener());
        loadingView2 = rootView.findViewById(R.id.progress);

        // The bulk purchase bar is added to the activity's content view, outside this fragment's
        // view. It stays GONE until updateGarriFenVisibility shows it and must be removed in
        // onDestroyView; a matching footer spacer goes with it.
        if (listType == Consts.BookListType.PRODUCT) {
            ViewGroup windowRootView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            garriFenLayout = (LinearLayout) inflater.inflate(R.layout.bulk_purchase_button_layout, null, false);
            TextView buyButton = (TextView) garriFenLayout.findViewById(R.id.bulk_purchase_button);
            ViewUtils.setOnClickListener(buyButton, new BookListClickListener(this, 1));
            garriFenLayout.setVisibility(View.GONE);
            windowRootView.addView(garriFenLayout);
            listView.addFooterView(inflater.inflate(R.layout.footer_extra_space_for_bulk_purchase, listView, false), null, false);
        } else {
            listView.addFooterView(inflater.inflate(R.layout.footer_extra_space, listView, false), null, false);
        }
        // All headers and footers are added before setAdapter, which older ListView versions
        // require.
        listView.addHeaderView(inflater.inflate(R.layout.header_extra_space, listView, false), null, false);

        if (listType == Consts.BookListType.INDIES_AUTHOR || listType == Consts.BookListType.AUTHOR) {
            // Only AUTHOR and INDIES_AUTHOR get this container; showAuthorHeader does nothing
            // while it is null, and it stays hidden until an author is shown.
            authorHeaderContainer = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.booklist_header_footer_base, null);
            authorHeaderContainer.setVisibility(View.GONE);
            listView.addHeaderView(authorHeaderContainer, null, false);
        }

        listView.setAdapter(adapter);

        if (listType == Consts.BookListType.PRODUCT) {
            // Only the right label is visible and clickable; the left one is INVISIBLE and just
            // receives the same text.
            sortRightText = (TextView) rootView.findViewById(R.id.header_custom_right_text);
            sortRightText.setVisibility(View.VISIBLE);
            sortLeftText = (TextView) rootView.findViewById(R.id.header_custom_left_text);
            sortLeftText.setVisibility(View.INVISIBLE);
            ViewUtils.setOnClickListener(sortRightText, new BookListClickListener(this, 2));
            updateSortLabels();
        }

        //update header
        updateHeaderTitle();
        // After view recreation this restores the header for an author already loaded; with author
        // still null it does nothing.
        showAuthorHeader(author);

        if (listType != null) {
            if (listType == Consts.BookListType.PRODUCT) {
                // Reapplies bar visibility and order to items the adapter kept from before the
                // view was recreated.
                updateGarriFenVisibility();
                sortBooks(sortDescending);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listType == Consts.BookListType.PRODUCT) {
            // The bar lives in the activity's content view, so without this it would stay on
            // screen after the list's view is gone.
            ViewGroup windowRootView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            windowRootView.removeView(garriFenLayout);
        }
    }

    // ==================================================
    // Author

    public static void applyAuthorProductResponse(BookListFragment fragment, SearchAuthorProductListResponse response) {
        // Shared by the AUTHOR and INDIES_AUTHOR callbacks. Paging state is stored first, even for
        // an empty page.
        SearchAuthorProductListResponse.Result result = response.getResult();
        fragment.currentPage = result.getPage();
        fragment.hasMore = result.isHasNext();
        ArrayList<BookDTO> products = result.getProducts();
        // INDIES_AUTHOR shows the author header on the first response that carries an author, even
        // when the product list is empty but not null; the author == null check makes later
        // responses keep it.
        if (products != null && fragment.listType == Consts.BookListType.INDIES_AUTHOR
                && result.hasAuthor() && fragment.author == null) {
            fragment.author = result.getAuthor();
            fragment.showAuthorHeader(fragment.author);
        }
        if (CollectionUtils.isNotEmpty(products)) {
            // The title comes from the first product only; if it has no author name the title
            // stays empty until a later page.
            if (TextUtils.isEmpty(fragment.headerTitle)) {
                BookDTO book = products.get(0);
                if (book != null && !TextUtils.isEmpty(book.authorName)) {
                    fragment.headerTitle = book.authorName;
                    fragment.updateHeaderTitle();
                }
            }
            // For AUTHOR, the header waits for a page that contains a private brand PRODUCT item;
            // pages without one leave author null so the next page is checked.
            if (fragment.listType == Consts.BookListType.AUTHOR && result.hasAuthor() && fragment.author == null) {
                // the author header is shown only when a private brand product is listed
                for (BookDTO book : products) {
                    if (book != null && book.getType() == ItemType.PRODUCT && book.isPrivateBrand) {
                        fragment.author = result.getAuthor();
                        fragment.showAuthorHeader(fragment.author);
                        break;
                    }
                }
            }
            fragment.appendBooks(products);
        }
    }

    // ==================================================
    // UI
    public void setupLinkButton(View parent, final String url) {
        // An empty or null URL leaves the button disabled with no listener set.
        if(!TextUtils.isEmpty(url)) {
            parent.setEnabled(true);
            ViewUtils.setOnClickListener(parent, new BookListClickListener(this, 3, url));
        } else {
            parent.setEnabled(false);
        }
    }

    public void showAuthorHeader(Author author) {
        // Any failed guard makes this a no-op: a missing name or id, a detached fragment, a type
        // without the container, or a header already tagged in the list. The tag check keeps one
        // header per list.
        if (author != null && !TextUtils.isEmpty(author.getName())
                && !TextUtils.isEmpty(author.getId())
                && getActivity() != null
                && authorHeaderContainer != null
                && listView.findViewWithTag("tagHeaderAuthorInfo") == null) {

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            final View authorInfo = (ViewGroup) inflater.inflate(R.layout.book_list_header_author_info, null);
            ImageView imageView = (ImageView) authorInfo.findViewById(R.id.author_image);
            // Without a profile image the placeholder drawable is used; otherwise the progress
            // view is made visible and handed to the load callback.
            if (TextUtils.isEmpty(author.getProfileImage())) {
                imageView.setImageResource(R.drawable.mymenu_profile_none);
            } else {
                final View imageProgress = authorInfo.findViewById(R.id.image_progress);
                imageProgress.setVisibility(View.VISIBLE);
                ImageLoader.load(imageView, author.getProfileImage(), 0, null, null,
                        ImageLoadTransition.FADE,
                        new ImageProgressHideCallback(imageProgress, 0));
            }
            final View profileBase = authorInfo.findViewById(R.id.author_profile_base);
            final TextView profileText = (TextView) authorInfo.findViewById(R.id.author_profile);
            profileText.setText(author.getProfileText());
            profileBase.setVisibility(View.VISIBLE);

            Button account_home = (Button) authorInfo.findViewById(R.id.account_home);
            setupLinkButton(account_home, author.getHomepage());

            Button account_lineat = (Button) authorInfo.findViewById(R.id.account_lineat);
            setupLinkButton(account_lineat, author.getLineat());

            Button account_twitter = (Button) authorInfo.findViewById(R.id.account_twitter);
            setupLinkButton(account_twitter, author.getXCorp());

            Button account_facebook = (Button) authorInfo.findViewById(R.id.account_facebook);
            setupLinkButton(account_facebook, author.getFacebook());

            authorInfo.setTag("tagHeaderAuthorInfo");
            // Clears the container first so only this one author view is inside it.
            authorHeaderContainer.removeAllViews();
            authorHeaderContainer.addView(authorInfo);
            authorHeaderContainer.setVisibility(View.VISIBLE);
        }
    }

    public void appendBooks(ArrayList<BookDTO> books) {
        // Null or empty pages return without notifying the adapter.
        if (this.adapter == null || CollectionUtils.isEmpty(books)) {
            return;
        }
        // currentPage is set by the callback before this runs. A page-1 response that arrives when
        // ListTypeItemAdapter already has rows replaces them. Pages 2, 3 and so on, and every
        // SearchProductLoadAdapter page, are added to the end.
        if (adapter instanceof ListTypeItemAdapter && currentPage == 1 && !adapter.isEmpty()) {
            ((ListTypeItemAdapter) adapter).replaceAll(books);
        } else {
            adapter.addAll(books);
        }
        adapter.notifyDataSetChanged();
    }

    public void updateHeaderTitle() {
        // Never overwrites non-empty text, so a title set from the arguments in onCreateView wins
        // over one found in a response.
        if (titleView == null || TextUtils.isEmpty(headerTitle)) {
            return;
        }
        if (titleView.getText() != null
                && !TextUtils.isEmpty(titleView.getText().toString())) {
            return;
        }
        titleView.setText(headerTitle);
    }

    public void updateSortLabels() {
        // sortRightText exists only for PRODUCT lists, so other types return here.
        if(sortRightText == null) return;
        if(sortDescending) {
            sortRightText.setText(R.string.oldest_first_book);
            sortLeftText.setText(R.string.oldest_first_book);
        } else {
            sortRightText.setText(R.string.newest_first_book);
            sortLeftText.setText(R.string.newest_first_book);
        }
    }

    public void sortBooks(boolean isDescend) {
        if(adapter == null) return;
        // The flag is stored even when the list is empty. The comparator orders by volume in the
        // direction given, and ArrayAdapter.sort refreshes the list with its default notify
        // setting.
        this.sortDescending = isDescend;
        updateSortLabels();
        adapter.sort(new ListTypeItemAdapter.ItemBookVolumeComparator(sortDescending));
    }

    public void updateGarriFenVisibility() {
        if (listType == null || listType != Consts.BookListType.PRODUCT) {
            return;
        }
        // Needs the bar, an attached activity and at least two items. Example: a single-book
        // series leaves the bar as it was, GONE at first.
        if (garriFenLayout == null || getActivity() == null || adapter == null
                || adapter.getCount() < 2) {
            return;
        }
        // A missing KEY_ENABLE_BUY counts as enabled.
        if (!getArguments().getBoolean("KEY_ENABLE_BUY", true)) {
            garriFenLayout.setVisibility(View.GONE);
        } else {
            garriFenLayout.setVisibility(View.VISIBLE);
        }
    }

    // ==================================================
    // BaseAutoLoadAndPagingListFragment
    @Override
    public void reloadData() {
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void loadNextPage() {
        loadInitialData();
    }

    @Override
    public void loadInitialData() {
        // isLoading blocks a second request while one is in flight.
        if (isLoading || listType == null) {
            return;
        }
        // Example: with currentPage 0 the first request asks for page 1; once the callback stores
        // page 1, the next call asks for page 2.
        int targetPage = currentPage + 1;
        switch (listType) {
            // Each case shows the footer loading view before enqueueing, and its callback class
            // handles that type's response.
            case PRODUCT:
                showLoadingView();
                LineManga.apiClient.create(BookApi.class).getProductListWithWholeSeries(getTargetId(), targetPage)
                        .enqueue(new BookListFragment$1(this));
                break;
            case AUTHOR:
                showLoadingView();
                LineManga.apiClient.create(SearchApi.class).getAuthorProductList(getTargetId(), targetPage)
                        .enqueue(new BookListFragment$2(this));
                break;
            case INDIES_AUTHOR:
                showLoadingView();
                LineManga.apiClient.create(IndiesApi.class).getSearchAuthorProductList(getTargetId(), targetPage)
                        .enqueue(new BookListFragment$3(this));
                break;
            case MAGAZINE:
                showLoadingView();
                LineManga.apiClient.create(SearchApi.class).getMagazineProductList(getTargetId(), targetPage)
                        .enqueue(new BookListFragment$4(this));
                break;
            case HISTORY:
                showLoadingView();
                LineManga.apiClient.create(BookApi.class).getBookVisitHistory(targetPage)
                        .enqueue(new BookListFragment$5(this));
                break;
            case PERIODIC_RELATED_BOOK:
                showLoadingView();
                LineManga.apiClient.create(ProductApi.class).getPeriodicRelatedBooks(getTargetId(), targetPage)
                        .enqueue(new BookListFragment$6(this));
                break;
            // Types without a case start no request.
            default:
                break;
        }
    }
    // ==================================================

    @Override
    public void onResume() {
        super.onResume();
        // Only AUTHOR and PRODUCT lists send a screen view, each with an empty parameter map.
        if (getListType() == Consts.BookListType.AUTHOR) {
            LineAnalyticsUtil.sendScreenView("author_list", new HashMap<>());
        } else if (getListType() == Consts.BookListType.PRODUCT) {
            LineAnalyticsUtil.sendScreenView("series_list", new HashMap<>());
        }
    }

    // ==================================================
    // Save instance

    private static final String STATE_KEY_SORT_ORDER_DESC = "saved_state_key_sort_desc";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the sort order is saved; onViewCreated reads it back.
        outState.putBoolean(STATE_KEY_SORT_ORDER_DESC, sortDescending);
        super.onSaveInstanceState(outState);
    }

    // ==================================================
    // Implementations

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            // A saved value wins; without one the key_is_desc_order argument is used.
            boolean savedSortOrderDesc = savedInstanceState.getBoolean(STATE_KEY_SORT_ORDER_DESC, getArguments().getBoolean("key_is_desc_order"));
            sortBooks(savedSortOrderDesc);
        }

        // The view model is scoped to the activity, so these observers see purchase events from
        // the whole activity; tying them to the view lifecycle removes them when the view is
        // destroyed.
        PurchaseViewModel purchaseViewModel = new ViewModelProvider(requireActivity()).get(PurchaseViewModel.class);
        purchaseViewModel.getPurchaseFailureEvents().observe(getViewLifecycleOwner(), new BookListPurchaseObserver(this, 1));
        purchaseViewModel.getPurchaseCompleted().observe(getViewLifecycleOwner(), new BookListPurchaseObserver(this, 0));
    }

    // ==================================================

    @Override
    public void onBookOptionSelected(BookDTO book, int position, String keyValue) {
        // getScreenName returns an empty string rather than null, but getMenuName is null for
        // every type except PRODUCT, so only PRODUCT lists send click events.
        if (getActivity() == null || getScreenName() == null || getMenuName() == null) {
            return;
        }
        LineAnalyticsUtil.ParamBuilder params = new LineAnalyticsUtil.ParamBuilder();
        params.put("screen", getScreenName());
        params.put("menu", getMenuName());
        params.put("click_target", keyValue);
        params.setPosition(position);
        // Items of other types send no book or product id, only the series or product id from
        // addItemIdParams.
        if (book.getType() == ItemType.BOOK) {
            params.setBookId(book.getBook().id);
        } else if (book.getType() == ItemType.PRODUCT) {
            params.setProductId(book.getProduct().id);
        }
        addItemIdParams(book, params);
        LineAnalyticsUtil.sendClickEvent(params.getParams());
    }

    public String getMenuName() {
        String menu = null;
        Consts.BookListType type = getListType();
        if (null != type) {
            switch (type) {
                case PRODUCT:
                    menu = "series_list";
                    break;
                default:
                    break;
            }
        }
        return menu;
    }

    @Override
    public void sendImpEvent() {
        // Returns while intervalCheck reports the call is within its interval.
        if (intervalCheck.isWithinInterval()) {
            return;
        }
        // As with clicks, only PRODUCT lists get past the menu check; the non-empty adapter check
        // also protects addFirstItemParams, which reads item 0.
        if (getActivity() == null || listView == null || adapter == null || adapter.isEmpty()
                || getScreenName() == null || getMenuName() == null) {
            return;
        }

        int index = listView.getFirstVisiblePosition();
        int end = listView.getLastVisiblePosition();

        LineAnalyticsUtil.ParamBuilder builder = new LineAnalyticsUtil.ParamBuilder();

        builder.put("screen", getScreenName());
        builder.setMenu(getMenuName());
        addFirstItemParams(builder);

        LineAnalyticsUtil.ItemListBuilder itemListBuilder = new LineAnalyticsUtil.ItemListBuilder();
        // Any exception in the loop or the send is caught and ignored, so analytics errors never
        // reach the caller.
        try {
            final int headerViewsCount = listView.getHeaderViewsCount();

            // Visible positions include header rows. Example: PRODUCT has one header, so with
            // positions 0 to 5 visible, position 0 is skipped and positions 1 to 5 map to adapter
            // items 0 to 4; footer rows past the adapter count are skipped too.
            for (; index <= end; index++) {
                if (index < headerViewsCount || index - headerViewsCount >= adapter.getCount()) {
                    continue;
                }

                final int position = index - listView.getHeaderViewsCount();
                BookDTO book = adapter.getItem(position);

                // Skips items already reported, keyed on book.id.
                if (book == null || trackedItemIds.contains(book.id)) {
                    continue;
                }

                LineAnalyticsUtil.LAEventObject item = new LineAnalyticsUtil.LAEventObject();

                if (book.getType() == ItemType.PRODUCT) {
                    item.setKey("product_id");
                    item.value = book.getProduct().id;
                } else if (book.getType() == ItemType.BOOK) {
                    item.setKey("book_id");
                    item.value = book.getBook().id;
                }

                // Items of neither type or without an id are not sent or tracked, so a later call
                // checks them again.
                if (item.value != null) {
                    item.position = index - headerViewsCount;
                    itemListBuilder.add(item);
                    trackedItemIds.add(book.id);
                }
            }

            // Sends nothing when every visible item was already reported.
            if (!itemListBuilder.isEmpty()) {
                builder.setItemList(itemListBuilder.toString());
                LineAnalyticsUtil.sendImpressionEvent(builder.getParams());
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    public LineAnalyticsUtil.ParamBuilder addFirstItemParams(LineAnalyticsUtil.ParamBuilder builder) {
        // Callers must ensure the adapter is non-empty; sendImpEvent checks this before calling.
        BookDTO b = adapter.getItem(0);
        addItemIdParams(b, builder);
        return builder;
    }

    public LineAnalyticsUtil.ParamBuilder addItemIdParams(@Nullable BookDTO book, LineAnalyticsUtil.ParamBuilder builder) {
        // The series id is preferred; the product id is added only when the series id is null, and
        // a null book adds nothing.
        if (book != null) {
            if (book.seriesId != null) {
                builder.put("screen_series_id", book.seriesId);
            } else if (book.productId != null) {
                builder.put("screen_product_id", book.productId);
            }
        }
        return builder;
    }

    // ==================================================

    @NonNull
    public static String getScreenNameForType(@NonNull Consts.BookListType type) {
        // Every other type maps to an empty string, which passes the null checks in the analytics
        // methods.
        if (type == Consts.BookListType.AUTHOR) {
            return "author_list";
        }
        if (type == Consts.BookListType.PRODUCT) {
            return "series_list";
        }
        return "";
    }

    @Override
    public String getScreenName() {
        return getScreenNameForType(getListType());
    }

    // ==================================================
    // Arguments

    public String getTargetId() {
        // The argument getters assume the arguments set by createInstance are present.
        return getArguments().getString("key_id");
    }

    public String getTargetTitle() {
        return getArguments().getString("key_title");
    }

    public Consts.BookListType getListType() {
        return (Consts.BookListType) getArguments().getSerializable("key_type");
    }

    @Override
    public boolean isTabBarHidden() {
        // PRODUCT lists hide the tab bar unless buying was disabled; a missing flag counts as
        // enabled.
        return listType == Consts.BookListType.PRODUCT && getArguments().getBoolean("KEY_ENABLE_BUY", true);
    }
}
