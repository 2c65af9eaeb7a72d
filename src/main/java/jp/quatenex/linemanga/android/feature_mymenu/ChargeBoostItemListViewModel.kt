/*
 * Loads charge boost items in pages of 20, starting on creation, and exposes the growing list as a
 * read-only StateFlow. Failures are added to the state's events rather than thrown.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import jp.quatenex.linemanga.android.repository.ChargeBoostItemRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ChargeBoostItemListViewModel @Inject constructor(
    private val repository: ChargeBoostItemRepository
) : ViewModel() {
    internal val mutableState = MutableStateFlow(ChargeBoostItemListUiState())

    val state = mutableState.asStateFlow()

    private var nextCursor: String? = null
    private var hasNext = true

    init {
        loadNext()
    }

    fun loadNext() {
        if (!hasNext || mutableState.value.isLoading) return
        viewModelScope.launch {
            repository.getChargeBoostItemsByTypeAndKey(20, nextCursor)
                .onStart {
                    mutableState.update { state -> state.copy(isLoading = true) }
                }
                .catch { error ->
                    mutableState.update { state -> state.copy(events = state.events + ChargeBoostItemListEvent.Error(error)) }
                }
                .onCompletion {
                    // Runs after success, failure or cancellation, so the loading flag is always
                    // cleared; a failed page leaves nextCursor untouched, so the next loadNext
                    // retries it.
                    mutableState.update { state -> state.copy(isLoading = false) }
                }.collect { cursor ->
                    val (list, next) = cursor
                    nextCursor = next
                    // A null cursor marks the last page.
                    hasNext = next != null
                    // orEmpty lets the first page replace the initial null; with 20 items loaded
                    // and 20 more arriving, the list holds 40.
                    mutableState.update { state -> state.copy(list = (state.list.orEmpty() + list)) }
                }
        }
    }
}
