package jp.quatenex.linemanga.android.repository

import app.bookshelf.log.PurchasedBookshelfTitleMapper
import app.search.lambdas.UiActionLambda
import download.DownloadStatusLookup
import jp.quatenex.linemanga.android.data.IntegratedProductAttributes
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.ProductIdAndSeriesId
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.PeriodicBookProperties
import jp.quatenex.linemanga.android.data.bookshelf.ProductHasNewBook
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfItem
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdBook
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdPeriodic
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedIntegratedCountsByFilter
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import kotlinx.coroutines.flow.Flow

/**
 * リポジトリ
 * 購入済み本スク関連
 */
interface PurchasedBookshelfRepository {

    /**
     * Items come back typed as Any, as with the filter and search fetches, so callers must check
     * each element's type. start and limit choose the window.
     */
    fun fetchPurchasedPage(start: Int, limit: Int, verticalItemCard: UiActionLambda): Flow<List<Any>>


    /**
     * 購入フィルタ条件に沿って、Bookshelfを取得する
     */

    fun fetchBookshelfByFilter(filterType: FilterType, purchasedBookshelfTitleMapper: PurchasedBookshelfTitleMapper):Flow<List<Any>>

    /**
     * タイトル条件に一致する書籍をBookshelfから検索する
     */
    fun fetchBookshelfBySearch(title: String, purchasedBookshelfTitleMapper: PurchasedBookshelfTitleMapper): Flow<List<Any>>

    /**
     * 購入本を持っているかどうか
     */
    fun hasPurchasedBooks():Flow<Boolean>

    /**
     * Most lookups here take an Int id, but fetchIntegratedProductAttributes and
     * fetchPeriodicBookProperties take String ids instead.
     */
    fun fetchProductName(productId: Int): Flow<String>
    /**
     * idに対応する購入本のidを取得する
     */
    fun fetchProductIdAndSeriesId(id: Int, flag: Boolean): Flow<ProductIdAndSeriesId>

    fun fetchProductDescription(productId: Int): Flow<String>
    /**
     * idから購入タイムスタンプを取得する
     */
    fun fetchPurchaseTimestamp(productId: Int): Flow<Long>
    /**
     * idから購入済みラベル取得
     */
    fun fetchPurchaseLabel(productId: Int): Flow<String>
    /**
     * idから購入済みステータスを取得
     */
    fun fetchPurchaseStatusText(productId: Int, flag: Boolean): Flow<String>

    /**
     * 書籍のidから内部の書籍IDを取得する
     */
    fun fetchIntegratedProductId(productId: Int): Flow<IntegratedProductId>

    /**
     * 書籍の内部IDから、購入済みの情報を取得する
     */
    fun fetchPeriodicPurchasesByIntegratedId(integratedProductId: Int): Flow<List<PurchasedByIntegratedIdPeriodic>>

    /**
     * 内部書籍のIDとキーから、書籍属性を取得する。
     */
    fun fetchIntegratedProductAttributesByKey(integratedProductId: Int,key: String,raw :Boolean): Flow<IntegratedProductAttributes>

    /**
     * Unlike fetchIntegratedProductAttributesByKey, this takes a String product id instead of an
     * Int integrated id, and has no raw flag.
     */
    fun fetchIntegratedProductAttributes(productId: String, key: String): Flow<IntegratedProductAttributes>

    /**
     * Checks a whole list of shelf items in one call rather than one product at a time.
     */
    fun checkProductsHaveNewBooks(products: List<PurchasedBookshelfItem>): Flow<List<ProductHasNewBook>>
    /**
     * 定期本の内部IDから、定期本の情報を取得する
     */
    fun fetchPeriodicBookProperties(productId: String, itemType: String): Flow<PeriodicBookProperties>
    /**
     * 最終更新日時を取得する
     */
    fun fetchLastUpdatedTimestamp(productId:Int):Flow<Long>

    fun fetchBookShelfItem(productId: Int):Flow<BookShelfItem>

    fun fetchSearchResultTagStates():Flow<List<SearchResultTagState>>

    fun fetchRelatedTagStates(seriesTag: SearchResultTagState):Flow<List<SearchResultTagState>>

    /**
     * Input elements are typed only as Any, so nothing here checks what is passed in.
     */
    fun fetchPurchasedBookshelfItems(items: ArrayList<Any>): Flow<List<PurchasedBookshelfItem>>

    fun fetchPurchasedIntegratedCounts():Flow<PurchasedIntegratedCountsByFilter>

    fun fetchProduct(integratedId: Int, isPeriodic: Boolean): Flow<Product>

    /** Number of store books of the integrated product on the shelf, emitted once. */
    fun getBookCount(integratedId: Int): Flow<Long>

    /** Number of periodic books of the integrated product on the shelf, emitted once. */
    fun getPeriodicBookCount(integratedId: Int): Flow<Long>

    /**
     * The shelf books of the integrated product, with thumbnails scaled per row of [step] items
     * and the download state from [downloadStatusLookup], emitted once.
     */
    fun fetchBookListByIntegratedId(
        integratedId: Int,
        step: Int,
        downloadStatusLookup: DownloadStatusLookup,
    ): Flow<List<PurchasedByIntegratedIdBook>>

    /** Saves [list]'s order as the shelf's order (the drag in edit mode), emitted once when done. */
    fun updateOrder(list: List<PurchasedBookshelfItem>): Flow<Unit>

    /** Puts the shelf back in purchase order (the sort reset); emits whether it was saved. */
    fun rearrangeList(): Flow<Boolean>
}
