/*
 * Runs the confirm step of several delete and backup dialogs, chosen by kind, casting owner and
 * payload to the types each branch needs. Kind 0 deletes the selected purchased books and logs
 * them. Kind 1 removes a backup-expire event and collects its backup. Kinds 2 and 3 delete one
 * item from the periodic list or the wish list. Any other kind scrolls a list to its top, using
 * owner as the coroutine scope.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BookshelfDeleteAction(
    private val kind: Int,
    private val owner: Any,
    private val payload: Any
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val model = owner as PurchasedBookshelfViewModel
                // Deletion is requested only when the delete list is non-empty, but the logging
                // below runs either way, with an empty item list when nothing was selected.
                if (model.uiStateFlow.value.deleteItemList.isNotEmpty()) {
                    model.deleteBooksByRelatedArgBookShelfItems()
                }
                // The logged books and series flag are read from the State payload after the
                // delete call returns, not from the model's flow.
                val ui = (payload as State<PurchasedBookshelfUiState>).value
                val deletedBooks = ui.deleteItemList
                val isSeriesMode = ui.isSeriesMode
                val builder = jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.ItemListBuilder()
                // Each book adds one product_id entry with index -1 and sends its own Webtoon
                // click. For two books, that is two Webtoon events and one LINE event whose item
                // list holds both ids.
                for (book in deletedBooks) {
                    builder.addItem(
                        -1,
                        "product_id",
                        book.productId
                    )
                    WebtoonAnalytics.logClick("bookshelf_buy_product", "bookshelf_buy_product_edit", "delete") {
                        setProductId(book.productId)
                        setSeriesMode(isSeriesMode)
                    }
                }
                val paramBuilder = PurchasedBookshelfLogSender.createBuyProductParams(true, isSeriesMode)
                // The whole item list is sent as a single string under itemlist, next to
                // click_target delete.
                paramBuilder.put("itemlist", builder.toString())
                paramBuilder.put("click_target", "delete")
                LineAnalyticsUtil.logClick(paramBuilder.params)
            }
            1 -> {
                val event = payload as PurchasedBookshelfEvent
                val model = owner as PurchasedBookshelfViewModel
                // The event is removed before the backup is collected in viewModelScope. The
                // payload must be a ShowBackupExpireDialog, or the cast inside the coroutine
                // fails.
                model.removeEvent(event)
                model.viewModelScope.launch {
                    model.collectDeleteBackup((event as PurchasedBookshelfEvent.ShowBackupExpireDialog).backup)
                }
            }
            2 -> {
                val event = payload as PurchasedByIntegratedIdPeriodicEvent.ShowDeleteBookDialog
                val model = owner as PurchasedByIntegratedIdPeriodicViewModel
                model.deleteByBookIdFromBookshelf(event.bookShelfItem)
            }
            3 -> {
                val event = payload as WishListEvent.DeleteConfirmDialog
                val model = owner as WishListViewModel
                model.deleteProduct(event.product)
            }
            else -> {
                // In this branch owner must be a CoroutineScope, not a view model, and payload a
                // LazyListState.
                val state = payload as LazyListState
                (owner as CoroutineScope).launch { state.animateScrollToItem(0) }
            }
        }
    }
}
