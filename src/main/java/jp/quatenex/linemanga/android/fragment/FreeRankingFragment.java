/*
 * Shows a paged weekly ranking of free books in a grid, filling in the hooks of a base periodic
 * grid fragment. loadNextPage requests the page after the inherited page counter, and one shared
 * callback appends that page's books to rankingProducts, stores hasNext and page from the
 * response, rebuilds the adapter and clears the loading flag. The accumulated list survives
 * recreation through the Icicle helper. clearProducts sets it to null, which hasNoProducts reports
 * as having nothing.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.PeriodicTopItemListAdapter;
import jp.quatenex.linemanga.android.api.RankingApi;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;

public class FreeRankingFragment extends BasePeriodicTopItemGridFragment {
    private RankingApi rankingApi;
    ArrayList<BookDTO> rankingProducts;

    public FreeRankingFragment() {
        // The API client is created once per fragment instance, so every page request goes through
        // the same client.
        rankingApi = LineManga.createApi(RankingApi.class);
    }

    @Override protected final PeriodicTopItemListAdapter.Type getAdapterType() {
        return PeriodicTopItemListAdapter.Type.RANKING;
    }

    @Override
    protected final void clearProducts() {
        rankingProducts = null;
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.fragment_free_ranking;
    }

    @Override
    protected final boolean hasNoProducts() {
        // Only null counts as empty: a first page with no books still creates an empty list, and
        // this then returns false.
        return rankingProducts == null;
    }

    /**
     * A single callback instance serves every page request, so all pages land in the same list.
     */
    private DefaultErrorApiCallback<RankingApi.FreeWeeklyRankingResponse> rankingCallback =
            new DefaultErrorApiCallback() {
                @Override
                public void success(final ApiResponse response) {
                    final RankingApi.FreeWeeklyRankingResponse rankingResponse = (RankingApi.FreeWeeklyRankingResponse) response;
                    super.success(rankingResponse);

                    final RankingApi.FreeWeeklyRankingResponse.Result result = rankingResponse.getResult();
                    // hasNext and page come from the server's result, so the next loadNextPage
                    // asks for the page after the one the server says it returned.
                    hasNext = result.isHasNext();
                    page = result.getPage();
                    // The first page creates the list and later pages append to it, so the grid
                    // shows all pages loaded so far.
                    if (rankingProducts == null) {
                        rankingProducts = new ArrayList<BookDTO>();
                    }
                    rankingProducts.addAll(result.getFrees());
                    refreshAdapter();
                    // loading is reset and the spinner hidden on both success and failure, after
                    // the adapter has been rebuilt.
                    loading = false;
                    hideLoading();
                }

                @Override
                public void failure(final ApiResponse errorResponse) {
                    super.failure(errorResponse);
                    loading = false;
                    hideLoading();
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsUtils.trackScreenResId(getActivity(), R.string.screen_recommend_top_free);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen tells the enclosing tab fragment that this tab is hidden.
        notifyParentTabHidden();
    }

    @Override
    protected final boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected final void loadNextPage() {
        // Example: after page 2 has been received, page holds 2 and this requests page 3.
        final int nextPage = page + 1;
        loading = true;
        showLoading();
        rankingApi.getProductWeeklyRankingList(nextPage).enqueue(rankingCallback);
    }

    @Override
    protected final void refreshAdapter() {
        // A response can arrive after the fragment is detached, and getResources would then throw,
        // so the rebuild is skipped.
        if (isAdded()) {
            adapter.setNotifyOnChange(false); // disable notifying for each item change
            adapter.clear();
            for (BookDTO dto : rankingProducts) {
                adapter.addBook(dto);
            }
            int numColumns = getResources().getInteger(R.integer.free_ranking_columns);
            // pad the last row with empty items
            int emptyItemCount = numColumns - 1 - (adapter.getCount() + numColumns - 1) % numColumns;
            // Spacers fill the last row. With 3 columns and 7 books, (7 + 2) % 3 = 0 gives 3 - 1 -
            // 0 = 2 spacers, for 9 cells. With 6 books, 8 % 3 = 2 gives 0. An empty adapter also
            // gives 0.
            for (int i = 0; i < emptyItemCount; ++i) {
                PeriodicTopItemListAdapter.AdapterItem emptyAdapterItem = PeriodicTopItemListAdapter.AdapterItem.fromSpacer();
                adapter.add(emptyAdapterItem);
            }
            // Notification is switched back on before a single notifyDataSetChanged redraws the
            // grid once for the whole batch.
            adapter.setNotifyOnChange(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void notifyParentTabHidden() {
        // The grandparent is notified only while this tab has the user-visible hint and only if it
        // is a BaseMangaTabFragment.
        if (getUserVisibleHint()
                && (getParentFragment().getParentFragment() instanceof  BaseMangaTabFragment)) {
            ((BaseMangaTabFragment) getParentFragment().getParentFragment()).onChildTabHidden();
        }
    }

    @Override
    protected final void notifyParentTabShown() {
        // Mirrors notifyParentTabHidden with the same visibility and type check, but reports the
        // tab as shown.
        if (getUserVisibleHint()
                && (getParentFragment().getParentFragment() instanceof  BaseMangaTabFragment)) {
            ((BaseMangaTabFragment) getParentFragment().getParentFragment()).onChildTabShown();
        }
    }
}
