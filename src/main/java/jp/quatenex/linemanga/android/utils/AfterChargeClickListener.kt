/*
 * Handles a purchase button press in the post-charge dialog by passing the button type, book,
 * index and coin balance to the manager, then logging the click and closing the dialog.
 */
package jp.quatenex.linemanga.android.utils

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.PeriodicPurchasePopupBody

/**
 * チャージ後のダイアログで購入ボタンが押されたときのリスナー。
 */
internal class AfterChargeClickListener(
    private val manager: PeriodicBookPurchaseManager,
    private val type: PurchasePopupButtonBehavior.PurchasePopupButtonType,
    private val book: Book,
    private val i: Int,
    private val body: PeriodicPurchasePopupBody,
    private val popupName: String,
    private val popupButtons: String,
) : () -> Unit {
    override fun invoke() {
        manager.onPurchaseButtonClick(type, book, true, i, body.coinBalance)
        manager.logPopupClick(
            menu = popupName,
            popupType = popupButtons,
            bookId = book.id,
            event = type.name,
            coinType = type.kind,
        )
        // Dismissal comes last, after the purchase request and the log entry have both been
        // issued.
        manager.dismissCurrentDialog()
    }
}
