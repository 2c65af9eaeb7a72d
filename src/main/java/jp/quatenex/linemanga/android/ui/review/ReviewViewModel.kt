/*
 * Backs a review screen that shows two paged review lists, one per sort type, each filled by its
 * own loader. The loaders share the bookId field and this ViewModel's coroutine scope. Each list's
 * loading state merges its loader's state with the shared loadingState, which is set during
 * deletion. Deleting a review and toggling its iine run as coroutines. They report back through
 * one-shot events or by reposting the affected loader lists.
 */
package jp.quatenex.linemanga.android.ui.review

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.ui.data.ReviewUIModel
import jp.quatenex.linemanga.android.ui.paging.AutoPagingLoadingStateNotifiable
import jp.quatenex.linemanga.android.ui_core.livedata.DistinctMediatorLiveData
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import jp.quatenex.linemanga.android.utils.SortType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReviewViewModel(
        val repository: ReviewRepository,
        val postLoader: ReviewAutoPagingLoader,
        val iineLoader: ReviewAutoPagingLoader
) : ViewModel() {
    val loadingState = MutableLiveData<AutoPagingLoadingStateNotifiable.LoadingState>()
    val sortType: DistinctMediatorLiveData<SortType> = DistinctMediatorLiveData()
    /**
     * Built lazily on first access. Whichever source emitted last decides the value, and null
     * states are ignored.
     */
    val _loadingStateForPost: LiveData<AutoPagingLoadingStateNotifiable.LoadingState> by lazy {
        val data = MediatorLiveData<AutoPagingLoadingStateNotifiable.LoadingState>()
        with(data) {
            addSource(postLoader.loadingState) { state ->
                state?.let { value = state }
            }
            addSource(loadingState) { state ->
                state?.let { value = state }
            }
        }
        data
    }
    /**
     * Mirrors the post merge for the iine list, so a loadingState change during deletion reaches
     * both lists.
     */
    val _loadingStateForIine: LiveData<AutoPagingLoadingStateNotifiable.LoadingState> by lazy {
        val data = MediatorLiveData<AutoPagingLoadingStateNotifiable.LoadingState>()
        with(data) {
            addSource(iineLoader.loadingState) { state ->
                state?.let { value = state }
            }
            addSource(loadingState) { state ->
                state?.let { value = state }
            }
        }
        data
    }

    val deleteResult: MutableEventLiveData<Boolean> = MutableEventLiveData()

    val deleteCompleted: MutableEventLiveData<Unit> = MutableEventLiveData()

    /**
     * Set back to false when a toggle coroutine ends, whatever its result.
     */
    var isProcessing = false

    /**
     * Starts empty, and each loadMore callback overwrites it with the id the loader passes back.
     */
    var bookId = ""

    init {
        // The loaders use this ViewModel's coroutine scope.
        postLoader.scope = viewModelScope
        iineLoader.scope = viewModelScope
    }

    // Flips the iine state of the matching review in the list and adjusts its count; returns whether one was found.
    private fun applyIineToList(list: List<ReviewUIModel>?, review: ReviewUIModel): Boolean {
        // Example: a review with finOfIine false and iineCount 3 becomes true and 4; toggling
        // again gives false and 3.
        val target = list?.find { it.id == review.id } ?: return false
        target.finOfIine = !target.finOfIine
        target.iineCount += if (target.finOfIine) 1 else -1
        return true
    }

    fun forceRefresh() {
        // Both loaders are reset to page 0 before loading again, so each list restarts from its
        // first page.
        postLoader.currentPage = 0
        postLoader.hasNext = false
        postLoader.loadMore(bookId = bookId) { bookId = it }

        iineLoader.currentPage = 0
        iineLoader.hasNext = false
        iineLoader.loadMore(bookId = bookId) { bookId = it }
    }

    fun loadBookReviewList(type: SortType) {
        when (type) {
            SortType.POST -> {
                postLoader.loadMore(bookId = bookId) { bookId = it }
            }
            SortType.IINE -> {
                iineLoader.loadMore(bookId = bookId) { bookId = it }
            }
            else -> Unit
        }
    }

    fun selectSortType(selected: SortType) {
        sortType.value = selected
    }

    fun deleteBookReview() {
        viewModelScope.launch {
            // Set before the request and replaced after it, so both merged loading states follow
            // the deletion.
            loadingState.value = AutoPagingLoadingStateNotifiable.LoadingState(false, true)
            val result = repository.deleteBookReview(bookId)
            deleteResult.setEvent(result)
            loadingState.value = AutoPagingLoadingStateNotifiable.LoadingState(false, false)
            // Only after a successful delete, and 500 ms later, is the completion event sent,
            // after deleteResult.
            if (result) {
                delay(500L)
                deleteCompleted.setEvent(Unit)
            }
        }
    }

    fun toggleReviewIine(review: ReviewUIModel) {
        viewModelScope.launch {
            val result = repository.toggleReviewIine(review)
            if (result) {
                // The review may appear in either list or both. Each list holding it is reposted
                // so observers see the in-place change.
                if (applyIineToList(postLoader.reviews.value, review)) {
                    postLoader.reviews.postValue(postLoader.reviews.value)
                }
                if (applyIineToList(iineLoader.reviews.value, review)) {
                    iineLoader.reviews.postValue(iineLoader.reviews.value)
                }
            }
            isProcessing = false
        }
    }
}
