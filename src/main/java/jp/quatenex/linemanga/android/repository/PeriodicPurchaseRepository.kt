/*
 * Declares a periodic purchase contract: fetch a book, commit a purchase and turn a failed
 * purchase into a PopupResult, each delivered as a Flow whose values may be null except for
 * handleError's.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.PeriodicPurchasePopupBody
import jp.quatenex.linemanga.android.data.RequestBodyCommit
import jp.quatenex.linemanga.android.data.purchase.CommitResult2
import kotlinx.coroutines.flow.Flow

interface PeriodicPurchaseRepository {
    fun fetchBook(bookCode: String, useCache: Boolean): Flow<Book?>
    fun commitPurchase(requestBody: RequestBodyCommit): Flow<CommitResult2?>
    /** Popup to show for a failed purchase of the book (bookId in throughCode). */
    fun handleError(exception: Exception, throughCode: String): Flow<PopupResult>
    /**
     * Result of handleError; only ReadPermitted and NeedToShowPopup carry a book id, while Unknown
     * carries nothing.
     */
    sealed class PopupResult {
        data class ReadPermitted(val bookId: String) : PopupResult()
        // Pairs the book id with the popup body to display.
        data class NeedToShowPopup(val bookId: String, val body: PeriodicPurchasePopupBody) : PopupResult()
        data object Unknown : PopupResult()
    }
}
