package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import kotlinx.coroutines.flow.Flow

interface BookDownloadEditRepository {
    /**
     * Flow<*> fixes no element type, so collectors must check or cast what is emitted.
     */
    fun getBookState(
        shelfItemId: Int,
        productId: String
    ): Flow<*>

    fun removeBook(productId: String): Flow<Unit>

    fun deleteBookFromShelf(
        myBook: BookShelfItem,
    ): Flow<Unit>

    fun loadDownloadList(
        action: () -> Unit
    ): Flow<*>

    /**
     * Same untyped Flow<*> contract as loadDownloadList.
     */
    fun loadDownloadPage(
        currentPosition: Int,
        action: (bookUniqueId: String, progress: Int) -> Unit
    ): Flow<*>

    fun getSeriesVolumes(
        book: BookShelfItem,
    ): Flow<List<BookShelfItem>>

    fun getDownloadedVolumes(
        book: BookShelfItem,
    ): Flow<List<BookShelfItem>>
}
