/*
 * Builds the lists shown when adding purchased books to the bookshelf, reading all data through
 * BookShelfRealmDao. Each public method returns a Flow that emits exactly one value and runs its
 * queries on the IO dispatcher. Product-level lists come either from a filter query or from a
 * keyword search that expands the word into spelling variants plus a kana form. Both then pass
 * through one of two private builders that count volumes per product. Book-level lists for one
 * product, or for a series search when the series view preference is on, mark each book as present
 * or missing and count the missing ones.
 */
package jp.quatenex.linemanga.android.repository

import java.util.Locale
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelf
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProduct
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductDownloadItem
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductItem
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfDownload
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfDownloadItem
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfItem
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType
import jp.quatenex.linemanga.android.data.utils.StringUtil
import jp.quatenex.linemanga.android.database.extension.toBookShelfItem
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AddToBookshelfRepositoryImpl(
    private val bookShelfRealmDao: BookShelfRealmDao,
    private val prefUtils: PrefUtils
) : AddToBookshelfRepository {

    override fun getBookshelfByProduct(searchWord: String, sortType: AddToBookshelfSortType): Flow<AddToBookshelfByProduct> = flow {
        // The set drops variants that turn out equal, so a word whose conversions all match it is
        // queried only once, plus the kana form if that differs.
        emit(searchProducts(
            setOf(searchWord,
                StringUtil.toSmallAscii(searchWord).lowercase(Locale.ROOT),
                StringUtil.toBigAscii(StringUtil.toSmallAscii(searchWord).uppercase(Locale.ROOT)),
                StringUtil.toBigAscii(StringUtil.toSmallAscii(searchWord).lowercase(Locale.ROOT))),
            StringUtil.kanaToGana(StringUtil.toBigJp(searchWord)),
            sortType
        ).let { addToBookshelfByProduct(it) })
    }.flowOn(Dispatchers.IO)

    override fun getBookshelfByFilter(filterType: FilterType, sortType: AddToBookshelfSortType): Flow<AddToBookshelfByProduct> = flow {
        emit(bookShelfRealmDao.getBookListDistinctProductId(filterType, sortType).let { addToBookshelfByProduct(it) })
    }.flowOn(Dispatchers.IO)

    override fun getAddToBookshelf(searchWord: String?, productId: String): Flow<AddToBookshelf> = flow {
        val results = if(prefUtils.isSeriesViewMode && !searchWord.isNullOrEmpty()) {
            // In series view with a non-empty word, productId is ignored and books are found by
            // the search word instead.
            bookShelfRealmDao.getBookListDistinctIntegratedIdOrSeriesIdBySearchWord(emptySet(), searchWord, false)
        } else {
            bookShelfRealmDao.getBookListByProductId(productId)
        }

        var addBookCount = 0
        val items = results.orEmpty().map {
            // A book counts as present when getBookByBookId finds its id, so three results with
            // one found give addBookCount 2.
            val exists = bookShelfRealmDao.getBookByBookId(it.id) != null
            if (!exists) addBookCount++
            AddToBookshelfItem(it.toBookShelfItem(), exists)
        }
        emit(AddToBookshelf(items.toMutableList(), addBookCount))
    }.flowOn(Dispatchers.IO)

    override fun getDownloadItemsByFilter(filterType: FilterType, sortType: AddToBookshelfSortType): Flow<List<AddToBookshelfByProductDownloadItem>> = flow {
        emit(bookShelfRealmDao.getBookListDistinctProductId(filterType, sortType).let { addToBookshelfByProductDownload(it) })
    }.flowOn(Dispatchers.IO)

    override fun getDownloadItemsByProduct(searchWord: String, sortType: AddToBookshelfSortType): Flow<List<AddToBookshelfByProductDownloadItem>> = flow {
        emit(searchProducts(
            setOf(searchWord,
                StringUtil.toSmallAscii(searchWord).lowercase(Locale.ROOT),
                StringUtil.toBigAscii(StringUtil.toSmallAscii(searchWord).uppercase(Locale.ROOT)),
                StringUtil.toBigAscii(StringUtil.toSmallAscii(searchWord).lowercase(Locale.ROOT))),
            StringUtil.kanaToGana(StringUtil.toBigJp(searchWord)),
            sortType
        ).let { addToBookshelfByProductDownload(it) })
    }.flowOn(Dispatchers.IO)

    override fun getAddToBookshelfDownload(searchWord: String?, productId: String): Flow<AddToBookshelfDownload> = flow {
        val results = if(prefUtils.isSeriesViewMode && !searchWord.isNullOrEmpty()) {
            bookShelfRealmDao.getBookListDistinctIntegratedIdOrSeriesIdBySearchWord(emptySet(), searchWord, false)
        } else {
            bookShelfRealmDao.getBookListByProductId(productId)
        }

        var addBookCount = 0
        val items = results.orEmpty().map {
            val localBook = bookShelfRealmDao.getBookByBookId(it.id)
            // Periodic books only need a local record to count as present, while other books also
            // need that record's selected flag to be true.
            val exists = if(it.periodic) localBook != null else localBook?.selected == true
            if (!exists) addBookCount++
            val purchasePeriodExpired = !it.periodic && !it.selected && it.purchaseExpired
            AddToBookshelfDownloadItem(it.toBookShelfItem(), exists, purchasePeriodExpired)
        }
        emit(AddToBookshelfDownload(items.toMutableList(),  addBookCount))
    }.flowOn(Dispatchers.IO)

    /** Products whose name contains any of the keywords or the kana form, each product once. */
    private suspend fun searchProducts(keywords: Set<String>, kana: String, sortType: AddToBookshelfSortType): List<BookShelfData> =
        (keywords + kana).flatMap {
            // Each keyword is its own query, so the combined list keeps each query's sort order
            // one after another, and distinctBy keeps only the first row seen for each productId.
            bookShelfRealmDao.getBookListDistinctProductIdBySearchWord(emptySet(), it, sortType).orEmpty()
        }.distinctBy { it.productId }

    private suspend fun addToBookshelfByProduct(
        results: List<BookShelfData>?
    ): AddToBookshelfByProduct {
        var addBookCount = 0
        var purchaseBookCount = 0
        val items = results.orEmpty().map {
            // Two queries per product give the local count and the purchased count that the totals
            // below are built from.
            val localBooks = bookShelfRealmDao.getBookListInBookshelfByProductId(it.productId)
            val purchaseBooks = bookShelfRealmDao.getBookListByProductId(it.productId)
            // The remaining count grows by the volumes bought but not yet on the bookshelf.
            AddToBookshelfByProductItem(
                it.toBookShelfItem(),
                localBooks?.size ?: 0,
                purchaseBooks?.size ?: 0
            ).also { item ->
                addBookCount += (item.purchasedBookCount - item.addBookCount)
                // For example, a product with 5 purchased and 3 on the shelf adds 2 to
                // addBookCount and 5 to purchaseBookCount.
                purchaseBookCount += item.purchasedBookCount
            }
        }

        // An empty or null result gives an empty list with both totals at zero.
        return AddToBookshelfByProduct(items.toMutableList(), addBookCount, purchaseBookCount)
    }

    private suspend fun addToBookshelfByProductDownload(results: List<BookShelfData>?): List<AddToBookshelfByProductDownloadItem> =
        results.orEmpty().map {
            val bookState = bookShelfRealmDao.getBookListByProductId(it.productId)
            // For periodic products, the count repeats the full product query. Otherwise only
            // selected books count, so 4 books with 1 selected give counts of 1 and 4.
            val bookCount = if(it.periodic) bookShelfRealmDao.getBookListByProductId(it.productId) else bookState?.filter { book -> book.selected }
            // The product is flagged when any of its unselected, non-periodic books has an expired
            // purchase, and a null list counts as not expired.
            val purchasePeriodExpire = !it.periodic && bookState?.any { book -> !book.selected && book.purchaseExpired } ?: false
            AddToBookshelfByProductDownloadItem(
                it.toBookShelfItem(),
                bookCount?.size ?: 0,
                bookState?.size ?: 0,
                purchasePeriodExpire
            )
        }
}
