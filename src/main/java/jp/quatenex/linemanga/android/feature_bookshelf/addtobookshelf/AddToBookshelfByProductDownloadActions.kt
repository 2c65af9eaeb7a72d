/*
 * Maps one untyped argument to a coroutine on the download view model, picking the action by
 * branch. Branch 0 prepares download data for the item's product id, branch 1 adds that product to
 * the bookshelf, and any other value fetches the thumbnail of a BookShelfItem.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductDownloadItem
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import kotlinx.coroutines.launch

/** Item actions of the add-to-bookshelf-by-product download screen, chosen by [branch]. */
class AddToBookshelfByProductDownloadActions(
    private val model: AddToBookshelfByProductDownloadViewModel,
    private val branch: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Branches 0 and 1 expect an AddToBookshelfByProductDownloadItem and read productId from
        // its inner item before launching; the other branch expects a BookShelfItem, and an
        // argument of another type throws ClassCastException.
        when (branch) {
            0 -> {
                val item = p1 as AddToBookshelfByProductDownloadItem
                val productId = item.item.productId
                model.viewModelScope.launch {
                    model.prepareDownloadBookDataByProductId(productId)
                }
            }
            1 -> {
                val item = p1 as AddToBookshelfByProductDownloadItem
                val productId = item.item.productId
                model.viewModelScope.launch {
                    model.addBookshelfItemByProductId(productId)
                }
            }
            else -> {
                val item = p1 as BookShelfItem
                model.viewModelScope.launch {
                    model.thumbDownload(item)
                }
            }
        }
    }
}
