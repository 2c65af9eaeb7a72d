/*
 * Handles a MAGAZINE page response. On success it stores the page and has-next flag in a
 * still-added fragment and appends the returned products. When no header title is known yet, the
 * first product's magazine name becomes the title. Failures show a status-based snackbar, and the
 * loading view is hidden in both paths.
 */
package jp.quatenex.linemanga.android.fragment;

import android.text.TextUtils;

import java.util.ArrayList;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.api.response.SearchListResponse;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.ui_core.extensions.FragmentKt;

class BookListFragment$4 extends ApiCallback {
    public final BookListFragment fragment;

    public BookListFragment$4(BookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(ApiResponse responseModel) {
        SearchListResponse res = (SearchListResponse) responseModel;
        super.success(res);
        if (fragment.isAdded()) {
            SearchListResponse.Result result = res.getResult();

            fragment.currentPage = result.getPage();
            fragment.hasMore = result.isHasNext();

            if (result.hasData()) {
                ArrayList<BookDTO> books = result.getProducts();

                // Only the first item is checked; if it is null or has no magazine name, the title
                // stays empty and the next page tries again.
                if ((TextUtils.isEmpty(fragment.headerTitle))
                        && (CollectionUtils.isNotEmpty(books))) {
                    final BookDTO bookDTO = books.get(0);
                    if ((bookDTO != null) && (!TextUtils.isEmpty(bookDTO.magazineName))) {
                        fragment.headerTitle = bookDTO.magazineName;
                        fragment.updateHeaderTitle();
                    }
                }
                // Runs even when the title could not be set; appendBooks itself returns early for
                // an empty list.
                fragment.appendBooks(books);
            }
        }
        fragment.hideLoadingView2();
    }

    @Override
    public void failure(ApiResponse res) {
        FragmentKt.showSnackBarForFragment(fragment,
                fragment.getString(errorStringIdByStatus(res.getStatus())), null, null, null);
        fragment.hideLoadingView2();
    }
}
