/*
 * Handles the answer to the periodic purchase confirmation: it sets the shared flag, saves the
 * answer as a preference, commits the periodic book through the handler's view model, and logs a
 * "purchase" notice that carries the answer.
 */
package app.analytics

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.PeriodicCoinBack
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.data.purchase.PurchaseType
import jp.quatenex.linemanga.android.ui.purchase.PeriodicPurchaseDialogHandler
import jp.quatenex.linemanga.android.ui.purchase.PeriodicPurchaseDialogLogSender

import kotlin.Unit
import kotlin.jvm.internal.Ref

internal class PeriodicPurchaseConfirmAction(
    val refFlag: Ref.BooleanRef,
    val handler: PeriodicPurchaseDialogHandler,
    val book: Book,
    val purchaseType: PurchaseType,
    val periodIndex: Int,
    val coinBack: PeriodicCoinBack?,
    val couponInfo: CouponInfo?,
    val source: String,
) : Function1<Boolean, Unit> {
    override fun invoke(confirm: Boolean): Unit {
        // The Ref is shared with the code that built this action, which can read element
        // afterwards to learn that this callback ran.
        refFlag.element = true
        handler.viewModel.prefUtils.putBoolean(
            "PREF_KEY_SHOWE_PERIODIC_PURCHASE_CONFIRM",
            confirm
        )
        // The commit runs for either answer; confirm only changes the stored preference and the
        // logged flag.
        handler.viewModel.commitPeriodicBook(
            book,
            purchaseType,
            periodIndex,
            coinBack,
            couponInfo
        )
        PeriodicPurchaseDialogLogSender.sendPeriodicNotice(
            source,
            book.id,
            "purchase",
            confirm
        )
    }
}
