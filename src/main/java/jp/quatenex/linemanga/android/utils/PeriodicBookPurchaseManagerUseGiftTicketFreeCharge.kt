/*
 * Reports the book's id to the manager's listener as a used free charge.
 */
package jp.quatenex.linemanga.android.utils

import jp.quatenex.linemanga.android.data.Book

private fun notifyFreeChargeUsed(manager: PeriodicBookPurchaseManager, book: Book) {
    manager.utilListener.onFreeChargeUsed(book.id)
}
