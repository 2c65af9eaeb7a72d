/*
 * Shows one paged grid of indie products for the IndiesTop stored in the arguments, and picks the
 * API call by that top's type. requestPage asks for currentPage + 1. For the Ranking type it first
 * fetches the top banner once, and that banner's callback calls requestPage again to fetch
 * products. The product callback appends each page to products, records the paging state and calls
 * updateViews, which rebuilds the whole adapter from products and pads the last grid row. The
 * state helper keeps products across recreation, and the parent tab fragment is consulted on
 * refresh and reselect.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.PeriodicTopItemListAdapter;
import jp.quatenex.linemanga.android.api.IndiesApi;
import jp.quatenex.linemanga.android.data.BannerResult;
import jp.quatenex.linemanga.android.data.IndiesProduct;
import jp.quatenex.linemanga.android.api.response.IndiesProductListResult;
import jp.quatenex.linemanga.android.data.IndiesTop;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.utils.PicassoLoadingViewHoldCallback;

/**
 * A page of the Indies top screen, listing the products of one {@link IndiesTop} type.
 */
public class IndiesTopPageFragment extends BasePeriodicTopItemGridFragment {
    /**
     * One API client per fragment instance; both callbacks below write their results back into
     * this fragment's fields.
     */
    private IndiesApi indiesApi = LineManga.createApi(IndiesApi.class);

    /**
     * Package-visible so the state helper can save and restore it. Null means nothing has loaded
     * yet, which isProductsEmpty reports and clearProducts restores.
     */
    ArrayList<IndiesProduct> products;

    /**
     * Puts the IndiesTop into the arguments so getIndiesTop can read it back after the fragment is
     * recreated.
     */
    public static IndiesTopPageFragment newInstance(IndiesTop indiesTop) {
        IndiesTopPageFragment fragment = new IndiesTopPageFragment();
        Bundle b = new Bundle();
        b.putSerializable("indiesTop", indiesTop);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Expects the fragment to have been built by newInstance, because the IndiesTop is read only
     * from the arguments.
     */
    public final IndiesTop getIndiesTop() {
        return (IndiesTop) getArguments().getSerializable("indiesTop");
    }

    @Override
    protected final PeriodicTopItemListAdapter.Type getListType() {
        // Only the Ranking type uses the ranking list type.
        return IndiesTop.Type.Ranking.equals(getIndiesTop().getType()) ? PeriodicTopItemListAdapter.Type.RANKING
                : PeriodicTopItemListAdapter.Type.DEFAULT;
    }

    @Override public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected final void clearProducts() {
        products = null;
    }

    @Override
    protected final boolean isProductsEmpty() {
        return products == null;
    }

    @Override
    protected final int getLayoutResId() {
        return 2130903188;
    }

    @Override
    protected final void requestPage() {
        // Asks for the page after the last one the server reported, e.g. once page 2 has arrived
        // currentPage is 2 and this asks for 3.
        int requestPage = currentPage + 1;
        // isLoading is cleared only in a callback's success or failure path.
        isLoading = true;
        onLoadStarted();

        switch (getIndiesTop().getType()) {
            case Ranking:
                // If the banner has neither loaded nor been set, the banner is fetched first.
                // topBannerCallback then sets isBannerLoaded and calls requestPage again, and the
                // second pass takes the weekly ranking branch.
                if (!isBannerLoaded && banner == null) {
                    // バナーが未取得なら先にバナーを取得する
                    indiesApi.getTop().enqueue(topBannerCallback);
                } else {
                    indiesApi.getProductWeeklyRankingList(requestPage).enqueue(productListCallback);
                }
                break;
            case Recent:
                indiesApi.getProductRecentList(requestPage).enqueue(productListCallback);
                break;
            case Update:
                indiesApi.getProductUpdateList(requestPage).enqueue(productListCallback);
                break;
            case HeatingUp:
                indiesApi.getProductHeatingUpRankingList(requestPage).enqueue(productListCallback);
                break;
            case Tag:
                // The Tag type also passes the event id carried by the IndiesTop.
                indiesApi.getProductEventTagList(getIndiesTop().getEventId(), requestPage).enqueue(productListCallback);
                break;
        }
    }

    @Override
    protected final void updateViews() {
        // Callbacks can arrive after the fragment is detached; returning here keeps getResources
        // and the views from being used then.
        if (!isAdded()) {
            return;
        }

        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }

        // The banner container is visible only while a banner exists. Its image loads
        // asynchronously, with bannerProgressView passed to the load callback.
        if (banner != null) {
            if (banner != null) {
                LineManga.getPicasso()
                        .load(banner.imageUrl)
                        .into(bannerImageView, new PicassoLoadingViewHoldCallback(bannerProgressView));
            }

            bannerContainer.setVisibility(View.VISIBLE);
        } else {
            bannerContainer.setVisibility(View.GONE);
        }

        List<IndiesProduct> indiesProducts = this.products;

        // The adapter is rebuilt from the whole accumulated list each time rather than appended
        // to. Change notification is paused so the views refresh only once, at the end.
        if (indiesProducts != null) {
            adapter.setNotifyOnChange(false);
            adapter.clear();

            for(IndiesProduct r : indiesProducts) {
                PeriodicTopItemListAdapter.AdapterItem adapterItem = PeriodicTopItemListAdapter.AdapterItem.fromIndiesProduct(r);
                adapter.add(adapterItem);
            }

            // Pad the last row of the grid with empty cells.
            final int GRID_COLUMN_COUNT = getResources().getInteger(R.integer.grid_item_span_count);
            // Counts the spacer cells that fill the last row; the adapter holds only products here
            // because it was just cleared. With 3 columns and 7 items, (7 + 2) % 3 = 0, so 3 - 1 -
            // 0 = 2 spacers make 9 cells. With 6 items, (6 + 2) % 3 = 2, so no spacers are added.
            int columnPaddingCount = (GRID_COLUMN_COUNT - 1 - ((adapter.getCount() + GRID_COLUMN_COUNT - 1) % GRID_COLUMN_COUNT));
            for (int i = 0; i < columnPaddingCount; i++) {
                PeriodicTopItemListAdapter.AdapterItem adapterItem = PeriodicTopItemListAdapter.AdapterItem.fromSpacer();
                adapter.add(adapterItem);
            }

            adapter.setNotifyOnChange(true);
            adapter.notifyDataSetChanged();
        }
    }


