/*
 * Pages presents in from a repository and exposes the accumulated list, a loading flag and pending
 * events as one state flow. Every repository flow goes through wrapFlow, which sets isLoading at
 * start, clears it at completion and turns failures into error events. loadList runs once on
 * creation and appends each page. receive and onPresentApplyEvent fetch a present's detail before
 * recording an event or an applied id.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.Present
import jp.quatenex.linemanga.android.data.PresentList
import jp.quatenex.linemanga.android.repository.PresentRepository
import jp.quatenex.linemanga.android.ui_core.compose.Paging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PresentViewModel(
    private val presentRepository: PresentRepository
) : ViewModel(), Paging {

    var present: Present? = null
    companion object {
        // Marks the state as loading while the flow runs and records failures as error events.
        private fun <T> Flow<T>.wrapFlow(model: PresentViewModel): Flow<T> {
            return this@wrapFlow
                .onStart { model.uiState.update { it.copy(isLoading = true) } }
                .catch { error -> model.uiState.update { it.copy(events = it.events + PresentEvent.Error(error)) }  }
                .onCompletion { model.uiState.update { it.copy(isLoading = false) } }
        }
    }
    /**
     * The UI reads the read-only view below, while this class writes through this field.
     */
    internal val uiState = MutableStateFlow(PresentUIState())
    val uiStateFlow: StateFlow<PresentUIState> = uiState.asStateFlow()

    override var page: Int = 1

    var hasNext: Boolean = true

    override fun setLoading(loading: Boolean) {
        hasNext = loading
    }

    init {
        loadList()
    }

    fun removeEvent(event: PresentEvent) {
        // Drops every event equal to the given one, so removing A from [A, B, A] leaves [B].
        val events = uiState.value.events.filter { it != event }
        uiState.update { it.copy(events = events) }
    }

    fun loadList() {
        // Skips the request while one is running or while hasNext is false, so repeated triggers
        // do not overlap.
        if (hasNext && !uiState.value.isLoading) {
            viewModelScope.launch {
                (presentRepository.getPresentPage(page) as Flow<PresentList>)
                    .wrapFlow(this@PresentViewModel)
                    .collect { presentList ->
                        uiState.update { it.copy(list = (uiState.value.list ?: listOf()) + presentList.list) }
                        // New items go after the current list, so [a, b] plus page [c] gives [a,
                        // b, c].
                        advance(presentList.hasNext)
                    }
            }
        }
    }

    fun receive(present: Present) {
        viewModelScope.launch {
            presentRepository.getPresentDetail(present.id)
                .wrapFlow(this@PresentViewModel)
                .collect {
                    // Queues one ReceivePresent event per value the detail flow emits, and it
                    // stays queued until removeEvent is called.
                    uiState.update { it.copy(events = it.events + PresentEvent.ReceivePresent(present)) }
                }
        }
    }

    fun onPresentApplyEvent(present: Present) {
        viewModelScope.launch {
            presentRepository.getPresentDetail(present.id)
                .wrapFlow(this@PresentViewModel)
                .collect {
                    // The id is added only after the detail request emits, so a failed request
                    // leaves appliedIdList unchanged and adds an error event instead.
                    uiState.update { it.copy(appliedIdList = it.appliedIdList + present.id) }
                }
        }
    }
}
