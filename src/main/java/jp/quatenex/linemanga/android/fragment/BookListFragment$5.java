/*
 * Handles a HISTORY page response, which is requested without a target id. On success a
 * still-added fragment gets the new page number and has-next flag, and the returned books are
 * appended. A page without data shows a data-acquisition error snackbar instead. Failures show a
 * status-based snackbar, and the loading view is hidden in both paths.
 */
package jp.quatenex.linemanga.android.fragment;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.api.response.BookDTOListResponse;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.ui_core.extensions.FragmentKt;

class BookListFragment$5 extends ApiCallback {
    public final BookListFragment fragment;

    public BookListFragment$5(BookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(ApiResponse responseModel) {
        BookDTOListResponse res = (BookDTOListResponse) responseModel;
        super.success(res);
        if (fragment.isAdded()) {
            BookDTOListResponse.Result result = res.getResult();
            fragment.currentPage = result.getPage();
            // Paging state is stored before checking for data, so an empty page still advances
            // currentPage for the next request.
            fragment.hasMore = result.isHasNext();

            if (result.hasData()) {
                ArrayList<BookDTO> books = result.getBooks();
                fragment.appendBooks(books);
            } else {
                FragmentKt.showSnackBarForFragment(fragment,
                        fragment.getString(R.string.error_data_acquisition_failed), null, null, null);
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
