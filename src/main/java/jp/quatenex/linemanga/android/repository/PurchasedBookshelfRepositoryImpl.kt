/*
 * Serves the purchased bookshelf screens from books stored through the bookshelf DAO, and fetches
 * product details, redirects and new-book flags from the product APIs. Each public method wraps
 * its work in singleEmitOnIOThread and mostly hands off to the internal helpers. purchasedBooks
 * picks and filters the shelf rows, bookShelfDataListToPurchasedBookshelfItemList turns them into
 * list items, and firstBook or bookShelfDataListByIntegratedId answer questions about one product.
 * prefUtils.isSeriesViewMode, read at call time, decides whether rows come from the series list or
 * the integrated-product list, and which order rearrangeList resets. Some lookups throw
 * NoSuchElementException when nothing is found, while counts and timestamps fall back to 0.
 */
package jp.quatenex.linemanga.android.repository

import app.bookshelf.log.PurchasedBookshelfTitleMapper
import app.search.lambdas.UiActionLambda
import javax.inject.Inject
import jp.quatenex.linemanga.android.api.BookshelfApi2
import jp.quatenex.linemanga.android.api.IntegratedProductApi2
import jp.quatenex.linemanga.android.api.ProductApi2
import jp.quatenex.linemanga.android.api.ProductStatusApi
import jp.quatenex.linemanga.android.data.IntegratedProductAttributes
import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import jp.quatenex.linemanga.android.data.IntegratedProductDistributionStatus
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.ProductIdAndSeriesId
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.PeriodicBookProperties
import jp.quatenex.linemanga.android.data.bookshelf.ProductHasNewBook
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfItem
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfTag
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdPeriodic
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedIntegratedCountsByFilter
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.database.extension.toBookShelfItem
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.util.handleEbjRedirectOrRethrow
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdBook
import download.DownloadStatusLookup

/**
 * The purchased bookshelf: the purchased books stored by the bookshelf DAO, grouped by integrated
 * product, with product details and new-book flags fetched from the API.
 */
