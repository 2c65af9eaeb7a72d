/*
 * Loads one tab's ranking list from RankingApi and shows it through a ListTypeItemAdapter that it
 * creates itself instead of using the parent's adapter. The tab type in the arguments decides
 * which of three ranking endpoints loadNextPage calls, and refreshPage runs the same call. Each
 * successful response sets the inherited hasMore and currentPage fields, appends product and
 * webtoon items to the adapter and ends the loading state. A failure only ends the loading state.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.ListTypeItemAdapter;
import jp.quatenex.linemanga.android.api.PeriodicBookListResponse;
import jp.quatenex.linemanga.android.api.RankingApi;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;

/**
 * 定期刊行物ランキング画面
 */
public class PeriodicRankingListFragment extends BaseAutoLoadAndPagingListFragment {

    /**
     * Created along with the instance and used for every ranking request.
     */
    private RankingApi rankingApi = LineManga.createApi(RankingApi.class);
    /**
     * Built in onCreate rather than onCreateView, so it outlives the view and keeps its items when
     * a new ListView is given it.
     */
    private ListTypeItemAdapter adapter;

    @Override
    protected final BaseAdapter createAdapter() {
        // 親のAdapterを使わず、自身でAdapterを生成して利用する
        return null;
    }
    @Override
    protected final boolean isPagingEnabled() {
        return false;
    }

    /**
     * Same key that PeriodicRankingFragment writes into each tab's arguments.
     */
    private PeriodicRankingFragment.PeriodicRankingTabType getTabType() {
        return (PeriodicRankingFragment.PeriodicRankingTabType) getArguments().getSerializable("periodic_ranking_tab_type_key");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new ListTypeItemAdapter(getActivity(), ListTypeItemAdapter.ListType.RANKING);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(2130903202, container, false);

        final ListView listView = (ListView) rootView.findViewById(R.id.booklist);
        listView.setOnItemClickListener(new ListTypeItemAdapterItemClickListener());
        listView.setOnScrollListener(new AutoPagingListScrollListener());

        // Progress footer. Its container is assigned to the inherited footerProgressLayout before
        // setupFooterProgress is called. Passing false for isSelectable keeps the footer from
        // being selected like an item row.
        View footerView = inflater.inflate(2130903161, listView, false);
        ViewGroup footerProgressBarBase = (ViewGroup) footerView.findViewById(R.id.footer_progress_bar_base);
        listView.addFooterView(footerView, null, false);
        footerProgressLayout = footerProgressBarBase;
        setupFooterProgress();

        // Two header views sit above the adapter's rows, so ListView positions are two higher than
        // the matching adapter positions.
        View header = inflater.inflate(2130903117, listView, false);
        listView.addHeaderView(header, null, false);
        View headerAdBanner = inflater.inflate(2130903116, listView, false);
        listView.addHeaderView(headerAdBanner, null, false);

        View footer = inflater.inflate(2130903104, listView, false);
        listView.addFooterView(footer, null, false);
        progressView = rootView.findViewById(R.id.progress);

        // All headers and footers are added before setAdapter, which older platform versions
        // require.
        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports a screen view each time the fragment starts, using a different resource id per
        // tab type. Nothing is reported when no type is set.
        PeriodicRankingFragment.PeriodicRankingTabType type = getTabType();
        if (type != null) {
            switch (type) {
                case ALL:
                    AnalyticsUtils.trackScreenResId(getActivity(), 2131165928);
                    break;
                case MALE:
                    AnalyticsUtils.trackScreenResId(getActivity(), 2131165930);
                    break;
                case FEMALE:
                    AnalyticsUtils.trackScreenResId(getActivity(), 2131165929);
                    break;
            }
        }
    }

    @Override
    public final void loadNextPage() {
        final PeriodicRankingFragment.PeriodicRankingTabType type = getTabType();
        // Returns while a request is in flight, using the parent's isLoading flag, so the same
        // page is not requested twice.
        if (type == null || isLoading) {
            return;
        }
        // Requests the page after currentPage. For example, with currentPage 0 it asks for page 1,
        // and the response then sets currentPage to the page number the server returns.
        final int nextPage = currentPage + 1;

        switch (type) {
            case ALL:
                rankingApi.getPeriodicAllRankingList(nextPage).enqueue(responseCallback);
                break;
            case MALE:
                rankingApi.getPeriodicMaleRankingList(nextPage).enqueue(responseCallback);
                break;
            case FEMALE:
                rankingApi.getPeriodicFemaleRankingList(nextPage).enqueue(responseCallback);
                break;
        }
        // Runs after the request is enqueued. The response arrives later through responseCallback.
        onLoadStart();
    }

    @Override
    protected final void refreshPage() {
        // Refreshing just requests the page after currentPage. Items already in the adapter are
        // not cleared here.
        loadNextPage();
    }

    /**
     * One callback is shared by all three endpoints and handles whichever request completes.
     */
    private DefaultErrorApiCallback<PeriodicBookListResponse> responseCallback = new DefaultErrorApiCallback() {
        @Override
        public void success(ApiResponse apiResult) {
            PeriodicBookListResponse periodicBookListResponse = (PeriodicBookListResponse) apiResult;
            super.success(periodicBookListResponse);
            PeriodicBookListResponse.Result result = periodicBookListResponse.getResult();

            // hasMore and currentPage come from the server's result, not from local counting.
            PeriodicRankingListFragment.this.hasMore = result.isHasNext();
            PeriodicRankingListFragment.this.currentPage = result.getPage();

            if (result.hasData()) {
                for (BookDTO book: result.getItems()) {
                    // Only PRODUCT and WEBTOONS items are added and any other type is dropped. For
                    // example, five items with one of another type add four rows.
                    if (book.getType() == ItemType.PRODUCT) {
                        adapter.addItem(book);
                    } else if (book.getType() == ItemType.WEBTOONS) {
                        adapter.addItem(book);
                    }
                }

                // Notified once after the whole batch rather than per item. It is skipped when the
                // result has no data.
                adapter.notifyDataSetChanged();
            }

            // Called on both the success and failure paths, so the loading state is ended either
            // way.
            onLoadFinish();
        }

        @Override
        public void failure(ApiResponse apiResult) {
            super.failure(apiResult);
            onLoadFinish();
        }
    };
}
