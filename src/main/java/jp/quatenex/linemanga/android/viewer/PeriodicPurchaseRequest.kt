/*
 * Holds one periodic purchase attempt, identified by a requestId taken from a process-wide
 * counter.
 */
package jp.quatenex.linemanga.android.viewer

import java.util.concurrent.atomic.AtomicInteger
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.ui.purchase.PurchasePopupButtonBehavior

data class PeriodicPurchaseRequest(
    val product: Product,
    val book: Book,
    val requestId: Int,
    val lastSelectedButton: PurchasePopupButtonBehavior.PurchasePopupButtonType?,
    val lastSelectedCouponInfo: CouponInfo?
) {

    /**
     * Each call takes the next counter value, giving 0, 1, 2 and so on. The primary constructor
     * and copy() do not draw a new id, so a copy shares its source's requestId.
     */
    constructor(book: Book, product: Product) : this(
        product = product,
        book = book,
        requestId = nextRequestId.getAndIncrement(),
        lastSelectedButton = null,
        lastSelectedCouponInfo = null
    )

    companion object {
        // AtomicInteger keeps ids distinct across threads; after Int.MAX_VALUE, getAndIncrement
        // wraps to negative values.
        val nextRequestId = AtomicInteger(0)
    }
}
