package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.HashMap;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.ListTypeItemAdapter;
import jp.quatenex.linemanga.android.api.MissionStickerApi;
import jp.quatenex.linemanga.android.api.response.MissionStickerBookListResult;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil;
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils;
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader;
import jp.quatenex.linemanga.android.utils.Utils;

public class SeriesStickerFragment extends BaseAutoLoadAndPagingListFragment {
    public static final int DEFAULT_INDEX = 0;
    public ListView listView;
    public ListTypeItemAdapter adapter;
    public TextView titleView;
    public View headerView;

    /**
     * -1 means no position has been captured yet, so onResume skips restoring until an onPause has
     * run.
     */
    public int savedPosition = -1;
    public int savedOffset = 0;
    public MissionStickerApi stickerApi = LineManga.apiFactory.create(MissionStickerApi.class);
    /**
     * The most recently loaded book list, kept so onCreateView can rebind the header when the view
     * is recreated.
     */
    public MissionStickerBookListResult.MissionStickerBookList bookList;

    @Nullable
    @Override
    public final String getScreenName() {
        return "sticker_series";
    }

    public static SeriesStickerFragment newInstance(String stickerId) {
        Bundle bundle = new Bundle();
        bundle.putString("sticker_id", stickerId);
        SeriesStickerFragment fragment = new SeriesStickerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing while either the data or the header view is missing. That lets it be called
     * from onCreateView before any data arrives and from a response before the view exists. An
     * empty key_visual_url hides the image; otherwise the image and its progress indicator are
     * shown while loading.
     */
    public final void bindHeader(MissionStickerBookListResult.MissionStickerBookList bookList) {
        if (bookList != null && headerView != null) {
            ((TextView) headerView.findViewById(R.id.texttitle1)).setText(bookList.title);
            ((TextView) headerView.findViewById(R.id.texttitle2)).setText(bookList.description);
            ImageView headerImage = (ImageView) headerView.findViewById(R.id.titleimage);
            View imageProgress = headerView.findViewById(R.id.image_progress);
            if (TextUtils.isEmpty(bookList.key_visual_url)) {
                headerImage.setVisibility(View.GONE);
            } else {
                headerImage.setVisibility(View.VISIBLE);
                imageProgress.setVisibility(View.VISIBLE);
                ImageLoader.load(headerImage, bookList.key_visual_url,
                        new ImageProgressHideCallback(imageProgress, 1));
            }

            ((TextView) headerView.findViewById(R.id.symbol))
                    .setText(new StringBuilder("©").append(bookList.copyright).toString());
            // The header is inflated as GONE and becomes visible only here, once real data has
            // been bound.
            headerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String stickerId = getStickerId();
        // Only warns the user; loadInitialData separately returns early on an empty id.
        if (TextUtils.isEmpty(stickerId)) {
            Utils.showToast(R.string.error_sticker_not_found);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the adapter, bookList and saved position across activity
        // recreation. The adapter is built once here with the application context rather than the
        // activity.
        setRetainInstance(true);
        adapter = new ListTypeItemAdapter(getActivity().getApplicationContext(), ListTypeItemAdapter.ListType.DEFAULT);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.booklist, container, false);
        listView = (ListView) view.findViewById(R.id.booklist);
        // The paging footer is added before the extra-space footer, so the spinner sits above the
        // bottom padding; all headers and footers go in before setAdapter, as ListView expects.
        View footer = inflater.inflate(R.layout.paging_footer, listView, false);
        loadingView = (ViewGroup) footer.findViewById(R.id.footer_progress_bar_base);
        listView.addFooterView(footer, null, false);
        // The footer spinner stays hidden until a page request starts.
        hideLoadingView();

        View headerExtraSpace = inflater.inflate(R.layout.header_extra_space, listView, false);
        listView.addHeaderView(headerExtraSpace, null, false);
        View footerExtraSpace = inflater.inflate(R.layout.footer_extra_space, listView, false);
        listView.addFooterView(footerExtraSpace, null, false);
        headerView = inflater.inflate(R.layout.stampseriesheader, listView, false);
        headerView.setTag("HEADER");
        headerView.setVisibility(View.GONE);
        listView.addHeaderView(headerView, null, false);
        listView.setOnScrollListener(new BaseAutoPagingListFragment.AutoPagingListScrollListener());
        listView.setOnItemClickListener(new BaseAutoPagingListFragment.ListTypeItemAdapterItemClickListener());
        listView.setAdapter(adapter);

        titleView = (TextView) view.findViewById(R.id.header_center_text_title);
        ViewUtils.setClickListener(titleView, new FragmentClickListener(this, 5));
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.with_sticker);

        loadingView2 = view.findViewById(R.id.progress);
        // Rebinds the retained book list, if any, into the freshly inflated header.
        bindHeader(bookList);
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Any failure while reading the position is only printed, so the pause itself continues.
        try {
            savedPosition = listView.getFirstVisiblePosition();
            View childAt = listView.getChildAt(0);
            // Keeps the pixel offset of the first visible row. For example, row 5 scrolled up by
            // 40px saves 5 and -40, and onResume calls setSelectionFromTop(5, -40) to land on the
            // same spot.
            savedOffset = childAt != null ? childAt.getTop() : 0;
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        if (savedPosition != -1) {
            listView.setSelectionFromTop(savedPosition, savedOffset);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("sticker_id", getStickerId());
        LineAnalyticsUtil.sendScreenView(getScreenName(), params);
    }

    @Override
    public final void reloadData() {
    }

    @Override
    public final void loadInitialData() {
        String stickerId = getStickerId();
        // Guards against overlapping requests and a missing sticker id.
        if (isLoading || TextUtils.isEmpty(stickerId)) return;

        showLoadingView();

        // Requests the page after the current one; with currentPage 0 this asks for page 1, and
        // the page number returned by the server then becomes currentPage for the next call.
        stickerApi.getMissionStickerBookList(stickerId, currentPage + 1).enqueue(new DefaultErrorApiCallback() {
            @Override
            public void failure(ApiResponse result) {
                super.failure(result);
                // On failure, only the progress view is hidden; paging state and adapter contents
                // stay as they were.
                hideLoadingView2();
            }

            @Override
            public void success(ApiResponse apiResponse) {
                MissionStickerBookListResult result = (MissionStickerBookListResult) apiResponse;
                super.success(result);
                // Responses that arrive after the fragment is detached are dropped, but the
                // progress view is still hidden below.
                if (isAdded()) {
                    MissionStickerBookListResult.Result res = result.getResult();
                    if (res.hasData()) {
                        MissionStickerBookListResult.MissionStickerBookList bookList = res.getMissionStickerBookList();
                        hasMore = bookList.isHasNext();
                        currentPage = bookList.getPage();
                        // The local shadows the field, so the outer instance is named explicitly
                        // to keep the list for later header rebinding.
                        SeriesStickerFragment.this.bookList = bookList;
                        bindHeader(bookList);
                        if (bookList.hasBooks()) {
                            // Books are appended rather than replaced, so successive pages
                            // accumulate in the list.
                            adapter.addAll(bookList.getBooks());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                hideLoadingView2();
            }
        });
    }

    @Override
    public final void loadNextPage() {
        // Shares the request path with the first load; the page arithmetic there picks the next
        // page.
        loadInitialData();
    }

    @Override
    public final BaseAdapter getAdapter() {
        return adapter;
    }

    public final String getStickerId() {
        // Expects the arguments set by newInstance.
        return getArguments().getString("sticker_id");
    }
}
