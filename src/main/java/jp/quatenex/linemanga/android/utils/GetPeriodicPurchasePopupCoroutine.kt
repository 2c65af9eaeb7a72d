/*
 * Asks the manager's utility listener to show the popup for the given book string.
 */
package jp.quatenex.linemanga.android.utils

class GetPeriodicPurchasePopupCoroutine(
    val manager: PeriodicBookPurchaseManager,
    val book: String
) {

    fun run() {
        manager.utilListener.showPopup(book)
    }
}
