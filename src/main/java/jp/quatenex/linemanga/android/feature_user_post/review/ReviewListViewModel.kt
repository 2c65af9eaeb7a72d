/*
 * Keeps a paged list of reviews for one sort type and one book, and exposes it as a read-only
 * StateFlow. One-shot UI events build up in the state's events list until the screen removes them
 * with removeEvent. loadMore asks the repository for the page after the current one. It sets
 * either the full or the incremental loading flag, replaces or appends the reviews, and adopts the
 * book id the repository returns. Deleting the review and toggling a like also run as repository
 * flows in viewModelScope, and they report their outcome only through events.
 */
package jp.quatenex.linemanga.android.feature_user_post.review

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.ReviewUIModel
import jp.quatenex.linemanga.android.data.SortType
import jp.quatenex.linemanga.android.repository.ReviewRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReviewListViewModel(
    private val repository: ReviewRepository,
    private val sortType: SortType,
    private var bookId: String
) :
    ViewModel() {

    /**
     * Page 0 means nothing has been loaded yet, and loadMore treats it as the first-page case.
     */
    internal val mutableState: MutableStateFlow<ReviewListUiState> =
        MutableStateFlow(ReviewListUiState(page = 0))
    val state = mutableState.asStateFlow()

    /**
     * Held so that a second loadMore call returns early while a fetch is active; onCompletion
     * clears it.
     */
    private var loadMoreJob: Job? = null
    /**
     * Set synchronously before the coroutine launches, so repeated taps are dropped at once;
     * onCompletion resets it after both success and failure.
     */
    internal var iineInProgress = false

    fun removeEvent(event: ReviewListEvent) {
        // Events are matched by equality, so every event equal to the given one is dropped in one
        // pass.
        mutableState.update { state ->
            state.copy(events = state.events.filter { it != event })
        }
    }

    fun loadMore() {
        if (loadMoreJob?.isActive == true) return
        mutableState.update { it.copy(isLoading = false) }

        loadMoreJob = viewModelScope.launch {

            // Read once, before the request. For example, page 0 requests page 1, uses isLoading
            // and replaces the reviews; page 2 requests page 3, uses isIncrementalLoading and
            // appends.
            val isFirstPage = mutableState.value.page == 0

            repository.getReviewList(
                mutableState.value.page + 1,
                sortType.sortType,
                bookId
            ).onStart {
                if (isFirstPage) {
                    mutableState.update { it.copy(isLoading = true) }
                } else {
                    mutableState.update { it.copy(isIncrementalLoading = true) }
                }
            }.onCompletion {
                if (isFirstPage) {
                    mutableState.update { it.copy(isLoading = false) }
                } else {
                    mutableState.update { it.copy(isIncrementalLoading = false) }
                }
                loadMoreJob = null
            }.catch { e ->
                mutableState.update {
                    it.copy(
                        events = it.events + ReviewListEvent.Error(e)
                    )
                }
            }.collect { (bid, reviewList) ->
                val convertedReviews: List<ReviewUIModel> =
                    reviewList.reviews.map { ReviewUIModel.from(it) }

                // The book id from the result replaces the constructor value, so a later
                // deleteBookReview uses it.
                bookId = bid

                mutableState.update {
                    it.copy(
                        events = it.events + ReviewListEvent.BookIdUpdateEvent(bookId) + ReviewListEvent.ReviewCountUpdateEvent(
                            reviewList.reviewCount
                        )
                    )
                }

                // Mark the review matching the best id of the page
                reviewList.bestId.also { bestId ->
                    val reviewUIModel = convertedReviews.find { review -> review.id == bestId }
                    // When bestId matches no review on this page, nothing is marked; otherwise the
                    // flag is set on the model before it enters state.
                    if (reviewUIModel != null) {
                        reviewUIModel.isBest = true
                    }
                }

                mutableState.update {
                    it.copy(
                        page = reviewList.page,
                        hasNext = reviewList.hasNext,
                        reviews = if (isFirstPage) {
                            convertedReviews
                        } else {
                            // orEmpty covers the case where reviews is still null when a later
                            // page arrives.
                            it.reviews.orEmpty() + convertedReviews
                        },
                    )
                }

            }
        }
    }

    fun deleteBookReview() {
        viewModelScope.launch {
            repository.deleteBookReview(bookId)
                .onStart { mutableState.update { it.copy(isIncrementalLoading = true) } }
                .onCompletion { mutableState.update { it.copy(isIncrementalLoading = false) } }
                .catch { mutableState.update { it.copy(events = it.events + ReviewListEvent.ReviewDeleteEvent(false)) } }
                .collect {
                    mutableState.update { it.copy(events = it.events + ReviewListEvent.ReviewDeleteEvent(true)) }
                    // The refresh request is added 500 ms after the success event, so the two
                    // events always arrive in that order.
                    delay(500)
                    mutableState.update { it.copy(events = it.events + ReviewListEvent.RequestForceRefresh) }
                }
        }
    }

    fun openDeleteConfirmDialog() {
        viewModelScope.launch {
            mutableState.update { it.copy(events = it.events + ReviewListEvent.OpenDeleteConfirmDialog) }
        }
    }

    fun toggleReviewIine(review: ReviewUIModel) {
        // Ignore taps while a previous toggle request is still running
        if (iineInProgress) return
        iineInProgress = true
        viewModelScope.launch {
            repository.toggleReviewIine(review.id, review.finOfIine)
                .onCompletion { iineInProgress = false }
                .catch { e ->
                    mutableState.update { it.copy(events = it.events + ReviewListEvent.Error(e)) }
                }.collect {
                    val nextToggleIine = !review.finOfIine
                    // Worked from the review that was passed in, not from current state. For
                    // example, liked with a count of 5 becomes unliked with 4; not liked with 5
                    // becomes liked with 6.
                    val nextIineCount = review.iineCount + if (review.finOfIine) -1 else 1
                    val updatedReview = review.copy(
                        iineCount = nextIineCount,
                        finOfIine = nextToggleIine
                    )

                    mutableState.update {
                        it.copy(
                            reviews = it.reviews?.map { oldReview ->
                                if (oldReview.id == updatedReview.id) updatedReview else oldReview
                            },
                            events = it.events + ReviewListEvent.ReviewIineToggled(
                                updatedReview
                            )
                        )

                    }


                }

        }
    }

    /**
     * The key joins the class's canonical name and the sortType value with an underscore.
     */
    companion object {
        // Key that tells apart the view models of each sort type
        fun buildCacheKey(sortType: SortType) =
            ReviewListViewModel::class.java.canonicalName + "_" + sortType.sortType
    }
}
