/*
 * Loads notifications page by page from the repository and exposes the accumulated result as a
 * read-only state flow. Construction requests the first page, and each later loadNotifications
 * call fetches the current page, appends it to the list and passes the response's hasNext to
 * advance. A call does nothing while isLoading is true or once the private hasNext flag is false.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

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
): ViewModel(), Paging {

    /**
     * Starts at the first page and is advanced after each loaded page.
     */
    override var page = 1
    /**
     * Written only by setLoading; once false, loadNotifications returns before launching any
     * request.
     */
    private var hasNext = true

    /**
     * list is null until the first response or failure arrives, and every later update keeps it
     * non-null.
     */
    data class NotificationListUiState(
        val isLoading: Boolean = false,
        val list: List<NotificationListResponse.Notification>? = null,
        val hasNext: Boolean = true
    )

    private val mutableUiState = MutableStateFlow(NotificationListUiState())
    val uiState: StateFlow<NotificationListUiState> get() = mutableUiState

    init {
        loadNotifications()
    }

    fun loadNotifications() {
        if (hasNext.not() || uiState.value.isLoading) {
            return
        }

        viewModelScope.launch {
            notificationRepository.getNotifications(page)
                .catch {
                    // On failure keep what is already loaded and stop paging
                    mutableUiState.update {
                        // orEmpty turns a failed first request into an empty list rather than
                        // leaving it null.
                        it.copy(list = mutableUiState.value.list.orEmpty(), hasNext = false)
                    }
                    advance(false)
                }
                .onStart { mutableUiState.update { it.copy(isLoading = true) } }
                .onCompletion { mutableUiState.update { it.copy(isLoading = false) } }
                .collect { list ->
                    mutableUiState.update {
                        // Pages accumulate: with 20 items held and a 20-item page arriving, the
                        // list grows to 40.
                        it.copy(
                            list = mutableUiState.value.list.orEmpty() + list.list,
                            hasNext = list.hasNext
                        )
                    }
                    advance(list.hasNext)
                }
        }
    }

    override fun setLoading(loading: Boolean) {
        hasNext = loading
    }

}
