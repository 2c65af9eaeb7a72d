package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfBackup
import kotlinx.coroutines.flow.Flow

/**
 * Book shelf data management
 */
interface BookShelfRepository {

    /**
     * Check if it is stocked
     */
    fun containsBook(bookId: String): Flow<Boolean>

    fun clearBookShelf(): Flow<Unit>

    fun hideBook(bookId: String): Flow<Unit>

    fun addBooks(books: List<BookShelfItem>): Flow<Unit>

    fun syncBookShelf(): Flow<Unit>

    fun addBook(book: BookShelfItem): Flow<Unit>

    /**
     * Emits two counts, either of which may be null.
     */
    fun getBookShelfCounts(): Flow<Pair<Int?, Int?>>

    fun deleteBook(bookId: String): Flow<Unit>

    fun updateBook(book: BookShelfItem): Flow<Unit>

    fun showBook(bookId: String): Flow<Unit>

    /**
     * Emits a Boolean result, unlike the Unit emitted by the other write operations.
     */
    fun restoreBookShelf(bookshelfBackup: BookshelfBackup): Flow<Boolean>

    /**
     * The order is passed as a plain string, and items in the emitted list may be null.
     */
    fun getBookShelfItems(order: String): Flow<List<BookShelfItem?>>

    fun updateBooks(books: List<BookShelfItem>): Flow<Unit>

    fun refreshBook(): Flow<Unit>

    /**
     * Get the number of books in the stock
     */
    fun getBookShelfCount(): Flow<Int?>

    /**
     * @param bookIds List of book ID
     */
    fun deleteBooks(bookIds: ArrayList<String>): Flow<List<BookShelfItem?>>

    /**
     * The emitted item may be null.
     */
    fun findBookShelfItem(id: String): Flow<BookShelfItem?>

    fun getBookShelfItem(bookId: String): Flow<BookShelfItem?>

    /**
     * Set the display order of the book
     */
    fun setPositions(bookIdList: ArrayList<String>): Flow<List<BookShelfItem?>>

}
