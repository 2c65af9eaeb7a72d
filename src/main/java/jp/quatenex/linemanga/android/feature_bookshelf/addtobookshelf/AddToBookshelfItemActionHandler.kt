/*
 * Handles the add action for one row of an add-to-bookshelf list, where each row wrapper carries
 * an isAdd flag and the BookShelfItem it wraps. When isAdd is true, the wrapped item goes to the
 * caller's onAdd callback. Otherwise the item is sent to the view model inside its viewModelScope.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfDownloadItem
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfItem
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import kotlinx.coroutines.launch

/**
 * Action-handler lambda used by the AddToBookshelfList screens:
 * branch 0 → download list add (with isPeriodic check), otherwise → bookshelf list add (with a tracking call).
 */
class AddToBookshelfItemActionHandler(
    private val onAdd: (BookShelfItem) -> Unit,
    private val model: ViewModel,
    private val branch: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (branch) {
            0 -> {
                // Download branch: the argument must be an AddToBookshelfDownloadItem and the
                // model an AddToBookshelfListDownloadViewModel, or the cast throws.
                val item = p1 as AddToBookshelfDownloadItem
                if (item.isAdd) {
                    onAdd(item.item)
                } else if (item.item.isPeriodic) {
                    val bookshelfItem = item.item
                    val model = model as AddToBookshelfListDownloadViewModel
                    model.viewModelScope.launch {
                        model.addBookShelfItem(bookshelfItem)
                    }
                } else {
                    val bookshelfItem = item.item
                    val model = model as AddToBookshelfListDownloadViewModel
                    model.viewModelScope.launch {
                        model.prepareDownloadBookData(bookshelfItem)
                    }
                }
            }
            else -> {
                // The other branches expect an AddToBookshelfItem and an
                // AddToBookshelfListViewModel; the onAdd path of this branch logs nothing.
                val item = p1 as AddToBookshelfItem
                if (item.isAdd) {
                    onAdd(item.item)
                } else {
                    val bookshelfItem = item.item
                    val model = model as AddToBookshelfListViewModel
                    model.viewModelScope.launch {
                        model.addBookShelfItem(bookshelfItem)
                    }
                    // The click is logged with target "add" right after the coroutine is launched,
                    // without waiting for addBookShelfItem to finish.
                    trackAddBookClick("add")
                }
            }
        }
    }
}
