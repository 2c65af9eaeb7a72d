package jp.quatenex.linemanga.android.feature_original.indies

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.error.CommonErrorTypeException
import jp.quatenex.linemanga.android.repository.TagItemOldRepository
import jp.quatenex.linemanga.android.ui_core.compose.Paging
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class IndiesCustomTagListViewModel(
    savedStateHandle: SavedStateHandle,
    private val tagItemRepository: TagItemOldRepository,
) : ViewModel(),
    Paging {
    override var page: Int = 1
    var isRefreshing: Boolean = false
    var isError: Boolean = false
    var hasNext: Boolean = true

    override fun setLoading(loading: Boolean) {
        hasNext = loading
    }
    /**
     * Missing navigation arguments fall back to an empty string instead of failing construction.
     */
    private val tagId: String = savedStateHandle["tag_id"] ?: ""
    private val tagName: String = savedStateHandle["tag_name"] ?: ""

    private val mutableUiState: MutableStateFlow<IndiesCustomTagListUiState> =
        MutableStateFlow(IndiesCustomTagListUiState(title = tagName))
    val uiState: StateFlow<IndiesCustomTagListUiState> = mutableUiState.asStateFlow()

    init {
        // The first page is requested as soon as the ViewModel is created.
        loadMore()
    }

    fun removeEvent(event: IndiesCustomTagListEvent) {
        // Every event equal to the given one is removed, so duplicates leave together.
        val remaining = mutableUiState.value.events.filter { it != event }
        mutableUiState.update { it.copy(events = remaining) }
    }

    fun loadMore() {
        if (hasNext && !uiState.value.isLoading) {
            viewModelScope.launch {
                tagItemRepository.loadTagItems(page, tagId)
                    .onStart { mutableUiState.update { it.copy(isLoading = true) } }
                    .onCompletion { mutableUiState.update { it.copy(isLoading = false) } }
                    .catch { e ->
                        val event = when (e) {
                            is CommonErrorTypeException -> {
                                when (e.error) {
                                    // An expired period gets its own event. Any other error, typed
                                    // or not, becomes a generic Error.
                                    CommonErrorType.PERIOD_HAS_EXPIRED -> IndiesCustomTagListEvent.PeriodHasExpired
                                    else -> IndiesCustomTagListEvent.Error(e)
                                }
                            }
                            else -> IndiesCustomTagListEvent.Error(e)
                        }
                        // A failure appends its event and sets hasNext to false in the UI state.
                        mutableUiState.update { it.copy(events = it.events + event, hasNext = false) }
                        advance(false)
                    }
                    .collect { item ->
                        val newItems = item.items.map { it.indiesProduct }
                        mutableUiState.update {
                            // An empty title in the response keeps the tag name from navigation.
                            it.copy(
                                title = item.title.ifEmpty { tagName },
                                tag = item.tag,
                                list = newItems + (mutableUiState.value.list ?: emptyList()),
                                hasNext = item.pagination.hasNext
                            )
                        }
                        advance(item.pagination.hasNext)
                    }
            }
        }
    }
}
