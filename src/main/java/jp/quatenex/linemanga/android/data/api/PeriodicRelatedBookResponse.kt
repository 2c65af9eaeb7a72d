/*
 * One page of related books, with a next-page flag and paging counters that may be absent.
 */
package jp.quatenex.linemanga.android.data.api

import jp.quatenex.linemanga.android.data.BookDTO

data class PeriodicRelatedBookResponse(
    val hasNext: Boolean,
    val rows: Int?,
    val page: Int?,
    val books: List<BookDTO>
)
