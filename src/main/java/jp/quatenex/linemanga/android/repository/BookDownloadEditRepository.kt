/*
 * Declares the operations on downloaded book files, each returning a Flow, followed by aliases
 * that forward unchanged to those operations under the names the screens call. An implementation
 * supplies only the seven abstract methods.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.bookshelf.BookDownloadEditByBook
import jp.quatenex.linemanga.android.data.bookshelf.BookDownloadEditByProductItem
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.download.DownloadStatus
import kotlinx.coroutines.flow.Flow

/**
 * Downloaded files of the books on the shelf: listing, progress, preparing and deleting.
 */
interface BookDownloadEditRepository {

    fun deleteDownloadedFile(bookUniqueId: String): Flow<Unit>

    /**
     * The status check is passed in on each call as checkDownloadStatus, which maps an id to its
     * DownloadStatus.
     */
    fun getBookDownloadEditByBook(
        seriesId: Int,
        checkDownloadStatus: (id: String) -> DownloadStatus
    ): Flow<BookDownloadEditByBook>

    fun deleteDownloadedFilesByBookshelfItem(item: BookShelfItem): Flow<Unit>

    /**
     * Takes the same caller-supplied id-to-DownloadStatus lookup as getBookDownloadEditByBook.
     */
    fun getBookDownloadEditByProductItemList(
        checkDownloadStatus: (id: String) -> DownloadStatus
    ): Flow<List<BookDownloadEditByProductItem>>

    fun getDownloadingBooksByBookshelfItem(item: BookShelfItem): Flow<List<BookShelfItem>>

    fun updateProgress(value: Int, bookUniqueId: String): Flow<Unit>

    fun prepareDownloadBookDataByBookshelfItem(item: BookShelfItem): Flow<List<BookShelfItem>>

    // The names below are the ones the screens use.

    fun getBookState(progress: Int, bookUniqueId: String): Flow<Unit> = updateProgress(progress, bookUniqueId)

    /**
     * Adds no logic, so any change in behaviour belongs in deleteDownloadedFile.
     */
    fun removeBook(bookUniqueId: String): Flow<Unit> = deleteDownloadedFile(bookUniqueId)

    fun deleteBookFromShelf(myBook: BookShelfItem): Flow<Unit> = deleteDownloadedFilesByBookshelfItem(myBook)

    /**
     * Emits whatever list prepareDownloadBookDataByBookshelfItem yields for the item.
     */
    fun getSeriesVolumes(book: BookShelfItem): Flow<List<BookShelfItem>> = prepareDownloadBookDataByBookshelfItem(book)

    /**
     * Forwards to getDownloadingBooksByBookshelfItem.
     */
    fun getDownloadedVolumes(book: BookShelfItem): Flow<List<BookShelfItem>> = getDownloadingBooksByBookshelfItem(book)
}
