/*
 * Backs a product's book-list screen by combining per-product sort choices kept in shared
 * preferences, remote product, campaign and book lookups, and local bookshelf records from the
 * Realm DAO. Every public method wraps its work in singleEmitOnIOThread and hands back a Flow.
 * Sort choices live as one JSON SortOrderList under the "sort_order_list" key, which
 * saveBookSortType rewrites whole and getBookSortType reads back. Product and single-book lookups
 * retry once with a server-supplied replacement ID when an HttpException carries a redirect error.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.BookApi2
import jp.quatenex.linemanga.android.api.GarriFenApi2
import jp.quatenex.linemanga.android.api.IntegratedProductApi2
import jp.quatenex.linemanga.android.api.ProductApi2
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.RequestBodyPromotionInfoList
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.data.product_detail.BookSortType
import jp.quatenex.linemanga.android.data.product_detail.ProductDetailBookList
import jp.quatenex.linemanga.android.data.product_detail.PurchasedBook
import jp.quatenex.linemanga.android.data.product_detail.SortOrderData
import jp.quatenex.linemanga.android.data.product_detail.SortOrderList
import jp.quatenex.linemanga.android.database.extension.toBookShelfItem
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.util.handleEbjRedirectOrRethrow
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread

import kotlinx.coroutines.flow.Flow

import retrofit2.HttpException

import timber.log.Timber

class ProductDetailBookListRepositoryImpl(
    private val integratedProductApi: IntegratedProductApi2,
    private val productApi: ProductApi2,
    private val bookApi: BookApi2,
    private val garriFenApi: GarriFenApi2,
    private val bookShelfRealmDao: BookShelfRealmDao,
    private val prefUtils: PrefUtils
) : ProductDetailBookListRepository {

    /**
     * Read-modify-write of the whole stored list: the entry for productId is replaced, or a new
     * one is appended, so saving A then B stores two entries. Any failure is only logged, so the
     * flow still completes with Unit.
     */
    override fun saveBookSortType(productId: String, bookSortType: BookSortType): Flow<Unit> =
        singleEmitOnIOThread {
            try {
                // A missing key yields the default, which the next check treats as no saved
                // choices.
                val json = prefUtils.preferences.getString("sort_order_list", "")!!
                val sortOrderList = if (json.isEmpty()) {
                    SortOrderList(emptyList())
                } else {
                    try {
                        GsonProvider.getInstance()
                            .fromJson<SortOrderList>(json, SortOrderList::class.java)
                    } catch (th: Throwable) {
                        // Unparseable stored JSON is dropped here, so this save overwrites it with
                        // a fresh list rather than failing.
                        SortOrderList(emptyList())
                    }
                }
                val list = sortOrderList.list.toMutableList()
                // Only the first entry with this productId is updated; any later duplicates are
                // kept as they are.
                val index = list.indexOfFirst { prdId -> prdId.productId == productId }
                if (index != -1) {
                    list[index] =
                        list[index].copy(sortOrder = bookSortType.value)
                } else {
                    list.add(
                        SortOrderData(
                            sortOrder = bookSortType.value,
                            productId = productId
                        )
                    )
                }
                val newJson =
                    GsonProvider.getInstance()
                        .toJson(SortOrderList(list))
                // apply() commits in memory at once and writes to disk in the background, so the
                // flow can finish before the file is written.
                prefUtils.preferences
                    .edit()
                    .putString("sort_order_list", newJson)
                    .apply()
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }

    override fun getBookSortType(productId: String): Flow<BookSortType> = singleEmitOnIOThread {
        val json = prefUtils.preferences.getString("sort_order_list", "")
        // Any exception while parsing or reading the stored list, including one caused by an
        // unusable stored string, is caught below and logged, and VOLUME is returned.
        try {
            val sortOrderList = GsonProvider.getInstance()
                .fromJson<SortOrderList>(
                    json,
                    SortOrderList::class.java
                )
            // When no entry matches, fromValue receives null.
            BookSortType.fromValue(
                sortOrderList.list
                    .find { s -> s.productId == productId }
                    ?.sortOrder
            )
        } catch (th: Throwable) {
            Timber.e(th)
            BookSortType.VOLUME
        }
    }

    override fun getPromotionCampaignInfo(
        productId: String
    ): Flow<Map<String, PromotionCampaignInfo>> =
        singleEmitOnIOThread {
            // The request always carries just this one product ID; the result map is emitted as
            // returned.
            garriFenApi.getPromotionInfoList2(
                RequestBodyPromotionInfoList(listOf(productId))
            ).result
        }

    /**
     * Emits the product from the periodic detail response. Only HttpException is caught; any other
     * exception propagates through the flow.
     */
    override fun getProduct(productId: String): Flow<Product?> = singleEmitOnIOThread {
        try {
            val periodicDetail = productApi.getPeriodicDetail(productId)
            val product: Product? = periodicDetail!!.result.product
            product
        } catch (e: HttpException) {
            // Retry with the redirected product ID when the server reports one
            handleEbjRedirectOrRethrow(e, RedirectBookOrProductError::class.java) { error ->
                if (!error.validateNewProductId(productId)) return@handleEbjRedirectOrRethrow null
                val newProductId = error.newProductId
                    ?: return@handleEbjRedirectOrRethrow null
                productApi.getPeriodicDetail(newProductId)!!.result.product
            }
        }
    }

    override fun getBookList(
        page: Int,
        productId: String?,
        sortType: String?
    ): Flow<ProductDetailBookList> =
        singleEmitOnIOThread {
            // Requests one page of at most 100 books for the given sort type.
            val response = integratedProductApi.getProductDetailBookList(
                productId,
                page,
                100,
                sortType).result
            val bookIds = response.bookList.map { it.id }
            // The light-novel flag is taken from the first book only; an empty page counts as not
            // light novel.
            val isLightNovel = response.bookList.firstOrNull()?.is_light_novel ?: false

            // Owned IDs come from the local database, limited to the IDs on this page.
            val ownedBookIds = bookShelfRealmDao.getPurchasedBookIdList(ArrayList(bookIds))
            val isOldBookShelfMode = prefUtils.isOldBookShelfMode()

            // Shelf membership is computed only in old bookshelf mode or for light novels;
            // otherwise every book is marked as not on the shelf. All shelf books are loaded and
            // then filtered to this page's IDs.
            val bookShelfIds = if (isOldBookShelfMode || isLightNovel)
                bookShelfRealmDao.getAllBooksFromBookshelf().map { it.id }.filter { it in bookIds }
            else emptyList()

            // A book counts as owned when either the local database or the server flag says so,
            // e.g. absent from Realm but hasAlreadyPurchased() true gives true.
            val purchasedBooks = response.bookList.map { book ->
                PurchasedBook(
                    ownedBookIds.contains(book.id) || book.hasAlreadyPurchased(),
                    book,
                    bookShelfIds.contains(book.id)
                )
            }
            // Response fields pass through unchanged, with purchasedBooks standing in for the raw
            // book list.
            ProductDetailBookList(response.bookTotalCount, response.displayBookTotalCount, response.integratedProduct, response.lastReadIndex, response.lastReadBookId, purchasedBooks, response.productInfo, )
        }


    private suspend fun getBook(bookId: String): Book {
        // On a redirect that fails validation the lambda yields null, and the later non-null
        // assertion then throws.
        val bookDetail = try {
            val res = bookApi.getBookDetail2(bookId, 0, 0)
            res.result
        } catch (e: HttpException) {
            // Retry with the redirected book ID when the server reports one
            handleEbjRedirectOrRethrow(e, RedirectBookOrProductError::class.java) { error ->
                if (!error.validateNewBookId(bookId)) return@handleEbjRedirectOrRethrow null
                val newId = error.newBookId ?: ""
                val res = bookApi.getBookDetail2(newId, 0, 0)
                res.result
            }
        }
        val book = bookDetail!!.book!!
        // Integrated product data and the product list are copied onto the book so callers get one
        // combined object.
        bookDetail.integratedProduct?.copyToBook(book)
        book.products = bookDetail.products
        return book
    }

    /**
     * Looks the book up by its unique ID; when absent, fetches full detail and inserts it. The
     * final read goes by book ID, so the insert must store the book under that ID, or the non-null
     * assertion throws.
     */
    override fun getBookShelfItem(book: Book): Flow<BookShelfItem> = singleEmitOnIOThread {
        val bookShelfItem = bookShelfRealmDao.getBookByUniqueId(book.book_unique_id)
        if (bookShelfItem == null) {
            bookShelfRealmDao.insert(
                BookShelfData.fromBook(getBook(book.id)), null, prefUtils.isOldBookShelfMode(), null
            )
        }
        bookShelfRealmDao.getBookByBookId(book.id)!!.toBookShelfItem()
    }
}
