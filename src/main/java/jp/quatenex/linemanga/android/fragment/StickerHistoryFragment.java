/*
 * Shows the user's mission sticker history as a paged list, with one server page fetched per
 * loadNextPage call. Each successful response appends its logs to the adapter and takes hasMore
 * and currentPage from the server. updateViewVisibility then chooses between the list and an empty
 * view, but only once a response has arrived; a non-empty history also clears the stored sticker
 * ids and updates the badges. Tapping a row opens its LINE shop URL when LINE is available, or the
 * LINE install page otherwise. The empty view's button opens the sticker screen in the store tab
 * and resets the paging state.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.StickerHistoryAdapter;
import jp.quatenex.linemanga.android.api.MissionStickerApi;
import jp.quatenex.linemanga.android.api.MissionStickerHistoryResult;
import jp.quatenex.linemanga.android.data.StickerHistoryData;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.LineUtils;
import jp.quatenex.linemanga.android.utils.PrefUtils;
import jp.quatenex.linemanga.android.utils.Utils;

public class StickerHistoryFragment extends BaseAutoLoadAndPagingListFragment {

    private StickerHistoryAdapter adapter;

    private ListView listView;

    private View emptyView;

    /**
     * Set by a successful response, so neither the list nor the empty view is toggled before data
     * has arrived.
     */
    private boolean hasLoaded;

    private MissionStickerApi api = LineManga.createApi(MissionStickerApi.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sticker_history, container, false);
        TextView textViewTitle = (TextView) rootView.findViewById(R.id.header_center_text_title);
        textViewTitle.setText(R.string.sticker_history_title);
        textViewTitle.setVisibility(View.VISIBLE);
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyView.findViewById(R.id.empty_button).setOnClickListener(new OnEmptyViewButtonClickListener());
        listView = (ListView) rootView.findViewById(R.id.list);
        // footer view
        final View footerView = inflater.inflate(R.layout.footer_progress_bar, listView, false);
        View footerProgress = footerView.findViewById(R.id.footer_progress_bar_base);
        listView.addFooterView(footerView, null, false);
        // The footer progress becomes the inherited loadingView and then starts hidden.
        loadingView = footerProgress;
        hideFooterProgress();
        listView.addHeaderView(inflater.inflate(R.layout.app_ad_view, listView, false), null, false);
        listView.addFooterView(inflater.inflate(R.layout.empty_list_view, listView, false), null, false);

        // The adapter outlives the view, so rows that were already loaded survive when the view is
        // created again.
        if (adapter == null) {
            adapter = new StickerHistoryAdapter(getActivity());
        }
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new BaseAutoPagingListFragment.AutoPagingListScrollListener());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StickerHistoryData item = (StickerHistoryData) parent.getItemAtPosition(position);
                if (LineUtils.isLineAvailable(getActivity())) {
                    Utils.openUrl(StickerHistoryFragment.this.getActivity(), item.line_shop_url);
                } else {
                    LineUtils.openLineInstallPage(StickerHistoryFragment.this.getActivity());
                }
            }
        });
        this.progressView = rootView.findViewById(R.id.progress);
        // On a recreated view where hasLoaded is already true, this restores the list or the empty
        // view at once; on the first pass it does nothing.
        updateViewVisibility();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsUtils.trackScreenResId(getActivity(), 2131165977);
    }

    @Override
    public final void loadNextPage() {
        // A second call while a request is running is dropped.
        if (isLoading) {
            return;
        }
        onLoadStarted();
        // Asks for the page after currentPage; with currentPage 0 the first request is for page 1.
        api.getMissionStickerHistoryList(currentPage + 1).enqueue(new DefaultErrorApiCallback<MissionStickerHistoryResult>() {
            @Override
            public void success(MissionStickerHistoryResult missionStickerHistoryResult) {
                super.success(missionStickerHistoryResult);
                // A response that arrives after detach is dropped, but onLoadFinished below still
                // runs to end the loading state.
                if (isAdded()) {
                    MissionStickerHistoryResult.Result result = missionStickerHistoryResult.getResult();
                    hasMore = result.isHasNext();
                    // The page number comes from the server rather than being incremented here.
                    currentPage = result.getPage();
                    if (result.hasData()) {
                        for (StickerHistoryData historyData : result.getLogs()) {
                            adapter.add(historyData);
                        }
                        // One notify after the whole batch instead of one per row.
                        adapter.notifyDataSetChanged();
                    }
                    // Set even when the page had no data, so an empty history still shows the
                    // empty view.
                    hasLoaded = true;
                    updateViewVisibility();
                }
                onLoadFinished();
            }

            @Override
            public void failure(MissionStickerHistoryResult body) {
                super.failure(body);
                onLoadFinished();
            }
        });
    }

    @Override
    final void refresh() {
        // Fetches the page after currentPage without clearing the rows already shown.
        loadNextPage();
    }

    private void updateViewVisibility() {
        if (!hasLoaded) {
            return;
        }
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // The stored sticker ids are cleared only when the history has rows to show.
            PrefUtils.getInstance(getActivity()).clearStickerIds();
            updateBadges();
        }
    }

    private class OnEmptyViewButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the sticker screen in the store tab before resetting this list.
            tabController.showFragmentInTab(LineMangaMainActivity.TabType.STORE, new StickerFragment());
            // reset the list and paging state
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            // With currentPage 0 and hasLoaded false, the next load starts again at page 1, and
            // the views stay as they are until it answers.
            currentPage = 0;
            hasMore = false;
            hasLoaded = false;
        }
    }

    @Override
    protected final BaseAdapter getListAdapter() {
        return adapter;
    }

    @Override
    protected final boolean isPagingEnabled() {
        return true;
    }
}
