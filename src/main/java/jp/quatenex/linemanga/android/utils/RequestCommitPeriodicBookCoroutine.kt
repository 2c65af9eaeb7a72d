/*
 * Asks the manager's utility listener to commit the book named by the given string.
 */
package jp.quatenex.linemanga.android.utils

class RequestCommitPeriodicBookCoroutine(val manager: PeriodicBookPurchaseManager, val book: String) {

    fun run() {
        manager.utilListener.commitBook(book)
    }
}
