package jp.quatenex.linemanga.android.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.SearchApi
import jp.quatenex.linemanga.android.api.response.SuggestListResponse
import retrofit2.Call

class SearchViewModel : ViewModel() {
    private val searchApi = LineManga.Companion.createApi(SearchApi::class.java)
    /**
     * Null means no result yet or a failed request. Outside code reads it through resultLiveData.
     */
    val searchResult = MutableLiveData<Pair<SuggestListResponse.Result, String>?>(null)

    val resultLiveData: LiveData<Pair<SuggestListResponse.Result, String>?> = searchResult

    private var pendingCall: Call<SuggestListResponse>? = null

    override fun onCleared() {
        // The outstanding request is cancelled when the model is cleared, so no callback runs for
        // a discarded model.
        pendingCall?.cancel()
        super.onCleared()
    }
}
