/*
 * Holds a purchase detail screen's state as LiveData and one-shot events. The fetch methods run in
 * viewModelScope and build a list with one header record followed by repository records. They
 * publish that list to records and then mark isAllLoaded. Product detail lookups set
 * headerButtonEnabled and follow server redirects to a new product id. A pending product id and
 * position are set from outside and consumed by fetchUpdatedBookShelfData, which reloads that book
 * and posts it with its position.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.book

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.network.apiResult
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.PurchaseDetailRepository
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.periodic.Record
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils

class PurchaseDetailBookViewModel(val repository: PurchaseDetailRepository) : ViewModel() {
    val isAllLoaded = MutableLiveData<Boolean>()
    val records = MutableLiveData<List<Record>>()

    val headerButtonEnabled = MutableEventLiveData<Boolean>()

    val bookShelfDataEvent = MutableEventLiveData<BookShelfData>()

    // Book waiting to be reloaded from the repository, and its position in the list
    var pendingProductId: String? = null
    /**
     * -1 means no position is pending, and the value is reset to -1 after each consumed update.
     */
    var pendingPosition = -1
    /**
     * Pairs the reloaded book with pendingPosition so an observer can refresh that row.
     */
    var pendingUpdate = MutableLiveData<Pair<BookShelfData, Int>>()

    /**
     * A null productId returns at once with no request. On success the button follows
     * hasDistributed(); a valid redirect recurses, so chained redirects recurse again.
     */
    suspend fun fetchProductDetail(productId: String?) {
        val result = repository.getProductDetail(productId ?: return).apiResult()
        result.getOrNull()?.let {
            headerButtonEnabled.setEvent(it.result.product.hasDistributed())
        }
        val error: ApiResponse? = result.failureOrNull()
        if (error != null && error.containRedirectError()) {
            // If the error body can't be read as the typed redirect error, the fetch ends with no
            // event.
            val redirectBookOrProductError = error.rawData.getTypedErrorResponse(
                RedirectBookOrProductError::class.java
            ) ?: return

            // A new id that fails validation against the requested one disables the button and
            // shows a network error instead of retrying.
            if (!redirectBookOrProductError.validateNewProductId(productId)) {
                headerButtonEnabled.setEvent(false)
                LineManga.Companion.getErrorNotifier().showError(R.string.network_error, "2501_0001")
                return
            }

            // Retry with the product id the server redirects to
            fetchProductDetail(redirectBookOrProductError.newProductId ?: return)
        }
    }

    fun getProductId(id: Int): String? {
        return repository.getSeriesTitle(id, false)
    }

    fun getBookTitle(id: Int): String? {
        return repository.findBookShelfDataById(id)?.fetchSeriesId()
    }

    /**
     * Returns true only when summary mode is on and getBookTitle gives a non-empty string; a null
     * counts as empty.
     */
    fun shouldShowSeriesSummary(id: Int): Boolean {
        val prefUtils = PrefUtils.getInstance(LineManga.Companion.getAppContext())
        return prefUtils.isShowSeriesSummaryMode() && StringUtils.isNotEmpty(
            getBookTitle(id)
        )
    }

    fun fetchBooks(seriesId: Int, productId: String?) {
        viewModelScope.launch {
            val showSeriesSummary = shouldShowSeriesSummary(seriesId)

            val data = buildList {
                add(Record.HeaderRecord(showSeriesSummary))
                val bookRecords = repository.getBookRecords(seriesId, false)
                addAll(bookRecords)
            }

            // With a product id, the matching book from the freshly built list is emitted once.
            if (productId != null) {
                bookShelfDataEvent.setEvent(Record.findBookById(data, productId))
            }

            // records is set before isAllLoaded, so isAllLoaded observers are notified after the
            // list is already set.
            records.value = data
            // The repository returns every record in one call, so the list is complete.
            isAllLoaded.value = true
        }
    }

    /**
     * Follows the same flow as fetchBooks, but the rows after the header come from
     * getPeriodicRecords, and the period id is also what shouldShowSeriesSummary checks.
     */
    fun fetchSeriesBooks(periodId: Int, productId: String?) {
        viewModelScope.launch {
            val showSeriesSummary = shouldShowSeriesSummary(periodId)

            val data = buildList {
                add(Record.HeaderRecord(showSeriesSummary))
                val periodicRecords = repository.getPeriodicRecords(periodId)
                addAll(periodicRecords)
            }

            if (productId != null) {
                bookShelfDataEvent.setEvent(Record.findBookById(data, productId))
            }

            records.value = data
            isAllLoaded.value = true
        }
    }

    /**
     * Uses only the first shelf entry; no entry or no product id means no button event.
     */
    fun fetchHeaderButtonEnabled(productId: Int) {
        viewModelScope.launch {
            val bookShelfData: BookShelfData =
                repository.queryBookShelfData(productId, false)?.firstOrNull() ?: return@launch
            fetchProductDetail(bookShelfData.productId ?: return@launch)
        }
    }

    fun fetchUpdatedBookShelfData() {
        viewModelScope.launch {
            // If nothing is pending, or loadProductDetail returns something other than
            // BookShelfData, nothing is posted and the pending values stay set.
            val productId = pendingProductId ?: return@launch
            val product = repository.loadProductDetail(productId) as? BookShelfData ?: return@launch

            pendingUpdate.value = product to pendingPosition
            // Cleared only after posting, so a later call without a new pending id does nothing.
            pendingProductId = null
            pendingPosition = -1
        }
    }
}
