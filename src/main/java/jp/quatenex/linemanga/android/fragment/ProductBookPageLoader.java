/*
 * Requests the page of indies books that holds a given list position, at most once per page. It
 * marks the fragment's page flag before it enqueues the Retrofit call.
 */
package jp.quatenex.linemanga.android.fragment;

import android.view.View;

import jp.quatenex.linemanga.android.api.response.IndiesProductResult;

public final class ProductBookPageLoader {
    public final IndiesProductDetailFragment fragment;

    public ProductBookPageLoader(IndiesProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final void loadProductBookPage(int position) {
        // Books are fetched in pages of 90
        int pageIndex = position / 90;
        IndiesProductDetailFragment indiesProductDetailFragment = this.fragment;
        if (indiesProductDetailFragment.getPageLoadingFlags() != null && pageIndex >= 0) {
            if (pageIndex < indiesProductDetailFragment.getPageLoadingFlags().length && indiesProductDetailFragment.getPageLoadingFlags()[pageIndex] == 0) {
                // With no product result yet the page is always requested; once a result is
                // loaded, only a distributed product loads more pages.
                if (indiesProductDetailFragment.getProductResult() == null || indiesProductDetailFragment.getProductResult().getProduct().hasDistributed()) {
                    View view = indiesProductDetailFragment.progressView;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                    // The flag goes to 1 before the request, so repeated scroll calls for the same
                    // page skip it; only a 0 flag lets a request through.
                    indiesProductDetailFragment.getPageLoadingFlags()[pageIndex] = 1;
                    // The API counts pages from 1, so pageIndex 2 is sent as page 3. The sort
                    // argument is 0 for oldest first and 1 otherwise, and IndiesBookPageCallback
                    // receives the 0-based index.
                    indiesProductDetailFragment.indiesApi.getProductBookList(indiesProductDetailFragment.getProductId(), pageIndex + 1, indiesProductDetailFragment.getOldestFirst() ? 0 : 1, 90).enqueue((retrofit2.Callback) new IndiesBookPageCallback(indiesProductDetailFragment, pageIndex));
                }
            }
        }
    }
}
