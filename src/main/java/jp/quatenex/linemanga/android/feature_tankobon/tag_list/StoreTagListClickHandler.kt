/*
 * Routes a list click to one of two viewers, chosen by the storeTagListItemOnly flag fixed at
 * construction: the store viewer for a tag list item, or the book viewer for a book.
 */
package jp.quatenex.linemanga.android.feature_tankobon.tag_list

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.error.ErrorCode
import jp.quatenex.linemanga.android.feature_tankobon.R
import jp.quatenex.linemanga.android.ui_core.extensions.handleAppError

/**
 * Handles the onClick action.
 * @param storeTagListItemOnly If true, handle only StoreTagListItem. If false, handle only Book.
 */
class StoreTagListClickHandler(
    private val fragment: StoreTagListFragment,
    private val storeTagListItemOnly: Boolean
) : (Any?) -> Unit {
    override fun invoke(item: Any?) = if (storeTagListItemOnly) {
        // The cast throws unless the argument is a non-null StoreTagListItem, and items without a
        // free book are ignored.
        item as StoreTagListViewModel.StoreTagListItem
        item.detail.freeBook?.let {
            fragment.tagListViewModel.openStoreViewer(it)
        }
        Unit
    } else {
        item as Book?
        item?.let {
            fragment.openBookViewer(it)
            fragment.tagListViewModel.addToBookshelfAndOpenViewer(it)
        } ?: run {
            val errorMessage = fragment.getString(R.string.network_error)
            val appError = with(ErrorCode) { errorMessage.toWithErrorCode("2101_0001") }
            fragment.handleAppError(appError)
        }
        Unit
    }
}
