/*
 * Loads mission sticker history page by page and publishes the combined list and loading state as
 * LiveData. Each loadItems call asks the repository for the current page, then stores the server's
 * next-page flag and page number for the next call. A load that finds no result still ends the
 * loading state.
 */
package jp.quatenex.linemanga.android.ui.stickerhistory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import jp.quatenex.linemanga.android.data.StickerHistoryData
import jp.quatenex.linemanga.android.ui.paging.AutoPagingLoadingStateNotifiable
import jp.quatenex.linemanga.android.ui.paging.finishLoading
import jp.quatenex.linemanga.android.ui.paging.startLoading

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StickerHistoryViewModel(
    private val repository: StickerHistoryRepository,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    var page = 0
    var hasNext = false

    val loadingState = MutableLiveData<AutoPagingLoadingStateNotifiable.LoadingState>()
    val items = MutableLiveData<List<StickerHistoryData>>()

    fun loadItems() {
        // A load already in progress makes this call do nothing; a null state counts as not
        // loading.
        if (loadingState.value?.isLoading == true) return

        // The first page replaces the list instead of appending to it
        val initialLoad = page == 1

        loadingState.startLoading(initialLoad)

        viewModelScope.launch {
            val result = repository.getStickerHistories(page)

            result?.let {
                hasNext = it.isHasNext
                // The page comes from the response, not from adding one, so the next request uses
                // whatever page number the server reported.
                page = it.page

                withContext(dispatcher) {
                    val existingItems = items.value ?: emptyList()
                    // An initial load replaces the list; otherwise new logs are appended, e.g. 20
                    // existing plus 10 new gives 30.
                    val newItems = if (initialLoad) it.logs else existingItems + it.logs
                    items.postValue(newItems)
                }
            }

            // This runs whether or not a result arrived, so a failed fetch still ends the loading
            // state.
            loadingState.finishLoading(initialLoad)
        }
    }
}
