/*
 * Sends a periodic notice log for the book when the periodic purchase dialog is closed, with the
 * action "not show" for caseIndex 0 and "cancel" for any other index. Both calls pass true as the
 * final argument.
 */
package app.analytics

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.ui.purchase.PeriodicPurchaseDialogHandler
import jp.quatenex.linemanga.android.ui.purchase.PeriodicPurchaseDialogLogSender

import kotlin.Unit

internal class PeriodicDialogDismissAction(
    val handler: PeriodicPurchaseDialogHandler,
    val logKind: String,
    val book: Book,
    val caseIndex: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (caseIndex) {
            0 -> PeriodicPurchaseDialogLogSender
                .sendPeriodicNotice(
                    logKind,
                    book.id,
                    "not show",
                    true
                )

            else -> PeriodicPurchaseDialogLogSender
                .sendPeriodicNotice(
                    logKind,
                    book.id,
                    "cancel",
                    true
                )
        }
    }
}
