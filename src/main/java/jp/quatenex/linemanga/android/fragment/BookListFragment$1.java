/*
 * Handles the response to the PRODUCT page request made by BookListFragment.loadInitialData. On
 * success it writes the page number and has-next flag back into the fragment. It then either hands
 * a periodic product over to the product detail screen on the home tab, or fills in the header
 * title and appends and re-sorts the returned books. A page without data shows a dialog, and a
 * failure shows a snackbar chosen by the response status.
 */
package jp.quatenex.linemanga.android.fragment;

import android.text.TextUtils;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.LineMangaBaseTabActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.api.response.SeriesBookDTORListResponse;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.ui.product.detail.IntegratedProductDetailFragment;
import jp.quatenex.linemanga.android.ui_core.extensions.FragmentKt;
import jp.quatenex.linemanga.android.utils.AlertDialogHelper;

class BookListFragment$1 extends ApiCallback {
    public final BookListFragment fragment;

    public BookListFragment$1(BookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(ApiResponse responseModel) {
        SeriesBookDTORListResponse res = (SeriesBookDTORListResponse) responseModel;
        super.success(res);
        // Both checks skip all UI work when the fragment was detached while the request was in
        // flight; the loading view is still hidden below.
        if (fragment.isAdded() && fragment.getActivity() != null) {
            SeriesBookDTORListResponse.Result result = res.getResult();
            fragment.currentPage = result.getPage();
            fragment.hasMore = result.isHasNext();

            if (result.hasProduct()) {
                Product product = result.getProduct();
                // Periodic products are shown by the detail fragment instead of this list, so this
                // branch hides the loading view itself and returns early.
                if (product.is_periodic) {
                    fragment.hideLoadingView2();
                    fragment.refreshTabContent();
                    fragment.replaceTabFragment(LineMangaBaseTabActivity.TabType.HOME, (IntegratedProductDetailFragment.createFromPeriodic(product.id)));
                    return;
                }
                if (TextUtils.isEmpty(fragment.headerTitle)) {
                    fragment.headerTitle = product.getSeriesOrProductName();
                    fragment.updateHeaderTitle();
                }
            }
            if (result.hasData()) {
                ArrayList<BookDTO> books = result.getBooks();
                fragment.appendBooks(books);
                fragment.updateGarriFenVisibility();
                // Re-sorts the whole adapter, including the new page, by the order currently
                // selected.
                fragment.sortBooks(fragment.sortDescending);
            } else {
                new AlertDialogHelper(fragment.getActivity())
                        .createMessageDialog(fragment.getString(R.string.the_specified_book_is_not_available),
                                new DeleteNoticeListener(this, 0))
                        .show(fragment.getChildFragmentManager(), "dialog_tag_empty_list");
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
