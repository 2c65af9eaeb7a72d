/*
 * Defines a closed set of events for checking and buying a book, with start and exception variants
 * for both the state check and the purchase, plus outcomes that open the viewer, report a result
 * or move to the bookshelf.
 */
package jp.quatenex.linemanga.android.data

import jp.quatenex.linemanga.android.data.api.CouponInfo

/**
 * Being sealed, a `when` over these events can be exhaustive without an else branch.
 */
sealed class BookPurchaseEvent {
    data class CheckStateStart(
        val book: Book,
    ) : BookPurchaseEvent()

    data class CheckStateException(
        val throwable: Throwable,
    ) : BookPurchaseEvent()

    data class PurchaseStart(
        val book: Book,
    ) : BookPurchaseEvent()

    data class PurchaseException(
        val throwable: Throwable,
    ) : BookPurchaseEvent()

    data class OpenBookViewer(
        val book: Book,
        val isStartFirstPage: Boolean,
    ) : BookPurchaseEvent()

    /**
     * Both extra fields have defaults, so a result can be reported alone.
     */
    data class PurchaseResult(
        val result: BookPurchaseResult,
        val isAfterCharge: Boolean = false,
        val lastSelectedCouponInfo: CouponInfo? = null,
    ) : BookPurchaseEvent()

    data class MoveToBookShelf(
        val book: Book,
    ) : BookPurchaseEvent()
}
