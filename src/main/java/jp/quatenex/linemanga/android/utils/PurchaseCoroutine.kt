/*
 * Fetches the purchase popup for the book's id. The response goes to a PurchasePopupCallback,
 * which holds the same book, after flag and manager.
 */
package jp.quatenex.linemanga.android.utils

import jp.quatenex.linemanga.android.data.Book

class PurchaseCoroutine(
    val manager: PeriodicBookPurchaseManager,
    val book: Book,
    val after: Boolean
)  {

    suspend fun run() {
        val id = book.id
        val callback = PurchasePopupCallback(book, after, manager)
        manager.fetchPurchasePopup(id, callback)
    }
}
