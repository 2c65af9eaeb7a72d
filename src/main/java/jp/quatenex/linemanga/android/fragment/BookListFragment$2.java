/*
 * Handles an AUTHOR page response. On success, if the fragment is still added,
 * applyAuthorProductResponse copies paging state, header title, author header and products into
 * it. The loading view is hidden either way, and a failure shows a snackbar chosen by the response
 * status.
 */
package jp.quatenex.linemanga.android.fragment;

import jp.quatenex.linemanga.android.api.response.SearchAuthorProductListResponse;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.ui_core.extensions.FragmentKt;

class BookListFragment$2 extends ApiCallback {
    public final BookListFragment fragment;

    public BookListFragment$2(BookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(ApiResponse responseModel) {
        SearchAuthorProductListResponse res = (SearchAuthorProductListResponse) responseModel;
        super.success(res);
        if (fragment.isAdded()) {
            BookListFragment.applyAuthorProductResponse(fragment, res);
        }
        fragment.hideLoadingView2();
    }

    @Override
    public void failure(ApiResponse res) {
        FragmentKt.showSnackBarForFragment(fragment,
                fragment.getString(errorStringIdByStatus(res.getStatus())),null, null, null);
        fragment.hideLoadingView2();
    }
}
