/*
 * Loads the item list page by page using a cursor, and exposes the accumulated result as a
 * read-only state flow. Construction requests the first page. Each loadNext call passes a page
 * size of 20 and the stored cursor to the repository. The flow's start and completion toggle
 * isLoading, errors are appended as events, and each emitted page is appended to the list while
 * its cursor replaces the stored one.
 */
package jp.quatenex.linemanga.android.feature_compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.repository.ChargeBoostItemRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChargeBoostItemListViewModel(
    private val repository: ChargeBoostItemRepository
) : ViewModel() {
    internal val mutableUiState = MutableStateFlow(ChargeBoostItemListUiState())
    val uiState: StateFlow<ChargeBoostItemListUiState> = mutableUiState.asStateFlow()

    private var nextCursor: String? = null
    private var hasNext = true

    init {
        loadNext()
    }

    fun loadNext() {
        // Skips the request once a page has returned a null cursor, or while a load is marked in
        // progress.
        if (hasNext && mutableUiState.value.isLoading.not()) {
            viewModelScope.launch {
                repository.getChargeBoostItemsByTypeAndKey(20, nextCursor)
                    .onStart {
                        mutableUiState.update { state ->
                            state.copy(isLoading = true)
                        }
                    }
                    .catch { error ->
                        mutableUiState.update { state ->
                            state.copy(
                                events = state.events.plus(ChargeBoostItemListEvent.Error(error)),
                            )
                        }
                    }
                    .onCompletion {
                        mutableUiState.update { state ->
                            state.copy(isLoading = false,)
                        }
                    }
                    .collect { (items, next) ->
                        nextCursor = next
                        // A null cursor marks the last page, after which loadNext does nothing. A
                        // failed load changes neither field, so calling loadNext again retries the
                        // same cursor.
                        hasNext = next != null
                        mutableUiState.update { state ->
                            state.copy(
                                list = mutableUiState.value.list.orEmpty().plus(items)
                            )
                        }
                    }
            }
        }
    }
}
