/*
 * Loads a paged list of recommended products, either a general list or one tied to a product id,
 * and exposes it to the screen through LiveData. The first load starts at construction. Each
 * loadItem call requests page + 1 and enqueues the call with itemCallback, which updates page,
 * hasNext and productName and appends to items. The loading flag blocks overlapping loads and is
 * cleared on success or error. A redirect error swaps in the new product id and reloads.
 */
package jp.quatenex.linemanga.android.fragment

import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.RecommendApi
import jp.quatenex.linemanga.android.api.response.RecommendPeriodicResponse
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class FreeRecommendListViewModel(_productId: String?) : ViewModel() {


    /**
     * Overwritten by the id from a redirect error; whether it is empty decides both which endpoint
     * is called and which result list gets appended.
     */
    private var productId = _productId
    private var recommendApi: RecommendApi =
        LineManga.Companion.createApi(RecommendApi::class.java)
    // 0ベース この値を元にリクエストする
    private var page = 0
    /**
     * Set only from a successful response; while it is false and page is above zero, loadItem
     * sends no request.
     */
    private var hasNext = false

    val loading = MutableLiveData(false)
    val productName = MutableLiveData<String?>(null)
    val items = MutableLiveData<List<Product>>(listOf())
    val errorEvent = MutableEventLiveData<ApiResponse?>()

    fun loadItem(refresh: Boolean) {
        viewModelScope.launch {
            // Skip while a load is running unless a reload is forced
            if (refresh == false && loading.value == true) return@launch
            // The first request always goes out because page is still 0; later ones need the last
            // response to report more. Example: a response with page 2 and hasNext true makes the
            // next call request page 3.
            if (hasNext || page == 0) {
                loading.value = true

                val nextPage = page + 1
                if (TextUtils.isEmpty(productId)) {
                    recommendApi.getRecommendList(
                        nextPage,
                        null
                    ).enqueue(itemCallback)
                } else {
                    recommendApi.getRecommendListByProduct(
                        productId,
                        nextPage,
                        0
                    ).enqueue(itemCallback)
                }
            }
        }
    }

    private val itemCallback = object : ApiCallback<RecommendPeriodicResponse>() {
        override fun failure(response: ApiResponse) {
            if (response.containRedirectError() == true) {
                val errorResponse =
                    response.rawData.getTypedErrorResponse(
                        RedirectBookOrProductError::class.java
                    )
                if (errorResponse == null) {
                    loading.value = false
                    return
                }
                // An id that fails validation is handled like an ordinary error, so the screen
                // gets the event and loading ends.
                if (!errorResponse.validateNewProductId(productId)) {
                    errorEvent.setEvent(response)
                    loading.value = false
                    return
                }
                productId = errorResponse.getNewProductId()
                // loading is still true here, so the reload passes true to get past the guard in
                // loadItem; it now uses the by-product endpoint.
                loadItem(true)
                return
            } else {
                errorEvent.setEvent(response)
                loading.value = false
            }
        }

        override fun success(response: RecommendPeriodicResponse?) {
            super.success(response)
            loading.value = false
            (response as? RecommendPeriodicResponse)?.let {
                it.result?.apply {
                    this@FreeRecommendListViewModel.page = page
                    this@FreeRecommendListViewModel.hasNext = isHasNext()
                    product?.let {
                        this@FreeRecommendListViewModel.productName.value = it.name
                    }
                    // Builds a new list from the current items plus this page and assigns it, so
                    // observers get a fresh value for each page; an empty productId appends items,
                    // otherwise products.
                    this@FreeRecommendListViewModel.items.value = (this@FreeRecommendListViewModel.items.value?.toMutableList()
                        ?: mutableListOf()).also { list ->
                        list.addAll(
                            if (TextUtils.isEmpty(this@FreeRecommendListViewModel.productId)) {
                                items
                            } else {
                                products
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Placed after itemCallback so the callback is already initialized when the first load
     * enqueues it.
     */
    init {
        loadItem(false)
    }
}
