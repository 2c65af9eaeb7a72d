/*
 * Bundles a book's periodic flag and related-book flag, keyed by bookId.
 */
package jp.quatenex.linemanga.android.data.bookshelf

data class PeriodicBookProperties(
    val bookId: String,
    val isOriginalPeriodicBook: Boolean,
    val isRelatedBookExist: Boolean
)
