/*
 * Holds the paged indies product list for one list type, fetching pages from the repository and
 * exposing them as a state flow. Construction starts the first load, and loadMore does nothing
 * while hasMore is false or a load is running. Each fetch sets isLoading at start and clears it at
 * completion. Collected pages are appended and passed to advance. An error stops further pages and
 * queues an Error event, which the UI drops through removeEvent. The list type is supplied through
 * the assisted factory.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.quatenex.linemanga.android.data.IndiesListType
import jp.quatenex.linemanga.android.data.IndiesProductList
import jp.quatenex.linemanga.android.repository.IndiesRepository
import jp.quatenex.linemanga.android.ui_core.compose.Paging
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class IndiesProductListViewModel @AssistedInject constructor(
    @Assisted private val listType: IndiesListType,
    private val indiesRepository: IndiesRepository
) : ViewModel(), Paging {

    /**
     * This is the page number sent to the repository on each fetch, starting at 1; this class
     * never assigns it directly.
     */
    override var page: Int = 1

    var hasMore: Boolean = true

    override fun setLoading(loading: Boolean) {
        hasMore = loading
    }

    private val mutableState = MutableStateFlow(IndiesProductListUiState())
    val state: StateFlow<IndiesProductListUiState> = mutableState.asStateFlow()

    init {
        loadMore()
    }

    // Loads the next page unless the end was reached or a load is already running.
    fun loadMore() {
        // The isLoading check keeps a second fetch from starting before the first one completes.
        if (hasMore && !state.value.isLoading) {
            viewModelScope.launch {
                // onCompletion sits upstream of catch, so it also runs on failure and isLoading is
                // cleared either way.
                indiesRepository.getIndiesProductList(listType, page)
                    .onStart { mutableState.setOnStart() }
                    .onCompletion { mutableState.setOnCompletion() }
                    .catch { e -> mutableState.setOnCatch(e) }
                    .collect { mutableState.setOnCollect(it) }
            }
        }
    }

    /**
     * Drops a handled event; every event equal to it goes together.
     */
    fun removeEvent(event: IndiesProductListEvent) {
        mutableState.update { state -> state.copy(events = state.events.filterNot { it == event }) }
    }

    private fun MutableStateFlow<IndiesProductListUiState>.setOnStart() {
        update { it.copy(isLoading = true) }
    }

    private fun MutableStateFlow<IndiesProductListUiState>.setOnCompletion() {
        update { it.copy(isLoading = false) }
    }

    private fun MutableStateFlow<IndiesProductListUiState>.setOnCatch(e: Throwable) {
        val event = IndiesProductListEvent.Error(e)
        // Setting hasNext to false tells the UI that no more pages follow after a failure.
        update { it.copy(hasNext = false, events = it.events + event) }
        advance(false)
    }

    private fun MutableStateFlow<IndiesProductListUiState>.setOnCollect(indiesProductList: IndiesProductList) {
        // For example, with 20 items held and a page of 10 arriving, the list becomes 30; a null
        // list counts as empty.
        update {
            it.copy(
                list = (value.list ?: emptyList()) + indiesProductList.list,
                hasNext = indiesProductList.hasNext
            )
        }
        advance(indiesProductList.hasNext)
    }

    @AssistedFactory
    interface Factory {
        fun create(listType: IndiesListType): IndiesProductListViewModel
    }

    companion object {
        /**
         * Lets viewModels() build the model through the assisted factory with the list type.
         */
        fun provideFactory(factory: Factory, listType: IndiesListType): ViewModelProvider.Factory =
            ProvideFactoryViewModelFactory(factory, listType)
    }
}
