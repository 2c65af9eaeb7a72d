/*
 * Defines the actions the purchase history list can emit, each subclass carrying its own payload;
 * because the class is sealed, a when over these cases can be exhaustive.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem

sealed class BookPurchaseHistoryHistoryListEvent {
    data class StartDownloadBook(val book: Book) : BookPurchaseHistoryHistoryListEvent()
    /**
     * The shelf item is nullable, so handlers must cope with no item being found.
     */
    data class MoveToBookShelfAndOpenBook(val bookShelfItem: BookShelfItem?) : BookPurchaseHistoryHistoryListEvent()
    data object UpdateList : BookPurchaseHistoryHistoryListEvent()
    data class Error(val throwable: Throwable? = null) : BookPurchaseHistoryHistoryListEvent()
}
