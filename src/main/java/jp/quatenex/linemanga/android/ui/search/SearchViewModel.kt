package jp.quatenex.linemanga.android.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.SearchApi
import jp.quatenex.linemanga.android.api.response.SuggestListResponse
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class SearchViewModel : ViewModel() {
    private val searchApi = LineManga.Companion.createApi(SearchApi::class.java)
    /**
     * Null means no result yet or a failed request. Outside code reads it through resultLiveData.
     */
    val searchResult = MutableLiveData<Pair<SuggestListResponse.Result, String>?>(null)

    val resultLiveData: LiveData<Pair<SuggestListResponse.Result, String>?> = searchResult

    private var pendingRequest: Job? = null

    /**
     * Asks for suggestions for the keyword; a newer request cancels the one still running. A failed
     * request posts null.
     */
    fun reqSearch(keyword: String) {
        pendingRequest?.cancel()
        pendingRequest = viewModelScope.launch {
            searchResult.value = try {
                searchApi.requestSuggestList(keyword).result?.let { it to keyword }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }
    }

    override fun onCleared() {
        // The outstanding request is cancelled when the model is cleared, so no result is posted
        // to a discarded model.
        pendingRequest?.cancel()
        super.onCleared()
    }
}
