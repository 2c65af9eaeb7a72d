/*
 * Contract for paging through a periodic product's GarriFen list in a chosen sort order, and for
 * looking up a single book, which may be null.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookSortType
import jp.quatenex.linemanga.android.data.purchase.PeriodicGarriFenPagingList
import kotlinx.coroutines.flow.Flow

interface PeriodicGarriFenRepository {
    fun getGarriFenList(
        productId: String,
        page: Int,
        sortType: BookSortType
    ): Flow<PeriodicGarriFenPagingList>

    fun getBookDetail(bookId: String): Flow<Book?>
}
