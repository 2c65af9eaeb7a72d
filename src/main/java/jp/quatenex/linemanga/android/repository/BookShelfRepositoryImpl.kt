/*
 * Keeps the local Realm bookshelf in step with the server's purchase history, and exposes
 * bookshelf operations as cold Flows that run on the IO dispatcher. Purchase history is read page
 * by page from two sources, the regular endpoint and the periodic endpoint, and is written through
 * BookShelfRealmDao. Every delete passes deleteReadingData as a callback, so each removed book
 * also loses its DRM license key, delivery metadata and reading records. Most public methods wrap
 * one DAO call in singleEmitOnIOThread or in a flow that emits Unit once the work ends, and
 * failures reach the collector as exceptions.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.BookshelfApi2
import jp.quatenex.linemanga.android.api.BookshelfBackupApi2
import jp.quatenex.linemanga.android.api.PeriodicApi
import jp.quatenex.linemanga.android.api.extensions.itemForPurchaseHistory
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfBackup
import jp.quatenex.linemanga.android.data.error.BookshelfMigrateFailedError
import jp.quatenex.linemanga.android.data.error.InitSeriesListFromIntegratedProductListError
import jp.quatenex.linemanga.android.data.extensions.isNoSpaceLeftError
import jp.quatenex.linemanga.android.database.extension.isFixedTermPassed
import jp.quatenex.linemanga.android.database.extension.toBookShelfData
import jp.quatenex.linemanga.android.database.extension.toBookShelfItem
import jp.quatenex.linemanga.android.database.realmdao.AccessReadingRealmDao
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import jp.quatenex.linemanga.android.database.realmdao.EpubDRMRealmDao
import jp.quatenex.linemanga.android.database.realmdao.EpubOriginalDeliveryMetaDataRealmDao
import jp.quatenex.linemanga.android.database.realmdao.EpubReadingRealmDao
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking

class BookShelfRepositoryImpl(
    private val bookShelfApi2: BookshelfApi2,
    private val bookshelfBackupApi: BookshelfBackupApi2,
    val bookShelfRealmDao: BookShelfRealmDao,
    private val periodicApi: PeriodicApi,
    private val epubDRMDao: EpubDRMRealmDao,
    private val epubOriginalDeliveryMetaDataRealmDao: EpubOriginalDeliveryMetaDataRealmDao,
    private val accessReadingRealmDao: AccessReadingRealmDao,
    private val epubReadingRealmDap: EpubReadingRealmDao,
    val prefUtils: PrefUtils
) : BookShelfRepository {

    /**
     * Rebuilds the bookshelf from the full purchase history, fetched from epoch 0 for both
     * sources. It then purges expired books, and emits Unit only when both steps succeed.
     */
    override fun updateAllBooksAndMigrate(): Flow<Unit> {
        return flow {
            val purchaseHistory = getPurchaseHistory(isPeriodic = false)
            // Periodic entries come first in the combined list, followed by the regular ones.
            val allHistory = getPurchaseHistory(isPeriodic = true) + purchaseHistory
            // The current purchase id list is copied into a new ArrayList before being passed in.
            // The onDelete callback clears reading data for each book that the DAO drops.
            val checkAndUpdateBookshelfResult = bookShelfRealmDao.checkAndUpdateBookshelf(
                books = allHistory,
                bookIdList = ArrayList(bookShelfRealmDao.getAllPurchaseBookIdList()),
                progress = null,
                onDelete = { bookShelfData ->
                    deleteReadingData(bookShelfData)
                }
            )

            if (!checkAndUpdateBookshelfResult) {
                throw BookshelfMigrateFailedError()
            }

            // Only a negative count from the expiry purge counts as failure, so zero removed books
            // still emits Unit.
            if (bookShelfRealmDao.checkAndDeleteExpireBooks { deleteReadingData(it) } >= 0) {
                emit(Unit)
            } else {
                throw BookshelfMigrateFailedError()
            }
        }.flowOn(Dispatchers.IO)
    }

    override fun isBookPurchasedById(bookId: String): Flow<Boolean> {
        return singleEmitOnIOThread {
            bookShelfRealmDao.isPurchaseByBookId(bookId)
        }
    }

    override fun addBook(item: BookShelfItem): Flow<Unit> {
        return flow {
            bookShelfRealmDao.insertToBookshelf(item.toBookShelfData())
            emit(Unit)
        }.flowOn(Dispatchers.IO)
    }

    override fun addBooksByProductId(productId: String): Flow<Unit> {
        return flow {
            // A null product list inserts nothing, and the flow still emits Unit.
            bookShelfRealmDao.getBookListByProductId(productId)?.forEach {
                // Books already on the shelf, matched by book id, are skipped, so repeated calls
                // add no duplicates.
                if (bookShelfRealmDao.getBookByBookId(it.id) == null) {
                    bookShelfRealmDao.insertToBookshelf(it)
                }
            }
            emit(Unit)
        }.flowOn(Dispatchers.IO)
    }

    override fun deleteByBookIdFromHistory(bookId: String): Flow<Unit> {
        return singleEmitOnIOThread {
            bookShelfRealmDao.deleteByBookIdFromHistory(bookId) { deleteReadingData(it) }
        }
    }

    override fun prepareDownloadBookData(item: BookShelfItem): Flow<Unit> {
        return flow {
            prepareDownloadBookDataImpl(item.toBookShelfData())
            emit(Unit)
        }.flowOn(Dispatchers.IO)
    }

    override fun deleteBooksByRelatedArgBookShelfItems(relatedItems: List<BookShelfItem>): Flow<Unit> {
        return singleEmitOnIOThread {
            // Items are deleted in list order. If one item fails the integratedId check in
            // deleteBooksByIntegratedId, the exception stops the loop and later items stay on the
            // shelf.
            relatedItems.forEach {
                deleteBooksByRelatedBookShelfItem(it)
            }
        }
    }

    override fun deleteByBookIdFromBookshelf(bookId: String): Flow<Unit> {
        return singleEmitOnIOThread {
            bookShelfRealmDao.deleteByBookIdFromBookshelf(bookId) { deleteReadingData(it) }
        }
    }

    override fun checkAndDeleteExpireBooks(): Flow<Int> {
        return singleEmitOnIOThread {
            bookShelfRealmDao.checkAndDeleteExpireBooks { deleteReadingData(it) }
        }
    }

    override fun deleteMultiBooksByBookIdFromBookshelf(books: List<BookShelfItem>): Flow<Unit> {
        return singleEmitOnIOThread {
            books.forEach { book ->
                bookShelfRealmDao.deleteByBookIdFromBookshelf(book.id) { deleteReadingData(it) }
            }
        }
    }

    /**
     * Incremental sync that asks only for purchases newer than the last buy epoch stored locally.
     * Pages are requested from 1 until the server reports no next page. Each page is written as
     * soon as it arrives, so pages saved before a later failure stay saved.
     */
    private suspend fun checkByBuyEpochAndUpdateIfNeeded(isPeriodic: Boolean) {
        var isLoadContinue = true
        val buyEpoch = bookShelfRealmDao.getLastBuyEpoch(isPeriodic)
        var pageNum = 1

        while (isLoadContinue) {
            val response = if (isPeriodic) {
                periodicApi.getPeriodicPurchaseHistoryListWithBuyEpoch2(
                    lastBuyEpoch = buyEpoch,
                    page = pageNum
                )
            } else {
                bookShelfApi2.getPurchaseHistory(
                    lastBuyEpoch = buyEpoch,
                    page = pageNum
                )
            }

            val purchaseHistory = response.result
            val history = mutableListOf<Book>()
            if (!purchaseHistory.hasHistory()) {
                // With no history left, the local count must match the server's purchased count
                val purchasedCount = bookShelfRealmDao.getPurchaseCount(isPeriodic)
                // A mismatch between the local and server counts fails the whole sync instead of
                // retrying.
                if (purchasedCount != purchaseHistory.purchasedCount) {
                    throw BookshelfMigrateFailedError()
                }
            } else {
                // 逆順
                val list = purchaseHistory.history
                // Within one page, a server list [a, b, c] becomes [c, b, a] here. Order across
                // pages is unchanged.
                for (i in list.indices.reversed()) {
                    val purchasedItem = list[i]
                    // A null entry in the server list throws a NullPointerException at the !!.
                    history.add(purchasedItem!!.itemForPurchaseHistory)
                }
            }

            if (!purchaseHistory.isHasNext) {
                isLoadContinue = false
            }

            // The page number also advances after the last page, but the loop has already been
            // told to stop.
            pageNum++

            if (history.isNotEmpty()) {
                // The second and third arguments are passed as false and null. A false return
                // means the write failed and aborts the sync.
                if (!bookShelfRealmDao.insertToPurchaseList(history, false, null)) {
                    throw BookshelfMigrateFailedError()
                }
            }
        }
    }

    /**
     * Deletes everything related to an item. In series view mode with a known seriesId, it removes
     * both regular and periodic books of that series. Otherwise it falls back to deleting by
     * integrated id.
     */
    suspend fun deleteBooksByRelatedBookShelfItem(relatedItem: BookShelfItem) {
        if (!prefUtils.isSeriesViewMode) {
            deleteBooksByIntegratedId(relatedItem)
            return
        }
        val seriesId = relatedItem.seriesId ?: run {
            deleteBooksByIntegratedId(relatedItem)
            return
        }
        bookShelfRealmDao.deleteBooksBySeriesIdFromBookshelf(seriesId) { deleteReadingData(it) }
        bookShelfRealmDao.deletePeriodicBooksBySeriesIdFromBookshelf(seriesId) { deleteReadingData(it) }
    }

    private suspend fun deleteBooksByIntegratedId(relatedItem: BookShelfItem) {
        // A missing integratedId throws IllegalArgumentException with this message before any
        // delete runs.
        val integratedId = requireNotNull(relatedItem.integratedId) { "integratedId must not be null" }
        bookShelfRealmDao.deleteBooksByIntegratedIdFromBookshelf(integratedId) { deleteReadingData(it) }
    }

    /**
     * Clears the four per-book stores keyed by the book id. The DAO delete methods call it for
     * each book they remove.
     */
    suspend fun deleteReadingData(relatedItem: BookShelfData) {
        epubDRMDao.deleteLicenseKeyByBookId(relatedItem.id)
        epubOriginalDeliveryMetaDataRealmDao.deleteOriginalDeliveryMetaData(
            relatedItem.id
        )
        accessReadingRealmDao.removeReading(relatedItem.id)
        epubReadingRealmDap.removeReading(relatedItem.id)
    }

    /**
     * Full fetch with lastBuyEpoch 0 that collects every page of one source into one list. Unlike
     * the incremental sync, it writes nothing and does no count check.
     */
    private suspend fun getPurchaseHistory(isPeriodic: Boolean): List<Book> {
        return mutableListOf<Book>().apply {
            var isLoadContinue = true
            // Paging starts at 1 and continues while the server sets isHasNext.
            var pageNum = 1
            while (isLoadContinue) {
                val response = if (isPeriodic) {
                    periodicApi.getPeriodicPurchaseHistoryListWithBuyEpoch2(
                        lastBuyEpoch = 0,
                        page = pageNum
                    )
                } else {
                    bookShelfApi2.getPurchaseHistory(
                        lastBuyEpoch = 0,
                        page = pageNum
                    )
                }

                val purchaseHistory = response.result

                if (purchaseHistory.hasHistory()) {
                    val items = purchaseHistory.history
                    // 逆順
                    for (i in items.indices.reversed()) {
                        val purchasedItem = items[i]
                        add(purchasedItem!!.itemForPurchaseHistory)
                    }
                }

                if (!purchaseHistory.isHasNext) {
                    isLoadContinue = false
                }

                pageNum++
            }
        }
    }

    override fun checkByBuyEpochAndUpdateIfNeeded(): Flow<Unit> {
        return flow {
            // Regular history is synced before periodic. An exception in the first call skips the
            // second.
            checkByBuyEpochAndUpdateIfNeeded(false)
            checkByBuyEpochAndUpdateIfNeeded(true)
            emit(Unit)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Restores a backup's books onto the shelf and emits true if at least one book was re-added.
     */
    override fun restoreBookshelf(backUp: BookshelfBackup): Flow<Boolean> {
        return singleEmitOnIOThread {
            val id = backUp.backupKey

            val response = bookshelfBackupApi.getDetail(backupKey = id)

            val bookIds = response.result.backup.bookIds

            // An empty backup is rejected before any sync runs.
            if (bookIds.isEmpty()) {
                throw IllegalStateException("No book Id list")
            }

            // Syncing first lets the lookups below find purchases that are not yet stored locally.
            checkByBuyEpochAndUpdateIfNeeded(false)
            checkByBuyEpochAndUpdateIfNeeded(true)

            var result = false
            // Ids with no local record are skipped. Books whose fixed term has passed are also
            // skipped and do not set result.
            bookIds.forEach {
                val bookShelfData = bookShelfRealmDao.getBookByUniqueId(it)
                bookShelfData?.let { data ->
                    if (!data.isFixedTermPassed()) {
                        bookShelfRealmDao.insertToBookshelf(data)
                        result = true
                    }
                }
            }

            result
        }
    }

    override fun prepareDownloadBookDataByProductId(productId: String): Flow<List<BookShelfItem>> {
        return flow {
            // Only books not yet downloaded are prepared. A null product list emits an empty list.
            val books = bookShelfRealmDao.getBookListByProductId(productId)?.filter { !it.isDownloaded }
            books?.forEach {
                prepareDownloadBookDataImpl(it)
            }
            emit(
                books
                    ?.map { it.toBookShelfItem() }
                    ?: listOf()
            )
        }.flowOn(Dispatchers.IO)
    }

    override fun bookFromUniqueId(bookUniqueId: String): Flow<BookShelfItem?> {
        return singleEmitOnIOThread {
            bookShelfRealmDao.getBookByUniqueId(bookUniqueId)?.toBookShelfItem()
        }
    }

    override fun getBookShelfItem(id: String): Flow<BookShelfItem?> {
        // The id is tried as a book id first and then as a unique id, and the first match wins.
        return singleEmitOnIOThread {
            (bookShelfRealmDao.getBookByBookId(id) ?: bookShelfRealmDao.getBookByUniqueId(id))?.toBookShelfItem()
        }
    }

    /**
     * runBlocking holds the calling thread until the periodic purchase count has been read.
     */
    override fun hasPeriodicBooks(): Boolean =
        runBlocking(Dispatchers.IO) { bookShelfRealmDao.getPurchaseCount(true) > 0 }

    override fun addToBookShelfByBook(book: Book, bookUniqueId: String): Flow<BookShelfItem> {
        return singleEmitOnIOThread {
            bookShelfRealmDao.insertToBookshelf(BookShelfData.fromBook(book))
            // The book is read back by bookUniqueId. If no record matches that id, the !! throws a
            // NullPointerException.
            bookShelfRealmDao.getBookByUniqueId(bookUniqueId)!!.toBookShelfItem()
        }
    }

    override fun initSeriesListFromIntegratedProductList(): Flow<Unit> {
        return flow {
            try {
                bookShelfRealmDao.initSeriesListFromIntegratedProductList()
            } catch (th: Throwable) {
                // Out-of-space errors pass through unchanged. Every other error is replaced by
                // InitSeriesListFromIntegratedProductListError.
                if (th.isNoSpaceLeftError()) {
                    throw th
                }
                throw InitSeriesListFromIntegratedProductListError()
            }
            emit(Unit)
        }.flowOn(Dispatchers.IO)
    }

    override fun prepareDownloadBookDataList(items: ArrayList<BookShelfItem>): Flow<Unit> {
        return flow {
            items.forEach {
                prepareDownloadBookDataImpl(it.toBookShelfData())
            }
            emit(Unit)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Emits progress as (added, total) after each insert. For example, with 10 purchased books and
     * 7 shelf books, total is 3 and the flow emits (1, 3), (2, 3), (3, 3).
     */
    override fun addAllPurchasedBooks(): Flow<Pair<Int, Int>> {
        return flow {
            val purchasedBooks = bookShelfRealmDao.getAllPurchasedBooks()
            val bookshelfBooks = bookShelfRealmDao.getAllBooksFromBookshelf()

            // Either list being null emits (0, 0) and stops.
            if (purchasedBooks == null || bookshelfBooks == null) {
                emit(Pair(0, 0))
                return@flow
            }

            // Total is only a difference in sizes. If nothing needs adding, the flow completes
            // without emitting anything.
            val total = purchasedBooks.size - bookshelfBooks.size
            var addedCount = 0
            purchasedBooks.forEach { e ->
                if (bookShelfRealmDao.getBookByBookId(e.id) == null) {
                    bookShelfRealmDao.insertToBookshelf(e)
                    emit(Pair(++addedCount, total))
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    override fun addBooks(items: List<BookShelfItem>): Flow<Unit> = flow {
        items.forEach { bookShelfItem ->
            bookShelfRealmDao.insertToBookshelf(bookShelfItem.toBookShelfData())
        }
        emit(Unit)
    }.flowOn(Dispatchers.IO)

    /**
     * The book is inserted first so that the download-mode update that follows can find its record
     * by id.
     */
    private suspend fun prepareDownloadBookDataImpl(bookShelfData: BookShelfData) {
        bookShelfRealmDao.insertToBookshelf(bookShelfData)

        bookShelfRealmDao.updateDownloadModeIsTrue(bookShelfData.id)
    }
}