class PurchasedBookshelfRepositoryImpl @Inject constructor(
    internal val bookShelfRealmDao: BookShelfRealmDao,
    internal val prefUtils: PrefUtils,
    internal val productApi: ProductApi2,
    private val productStatusApi: ProductStatusApi,
    private val bookshelfApi: BookshelfApi2,
    internal val integratedProductApi: IntegratedProductApi2,
    internal val appSharedPreferenceStore: AppSharedPreferenceStore,
) : PurchasedBookshelfRepository {

    /**
     * Returns the injected bookShelfRealmDao itself and holds no state of its own.
     */
    internal val dao: BookShelfRealmDao get() = bookShelfRealmDao

    /**
     * One entry per integrated product in the shelf's saved order (a new purchase first, moved by a drag, reset by
     * the sort reset; in series view the series list's order, which a drag there moves); both kinds when [filterType] is ALL.
     */
    internal suspend fun purchasedBooks(filterType: FilterType): List<BookShelfData> =
        (if (prefUtils.isSeriesViewMode) bookShelfRealmDao.getAllSeriesListFromBookshelf() else bookShelfRealmDao.getAllIntegratedProductListFromBookshelf())
            .filter { filterType == FilterType.ALL || it.periodic == (filterType == FilterType.PERIODIC) }
            .distinctBy { it.integratedProductId }

    /**
     * Maps each shelf row to a list item in input order, with one DAO query per row for its
     * product's books; a null mapper leaves titles unchanged.
     */
    internal suspend fun bookShelfDataListToPurchasedBookshelfItemList(
        books: List<BookShelfData>,
        mapper: PurchasedBookshelfTitleMapper?,
        isAdultTitleVisible: Boolean = true,
    ): List<PurchasedBookshelfItem> = books.map { data ->
        val item = data.toBookShelfItem()
        // The title falls back from productName to name to "", so a row that has neither still
        // maps.
        val title = data.productName ?: data.name ?: ""
        // The flags below describe every stored book of the integrated product, not just this row;
        // a null DAO result counts as no books.
        val sameProduct = bookShelfRealmDao.getBookListByIntegratedIdInBookshelfNoSort(data.integratedProductId).orEmpty()
        // all() is true on an empty list, so isDownloaded and isAllPeriodic also need at least one
        // book. Example: of three books, two have a filePath and one has none, which gives
        // isDownloaded false; a single fixed-term book among them is enough for hasFixedTermBook.
        // The mapper's result is used only when it is a String, and the series mark shows only in
        // series view for a row with a seriesId.
        PurchasedBookshelfItem(
            item = item,
            isDownloaded = sameProduct.isNotEmpty() && sameProduct.all { !it.filePath.isNullOrEmpty() },
            itemTitle = (mapper?.invoke(title) as? String) ?: title,
            isShowSeriesMark = prefUtils.isSeriesViewMode && !data.seriesId.isNullOrEmpty(),
            isAllPeriodic = sameProduct.isNotEmpty() && sameProduct.all { it.periodic },
            hasFixedTermBook = sameProduct.any { !it.fixedTerm.isNullOrEmpty() },
        )
    }

    /**
     * A null DAO result becomes an empty list, so callers see no books rather than null; the order
     * is the DAO's, and firstBook relies on it.
     */
    internal suspend fun bookShelfDataListByIntegratedId(integratedId: Int): List<BookShelfData> =
        bookShelfRealmDao.getBookListByIntegratedIdInBookshelf(integratedId).orEmpty()

    /** Ids of the given products that have books newer than the member's purchases. */
    internal suspend fun getProductNewBookList(productIds: List<String>): List<String> =
        productStatusApi.getProductNewBookList(productIds.joinToString(",")).result
            .filter { it.hasNewBook }
            .map { it.productId }

    /**
     * Loads a product's periodic detail. On an HTTP error, the redirect helper gets a lambda that
     * retries with error.newProductId only when validateNewProductId accepts the requested id, and
     * yields null otherwise.
     */
    internal suspend fun fetchProduct(productId: String): Product {
        val response = try {
            productApi.getPeriodicDetail(productId)
        } catch (e: HttpException) {
            handleEbjRedirectOrRethrow(e, RedirectBookOrProductError::class.java) { error ->
                if (!error.validateNewProductId(productId)) null else productApi.getPeriodicDetail(error.newProductId)
            }
        }
        // A null response, result or product ends in NoSuchElementException naming the requested
        // id; a rejected redirect is one such case.
        return response?.result?.product ?: throw NoSuchElementException("No product $productId")
    }

    /**
     * Uses the same redirect pattern as fetchProduct, but leaves the retry to
     * FetchIntegratedProductDetailResponseLambda, which gets this repository and the original
     * product and book ids.
     */
    internal suspend fun fetchIntegratedProductDetail(productId: String, bookId: String): IntegratedProductDetail {
        val response = try {
            integratedProductApi.getIntegratedProductDetail2(productId, bookId, false)
        } catch (e: HttpException) {
            handleEbjRedirectOrRethrow(e, RedirectBookOrProductError::class.java) { error ->
                FetchIntegratedProductDetailResponseLambda(productId, bookId, this, false).invoke(error)
            }
        }
        // A null response or result throws, so callers never receive a partial detail.
        return response?.result ?: throw NoSuchElementException("No product $productId")
    }

    /**
     * The attributes keep the requested productId, not an id taken from the detail. Both periodic
     * flags follow whether the detail has a periodic product, and the store flag follows whether
     * it has a store product: a detail with only a store product gives false, false, true.
     */
    internal suspend fun createIntegratedProductAttributes(productId: String, bookId: String): IntegratedProductAttributes {
        val detail = fetchIntegratedProductDetail(productId, bookId)
        return IntegratedProductAttributes(
            productId,
            detail.periodicProduct,
            detail.integratedProductId,
            IntegratedProductDistributionStatus(
                currentTabIsPeriodic = detail.periodicProduct != null,
                hasDistributedForPeriodic = detail.periodicProduct != null,
                hasDistributedForStore = detail.storeProduct != null
            )
        )
    }

    /** Tag states for the member's saved purchased-bookshelf tags. */
    internal suspend fun getPurchasedTags(): List<SearchResultTagState> =
        PurchasedBookshelfTag.tagList(appSharedPreferenceStore.getPurchasedBookshelfTags().orEmpty())

    /**
     * Returns the first of the product's books in DAO order. An integrated id with no stored books
     * throws, so the name, description, label and item lookups built on this fail instead of
     * emitting an empty default.
     */
    private suspend fun firstBook(integratedId: Int): BookShelfData =
        bookShelfDataListByIntegratedId(integratedId).firstOrNull()
            ?: throw NoSuchElementException("No purchased book for $integratedId")

    /**
     * Paging is done in memory: the whole ALL list is loaded and then cut. Example: 25 products
     * with start 20 and limit 10 give 5 items, and a start past the end gives an empty list.
     * Titles are not mapped here.
     */
    override fun fetchPurchasedPage(start: Int, limit: Int, verticalItemCard: UiActionLambda): Flow<List<Any>> =
        singleEmitOnIOThread {
            val books = purchasedBooks(FilterType.ALL)
            bookShelfDataListToPurchasedBookshelfItemList(books.drop(start).take(limit), null)
        }

    /**
     * Uses the same conversion as the page fetch, but over the filtered list and with the caller's
     * title mapper.
     */
    override fun fetchBookshelfByFilter(filterType: FilterType, purchasedBookshelfTitleMapper: PurchasedBookshelfTitleMapper): Flow<List<Any>> =
        singleEmitOnIOThread {
            bookShelfDataListToPurchasedBookshelfItemList(purchasedBooks(filterType), purchasedBookshelfTitleMapper)
        }

    override fun fetchBookshelfBySearch(title: String, purchasedBookshelfTitleMapper: PurchasedBookshelfTitleMapper): Flow<List<Any>> =
        singleEmitOnIOThread {
            val filters = setOf(FilterType.ALL)
            // The search runs once with false and once with true, and the false results come
            // first; when both queries find a product, distinctBy keeps the row from the false
            // query.
            val books = bookShelfRealmDao.getBookListDistinctIntegratedIdOrSeriesIdBySearchWord(filters, title, false).orEmpty() +
                bookShelfRealmDao.getBookListDistinctIntegratedIdOrSeriesIdBySearchWord(filters, title, true).orEmpty()
            bookShelfDataListToPurchasedBookshelfItemList(books.distinctBy { it.integratedProductId }, purchasedBookshelfTitleMapper)
        }

    /**
     * All building of the per-product list happens in BookListByIntegratedIdLambda, which gets
     * this repository, the integrated id, step and the download lookup.
     */
    override fun fetchBookListByIntegratedId(
        integratedId: Int,
        step: Int,
        downloadStatusLookup: DownloadStatusLookup,
    ): Flow<List<PurchasedByIntegratedIdBook>> = singleEmitOnIOThread {
        BookListByIntegratedIdLambda(this, integratedId, step, downloadStatusLookup).invoke()
    }

    /**
     * Counts the product's rows that the DAO returns for false; getPeriodicBookCount below does
     * the same for true. A null result counts as 0.
     */
    override fun getBookCount(integratedId: Int): Flow<Long> = singleEmitOnIOThread {
        bookShelfRealmDao.getBookListByIntegratedIdInBookshelf(integratedId, false).orEmpty().size.toLong()
    }

    override fun getPeriodicBookCount(integratedId: Int): Flow<Long> = singleEmitOnIOThread {
        bookShelfRealmDao.getBookListByIntegratedIdInBookshelf(integratedId, true).orEmpty().size.toLong()
    }

    /**
     * True when the purchase counts for false and for true add up to more than zero.
     */
    override fun hasPurchasedBooks(): Flow<Boolean> = singleEmitOnIOThread {
        bookShelfRealmDao.getPurchaseCount(false) + bookShelfRealmDao.getPurchaseCount(true) > 0
    }

    override fun fetchProductName(productId: Int): Flow<String> = singleEmitOnIOThread {
        firstBook(productId).productName.orEmpty()
    }

    override fun fetchProductIdAndSeriesId(id: Int, flag: Boolean): Flow<ProductIdAndSeriesId> = singleEmitOnIOThread {
        productIdAndSeriesIdBody(id, flag)
    }

    override fun fetchProductDescription(productId: Int): Flow<String> = singleEmitOnIOThread {
        firstBook(productId).explanation.orEmpty()
    }

    /**
     * Emits the newest buyEpoch among the product's books as a Long, or 0 when there are none;
     * buyEpoch values 100 and 250 give 250. fetchLastUpdatedTimestamp does the same with
     * lastBuyEpoch.
     */
    override fun fetchPurchaseTimestamp(productId: Int): Flow<Long> = singleEmitOnIOThread {
        bookShelfDataListByIntegratedId(productId).maxOfOrNull { it.buyEpoch.toLong() } ?: 0L
    }

    override fun fetchPurchaseLabel(productId: Int): Flow<String> = singleEmitOnIOThread {
        firstBook(productId).name.orEmpty()
    }

    /**
     * Emits the product id that the DAO maps from the integrated id for the given flag, or "" when
     * there is none.
     */
    override fun fetchPurchaseStatusText(productId: Int, flag: Boolean): Flow<String> = singleEmitOnIOThread {
        bookShelfRealmDao.getProductIdFromIntegratedId(productId, flag).orEmpty()
    }

    /**
     * Falls back to a default-built IntegratedProductId when the DAO returns null, so an unknown
     * id emits a value rather than throwing.
     */
    override fun fetchIntegratedProductId(productId: Int): Flow<IntegratedProductId> = singleEmitOnIOThread {
        bookShelfRealmDao.createIntegratedProductId(productId) ?: IntegratedProductId()
    }

    /**
     * Takes only the rows the DAO returns for true and wraps each as a bookshelf item with false
     * as its second argument, keeping DAO order.
     */
    override fun fetchPeriodicPurchasesByIntegratedId(integratedProductId: Int): Flow<List<PurchasedByIntegratedIdPeriodic>> =
        singleEmitOnIOThread {
            bookShelfRealmDao.getBookListByIntegratedIdInBookshelf(integratedProductId, true).orEmpty()
                .map { PurchasedByIntegratedIdPeriodic(it.toBookShelfItem(), false) }
        }

    /**
     * The product id is resolved from the shelf first, so an integrated id with no product throws
     * before any network call; key is sent to the detail API as the book id.
     */
    override fun fetchIntegratedProductAttributesByKey(integratedProductId: Int, key: String, raw: Boolean): Flow<IntegratedProductAttributes> =
        singleEmitOnIOThread {
            val productId = bookShelfRealmDao.getProductIdFromIntegratedId(integratedProductId, raw)
                ?: throw NoSuchElementException("No product for $integratedProductId")
            createIntegratedProductAttributes(productId, key)
        }

    override fun fetchIntegratedProductAttributes(productId: String, key: String): Flow<IntegratedProductAttributes> =
        singleEmitOnIOThread { createIntegratedProductAttributes(productId, key) }

    override fun checkProductsHaveNewBooks(products: List<PurchasedBookshelfItem>): Flow<List<ProductHasNewBook>> =
        singleEmitOnIOThread {
            // The new-book ids become a set so that each product needs only a membership test.
            val newIds = FetchProductNewBookListLambda(products, this).invoke().toSet()
            // Emits one entry per distinct product id, in first-seen order. Example: items with
            // ids A, B, A and new ids {B} give A false, B true.
            products.map { it.item.productId }.distinct().map { ProductHasNewBook(it, it in newIds) }
        }

    override fun fetchPeriodicBookProperties(productId: String, itemType: String): Flow<PeriodicBookProperties> =
        singleEmitOnIOThread { periodicBookPropertiesOnIo(productId, itemType) }

    override fun fetchLastUpdatedTimestamp(productId: Int): Flow<Long> = singleEmitOnIOThread {
        bookShelfDataListByIntegratedId(productId).maxOfOrNull { it.lastBuyEpoch.toLong() } ?: 0L
    }

    override fun fetchBookShelfItem(productId: Int): Flow<BookShelfItem> = singleEmitOnIOThread {
        firstBook(productId).toBookShelfItem()
    }

    override fun fetchSearchResultTagStates(): Flow<List<SearchResultTagState>> = singleEmitOnIOThread { getPurchasedTags() }

    override fun fetchRelatedTagStates(seriesTag: SearchResultTagState): Flow<List<SearchResultTagState>> =
        singleEmitOnIOThread { UpdatePurchasedTags(seriesTag, this).invoke() }

    /**
     * Keeps only the PurchasedBookshelfItem elements of the mixed list, in their order; the input
     * list itself is not changed.
     */
    override fun fetchPurchasedBookshelfItems(items: ArrayList<Any>): Flow<List<PurchasedBookshelfItem>> =
        singleEmitOnIOThread { items.filterIsInstance<PurchasedBookshelfItem>() }

    /**
     * The store count comes from BOOK results for false and the periodic count from PERIODIC
     * results for true, with a null result counting as 0. Their sum is passed first: 12 store and
     * 5 periodic give 17, 5, 12.
     */
    override fun fetchPurchasedIntegratedCounts(): Flow<PurchasedIntegratedCountsByFilter> = singleEmitOnIOThread {
        val store = bookShelfRealmDao.getPurchasedIntegratedProductRealmResults(FilterType.BOOK, false)?.size?.toLong() ?: 0L
        val periodic = bookShelfRealmDao.getPurchasedIntegratedProductRealmResults(FilterType.PERIODIC, true)?.size?.toLong() ?: 0L
        PurchasedIntegratedCountsByFilter(store + periodic, periodic, store)
    }

    /**
     * If productFromIntegratedIdBody returns null, this ends in NoSuchElementException.
     */
    override fun fetchProduct(integratedId: Int, isPeriodic: Boolean): Flow<Product> = singleEmitOnIOThread {
        productFromIntegratedIdBody(integratedId, isPeriodic) ?: throw NoSuchElementException("No product for $integratedId")
    }

    /**
     * SortIndex gets its own ArrayList copy, so later changes to the caller's list do not reach
     * it.
     */
    override fun updateOrder(list: List<PurchasedBookshelfItem>): Flow<Unit> = singleEmitOnIOThread {
        SortIndex(this, ArrayList(list)).invoke()
    }

    /**
     * Resets by buy epoch only the order of the view mode in effect now, leaving the other view's
     * saved order as it was, and emits the DAO's Boolean.
     */
    override fun rearrangeList(): Flow<Boolean> = singleEmitOnIOThread {
        if (prefUtils.isSeriesViewMode) bookShelfRealmDao.resetSeriesPurchasedBookshelfSortByBuyEpoch()
        else bookShelfRealmDao.resetPurchasedBookshelfSortByBuyEpoch()
    }
}
