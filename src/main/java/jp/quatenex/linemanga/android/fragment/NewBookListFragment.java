/*
 * Shows a paged list of newly released books for one of four tabs, chosen by a tab type stored in
 * the fragment arguments. onCreateView builds the list with its header and footer rows.
 * loadNextPage picks the endpoint for the tab and asks for page currentPage + 1. The shared
 * callback then appends the rows, stores the returned page and hasMore, and switches between the
 * list and the empty views. currentPage, hasMore, isLoading and the loading views are not declared
 * here, so they are inherited state shared with the base class. On the adult tab, every onResume
 * hides the content behind a new age gate.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.ListTypeItemAdapter;
import jp.quatenex.linemanga.android.api.AdultApi;
import jp.quatenex.linemanga.android.api.BookApi;
import jp.quatenex.linemanga.android.api.NewBookListResult;
import jp.quatenex.linemanga.android.dialog.AdultGateManager;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;

public class NewBookListFragment extends BaseAutoLoadAndPagingListFragment {

    /**
     * The API clients are fetched when the field is initialized, before onCreate runs.
     */
    private BookApi bookApi = LineManga.getApi(BookApi.class);
    private AdultApi adultApi = LineManga.getApi(AdultApi.class);
    private ListTypeItemAdapter adapter;
    private ListView listView;
    private View emptyView;
    private TextView emptyText;
    private View rootView;

    /**
     * Every switch in this class works on this value, and a switch on a null enum throws, so the
     * arguments must carry this key.
     */
    private NewBookFragment.NewTabType getTabType() {
        return (NewBookFragment.NewTabType) getArguments().getSerializable("new_book_tab_type_key");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is made in onCreate, not onCreateView, so rows already loaded stay in place
        // when the view is rebuilt and set on the new ListView.
        this.adapter = new ListTypeItemAdapter(getActivity(), ListTypeItemAdapter.ListType.BOOK_NEW);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_new_book_list, container, false);

        listView = (ListView) rootView.findViewById(R.id.list);
        emptyView = rootView.findViewById(R.id.personal_empty_view);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        // Both empty views start hidden, and updateEmptyView decides later which one to show.
        emptyView.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);

        listView.setOnItemClickListener(new ListTypeItemAdapterItemClickListener());
        listView.setOnScrollListener(new AutoPagingListScrollListener());

        // The loading footer is added as a non-selectable row, and its progress container becomes
        // the inherited loadingView that showLoadingView and hideLoadingView toggle.
        View v = inflater.inflate(R.layout.view_list_footer_loading, listView, false);
        ViewGroup footerProgressBarBase = (ViewGroup) v.findViewById(R.id.footer_progress_bar_base);
        listView.addFooterView(v, null, false);
        loadingView = footerProgressBarBase;

        hideLoadingView();

        // Headers and footers are all added before setAdapter, which older ListView versions
        // require.
        v = inflater.inflate(R.layout.list_type_banner_item, listView, false);
        listView.addHeaderView(v, null, false);

        // The adult tab skips this header, so it has one header row and the other tabs have two.
        if (getTabType() != NewBookFragment.NewTabType.ADULT_BOOK) {
            v = inflater.inflate(R.layout.list_type_no_pr_item, listView, false);
            listView.addHeaderView(v, null, false);
        }

        v = inflater.inflate(R.layout.view_list_footer_dmm_price_note, listView, false);
        listView.addFooterView(v, null, false);

        loadingView2 = rootView.findViewById(R.id.progress);

        listView.setAdapter(adapter);

        // On first creation currentPage is still 0, so this returns at once; on a rebuilt view
        // after pages have loaded, it restores the empty state.
        updateEmptyView();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        switch (getTabType()) {
            case BOOK:
                AnalyticsUtils.trackScreenResId(getActivity(), R.string.analytics_new_book_book);
                break;
            case LIGHT_NOVEL:
                AnalyticsUtils.trackScreenResId(getActivity(), R.string.analytics_new_book_light_novel);
                break;
            case PERSONAL:
                AnalyticsUtils.trackScreenResId(getActivity(), R.string.analytics_new_book_personal);
                break;
            case ADULT_BOOK:
                AnalyticsUtils.trackScreenResId(getActivity(), R.string.analytics_adult_new_book);
                break;
        }
    }

    // region Loading

    @Override
    public final void loadNextPage() {
        // While a request is in flight, further scroll-driven calls return without enqueuing a
        // duplicate page request.
        if (isLoading) {
            return;
        }
        // For example, currentPage 0 requests page 1; once the callback stores page 1, the next
        // call requests page 2.
        int page = (currentPage) + 1;
        switch (getTabType()) {
            case BOOK:
                bookApi.getRecentList(page).enqueue(recentListCallback);
                break;
            case LIGHT_NOVEL:
                bookApi.getLightNovelRecentList(page).enqueue(recentListCallback);
                break;
            case PERSONAL:
                bookApi.getPersonalRecentList(page).enqueue(recentListCallback);
                break;
            case ADULT_BOOK:
                adultApi.getAdultRecentList(page).enqueue(recentListCallback);
                break;
        }
        showLoadingView();
    }

    private DefaultErrorApiCallback<NewBookListResult> recentListCallback = new DefaultErrorApiCallback() {
        @Override
        public void success(ApiResponse result) {
            NewBookListResult response = (NewBookListResult) result;
            // The base callback runs first, then the isAdded check keeps a detached fragment from
            // touching its adapter or views, while the full-screen progress is still hidden.
            super.success(response);
            if (!isAdded()) {
                hideLoadingView2();
                return;
            }
            NewBookListResult.Result resultBody = response.getResult();
            // The page and hasMore come from the response body, not from the page that was
            // requested.
            hasMore = resultBody.isHasNext();
            currentPage = resultBody.getPage();

            // Adult results are read from getItems, and all other tabs from getBooks.
            if (resultBody.hasBooks(getTabType() == NewBookFragment.NewTabType.ADULT_BOOK)) {
                if (getTabType() == NewBookFragment.NewTabType.ADULT_BOOK) {
                    adapter.addAll(resultBody.getItems());
                } else {
                    adapter.addAll(resultBody.getBooks());
                }
            }

            adapter.notifyDataSetChanged();
            // currentPage is now non-zero, so updateEmptyView really evaluates the empty state
            // here.
            updateEmptyView();
            hideLoadingView2();
        }

        @Override
        public void failure(ApiResponse errorResponse) {
            // currentPage is left unchanged on failure, so the next loadNextPage asks for the same
            // page again.
            super.failure(errorResponse);
            NewBookListFragment.this.hideLoadingView2();
        }
    };


    private void updateEmptyView() {
        if (currentPage == 0) {
            // 初回呼び出し時
            return;
        }
        // With no rows, the list is hidden. The personal tab shows the emptyView layout, light
        // novels show their own message, and the book and adult tabs share the book message.
        if (adapter.getCount() == 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            if (getTabType() == NewBookFragment.NewTabType.PERSONAL) {
                emptyView.setVisibility(View.VISIBLE);
            } else if (getTabType() == NewBookFragment.NewTabType.LIGHT_NOVEL) {
                emptyText.setText(R.string.message_lightnovel_empty);
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setText(R.string.message_book_empty);
                emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void loadInitialData() {
        loadNextPage();
    }

    @Override
    public final void reloadData() {
    }

    @Override
    public final BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new gate is shown on every resume of the adult tab, not only the first one.
        if (getTabType() == NewBookFragment.NewTabType.ADULT_BOOK) {
            AdultGateManager manager = new AdultGateManager(new AdultGateManager.AdultConfirmListener() {
                @Override
                public void onConfirmed() {
                    // Confirming sets the app-wide adultConfirmed flag and redraws the rows after
                    // it is set.
                    if (rootView != null) {
                        rootView.setVisibility(View.VISIBLE);
                    }
                    LineManga.getInstance().adultConfirmed = true;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onRejected() {
                    // Rejecting moves the main activity to the store tab; under any other host
                    // activity, nothing happens.
                    if (getActivity() instanceof LineMangaMainActivity) {
                        ((LineMangaMainActivity) getActivity()).selectTab(jp.quatenex.linemanga.android.data.tab.TabType.STORE);
                    }
                }
            });

            // Keep the list hidden until the age gate has been passed
            if (rootView != null) {
                rootView.setVisibility(View.INVISIBLE);
            }
            // The gate is shown through the child fragment manager, so it belongs to this
            // fragment.
            manager.show(getChildFragmentManager());
        }
    }

    @Override
    public String getScreenName() {
        // Screen tracking is done in onStart with a string resource per tab, not through this
        // name.
        return null;
    }
}
