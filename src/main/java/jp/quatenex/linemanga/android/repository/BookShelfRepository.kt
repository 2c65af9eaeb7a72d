package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfBackup
import kotlinx.coroutines.flow.Flow

/**
 * Book shelf data management
 */
interface BookShelfRepository {

    /** Rebuilds the local shelf from the whole purchase history; fails with BookshelfMigrateFailedError. */
    fun updateAllBooksAndMigrate(): Flow<Unit>

    fun isBookPurchasedById(bookId: String): Flow<Boolean>

    fun addBook(item: BookShelfItem): Flow<Unit>

    fun addBooks(items: List<BookShelfItem>): Flow<Unit>

    fun addBooksByProductId(productId: String): Flow<Unit>

    fun deleteByBookIdFromHistory(bookId: String): Flow<Unit>

    fun prepareDownloadBookData(item: BookShelfItem): Flow<Unit>

    fun deleteBooksByRelatedArgBookShelfItems(relatedItems: List<BookShelfItem>): Flow<Unit>

    fun deleteByBookIdFromBookshelf(bookId: String): Flow<Unit>

    /** Emits the number of deleted books. */
    fun checkAndDeleteExpireBooks(): Flow<Int>

    fun deleteMultiBooksByBookIdFromBookshelf(books: List<BookShelfItem>): Flow<Unit>

    /** Syncs the regular, then the periodic purchase history from the last known buy epoch. */
    fun checkByBuyEpochAndUpdateIfNeeded(): Flow<Unit>

    fun restoreBookshelf(backUp: BookshelfBackup): Flow<Boolean>

    fun prepareDownloadBookDataByProductId(productId: String): Flow<List<BookShelfItem>>

    fun bookFromUniqueId(bookUniqueId: String): Flow<BookShelfItem?>

    fun addToBookShelfByBook(book: Book, bookUniqueId: String): Flow<BookShelfItem>

    fun initSeriesListFromIntegratedProductList(): Flow<Unit>

    fun prepareDownloadBookDataList(items: ArrayList<BookShelfItem>): Flow<Unit>

    /** Emits (added, total) for each purchased book put on the shelf. */
    fun addAllPurchasedBooks(): Flow<Pair<Int, Int>>

    /** The shelf item by book id, else by book unique id; null when neither is stored. */
    fun getBookShelfItem(id: String): Flow<BookShelfItem?>

    fun hasPeriodicBooks(): Boolean

    // The names below are the ones the screens use.

    fun containsBook(bookId: String): Flow<Boolean> = isBookPurchasedById(bookId)

    fun syncBookShelf(): Flow<Unit> = checkByBuyEpochAndUpdateIfNeeded()

    fun clearBookShelf(): Flow<Unit> = updateAllBooksAndMigrate()

    fun refreshBook(): Flow<Unit> = initSeriesListFromIntegratedProductList()

    fun updateBook(book: BookShelfItem): Flow<Unit> = addBook(book)

    fun hideBook(bookId: String): Flow<Unit> = deleteByBookIdFromBookshelf(bookId)

    fun deleteBook(bookId: String): Flow<Unit> = deleteByBookIdFromHistory(bookId)

    fun reorderBooks(books: List<BookShelfItem>): Flow<Unit> = prepareDownloadBookDataList(ArrayList(books))

    fun getBookShelfItems(productId: String): Flow<List<BookShelfItem>> = prepareDownloadBookDataByProductId(productId)

    fun getBookShelfItemFlow(bookUniqueId: String): Flow<BookShelfItem?> = bookFromUniqueId(bookUniqueId)

    /** Deletes the expired books and emits how many were deleted. */
    fun getBookShelfCount(): Flow<Int?> = checkAndDeleteExpireBooks()

    fun deleteExpiredBooks(): Flow<Int> = checkAndDeleteExpireBooks()

    fun deleteBookShelfItems(items: List<BookShelfItem>): Flow<Unit> = deleteBooksByRelatedArgBookShelfItems(items)

    fun restoreBackup(backUp: BookshelfBackup): Flow<Boolean> = restoreBookshelf(backUp)
}
