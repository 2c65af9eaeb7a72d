/*
 * Wraps a book-selection lambda in a class that passes each book to it unchanged.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import jp.quatenex.linemanga.android.data.Book

internal class PeriodicBookSelectedCallback(
    private val onBookSelected: (Book) -> Unit
) : (Book) -> Unit {
    override fun invoke(book: Book) {
        onBookSelected(book)
    }
}
