/*
 * Shows periodic books in one of three modes, fixed at creation by the factory methods: new
 * releases, reading history or recommendations. The mode sets the adapter type, the header title,
 * the analytics screen and how loadNextPage gets its data. New releases page through the server,
 * history pages through locally built id lists, and recommendations load once. One shared callback
 * sets hasMore and currentPage for each mode and appends only product and webtoon items. For
 * history, loadNextPage stores its page and hasNext in fields that the callback reads back.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.ListTypeItemAdapter;
import jp.quatenex.linemanga.android.api.PeriodicApi;
import jp.quatenex.linemanga.android.api.PeriodicBookListResponse;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.ParameterUtil;
import jp.quatenex.linemanga.android.utils.Utils;

public class PeriodicBookListFragment extends BaseAutoLoadAndPagingListFragment {

    /**
     * The factories are what set the arguments; without arguments, getListType throws before any
     * of the null checks below can run.
     */
    public static PeriodicBookListFragment createNewList() {
        return newInstance(PeriodicBookListType.NEW);
    }

    public static PeriodicBookListFragment createHistory() {
        return newInstance(PeriodicBookListType.HISTORY);
    }

    public static PeriodicBookListFragment createRecommend() {
        return newInstance(PeriodicBookListType.RECOMMEND);
    }

    private static PeriodicBookListFragment newInstance(PeriodicBookListType listType) {
        PeriodicBookListFragment f = new PeriodicBookListFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("key_type", listType);
        f.setArguments(arguments);
        return f;
    }

    private PeriodicApi periodicApi = LineManga.getApi(PeriodicApi.class);
    /**
     * historyPage and historyHasNext carry the values computed in loadNextPage over to
     * responseCallback for the history mode.
     */
    private int historyPage;
    private boolean historyHasNext;
    private ListTypeItemAdapter adapter;

    public enum PeriodicBookListType {
        NEW(R.string.newbook),
        HISTORY(R.string.read_history),
        RECOMMEND(R.string.recommend);

        /**
         * String resource shown as the header title in onCreateView.
         */
        private int titleResId;

        PeriodicBookListType(int resId) {
            this.titleResId = resId;
        }
    }

    public PeriodicBookListType getListType() {
        return (PeriodicBookListType) getArguments().getSerializable("key_type");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // History uses its own row type; NEW, RECOMMEND and a missing type all use the NEW row
        // type.
        if (getListType() == PeriodicBookListType.HISTORY) {
            this.adapter = new ListTypeItemAdapter(getActivity(), ListTypeItemAdapter.ListType.PERIODIC_HISTORY);
        } else {
            this.adapter = new ListTypeItemAdapter(getActivity(), ListTypeItemAdapter.ListType.NEW);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_periodic_book_list, container, false);

        PeriodicBookListType bookListType = getListType();

        // A missing type shows an error and finishes the screen; onStart and loadNextPage also
        // guard against null.
        if (bookListType != null) {
            TextView title = (TextView) rootView.findViewById(R.id.header_center_text_title);
            title.setText(bookListType.titleResId);
            title.setVisibility(View.VISIBLE);
        } else {
            Utils.showError(getActivity());
            finishScreen();
        }

        ListView listView = (ListView) rootView.findViewById(R.id.booklist);
        listView.setOnItemClickListener(new ListTypeItemAdapterItemClickListener());
        listView.setOnScrollListener(new AutoPagingListScrollListener());

        View v = inflater.inflate(R.layout.view_list_footer_loading, listView, false);
        ViewGroup footerProgressBarBase = (ViewGroup) v.findViewById(R.id.footer_progress_bar_base);
        listView.addFooterView(v, null, false);
        // The loading footer is handed to the inherited footerProgressBar field before
        // setupFooterProgress is called.
        footerProgressBar = footerProgressBarBase;

        setupFooterProgress();

        v = inflater.inflate(R.layout.list_type_banner_item, listView, false);
        listView.addHeaderView(v, null, false);

        v = inflater.inflate(R.layout.view_list_footer_dmm_price_note, listView, false);
        listView.addFooterView(v, null, false);

        progressView = rootView.findViewById(R.id.progress);

        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        PeriodicBookListType listType = getListType();
        if (listType != null) {
            switch (listType) {
                case NEW:
                    AnalyticsUtils.trackScreenResId(getActivity(), R.string.analytics_periodic_new);
                    break;
                case HISTORY:
                    AnalyticsUtils.trackScreenResId(getActivity(), R.string.analytics_periodic_read_history);
                    break;
                case RECOMMEND:
                    AnalyticsUtils.trackScreenResId(getActivity(), R.string.analytics_periodic_recommend);
                    break;
            }
        }
    }


    @Override
    public final void loadNextPage() {
        PeriodicBookListType listType = getListType();
        // Returns without a request when there is no type or a load is already running.
        if (listType == null || isLoading) {
            return;
        }
        // For example, with currentPage 0 the request is for page 1, whatever the mode.
        int page = (currentPage) + 1;
        switch (listType) {
            case NEW:
                showLoadingView();
                periodicApi.getPeriodicRecentList(page).enqueue(responseCallback);
                break;
            case HISTORY:
                // 閲覧履歴のpageの仕様がやや特殊
                // The page and hasNext come from the local history, not from the response
                ParameterUtil.AccessHistoryRequestParameter parameter = ParameterUtil.createHistoryParameter(getActivity(), page, true);
                // With no ids for this page, it is marked as consumed and paging stops without any
                // request. For example, an empty history on page 1 leaves currentPage 1 and
                // hasMore false.
                if (TextUtils.isEmpty(parameter.ids)) {
                    currentPage = page;
                    hasMore = false;
                    return;
                }
                // These are stored only when a request is actually sent, so the callback reads
                // values that match this request.
                historyPage = page;
                historyHasNext = parameter.hasNext;
                showLoadingView();
                periodicApi.getPeriodicList(parameter.ids).enqueue(responseCallback);
                break;
            case RECOMMEND:
                showLoadingView();
                // Recommendations ignore the page; the callback then forces currentPage to 1 and
                // hasMore to false, so only one request is ever made.
                periodicApi.getPeriodicRecommendList().enqueue(responseCallback);
                break;
        }
    }

    private DefaultErrorApiCallback<PeriodicBookListResponse> responseCallback = new DefaultErrorApiCallback() {
        @Override
        public void success(ApiResponse apiResponse) {
            PeriodicBookListResponse responceData = (PeriodicBookListResponse) apiResponse;
            super.success(responceData);
            PeriodicBookListResponse.Result result = responceData.getResult();
            PeriodicBookListType periodicBookListType = getListType();
            // History takes its paging from the stored local values, recommendations from fixed
            // values, and NEW from the response body.
            if (PeriodicBookListType.HISTORY == periodicBookListType) {
                hasMore = historyHasNext;
                currentPage = historyPage;
            } else if (PeriodicBookListType.RECOMMEND == periodicBookListType) {
                hasMore = false;
                currentPage = 1;
            } else {
                hasMore = result.isHasNext();
                currentPage = result.getPage();
            }
            // Only PRODUCT and WEBTOONS items are added, and both the same way; any other item
            // type is dropped.
            if (result.hasData()) {
                for (BookDTO book : result.getItems()) {
                    if (book.getType() == ItemType.PRODUCT) {
                        adapter.addItem(book);
                    } else if (book.getType() == ItemType.WEBTOONS) {
                        adapter.addItem(book);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            // The full-screen progress is hidden on success and on failure, whether or not data
            // arrived.
            hideLoadingView2();
        }

        @Override
        public void failure(ApiResponse apiResponse) {
            super.failure(apiResponse);
            hideLoadingView2();
        }
    };

    /**
     * The base class's load-more trigger goes through the same guarded loadNextPage.
     */
    @Override
    protected final void loadMore() {
        loadNextPage();
    }

    /**
     * Reports no separate paging adapter, because rows go straight into adapter.
     */
    @Override
    protected final boolean hasPagingAdapter() {
        return false;
    }

    @Override
    protected final BaseAdapter getPagingAdapter() {
        return null;
    }

}
