/*
 * Defines every outcome a periodic-purchase flow can emit as one sealed hierarchy, so a `when`
 * over it can be exhaustive without an else branch. Subtypes that also implement
 * RequestSpecificEvent carry a requestId. That lets a receiver match them against the requestId of
 * a PeriodicPurchaseRequest. The rest carry no id and are not tied to one request.
 */
package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.PeriodicCoinBack
import jp.quatenex.linemanga.android.data.UUIdAndAdjustId
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.data.purchase.PurchaseType

sealed class PeriodicPurchaseEvent {
    /**
     * A data object is a single instance with a readable toString, so it can be compared directly
     * and needs no fields.
     */
    data object Dismiss : PeriodicPurchaseEvent()

    /**
     * coinBack and selectCoupon are null when no coin-back or coupon applies; confirmNeeded tells
     * the receiver whether to ask before committing.
     */
    data class PreCommitPurchase(
        val confirmNeeded: Boolean,
        val productId: String,
        val book: Book,
        val purchaseType: PurchaseType,
        val sellingPrice: Int,
        val coinBack: PeriodicCoinBack?,
        val selectCoupon: CouponInfo?
    ) : PeriodicPurchaseEvent()

    data class CommitSuccess(
        override val requestId: Int,
        val bookId: String,
        val coinBack: PeriodicCoinBack?
    ) : PeriodicPurchaseEvent(), RequestSpecificEvent

    data class Reload(override val requestId: Int) : PeriodicPurchaseEvent(), RequestSpecificEvent

    /**
     * errorCode may be null, so handlers need a fallback message.
     */
    data class TicketError(val errorCode: String?) : PeriodicPurchaseEvent()

    data class DealingError(
        val errorCode: String?,
        val productId: String?,
        val bookId: String?
    ) : PeriodicPurchaseEvent()

    data class ProgressDialog(val isShow: Boolean) : PeriodicPurchaseEvent()
    data class CommonError(val error: Throwable) : PeriodicPurchaseEvent()

    data class OpenViewer(
        override val requestId: Int,
        val bookId: String
    ) : PeriodicPurchaseEvent(), RequestSpecificEvent

    data class OpenCoinCharge(
        override val requestId: Int,
        val productId: String,
        val bookId: String,
        val sellingPrice: Int,
        val coinBalance: Int
    ) : PeriodicPurchaseEvent(), RequestSpecificEvent

    /**
     * This has no requestId, so it cannot be filtered by request like the RequestSpecificEvent
     * subtypes.
     */
    data class CommitMeasurement(
        val sellingPrice: Int,
        val uuIdAndAdjustId: UUIdAndAdjustId,
        val isFirstPurchase: Boolean,
        val isFirstPurchasedPeriodic: Boolean
    ) : PeriodicPurchaseEvent()

    /**
     * Any subtype that implements this exposes its id without the receiver knowing the concrete
     * class.
     */
    interface RequestSpecificEvent {
        val requestId: Int
    }
}
