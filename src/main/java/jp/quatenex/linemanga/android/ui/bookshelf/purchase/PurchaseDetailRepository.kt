/*
 * Declares the data operations behind the purchase detail screen. These cover shelf row lookups by
 * id, Realm queries over bookshelf rows, purchase and series counts, product detail requests and
 * message text. Counts, rows and live Realm results are returned directly. Only the new episode
 * and campaign message lookups are suspend functions, so they must be called from a coroutine.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase

import io.realm.RealmResults
import io.realm.Sort
import jp.quatenex.linemanga.android.api.response.ProductDetailResponse
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.periodic.Record
import retrofit2.Call

interface PurchaseDetailRepository {
    fun getRecords(shelfId: Int): List<Record>
    fun getPeriodicRecords(shelfId: Int): List<Record>
    fun getBookRecords(shelfId: Int, isSeriesOnly: Boolean): List<Record.BookRecord>

    fun findBookShelfData(shelfId: Int): BookShelfData?
    fun findPeriodicBookShelfData(shelfId: Int): BookShelfData?

    fun countPurchases(shelfId: Int, isPeriodic: Boolean): Long

    fun getPurchaseCount(): Int

    /** Number of bookshelf entries whose purchase period has ended. */
    fun countExpiredBooks(): Long

    fun findBookShelfDataById(id: Int): BookShelfData?

    suspend fun getNewEpisodeMessage(shelfId: Int): String
    suspend fun getCampaignMessage(shelfId: Int): String

    fun loadProductDetail(productId: String): Any?

    fun queryBookShelfData(
        shelfId: Int,
        isSeriesOnly: Boolean,
        sort: Sort = Sort.DESCENDING
    ): RealmResults<BookShelfData>

    /**
     * The result is nullable; the view model treats null like a missing shelf row and falls back
     * to countPurchases.
     */
    fun querySeriesBooks(seriesBookShelfId: String): RealmResults<BookShelfData>?

    fun updateBookShelfData(bookShelfData: BookShelfData): BookShelfData

    fun countSeriesBooks(shelfId: Int, seriesBookShelfId: String): Long

    /**
     * The view model passes the distinct integratedId values of the rows returned by
     * querySeriesBooks.
     */
    fun countPeriodicBooks(shelfIds: List<Int>): Long

    fun getProductDetail(productId: String): Call<ProductDetailResponse>

    fun getSeriesTitle(shelfId: Int, isPeriodic: Boolean): String
}
