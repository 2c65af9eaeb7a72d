/*
 * Handles the result of adding a book from the tag list: a non-null book opens the viewer and is
 * passed to the view model, while a null book is reported as a network error on the same fragment.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.error.ErrorCode
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.extensions.handleAppError

class AddToBookshelfHandler(
        private val tagListFragment: TagListFragment
): (Book?) -> Unit {
    override fun invoke(book: Book?) {
        if (book != null) {
            tagListFragment.openBookViewer(book)
            tagListFragment.viewModel.addToBookshelfAndOpenViewer(book)
        } else {
            // A null book is treated as a network failure: the localized message is tagged with a
            // fixed error code.
            val appError =
                with(ErrorCode) { tagListFragment.getString(R.string.network_error).toWithErrorCode("2101_0001") }
            tagListFragment.handleAppError(appError)
        }
    }
}
