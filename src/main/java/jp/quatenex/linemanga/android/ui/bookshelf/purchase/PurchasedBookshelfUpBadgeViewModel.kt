/*
 * Tracks which purchased bookshelf products have new volumes so the list can show an up badge.
 * checkUpBadges picks the product ids for one block of shelf entries that have no flag yet. It
 * fetches their new-book status from the API, stores the flags by product id and sends
 * NotifyDataSetChanged through upBadgeUpdated. isIntegratedProductHasNewBook then answers from
 * those flags. A pending list stops a second check for the same integratedId while one is waiting
 * on the network.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.realm.RealmResults
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.ProductStatusApi
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.network.apiResult
import jp.quatenex.linemanga.android.network.map
import jp.quatenex.linemanga.android.realm.BookShelfManager
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

class PurchasedBookshelfUpBadgeViewModel(
    application: Application
) : AndroidViewModel(
    application
) {
    /**
     * Filled only from API responses; an id with no entry counts as having no new book and is
     * requested again by later checks.
     */
    private val hasNewBookByProductId = HashMap<String, Boolean>()

    /**
     * Ids with a request in flight; an id is added just before the fetch and removed after it
     * returns.
     */
    private val pendingIntegratedIds = ArrayList<Int>()

    /**
     * Read once when the view model is created, so later preference changes are not seen here.
     */
    internal val seriesSummaryMode = PrefUtils.getInstance(application).isShowSeriesSummaryMode()
    internal val isSeriesMode: Boolean get() = seriesSummaryMode

    internal val upBadgeUpdated = MutableLiveData<UiEvent>()

    internal fun checkUpBadges(books: RealmResults<BookShelfData>?, integratedId: Int) {
        viewModelScope.launch {
            try {
                // A repeat call for the same id while the first is suspended in the fetch returns
                // at once.
                if (pendingIntegratedIds.contains(integratedId)) {
                    return@launch
                }
                if (books == null || books.isEmpty()) {
                    return@launch
                }
                val productIds =
                    getProductIdsOnlyNeedToLoad(
                        viewModel = this@PurchasedBookshelfUpBadgeViewModel,
                        books = books,
                        integratedId = integratedId
                    )
                // Empty when no ids were found or every id already has a flag, so no request is
                // made.
                if (productIds.isBlank()) {
                    return@launch
                }
                pendingIntegratedIds.add(integratedId)
                fetchHasNewBookList(productIds)
            } catch (e: IllegalStateException) {
                return@launch
            }
            try {
                // Reached after the fetch returns, including a failed fetch, because
                // fetchHasNewBookList catches its own errors.
                pendingIntegratedIds.remove(integratedId)
            } catch (e: IllegalStateException) {
                return@launch
            }
        }
    }

    internal fun isIntegratedProductHasNewBook(integratedId: Int): Boolean {
        // True when any product id of the integrated id maps to true, for example a to false and b
        // to true gives true; no ids or a null lookup gives false.
        return BookShelfManager.getInstance().getProductIdsByIntegratedIds(arrayOf(integratedId))
            ?.asSequence()
            ?.map { hasNewBookByProductId[it] ?: false }
            ?.takeUnless { it.count() == 0 }
            ?.reduce { check, hasNewBook -> check || hasNewBook }
            ?: false
    }

    private suspend fun fetchHasNewBookList(productIds: String) {
        val api = LineManga.createApi(ProductStatusApi::class.java)
        // The suspend call throws on any failure, redirects included; a failed request leaves the
        // flags as they were.
        val result = try {
            api.getProductNewBookList(productIds).result
        } catch (e: Exception) {
            null
        }
        // A null result leaves the flags and the event as they were.
        result?.let {
            it.forEach { hasNewBook ->
                hasNewBookByProductId[hasNewBook.productId] = hasNewBook.hasNewBook
            }
            // Sets the value directly, which LiveData requires on the main thread; viewModelScope
            // runs on the main dispatcher.
            upBadgeUpdated.value = UiEvent.NotifyDataSetChanged
        }
    }

    fun getProductIdsOnlyNeedToLoad(
        viewModel: PurchasedBookshelfUpBadgeViewModel,
        books: RealmResults<BookShelfData>,
        integratedId: Int
    ): String {
        val total = max(0, books.size)
        // Each page covers 25 entries of the list
        val startPosition = integratedId * 25
        // For integratedId 2 the block is positions 50 until 75; with 60 books this becomes 50
        // until 60, and a start past the end clamps both bounds to an empty list.
        val endPosition = integratedId * 25 + 25
        val bookIdsDataToLoad =
            books.subList(min(startPosition, total), min(endPosition, total))
        // The block's integratedIds are turned back into product ids, ids that already have a flag
        // are dropped, and the rest are comma-joined.
        return BookShelfManager.getInstance()
            .getProductIdsByIntegratedIds(bookIdsDataToLoad.map { it.integratedId }.toTypedArray())
            ?.asSequence()
            ?.filter { !viewModel.hasNewBookByProductId.keys.contains(it) }
            ?.joinToString(",")
            .orEmpty()
    }

    /**
     * One event that tells the observer to refresh the whole list.
     */
    sealed class UiEvent {
        object NotifyDataSetChanged : UiEvent()
    }
}
