/*
 * Keeps a growing, paged list of book results for one search item as LiveData. loadMoreItems asks
 * the repository for the page after currentPage, appends the results to items, stores hasNext, and
 * toggles loading around the call. Three MediatorLiveData values are derived from loading,
 * currentPage and items: a first-page spinner, result-list visibility, and a footer shown while
 * later pages load. The Factory and provideFactory pair let a ViewModelProvider build the model
 * with its SearchItem.
 */
package jp.quatenex.linemanga.android.ui.search

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.data.SearchItemType
import jp.quatenex.linemanga.android.ui.headerlayout.HeaderLayoutViewModel
import jp.quatenex.linemanga.android.ui.paging.PagingFooterState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class SearchProductListViewModel(private val searchItem: SearchItem, val repository: SearchProductRepository) : ViewModel(),
    HeaderLayoutViewModel, PagingFooterState {

    val loading = MutableLiveData(false)
    val currentPage = MutableLiveData<Int>()
    val items = MutableLiveData<List<BookDTO>>()

    val isGenreOrMagazine: Boolean =
        searchItem.itemType == SearchItemType.GENRE || searchItem.itemType == SearchItemType.MAGAZINE
    override val isLoading: MutableLiveData<Boolean> = MutableLiveData(true)
    override val title: MutableLiveData<String> = MutableLiveData(searchItem.value.orEmpty())
    override val position: MutableLiveData<Int> = MutableLiveData()
    override val badgeCount: MutableLiveData<Int> = MutableLiveData()

    /**
     * True only while the first page loads. An unset currentPage counts as 0, so the spinner shows
     * before any page has arrived.
     */
    val firstProgressVisible = MediatorLiveData<Boolean>().apply {
        val fn = { loading: Boolean, page: Int ->
            loading && page == 0
        }
        // Each source recomputes with the other's current value, so a change to either one updates
        // the result.
        addSource(loading) {
            value = fn(it, currentPage.value ?: 0)
        }
        addSource(currentPage) {
            value = fn(loading.value ?: false, it)
        }
    }

    /**
     * Keeps the list shown while the first page loads, and afterwards only if at least one item
     * has arrived.
     */
    val resultListVisible = MediatorLiveData<Boolean>().apply {
        val fn = { firstProgressVisible: Boolean, itemCount: Int ->
            firstProgressVisible || itemCount > 0
        }
        addSource(firstProgressVisible) {
            value = fn(it, items.value?.size ?: 0)
        }
        addSource(items) {
            value = fn(firstProgressVisible.value ?: false, it.size)
        }
    }

    override val isVisible = MutableLiveData<Boolean>()

    /**
     * Footer progress: true only while loading with currentPage above 0, the opposite page case
     * from firstProgressVisible.
     */
    override val visibility = MediatorLiveData<Boolean>().apply {
        val fn = { loading: Boolean, currentPage: Int ->
            loading && currentPage > 0
        }
        addSource(loading) {
            value = fn(it, currentPage.value ?: 0)
        }
        addSource(currentPage) {
            value = fn(loading.value ?: false, it)
        }
    }

    override val isEnabled: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Set from each result; loadMoreItems does not read it.
     */
    var hasNext = true

    fun loadMoreItems(exceptionHandler: CoroutineExceptionHandler) {
        viewModelScope.launch(exceptionHandler) {
            loading.value = true
            try {
                // With no page loaded yet, this requests page 1.
                val nextPage = (currentPage.value ?: 0) + 1
                val result =
                    repository.searchProduct(searchItem, nextPage)
                this@SearchProductListViewModel.hasNext = result.hasNext()
                currentPage.value = result.currentPage
                // Appends to the earlier pages rather than replacing them.
                items.value = (items.value ?: arrayListOf()) + result
            } finally {
                // Runs even when the repository throws, so the spinners never stay on; the
                // exception then reaches exceptionHandler.
                loading.value = false
            }
        }
    }

    interface Factory {
        fun create(searchItem: SearchItem): SearchProductListViewModel
    }

    companion object {
        fun provideFactory(factory: Factory, item: SearchItem): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = factory.create(item) as T
            }
    }

}
