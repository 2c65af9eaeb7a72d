/*
 * Wraps a click callback and one PurchasedByIntegratedIdBook, so invoking it with no arguments
 * calls onClick with that book.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdBook

internal class ClickBookAction(
    private val onClick: (PurchasedByIntegratedIdBook) -> Unit,
    private val book: PurchasedByIntegratedIdBook
) : () -> Unit {
    override fun invoke() {
        onClick(book)
    }
}
