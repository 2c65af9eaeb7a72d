/*
 * Loads the user's posted comments page by page from the repository, publishes them through
 * LiveData, and reports failures and deletions as one-off events on a SharedFlow. Construction
 * triggers refresh, which resets paging to page 1 before loadPost runs. Page 1 replaces the list
 * and later pages append to it. A successful delete emits an event, waits one second, then forces
 * a reload from page 1.
 */
package jp.quatenex.linemanga.android.ui.mypost

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.MyComment
import jp.quatenex.linemanga.android.ui.mypost.MyPostListRepository.DeleteStatus
import jp.quatenex.linemanga.android.ui.paging.AutoPagingLoadingStateNotifiable
import jp.quatenex.linemanga.android.ui.paging.finishLoading
import jp.quatenex.linemanga.android.ui.paging.startLoading
import jp.quatenex.linemanga.android.ui.paging.AutoPagingLoadingStateNotifiable.LoadingState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class MyPostListViewModel(
    private val repository: MyPostListRepository,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel(), AutoPagingLoadingStateNotifiable {

    /**
     * This is public and mutable. loadingStateLiveData refers to this same object, so callers can
     * read the state through either one.
     */
    val loadingState: MutableLiveData<LoadingState> = MutableLiveData<LoadingState>()

    val loadingStateLiveData: LiveData<LoadingState> = loadingState

    var page: Int = 0

    var hasNext: Boolean = false

    private val comments: MutableLiveData<List<MyComment>> = MutableLiveData()

    val commentsLiveData: LiveData<List<MyComment>> = comments

    /**
     * With no replay or buffer, emit suspends until current collectors receive the event, and an
     * event emitted while nobody collects is dropped.
     */
    private val mutableEvents = MutableSharedFlow<MyPostEvent>()

    val events: SharedFlow<MyPostEvent> = mutableEvents.asSharedFlow()

    init {
        refresh()
    }

    fun loadPost(isForceLoad: Boolean) {
        if (!isForceLoad) {
            // Without force, a call made while a load is already running is ignored.
            if (loadingStateLiveData.value?.isLoading == true) {
                return
            }
        }
        // This is captured before launch because collect later overwrites page.
        val isBackgroundRefresh = page == 1
        viewModelScope.launch {
            repository.loadPage(page)
                .onStart {
                    loadingState.startLoading(isBackgroundRefresh)
                }.catch {
                    mutableEvents.emit(MyPostEvent.LoadPostFailed(it))
                }.onCompletion {
                    loadingState.finishLoading(isBackgroundRefresh)
                }.collect {
                    val result = it
                    hasNext = result.hasNext
                    // The next loadPost call requests whatever page the repository reported here.
                    page = result.page
                    withContext(dispatcher) {
                        val newComments = result.comments ?: emptyList()
                        val currentComments = comments.value ?: emptyList()
                        // postValue is used because this runs on the injected dispatcher. For
                        // example, 20 shown plus 10 loaded from page 2 gives 30, while a page-1
                        // load shows only the 10.
                        comments.postValue(if (!isBackgroundRefresh) {
                            currentComments + newComments
                        } else {
                            newComments
                        })
                    }
                }
        }
    }

    fun refresh() {
        hasNext = false
        page = 1
        loadPost(false)
    }

    fun deleteComment(comment: MyComment) {
        // A comment without an entity is never sent for deletion.
        comment.entity ?: return
        viewModelScope.launch {
            repository.deleteComment(comment)
                .onStart {
                    loadingState.startLoading(true)
                }.catch {
                    mutableEvents.emit(MyPostEvent.DeleteFailed)
                }.onCompletion {
                    loadingState.finishLoading(true)
                }.collect {
                    val event = when (it?.status) {
                        DeleteStatus.BookCommentDeleted ->
                            MyPostEvent.BookCommentDeleted(it.entityId)
                        DeleteStatus.ReviewCommentDeleted ->
                            MyPostEvent.ReviewCommentDeleted(it.entityId)
                        // An unknown status emits nothing and skips the reload.
                        null -> return@collect
                    }
                    mutableEvents.emit(event)
                    // 1秒待つ。
                    delay(NETWORK_RETRY_BACKOFF_TIME)
                    // 削除APIをコールしたら常に再取得する。
                    hasNext = false
                    page = 1
                    // Forcing is needed because the delete's own loading state is only finished in
                    // onCompletion, after this collect returns.
                    loadPost(true)
                }
        }
    }

    private companion object {
        const val NETWORK_RETRY_BACKOFF_TIME = 1000L
    }
}
