/*
 * Handles a PERIODIC_RELATED_BOOK page response. On success a still-added fragment records the
 * page number and has-next flag and appends any returned books, with no message for an empty page.
 * Failures show a snackbar chosen by the response status, and the loading view is hidden in both
 * paths.
 */
package jp.quatenex.linemanga.android.fragment;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.api.response.BookDTOListResponse;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.ui_core.extensions.FragmentKt;

class BookListFragment$6 extends ApiCallback {
    public final BookListFragment fragment;

    public BookListFragment$6(BookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(ApiResponse responseModel) {
        BookDTOListResponse res = (BookDTOListResponse) responseModel;
        super.success(res);
        if (fragment.isAdded()) {
            BookDTOListResponse.Result result = res.getResult();
            fragment.currentPage = result.getPage();
            // Stored even when the page has no data, so the next loadInitialData call asks for the
            // page after this one.
            fragment.hasMore = result.isHasNext();

            if (result.hasData()) {
                ArrayList<BookDTO> books = result.getBooks();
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
