/*
 * Handles the popup's cancel button: it closes the current dialog, then logs a "cancel" click
 * under the given tracking name, category and book id.
 */
package jp.quatenex.linemanga.android.utils

import android.view.View
import jp.quatenex.linemanga.android.data.Book

class CancelButtonClick(
    private val manager: PeriodicBookPurchaseManager,
    private val trackingName: String,
    private val trackingCategory: String,
    private val book: Book
) : Function1<View, Unit> {

    override operator fun invoke(v: View) {
        manager.dismissCurrentDialog()
        manager.logPopupClick(trackingName, trackingCategory, book.id, "cancel")
    }
}
