/*
 * Holds the state for the periodic purchase detail screen. The two fetch helpers fill the record
 * list and its empty flag synchronously. The product lookup runs in viewModelScope and sends
 * one-shot distribution events, following redirect errors to a replacement product id. Server
 * errors go to the global error modal. Whether the header shows a series summary depends on a
 * preference and on whether the shelf entry has a series id.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.periodic

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.network.ApiResult
import jp.quatenex.linemanga.android.network.apiResult
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.PurchaseDetailRepository
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData

import org.apache.commons.lang3.StringUtils

class PurchaseDetailPeriodicViewModel(val repository: PurchaseDetailRepository) : ViewModel() {
    val records = MutableLiveData<List<Record>>()
    val isEmpty = MutableLiveData<Boolean>()
    val distributedEvents = MutableEventLiveData<Boolean>()

    /**
     * Runs separate checks on one result: a success emits the product's distributed state, a
     * redirect refetches or emits false, and a server error emits false.
     */
    suspend fun fetchProductDetail(productId: String) {
        val productResult = repository.getProductDetail(productId).apiResult()
        productResult.getOrNull()?.let {
            distributedEvents.setEvent(it.result.product.hasDistributed())
        }

        // A redirect error carries the id of a replacement product, which is fetched instead
        productResult.failureOrNull()
            ?.takeIf { it.containRedirectError() }
            ?.let { httpErrorResponse ->
                val bookOrProductError =
                    httpErrorResponse.rawData.getTypedErrorResponse(RedirectBookOrProductError::class.java)
                        ?: return
                // If the replacement id fails validation against the requested id, the lookup
                // stops with false and an error modal and does not refetch.
                if (!bookOrProductError.validateNewProductId(productId)) {
                    distributedEvents.setEvent(false)
                    LineManga.Companion.getErrorHandler().showErrorModal(R.string.network_error, "2301_0002")
                    return
                }

                // The replacement id goes through this same method, so a chain of redirects is
                // followed until one call gives no valid redirect.
                val newProductId = bookOrProductError.newProductId ?: return
                fetchProductDetail(newProductId)
            }

        (productResult as? ApiResult.ServerError)?.let {
            val errorCode = it.errorCode
            val errorMessage = it.message

            distributedEvents.setEvent(false)
            LineManga.Companion.getErrorHandler().showErrorModal(R.string.network_error, "2301_0003")
        }
    }

    /**
     * False when series summary mode is off; otherwise true only if the shelf entry exists and has
     * a non-empty series id.
     */
    fun shouldShowSeriesSummary(id: Int): Boolean {
        if (!PrefUtils.getInstance(LineManga.Companion.getApplicationContext()).isShowSeriesSummaryMode()) {
            return false
        }

        val seriesId = repository.findBookShelfDataById(id)?.seriesId
        return StringUtils.isNotEmpty(seriesId)
    }

    fun getSeriesTitle(seriesId: Int): String? = repository.getSeriesTitle(seriesId, true)

    /** Looks up the product of the shelf entry; its distribution state arrives in distributedEvents. */
    fun fetchHeaderButtonEnabled(id: Int) {
        viewModelScope.launch { FetchHeaderButtonEnabledLambda(this@PurchaseDetailPeriodicViewModel, id)() }
    }

    /**
     * Runs synchronously on the caller's thread and sets LiveData values, which requires the main
     * thread.
     */
    fun fetchPeriodicBooks(id: Int) = FetchPeriodicBooksLambda(this, id)()

    fun fetchPeriodicSeriesBooks(id: Int) = FetchPeriodicSeriesBooksLambda(this, id)()
}
