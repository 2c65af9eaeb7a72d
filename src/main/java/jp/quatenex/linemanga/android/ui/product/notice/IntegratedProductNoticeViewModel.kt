/*
 * Fetches a product's notice list once and exposes it, along with a loading flag, through LiveData
 * for the notice screen. initIfNeeded sets loading to true, calls the API in viewModelScope and
 * then clears loading on both success and failure.
 */
package jp.quatenex.linemanga.android.ui.product.notice

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.IntegratedProductApi
import jp.quatenex.linemanga.android.data.IntegratedProductNotice
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.network.apiResult
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class IntegratedProductNoticeViewModel(
        private val productId: String,
) : ViewModel() {

    private val api =
            LineManga.createApi(IntegratedProductApi::class.java)
    val loading = MutableLiveData<Boolean>()
    val notices = MutableLiveData<List<IntegratedProductNotice>>()

    fun initIfNeeded() {
        // A non-null list means an earlier call succeeded, so a re-created view reuses it. After a
        // failure notices stays null, and the next call retries.
        if (notices.value != null) {
            return
        }
        loading.value = true // APIリクエストを開始
        viewModelScope.launch {
            val result = api.getNoticeList(productId).apiResult()
            result.getOrNull()?.let { response ->
                notices.value = response.result?.notices ?: emptyList()
                loading.value = false
            }
            result.failureOrNull()?.let { error ->
                ApiCallback.showErrorByStatus(error.status)
                loading.value = false
            }
        }
    }
}
