/*
 * Pages through a series' product list: each fetchMore call asks the repository for the stored
 * page number, appends the mapped items to items, and advances page and hasNext from the response.
 * loading brackets each request, and failures arrive once through error. init requests the first
 * page, so constructing the view model starts a load.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.series

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlinx.coroutines.launch

class SeriesProductListViewModel(
    private val repository: SeriesProductListRepository,
    stateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Required argument; construction throws NullPointerException if the saved state holds no
     * series_id.
     */
    val seriesId: String = stateHandle.get<String>("series_id")!!

    val seriesName = MutableLiveData<String>()
    val items = MutableLiveData<List<SeriesProductItem>>()

    val loading = MutableLiveData<Boolean>()
    val error = MutableEventLiveData<Throwable>()
    
    private var hasNext = true
    private var page = 1

    init {
        fetchMore()
    }

    /**
     * Loads the next page, if the last response said there is one.
     */
    fun fetchMore() {
        viewModelScope.launch {
            // Checked inside the coroutine; once a response reports no next page, later calls do
            // nothing.
            if (!hasNext) return@launch
            loading.value = true
            kotlin.runCatching {
                val response = repository.fetchProductList(seriesId, page)
                loading.value = false
                response.result?.let { result ->
                    hasNext = result.hasNext
                    // Taken from the response, not the local counter: a result page of 3 makes the
                    // next request ask for page 4.
                    page = result.page + 1
                    seriesName.value = result.series.name
                    val resultItems = result.items.map(::SeriesProductItem).toMutableList()
                    if (items.value != null) {
                        // Append to the list already held, publishing the combined list
                        items.value!!.let {
                            items.value = it + resultItems
                        }
                    } else {
                        items.value = resultItems
                    }
                }
            }.onFailure {
                // page and hasNext are left unchanged on failure, so the next call retries the
                // same page.
                loading.value = false
                error.setEvent(it)
            }
        }
    }

    /** The next page to fetch; 1 until the first page has loaded. */
    val currentPage: Int get() = page
}
