/*
 * Fetches a paged list of presents from the API and reports results to the UI through one-shot
 * events and LiveData flags. Loading starts in init, again on refreshLoad, and when validMoreList
 * sees the scroll near the end; the loading flag stops page requests from overlapping. Receiving
 * or applying a present calls the same receive endpoint, and success posts a different event for
 * each.
 */
package jp.quatenex.linemanga.android.ui.setting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.PresentApi2
import jp.quatenex.linemanga.android.data.Present
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlinx.coroutines.launch

class PresentViewModel : ViewModel() {
    val events = MutableEventLiveData<UiEvent>()
    val initialLoading = MutableLiveData(true)
    val progressVisible = MutableLiveData(false)

    /**
     * Collects the items of every non-empty page fetched; no method here clears it.
     */
    val presents = ArrayList<Present>()

    /**
     * Holds the next page to request; after a response it becomes the server's page number plus
     * one.
     */
    var page = 1
    var hasNext = false
    var loading = false

    private val presentApi = LineManga.createApi(PresentApi2::class.java)

    init {
        viewModelScope.launch { loadPresent() }
    }

    private suspend fun loadPresent() {
        // A call made while a request is in flight returns at once and posts nothing.
        if (loading) return
        progressVisible.value = true
        loading = true
        runCatching { presentApi.getPresentList(page) }
            .also {
                progressVisible.value = false
                loading = false
            }
            .getOrNull()?.let {
                page = it.result.page
                hasNext = it.result.isHasNext
                val presents = it.result.presents
                if (presents.size > 0) {
                    this.presents.addAll(presents)
                    // initialize is true only when the server reports page 1 or lower.
                    events.postEvent(UiEvent.PresentList(presents, page <= 1))
                    initialLoading.value = false
                }
                // Advances even when the page came back empty.
                page++
            }
    }

    fun refreshLoad() {
        viewModelScope.launch { loadPresent() }
    }

    fun apply(present: Present) {
        viewModelScope.launch {
            progressVisible.value = true
            runCatching { presentApi.receive(present.id) }
                .also {
                    progressVisible.value = false
                }
                .getOrNull()?.let {
                    events.postEvent(UiEvent.ApplyPresent(present))
                }
        }
    }

    fun receive(present: Present) {
        viewModelScope.launch {
            progressVisible.value = true
            runCatching { presentApi.receive(present.id) }
                .also {
                    progressVisible.value = false
                }
                .getOrNull()?.let {
                    // The next loadPresent will request page 1 again, so its event is marked
                    // initialize.
                    page = 1
                    events.postEvent(UiEvent.ReceivePresent(present))
                }
        }
    }

    fun validMoreList(
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        if (visibleItemCount == 0) return
        // Load the next page once the list is scrolled to within 5 items of its end.
        if (firstVisibleItem + visibleItemCount >= totalItemCount - 5 && hasNext && !loading) {
            // With 10 items visible from index 15 of 30, 25 >= 25, so the next page loads if
            // hasNext is true.
            viewModelScope.launch { loadPresent() }
        }
    }

    sealed class UiEvent {
        data class PresentList(val result: List<Present>, val initialize: Boolean) : UiEvent()
        data class ReceivePresent(val present: Present) : UiEvent()
        data class ApplyPresent(val present: Present) : UiEvent()
    }
}
