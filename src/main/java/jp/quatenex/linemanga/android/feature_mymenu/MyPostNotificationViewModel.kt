/*
 * Loads one comment report for the id held in saved state and publishes it, together with a list
 * of pending one-off events, through a state flow. Loading starts as soon as the view model is
 * built, while deletion runs only when requested. Both paths append Error or DeleteComplete
 * events, which the screen removes through removeEvent once handled.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.repository.CommentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MyPostNotificationViewModel(
    private val repository: CommentRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(MyPostNotificationUiState())
    val uiState: StateFlow<MyPostNotificationUiState> = mutableUiState

    /**
     * A missing key gives an empty id, which is passed to the repository unchanged.
     */
    private val reportId: String = savedStateHandle.get<String>("key_report_id") ?: ""

    init {
        viewModelScope.launch {
            repository
                .getCommentDetail(reportId)
                .catch { e ->
                    mutableUiState.update {
                        it.copy(events = it.events + MyPostNotificationUiEvent.Error(e))
                    }
                }
                .collect { report ->
                    mutableUiState.update { it.copy(userReport = report) }
                }
        }
    }

    fun deletePost() {
        viewModelScope.launch {
            repository
                    .deleteComment(reportId)
                    .catch { e ->
                        mutableUiState.update {
                            it.copy(events = it.events + MyPostNotificationUiEvent.Error(e))
                        }
                    }
                    .collect {
                        mutableUiState.update {
                            it.copy(events = it.events + MyPostNotificationUiEvent.DeleteComplete)
                        }
                    }
        }
    }

    /**
     * The filter drops every entry equal to the given event, not just the first one.
     */
    fun removeEvent(event: MyPostNotificationUiEvent) {
        // The remaining events are taken from the state as it is when this is called
        val events = mutableUiState.value.events.filterNot { e -> e == event }
        mutableUiState.update {
            it.copy(events = events)
        }
    }
}