    /* Event */
    @Override
    protected final boolean isTabRefreshable() {
        // Outside an IndiesTopFragment, refreshing is always allowed; inside one, it follows
        // whether the parent's navigation bar is shown.
        return getParentFragment() instanceof IndiesTopFragment ? ((IndiesTopFragment) getParentFragment()).navBar.shown : true;
    }

    @Override
    protected final void refreshParentTab() {
        if (getParentFragment() instanceof IndiesTopFragment) {
            ((IndiesTopFragment) getParentFragment()).refreshNavigation();
        }
    }

    @Override
    protected final void onParentTabReselected() {
        if (getParentFragment() instanceof IndiesTopFragment) {
            IndiesTopFragment parentFragment = ((IndiesTopFragment) getParentFragment());
            // Reselecting the tab shows the header of the parent's grandparent if that fragment is
            // a BaseMangaTabFragment. It then refreshes the pages and reveals the navigation bar.
            if (parentFragment.getParentFragment().getParentFragment() instanceof BaseMangaTabFragment) {
                BaseMangaTabFragment baseTab = (BaseMangaTabFragment) parentFragment.getParentFragment().getParentFragment();
                baseTab.showHeader();
            }
            parentFragment.updatePages(false);
            parentFragment.navBar.show();
        }
    }


    /* API Callback*/
    private DefaultErrorApiCallback<BannerResult> topBannerCallback = new DefaultErrorApiCallback() {
        @Override
        public void success(ApiResponse response) {
            final BannerResult bannerResult = (BannerResult) response;
            super.success(bannerResult);
            // Setting the banner and the loaded flag before calling requestPage sends the re-entry
            // to the product request, so isLoading stays true across both requests.
            banner = bannerResult.getResult().getBanner();
            isBannerLoaded = true;
            requestPage();
        }

        @Override
        public void failure(ApiResponse response) {
            // A banner failure ends the load without fetching products. isBannerLoaded stays
            // false, so the next requestPage tries the banner again.
            super.failure(response);
            isLoading = false;
            onLoadFinished();
        }
    };

    private DefaultErrorApiCallback<IndiesProductListResult> productListCallback = new DefaultErrorApiCallback() {
        @Override
        public void success(ApiResponse response) {
            final IndiesProductListResult indiesProductListResult = (IndiesProductListResult) response;
            super.success(indiesProductListResult);

            IndiesProductListResult.Result result = indiesProductListResult.getResult();
            // The page number and has-next flag from the server decide which page requestPage asks
            // for next and whether more pages exist.
            hasNextPage = result.isHasNext();
            currentPage = result.getPage();

            // The first page's list becomes products itself, and later pages are appended to it,
            // so the list grows until clearProducts resets it.
            if (IndiesTopPageFragment.this.products == null) {
                IndiesTopPageFragment.this.products = result.getProducts();
            } else {
                IndiesTopPageFragment.this.products.addAll(result.getProducts());
            }

            updateViews();
            isLoading = false;
            onLoadFinished();
        }

        @Override
        public void failure(ApiResponse response) {
            // Failure leaves products and the paging state unchanged, so the next request asks for
            // the same page again.
            super.failure(response);
            isLoading = false;
            onLoadFinished();
        }
    };
}
