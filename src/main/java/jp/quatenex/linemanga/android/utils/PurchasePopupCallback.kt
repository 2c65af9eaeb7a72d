/*
 * Takes a fetched popup body and book id and writes the id back onto the book. It then launches a
 * dialog on the manager's scope: the normal purchase dialog, or the after-charge dialog when after
 * is true.
 */
package jp.quatenex.linemanga.android.utils

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.PeriodicPurchasePopupBody
import kotlinx.coroutines.launch

class PurchasePopupCallback(
    private val book: Book,
    private val after: Boolean,
    private val manager: PeriodicBookPurchaseManager
) : Function2<PeriodicPurchasePopupBody, String, Unit> {

    override operator fun invoke(readPopup: PeriodicPurchasePopupBody, bookId: String) {
        // This changes the shared Book object, so any other holder of it sees the returned id.
        book.id = bookId
        if (!after) {
            manager.coroutineScope.launch() {
                showPeriodicPurchaseDialog(readPopup, manager, book)
            }
        } else {
            // Only the after-charge path sets hasPendingState, and it sets it to true, because
            // after is true in this branch.
            manager.hasPendingState = after
            manager.coroutineScope.launch() {
                showPeriodicPurchaseDialogAfterCharge(
                    manager = manager,
                    body = readPopup, bookData = book
                )
            }
        }
    }
}
