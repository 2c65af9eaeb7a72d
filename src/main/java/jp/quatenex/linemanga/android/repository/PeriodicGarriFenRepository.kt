package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookSortType
import kotlinx.coroutines.flow.Flow

interface PeriodicGarriFenRepository {
    /**
     * Returns Flow<*>, so collectors receive values typed only as Any?.
     */
    fun getGarriFenList(
        productId: String,
        page: Int,
        sortType: BookSortType
    ): Flow<*>

    fun getBookDetail(bookId: String): Flow<Book?>
}
