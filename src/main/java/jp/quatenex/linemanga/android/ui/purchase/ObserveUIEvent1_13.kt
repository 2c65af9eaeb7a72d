/*
 * Passes the event's series or product name, the number of books being purchased and the total
 * book count to showAlert. The parameter is the event itself, not a list of books.
 */
package jp.quatenex.linemanga.android.ui.purchase

import kotlin.jvm.internal.Lambda

class ObserveUIEvent1_13(val fragment: BaseGarriFenFragment): Lambda<Unit>(1), Function1<UiEvent.UpdateProgressPurchasingBooks, Unit> {
    override fun invoke(books: UiEvent.UpdateProgressPurchasingBooks) {
        fragment.showAlert(
            books.seriesOrProductName,
            books.purchasingBookSize,
            books.totalBooks
        )
    }

}
