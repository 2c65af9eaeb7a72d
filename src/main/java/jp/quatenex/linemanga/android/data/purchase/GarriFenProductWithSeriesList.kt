/*
 * Pairs an optional Product with a list of books, and product may be null.
 */
package jp.quatenex.linemanga.android.data.purchase

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Product

data class GarriFenProductWithSeriesList(
    val product: Product?,
    val books: List<Book>
)
