/*
 * Supplies the purchase detail screen with bookshelf rows from the local Realm store and with
 * messages and product details from the bookshelf and product APIs. Each Realm query runs in a
 * BookShelfRealmExecutor block, which stores its result in an AtomicReference or AtomicLong; the
 * method reads that holder after execute returns. Series-based methods first call
 * getSeriesDataSeriesIdNotNull to get a seriesId, then list that series' non-periodic books. When
 * no series row is found, they fall back to queries by integratedId. Rows become Record objects
 * only after passing through updateBookShelfData.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase

import android.content.Context
import io.realm.RealmResults
import io.realm.Sort
import jp.quatenex.android.commons.lang.StringUtils
import jp.quatenex.linemanga.android.adapter.BookShelfByIntegratedIdLookup
import jp.quatenex.linemanga.android.api.BookshelfApi
import jp.quatenex.linemanga.android.api.ProductApi
import jp.quatenex.linemanga.android.api.response.ProductDetailResponse
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.database.extension.isFixedTermPassed
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.network.apiResult
import jp.quatenex.linemanga.android.realm.BookShelfByIdsLookup
import jp.quatenex.linemanga.android.realm.BookShelfFirstIdLookup
import jp.quatenex.linemanga.android.realm.BookShelfIdByStringLookup
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.periodic.Record
import retrofit2.Call
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class PurchaseDetailRepositoryImpl(
    private val bookshelfApi: BookshelfApi,
    private val productApi: ProductApi,
    private val context: Context
) : PurchaseDetailRepository {

    /**
     * Finds the series of integratedId, lists its non-periodic books by seriesRow descending,
     * collects their integratedIds and lets BookShelfFirstIdLookup pick one entry among them. If
     * any step yields null, the periodic lookup by integratedId decides the result.
     */
    override fun findBookShelfData(integratedId: Int): BookShelfData? {
        val selectedBookShelfData = getSeriesDataSeriesIdNotNull(integratedId)
        val data = selectedBookShelfData?.let {
            val seriesBooks = getSeriesTannkobonBooksFromHistorySortedSeriesRow(it.seriesId) ?: return@let null
            // The series can hold several rows with the same integratedId. For example, ids [5, 5,
            // 7] become [5, 7] before the lookup.
            val integratedIds = seriesBooks.map { book -> book.integratedId }.distinct().toTypedArray()
            val bookShelfManager = BookShelfManager.getInstance()
            val reference = AtomicReference<BookShelfData>()
            BookShelfRealmExecutor.execute(BookShelfFirstIdLookup(bookShelfManager, integratedIds, reference, 1))
            reference.get()
        }
        return data ?: findPeriodicBookShelfData(integratedId)
    }

    /**
     * Builds one group per distinct integratedId of the series, in the order each id first appears
     * in the seriesRow-descending list. Each group holds that id's periodic books in ascending
     * volume order. For example, if ids are [7, 5] and id 7 has volumes 1 and 2, the records start
     * ProductRecord(v1), BookRecord(v1), BookRecord(v2), followed by id 5's group.
     */
    override fun getRecords(integratedId: Int): List<Record> {
        val records = mutableListOf<Record>()
        val selectedBookShelfData = getSeriesDataSeriesIdNotNull(integratedId)
        val seriesBooks = selectedBookShelfData?.let { getSeriesTannkobonBooksFromHistorySortedSeriesRow(it.seriesId) }
        seriesBooks?.map { it.integratedId }?.distinct()?.forEach { itemIntegratedId ->
            val series = loadBooks(itemIntegratedId, true, Sort.ASCENDING)
            series?.forEachIndexed { index, it ->
                if (index == 0) {
                    records.add(Record.ProductRecord(updateBookShelfData(it)))
                }
                records.add(Record.BookRecord(updateBookShelfData(it)))
            }
        }
        // This runs when there is no series, or when none of the series' ids has periodic books.
        // It then lists the periodic books of integratedId itself without passing a sort and adds
        // no ProductRecord.
        if (records.size == 0) {
            val series = loadBooks(integratedId, true)
            series?.forEach {
                records.add(Record.BookRecord(updateBookShelfData(it)))
            }
        }
        return records
    }

    override fun findPeriodicBookShelfData(integratedId: Int): BookShelfData? {
        val bookShelfManager = BookShelfManager.getInstance()
        val reference = AtomicReference<BookShelfData>()
        BookShelfRealmExecutor.execute(BookShelfByIntegratedIdLookup(bookShelfManager, integratedId, reference, 3))
        return reference.get()
    }

    /**
     * Returns the first indexed row whose id equals productId, or null when there is no index, no
     * books list or no match.
     */
    override fun fetchUpdatedBookShelfData(productId: String): Any? {
        val selectedData = AtomicReference<BookShelfData?>()
        BookShelfRealmExecutor.execute { realm ->
            val bookshelfData = BookShelfManager.getInstance().findIndex(realm)
            bookshelfData?.books?.let {
                selectedData.set(it.where().equalTo("id", productId).findFirst())
            }
        }
        return selectedData.get()
    }

    /**
     * Returns the books of one integratedId filtered by isPeriodic and ordered by volume. The
     * result is null when the index or its books list is missing.
     */
    override fun loadBooks(
        integratedId: Int,
        isPeriodic: Boolean,
        volumeSort: Sort
    ): RealmResults<BookShelfData>? {
        val data = AtomicReference<RealmResults<BookShelfData>>()
        BookShelfRealmExecutor.execute { realm ->
            realm.refresh()
            val bookshelfData = BookShelfManager.getInstance().findIndex(realm)
            bookshelfData?.books?.let {
                data.set(
                    it
                        .where()
                        .equalTo("integratedId", integratedId)
                        .equalTo("isPeriodic", isPeriodic)
                        .sort("volume", volumeSort)
                        .findAll()
                )
            }
        }
        return data.get()
    }

    /**
     * Reads productId from the first matching row. The result is null when the index, the books
     * list or a matching row is missing.
     */
    override fun getProductId(integratedId: Int, isPeriodic: Boolean): String? {
        val data = AtomicReference<String>()
        BookShelfRealmExecutor.execute { realm ->
            val bookshelfData = BookShelfManager.getInstance().findIndexByRealm(realm)
            bookshelfData?.books?.let {
                val bookshelfData =
                    it
                        .where()
                        .equalTo("integratedId", integratedId)
                        .equalTo("isPeriodic", isPeriodic)
                        .findFirst()
                data.set(bookshelfData?.productId)
            }
        }
        return data.get()
    }

    override fun updateBookShelfData(data: BookShelfData): BookShelfData {
        // The result of copyFromRealm is cast to BookShelfData. Every Record built in this class
        // wraps a row that has passed through here.
        return BookShelfManager.getInstance().copyFromRealm(data) as BookShelfData
    }

    /**
     * A blank seriesId counts non-periodic rows by integratedId. Otherwise,
     * BookShelfIdByStringLookup writes the count into countAtomic, which stays 0 if the lookup
     * sets nothing.
     */
    override fun countSeriesBooks(integratedId: Int, seriesId: String?): Long {
        val bookShelfManager = BookShelfManager.getInstance()
        return if (StringUtils.isBlank(seriesId)) {
            bookShelfManager.getCountByIntegratedId(
                integratedId,
                false
            )
        } else {
            val countAtomic = AtomicLong(0)
            BookShelfRealmExecutor.execute(BookShelfIdByStringLookup(bookShelfManager, seriesId, countAtomic, 4))
            countAtomic.get()
        }
    }

    /**
     * The isNotNull filter on seriesId lets callers such as getPeriodicRecords and getBookMessage
     * assign it.seriesId to a non-null String.
     */
    override fun getSeriesDataSeriesIdNotNull(integratedId: Int): BookShelfData? {
        val bookShelfData = AtomicReference<BookShelfData>()
        BookShelfRealmExecutor.execute { realm ->
            val bookshelfData = BookShelfManager.getInstance().findIndexByRealm(realm)
            bookshelfData?.books?.let {
                bookShelfData.set(
                    it
                        .where()
                        .equalTo("integratedId", integratedId)
                        .isNotNull("seriesId")
                        .findFirst()
                )
            }
        }
        return bookShelfData.get()
    }

    /**
     * Lists the non-periodic books of a series with no sort order applied, unlike the private
     * sorted helper further down.
     */
    override fun getSeriesTankobonBooksFromHistory(seriesId: String): RealmResults<BookShelfData> {
        val data = AtomicReference<RealmResults<BookShelfData>>()
        BookShelfRealmExecutor.execute { realm ->
            val bookshelfData = BookShelfManager.getInstance().findIndexByRealm(realm)
            bookshelfData?.books?.let {
                data.set(
                    it
                        .where()
                        .equalTo("seriesId", seriesId)
                        .equalTo("isPeriodic", false)
                        .findAll()
                )
            }
        }
        return data.get()
    }

    /**
     * Lists the non-periodic books of integratedId's series as BookRecords only, in
     * seriesRow-descending order.
     */
    override fun getPeriodicRecords(integratedId: Int): List<Record> {
        return ArrayList<Record>().apply {
            val selectedBookShelfData = getSeriesDataSeriesIdNotNull(integratedId)
            val series = selectedBookShelfData?.let {
                val seriesId: String = it.seriesId
                val data = AtomicReference<RealmResults<BookShelfData>>()
                BookShelfRealmExecutor.execute { realm ->
                    realm.refresh()
                    val bookshelfData = BookShelfManager.getInstance().findIndex(realm)
                    bookshelfData?.books?.let { books ->
                        data.set(
                            books
                                .where()
                                .equalTo("seriesId", seriesId)
                                .equalTo("isPeriodic", false)
                                .sort("seriesRow", Sort.DESCENDING, Sort.DESCENDING)
                                .findAll()
                        )
                    }
                }
                data.get()
            } ?: loadBooks(integratedId, false)
            series?.forEach {
                add(Record.BookRecord(updateBookShelfData(it)))
            }
        }
    }

    /**
     * In series summary mode, the productIds of all non-periodic books in the series go out in one
     * multi request. Otherwise, the productId of the first non-periodic row of integratedId goes
     * out in a single request. In both branches, getOrNull turns a failed call into a null
     * message.
     */
    override suspend fun getBookMessage(integratedId: Int): String? {
        val isShowSeriesSummaryMode = PrefUtils.getInstance(context).isShowSeriesSummaryMode()
        if (isShowSeriesSummaryMode) {
            // With no row carrying a seriesId there is nothing to ask about, so the method returns
            // null before any Realm or network work.
            val book = getSeriesDataSeriesIdNotNull(integratedId) ?: return null
            val titleId: String = book.seriesId
            val data = AtomicReference<RealmResults<BookShelfData>?>()
            BookShelfRealmExecutor.execute { realm ->
                val bookshelfData = BookShelfManager.getInstance().findIndex(realm)
                data.set(
                    bookshelfData?.books?.let {
                        return@let it
                            .where()
                            .equalTo("seriesId", titleId)
                            .equalTo("isPeriodic", false)
                            .findAll()
                    }
                )
            }
            // Product ids are sent in the order the unsorted query returned them.
            val response = apiResult(bookshelfApi.getNewEpisodeAndCampaignMessageMulti(data.get()!!.map{ it.productId })).getOrNull()
            return response?.result?.message
        } else {
            // A missing non-periodic row returns null before any request is made.
            val titleId = getProductId(integratedId, false) ?: return null

            val response = apiResult(bookshelfApi.getNewEpisodeAndCampaignMessage(titleId, false)).getOrNull()
            return response?.result?.message
        }
    }

    /**
     * This is the periodic counterpart of the non-summary branch of getBookMessage, sending
     * isPeriodic true. It returns null when integratedId has no periodic row.
     */
    override suspend fun getPeriodicMessage(integratedId: Int): String? {
        val titleId = getProductId(integratedId, true) ?: return null

        val response = apiResult(bookshelfApi.getNewEpisodeAndCampaignMessage(titleId, true)).getOrNull()
        return response?.result?.message
    }

    /**
     * Like the fallback in getRecords, this adds BookRecords only, with no ProductRecord header.
     */
    override fun getBookRecords(integratedId: Int, isPeriodic: Boolean): List<Record.BookRecord> {
        return ArrayList<Record.BookRecord>().apply {
            loadBooks(integratedId, isPeriodic)?.forEach {
                add(Record.BookRecord(updateBookShelfData(it)))
            }
        }
    }
    /**
     * BookShelfByIdsLookup writes the count into count, so the result is 0 when the lookup writes
     * nothing, as with an empty id list.
     */
    override fun countPeriodicBooks(integratedIds: List<Int>): Long {
        val bookShelfManager = BookShelfManager.getInstance()
        val count = AtomicLong(0)
        BookShelfRealmExecutor.execute(BookShelfByIdsLookup(bookShelfManager, integratedIds.toTypedArray(), count))
        return count.get()
    }
    /**
     * This is the sorted form of getSeriesTankobonBooksFromHistory, shared by findBookShelfData
     * and getRecords. It returns null when the index or its books list is missing.
     */
    private fun getSeriesTannkobonBooksFromHistorySortedSeriesRow(seriesId: String): RealmResults<BookShelfData>? {
        val data = AtomicReference<RealmResults<BookShelfData>>()
        BookShelfRealmExecutor.execute { realm ->
            val bookshelfData = BookShelfManager.getInstance().findIndexByRealm(realm)
            bookshelfData?.books?.let {
                data.set(
                    it
                        .where()
                        .equalTo("seriesId", seriesId)
                        .equalTo("isPeriodic", false)
                        .sort(
                            "seriesRow",
                            Sort.DESCENDING,
                            Sort.DESCENDING
                        )
                        .findAll()
                )
            }
        }
        return data.get()
    }

    override fun countPurchases(integratedId: Int, isPeriodic: Boolean): Long {
        return BookShelfManager.getInstance().getCountByIntegratedId(integratedId, isPeriodic)
    }

    override fun getPurchaseCount(): Int {
        return BookShelfManager.getInstance().getPurchaseRecordCount(context)
    }

    /**
     * Queries every BookShelfData row in the Realm directly instead of going through the index's
     * books list. It counts those whose fixed term has passed and returns the value produced
     * inside the execute block.
     */
    override fun countExpiredBooks(): Long = BookShelfRealmExecutor.execute { realm ->
        realm.where(BookShelfData::class.java).findAll().count { it.isFixedTermPassed() }.toLong()
    }

    /**
     * Returns the Retrofit Call without running it, so the caller must execute or enqueue it.
     */
    override fun getProductDetail(productId: String): Call<ProductDetailResponse> {
        return productApi.getProductDetail(productId)
    }
}
