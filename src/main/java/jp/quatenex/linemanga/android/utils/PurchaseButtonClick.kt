/*
 * Handles the popup's purchase button. It starts the manager's purchase flow for the book, then
 * logs the click with the tracking name, category, book id, and the button type's name and kind.
 */
package jp.quatenex.linemanga.android.utils

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.PeriodicPurchasePopupBody
import jp.quatenex.linemanga.android.data.PeriodicPurchasePopupButton

class PurchaseButtonClick(
    private val manager: PeriodicBookPurchaseManager,
    private val buttonType: PurchasePopupButtonBehavior.PurchasePopupButtonType,
    private val book: Book,
    private val button: PeriodicPurchasePopupButton,
    private val body: PeriodicPurchasePopupBody,
    private val trackingName: String,
    private val trackingCategory: String
) : Function0<Unit> {

    override operator fun invoke() {
        // after is always false here. A null selling price is sent as 0, and the balance is taken
        // from the popup body as it is.
        manager.onPurchaseButtonClick(
                buttonType, book, false, button.sellingPrice?:0, body.coinBalance)
        manager.logPopupClick(
                trackingName,
                trackingCategory,
                book.id,
                buttonType.name,
                buttonType.kind)
    }
}
