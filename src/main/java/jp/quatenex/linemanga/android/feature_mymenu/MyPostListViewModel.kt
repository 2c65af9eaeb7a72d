/*
 * Holds the paged list of the user's own comments as one MutableStateFlow, which the UI reads only
 * through the read-only uiState. The init block calls reload, which resets paging to page 1 and
 * then calls loadPost; loadPost fetches the current page and either replaces the list or appends
 * to it. Deleting, marking as read and opening the confirm dialog all change the same state. Their
 * results reach the UI as MyPostEvent entries, which stay in the events list until removeEvent
 * drops them. After a successful delete, the code waits one second and then forces a reload.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.MyComment
import jp.quatenex.linemanga.android.repository.MyPostListRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MyPostListViewModel(
    private val repository: MyPostListRepository,
) : ViewModel() {
    /**
     * Page 0 lasts only until the reload in init sets page 1.
     */
    private val uiStateFlow = MutableStateFlow(MyPostListUiState(currentPage = 0))
    val uiState: StateFlow<MyPostListUiState> = uiStateFlow.asStateFlow()

    internal var hasPendingRefresh = false

    init {
        reload(false)
    }

    /**
     * Filters by equality, so every event equal to the given one is removed, not just the first.
     */
    fun removeEvent(event: MyPostEvent) {
        val events = uiStateFlow.value.events.filter { it != event }
        uiStateFlow.update { state ->
            state.copy(
                events = events,
            )
        }
    }

    fun loadPost(force: Boolean) {
        // Unless forced, a call made while isLoading is true is ignored. isIncrementalLoading is
        // not checked here.
        if (!force && uiStateFlow.value.isLoading) return

        // Captured before launch, so one choice drives every step of this load: page 1 toggles
        // isLoading and replaces comments, while page 3 toggles isIncrementalLoading and appends.
        val isFirstPage = uiStateFlow.value.currentPage == 1

        viewModelScope.launch {
            // On failure, catch adds LoadPostFailed with the throwable and leaves comments and
            // paging unchanged.
            repository.getComments(uiStateFlow.value.currentPage)
                .onStart {
                    uiStateFlow.update { state ->
                        if (isFirstPage) {
                            state.copy(isLoading = true)
                        } else {
                            state.copy(isIncrementalLoading = true)
                        }
                    }
                }
                .catch { throwable ->
                    uiStateFlow.update { state -> state.copy(events = state.events + MyPostEvent.LoadPostFailed(throwable)) }
                }
                .onCompletion {
                    // onCompletion runs after success or failure, so the flag set in onStart is
                    // cleared either way.
                    uiStateFlow.update { state ->
                        if (isFirstPage) {
                            state.copy(isLoading = false)
                        } else {
                            state.copy(isIncrementalLoading = false)
                        }
                    }
                }
                .collect { data ->
                    uiStateFlow.update { state ->
                        state.copy(
                            currentPage = data.page,
                            hasNextPage = data.hasNext,
                            comments = if (isFirstPage) {
                                // Page 1 replaces the list. Later pages put the new comments after
                                // those already loaded.
                                data.comments
                            } else {
                                (state.comments.orEmpty() + data.comments)
                            },
                        )
                    }
                }
        }
    }

    // ページング周りのデータを初期化
    fun reload(force: Boolean) {
        // Comments are kept, so the old list stays in state until the page 1 result replaces it.
        uiStateFlow.update { state ->
            state.copy(
                currentPage = 1,
                hasNextPage = false,
            )
        }

        loadPost(force)
    }

    fun deleteComment(comment: MyComment) {
        viewModelScope.launch {
            repository.deleteComment(comment)
                .onStart {
                    uiStateFlow.update { state -> state.copy(isLoading = true) }
                }
                .catch {
                    uiStateFlow.update { state -> state.copy(events = state.events + MyPostEvent.DeleteFailed) }
                }
                .onCompletion {
                    uiStateFlow.update { state -> state.copy(isLoading = false) }
                }
                .collect { data ->
                    val deleteStatus = data?.status ?: return@collect
                    // A null data or status ends this item early, with no event and no reload.
                    val event = when (deleteStatus) {
                        MyPostListRepository.DeleteStatus.BookCommentDeleted -> MyPostEvent.BookCommentDeleted(data.entityId)
                        MyPostListRepository.DeleteStatus.ReviewCommentDeleted -> MyPostEvent.ReviewCommentDeleted(data.entityId)
                    }

                    uiStateFlow.update { state ->
                        state.copy(events = state.events + event)
                    }

                    // The collector is still running here, so isLoading stays true during this
                    // 1000 ms wait.
                    delay(1000)

                    // Forced because isLoading is still true from this delete, and an unforced
                    // call would return without loading.
                    reload(true)
                }
        }
    }

    fun markNotificationRead(comment: MyComment) {
        viewModelScope.launch {
            uiStateFlow.update { state ->
                state.copy(
                    comments = state.comments?.map { current ->
                        if (current == comment) {
                            // The match is by equality, and only the local state changes. If
                            // comments is null, it stays null.
                            comment.copy(isRead = true)
                        } else {
                            current
                        }
                    },
                )
            }
        }
    }

    fun openDeleteConfirmDialog(comment: MyComment) {
        viewModelScope.launch {
            uiStateFlow.update { state ->
                state.copy(events = state.events + MyPostEvent.OpenDeleteConfirmDialog(comment))
            }
        }
    }
}
