/*
 * Holds the state of a comment screen: a paged comment list for each sort type, the flows for
 * posting, deleting and liking comments, and one-shot events the view observes. Each sort type has
 * three entries, all keyed by the same enum values: a data LiveData, a loading flag and a Mutex.
 * Page loads take that type's mutex, read the stored page number, fetch the next page and append
 * it. Posting and deleting suspend on a stored Continuation until the view resumes it. A
 * successful post or delete waits one second, clears every list and reloads page 1 for each sort
 * type in turn.
 */
package jp.quatenex.linemanga.android.ui.comment

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.Comment
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.SortType
import jp.quatenex.linemanga.android.repository.CommentListRepository
import jp.quatenex.linemanga.android.ui_core.extensions.getGraphemeCount
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * ioDispatchers is used only to rewrite the lists after a like. minPostLength is compared with the
 * grapheme count of the input after its whitespace is removed.
 */
class CommentListViewModel(
    private val commentListRepository: CommentListRepository,
    internal val itemType: ItemType?,
    private val itemId: String,
    private val volumeTitle: String,
    private val minPostLength: Int,
    private val ioDispatchers: CoroutineDispatcher
) : ViewModel(), CommentListActivityBindingViewModel, CommentListItemBindingViewModel {

    /**
     * The defaults (page 0, hasNext true, empty list) make the next load request page 1. In
     * commentListDataByType, null means nothing has been loaded yet, while a default instance
     * means the list was cleared for a reload.
     */
    data class CommentListData(
        val currentPage: Int = 0,
        val hasNext: Boolean = true,
        val list: List<Comment> = emptyList()
    )

    // region UI変数類 (DataBinding利用するものを含む)
    // 処理中であるかどうか
    private val isPosting = MutableLiveData(false) // コメント投稿中
    private val isDeleting = MutableLiveData(false) // コメント削除中
    private val isLiking = MutableLiveData(false) // いいね中

    // どれかの処理中であればtrue
    val isBusy = MediatorLiveData<Boolean>().apply {
        /**
         * Every source recomputes the OR of all three flags and treats null as false. Because
         * distinctUntilChanged follows, a second flag turning true while another is already true
         * emits nothing.
         */
        addSource(isPosting) { this.value = isPosting.value ?: false || isDeleting.value ?: false || isLiking.value ?: false }
        addSource(isDeleting) { this.value = isPosting.value ?: false || isDeleting.value ?: false || isLiking.value ?: false }
        addSource(isLiking) { this.value = isPosting.value ?: false || isDeleting.value ?: false || isLiking.value ?: false }
    }.distinctUntilChanged()

    // コメントの種類毎のデータ
    val commentListDataByType =
        hashMapOf<SortType, MutableLiveData<CommentListData?>>().apply {
            // Each sort type gets its own LiveData, and each starts at null.
            SortType.values().forEach {
                this[it] = MutableLiveData<CommentListData?>(null)
            }
        }

    // 指定したソートタイプの更新処理中
    val loadingByType = hashMapOf<SortType, MutableLiveData<Boolean>>().apply {
        // These flags use the same key set as commentListDataByType, so lookups by any SortType
        // find an entry.
        commentListDataByType.keys.forEach {
            this[it] = MutableLiveData(false)
        }
    }

    // ソートタイプごとの排他処理用mutex
    private val mutexByType = hashMapOf<SortType, Mutex>().apply {
        // Taking the mutex for a type serializes page loads and reloads for that type only. Other
        // sort types can load at the same time.
        commentListDataByType.keys.forEach {
            this[it] = Mutex()
        }
    }

    /**
     * Renaming the getter keeps it from clashing on the JVM with the getCommentText() override
     * below.
     */
    @get:JvmName("commentTextLiveData")
    val commentText = MutableLiveData("")
    /**
     * Stays null until a page loads. After that it takes the commentCount of the latest response.
     */
    val commentCount = MutableLiveData<Int?>(null)

    // コメント欄が開いているかどうか
    val isCommentListOpened = MutableLiveData(false)

    // コメント数の表示可/不可
    val displayCommentCount = commentCount.map {
        // For example, a count of 0 gives true and -1 gives false, and so does null.
        it != null && it > -1
    }

    // 処理中か否か
    val inProgress = isBusy.map {
        it
    }

    // リストが空か否か
    val isListEmpty = commentCount.map {
        it == null || it <= 0
    }
    // endregion
    // region DataBindingで使用する共有値
    override fun getFocusState() = isCommentListOpened

    /**
     * Posting is enabled only after a page has loaded and reported a count of 0 or more.
     */
    override fun isPostEnabled(): LiveData<Boolean> = displayCommentCount

    override fun getCommentText() = commentText

    override fun isGuidelineVisible(): LiveData<Boolean> = isListEmpty

    override fun isLoading(): LiveData<Boolean> = inProgress

    override fun getCommentCountLiveData() = commentCount
    override fun getItemId() = volumeTitle

    // endregion

    // region DataBindingで使用する関数

    override fun onClickDelete(comment: Comment) {
        // A tap while a previous delete job is still active is ignored.
        deleteJob?.let {
            if (it.isActive) {
                return
            }
        }
        deleteJob =
            viewModelScope.launch {
                // Suspends until the view resumes deleteContinuation. Only true continues. Until
                // the view resumes it, the job stays active, so later delete taps are dropped.
                val isConfirmed = suspendCoroutine<Boolean> { continuation ->
                    deleteContinuation = continuation
                    deleteEvent.postEvent(Unit)
                }
                if (!isConfirmed) {
                    // NO または 違う値 == OK以外の場合が入ってくることがありうる
                    return@launch
                }

                val commentId = comment.id.toString()
                if (commentId.isEmpty()) {
                    return@launch
                }
                try {
                    isDeleting.postValue(true)
                    // A null response ends the job quietly. The finally block still clears
                    // isDeleting. The job then completes, so the guard at the top allows the next
                    // tap even though the reset at the end is skipped.
                    val response = commentListRepository.deleteComment(commentId, itemType) ?: return@launch
                    // Lowered by one here and raised by one on each post. hasOwnComment is taken
                    // from the server's reply.
                    ownCommentDelta -= 1
                    hasOwnComment = response.result.isComment
                    deleteDoneEvent.postEvent(Unit)
                    // Waits one second before clearing and reloading every sort type's list.
                    delay(1000)
                    reloadCommentListData()
                } catch (e: Throwable) {
                    errorEvent.setEvent(ErrorEvent.CommentDeleteError)
                } finally {
                    isDeleting.postValue(false)
                }
                deleteJob = null
            }
    }

    /**
     * Own posts are ignored, and a tap while a like job is active is dropped.
     */
    override fun onClickIine(comment: Comment) {
        likeJob?.let {
            if (it.isActive) {
                return
            }
        }
        likeJob =
            viewModelScope.launch {
                val isMyselfPost = comment.isMyselfPost
                if (isMyselfPost) {
                    return@launch
                }
                try {
                    isLiking.postValue(true)
                    // A null result stops without changing any list.
                    commentListRepository.toggleIine(comment, itemType) ?: return@launch
                    // isFin is read from the comment as it was passed in, before the toggle. For
                    // example, iineCount 5 with isFin false becomes 6 with isFin true in every
                    // sort type's list that holds the same id.
                    val isFin = comment.isFinOfIine
                    withContext(ioDispatchers) {
                        commentListDataByType.forEach {
                            val data = it.value.value ?: return@forEach
                            it.value.postValue(
                                CommentListData(
                                    currentPage = data.currentPage,
                                    hasNext = data.hasNext,
                                    list = data.list.map { target ->
                                        if (comment.id == target.id) {
                                            target.copy(
                                                iineCount = target.iineCount + (if (isFin) -1 else 1),
                                                isFinOfIine = !isFin
                                            )
                                        } else {
                                            target
                                        }
                                    }
                                )
                            )
                        }
                    }
                } catch (e: Throwable) {
                    errorEvent.setEvent(ErrorEvent.OtherError(e))
                } finally {
                    isLiking.postValue(false)
                }
                likeJob = null
            }
    }

    /**
     * Only posts retryEvent. Clearing the text is left to whoever observes it.
     */
    override fun clearComment() {
        retryEvent.postEvent(Unit)
    }
    // endregion

    // region イベント類
    private val retryEvent = MutableEventLiveData<Unit>()
    /**
     * These public properties expose the same event objects as the private fields, so the view can
     * both observe and post through them.
     */
    val retryInputEvent: MutableEventLiveData<Unit> = retryEvent

    private val emptyInputEvent = MutableEventLiveData<Unit>()
    val emptyInputEventView: MutableEventLiveData<Unit> = emptyInputEvent

    private val postDeniedEvent = MutableEventLiveData<Unit>()
    val postDeniedEventView: MutableEventLiveData<Unit> = postDeniedEvent

    private val nicknameEmptyEvent = MutableEventLiveData<Unit>()
    val nicknameEmptyEventView: MutableEventLiveData<Unit> = nicknameEmptyEvent

    private val postIsDoneEvent = MutableEventLiveData<Unit>()
    val postIsDoneEventView: MutableEventLiveData<Unit> = postIsDoneEvent

    private val deleteEvent = MutableEventLiveData<Unit>()
    val deleteEventView: MutableEventLiveData<Unit> = deleteEvent

    private val deleteDoneEvent = MutableEventLiveData<Unit>()
    val deleteDoneEventView: MutableEventLiveData<Unit> = deleteDoneEvent

    private val errorCloseEvent = MutableEventLiveData<Unit>()
    val errorCloseEventView: MutableEventLiveData<Unit> = errorCloseEvent

    // 汎用エラー
    sealed class ErrorEvent {
        /**
         * Load paths raise CommentLoadError, posting raises CommentPostError, deleting raises
         * CommentDeleteError, and liking or fetching user info raises OtherError.
         */
        class CommentLoadError(val e: Exception) : ErrorEvent()
        class CommentPostError(val e: Throwable) : ErrorEvent()
        class OtherError(val e: Throwable) : ErrorEvent()
        object CommentDeleteError : ErrorEvent()
    }

    private val errorEvent = MutableEventLiveData<ErrorEvent>()
    val errorEventView: MutableEventLiveData<ErrorEvent> = errorEvent
    // endregion

    // region 一時変数類
    // コメント投稿実処理の管理用変数
    private var postCommentJob: Job? = null
    /**
     * The view resumes this with a nickname. An empty string makes postComment give up without
     * posting.
     */
    internal var postCommentContinuation: Continuation<String>? = null

    // コメント削除系処理の管理用変数
    private var deleteJob: Job? = null
    @JvmField
    var deleteContinuation: Continuation<Boolean>? = null

    // いいね処理の管理用変数
    private var likeJob: Job? = null

    // 自分のコメントの有無に関するフラグ
    var ownCommentDelta = 0
    var hasOwnComment: Boolean = false

    // endregion

    /**
     * 指定SortTypeに対する次のページを読み込む
     */
    suspend fun loadNextPageCommentListData(type: SortType, page: Int) {
        // A null response leaves the list and the count unchanged.
        val data = commentListRepository.getBookCommentList(itemType, itemId, type, page)
            ?: return
        val commentListData = commentListDataByType.get(type) ?: return
        val oldData = commentListData.value ?: CommentListData()
        val newCommentList = data.result.comments.map {
            // Marks the comment whose numeric id equals the response's bestId.
            it.copy(isBest = it.id.toInt() == data.result.bestId)
        }
        // An empty page forces hasNext to false even if the server reports more, so loading stops.
        val hasNext = data.result.isHasNext && !data.result.comments.isNullOrEmpty()
        val commentCount = data.result.commentCount
        // The new page is appended to the old list, and currentPage takes the page number from the
        // response.
        commentListData.postValue(
            CommentListData(
                data.result.page,
                hasNext,
                oldData.list + newCommentList
            )
        )
        this.commentCount.postValue(commentCount)
    }

    /**
     * 指定したSortTypeに対する排他処理付きの次のページの読み込み
     */
    fun loadNextPageCommentList(type: SortType) {
        // Callers get no result. Failures arrive as CommentLoadError events.
        viewModelScope.launch {
            val mutex = mutexByType[type] ?: return@launch
            // 排他制御
            mutex.withLock {
                val commentListData = commentListDataByType[type]?.value ?: CommentListData()
                val loading = loadingByType[type]?.value ?: false
                // Skips the load when no further page exists or this type is already loading.
                if (!commentListData.hasNext || loading) {
                    // hasNextがfalseまたはロードしてる間
                    return@launch
                }
                // 現在のページの次のページを読み込む
                val targetPage = commentListData.currentPage + 1
                try {
                    loadingByType[type]?.postValue(true)
                    loadNextPageCommentListData(type, targetPage)
                } catch (e: Exception) {
                    errorEvent.setEvent(ErrorEvent.CommentLoadError(e))
                } finally {
                    loadingByType[type]?.postValue(false)
                }
            }
        }
    }

    /**
     * A call while a previous post job is still active is ignored.
     */
    fun postComment() {
        postCommentJob?.let {
            if (it.isActive) {
                return
            }
        }
        postCommentJob =
            viewModelScope.launch {
                val value = commentText.value ?: return@launch
                if (value.isEmpty()) {
                    emptyInputEvent.postEvent(Unit)
                    return@launch
                }

                // Full-width spaces and whitespace are removed only to measure the length. For
                // example, "a b" counts 2 graphemes, so a minPostLength of 3 rejects it. The
                // untrimmed value is what gets posted.
                val trimmedText =
                    if (TextUtils.isEmpty(value)) value else value.replace("\u3000|\\s".toRegex(), "")
                if (trimmedText.getGraphemeCount() < minPostLength) {
                    emptyInputEvent.postEvent(Unit)
                    return@launch
                }

                // 投稿可否とニックネームを取得する
                var isPostDenied = false
                var nickname = ""
                try {
                    // Any failure here reports OtherError and ends the post before anything is
                    // sent.
                    val response = commentListRepository.getMyInfo()
                    isPostDenied = response.result.isPostDenied
                    nickname = response.result.nickname
                } catch (e: Throwable) {
                    errorEvent.setEvent(ErrorEvent.OtherError(e))
                    return@launch
                }
                if (isPostDenied) {
                    postDeniedEvent.postEvent(Unit)
                    return@launch
                }

                // Suspends until the view resumes postCommentContinuation with a nickname.
                if (nickname.isEmpty()) {
                    // ニックネーム設定をユーザーに聞く処理
                    nickname = suspendCoroutine { continuation ->
                        postCommentContinuation = continuation
                        nicknameEmptyEvent.postEvent(Unit)
                    }
                }

                if (nickname.isEmpty()) {
                    // ニックネームが空のままなら投稿しない
                    return@launch
                }

                try {
                    isPosting.postValue(true)
                    // A null result ends the job without clearing the input or reloading.
                    commentListRepository.createOrUpdateBookComment(itemId, nickname, value, itemType)
                        ?: return@launch
                    ownCommentDelta += 1
                    hasOwnComment = true

                    // The input is cleared only after the server accepts the comment.
                    commentText.postValue("")
                    postIsDoneEvent.postEvent(Unit)

                    delay(1000)
                    reloadCommentListData()
                } catch (e: Throwable) {
                    errorEvent.setEvent(ErrorEvent.CommentPostError(e))
                } finally {
                    isPosting.postValue(false)
                }
                postCommentJob = null
            }
    }

    /**
     * First resets every type to defaults. Then it reloads page 1 for each type one after another,
     * under that type's mutex, so a concurrent loadNextPageCommentList waits for it.
     */
    private suspend fun reloadCommentListData() {
        commentListDataByType.forEach { map ->
            map.value.postValue(CommentListData())
        }

        commentListDataByType.keys.toList().forEach {
            mutexByType[it]?.withLock {
                try {
                    loadingByType[it]?.postValue(true)
                    loadNextPageCommentListData(it, 1)
                } catch (e: Exception) {
                    errorEvent.setEvent(ErrorEvent.CommentLoadError(e))
                } finally {
                    loadingByType[it]?.postValue(false)
                }
            }
        }
    }

    /**
     * create takes only the screen arguments, so the implementation has to supply the repository
     * and the dispatcher.
     */
    interface Factory {
        fun create(itemType: ItemType?, itemId: String, volumeTitle: String, minPostLength: Int) : CommentListViewModel
    }

    companion object {
        fun provideFactory(
            factory: Factory,
            itemType: ItemType?,
            itemId: String,
            volumeTitle: String,
            minPostLength: Int
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // Always returns a CommentListViewModel, whatever modelClass is asked for.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return factory.create(itemType, itemId, volumeTitle, minPostLength) as T
            }
        }
    }
}
