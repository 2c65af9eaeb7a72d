/*
 * Sends a confirmed purchase to the manager's commit check. The price goes into one of two
 * argument slots, chosen by button type.
 */
package jp.quatenex.linemanga.android.utils

import jp.quatenex.linemanga.android.data.Book

class ButtonClickPurchaseCoroutine(
    val buttonType: PurchasePopupButtonBehavior.PurchasePopupButtonType,
    val manager: PeriodicBookPurchaseManager,
    val book: Book,
    val after: Boolean,
    val price: Int
) {


    operator fun invoke() {
        // A Buy button puts the price in the second argument and null in the third. Every other
        // button type swaps the two.
        if (buttonType is PurchasePopupButtonBehavior.PurchasePopupButtonType.Buy) {
            manager.checkForCommitPeriodicBook(book, price, null)
        } else {
            manager.checkForCommitPeriodicBook(book, null, price)
        }
    }
}
