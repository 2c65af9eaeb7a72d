/*
 * Holds three purchase counts, one per filter: all books, periodic and books.
 */
package jp.quatenex.linemanga.android.data.bookshelf

data class PurchasedIntegratedCountsByFilter(
        val allBookCount: Long,
        val periodicCount: Long,
        val bookCount: Long
)
