/*
 * Fetches notifications page by page from the repository and publishes them as a StateFlow of UI
 * state. Construction starts the first load. Each later call runs only while hasNext is true and
 * no load is shown in progress. The flow marks loading on start, appends each emitted batch, and
 * clears loading on completion. An error keeps the loaded items and stops further paging.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.repository.NotificationRepository
import jp.quatenex.linemanga.android.ui_core.compose.Paging
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NotificationListViewModel(
    private val notificationRepository: NotificationRepository
) : ViewModel(), Paging {

    private val _uiState: MutableStateFlow<NotificationListUiState> =
        MutableStateFlow(NotificationListUiState())
    val uiState: StateFlow<NotificationListUiState> = _uiState
    override var page: Int = 1
    /**
     * Gates loadNotifications. It is written only through setLoading, with the latest batch's
     * hasNext, or with false after an error.
     */
    var hasNext: Boolean = true

    override fun setLoading(loading: Boolean) {
        hasNext = loading
    }

    init {
        loadNotifications()
    }

    fun loadNotifications() {
        // Skips the request once paging has ended, or while the UI state shows a load in progress.
        if (hasNext && !uiState.value.isLoading) {
            viewModelScope.launch {
                notificationRepository.getNotifications(page)
                    .catch {
                        // On failure keep the loaded items and stop paging
                        _uiState.update {
                            // After a failed first load, orEmpty makes the list empty instead of
                            // leaving it null.
                            it.copy(list = _uiState.value.list.orEmpty(), hasNext = false)
                        }
                        setLoading(false)
                    }
                    .onStart {
                        _uiState.update {
                            it.copy(isLoading = true)
                        }
                    }
                    .onCompletion {
                        _uiState.update {
                            it.copy(isLoading = false)
                        }
                    }.collect { item ->
                        _uiState.update {
                            it.copy(
                                list = _uiState.value.list.orEmpty() + item.list,
                                hasNext = item.hasNext
                            )
                        }
                        setLoading(item.hasNext)
                    }
            }
        }
    }

    data class NotificationListUiState(
        val isLoading: Boolean = false,
        val list: List<NotificationListResponse.Notification>? = null,
        val hasNext: Boolean = true
    )
}
