/*
 * Drives a screen for writing a review of one book, with all UI state held in a single state flow
 * and one-shot events queued in its events list until the UI removes them. On creation it reads
 * the book id from saved state, fetches the member's info, and if posting is allowed and a
 * nickname exists, loads any existing review for that book. Loading a review fills in the rating
 * and body and works out whether the review can be posted. Posting reads the rating, body and
 * nickname back out of the state and turns the server's answer into an event.
 */
package jp.quatenex.linemanga.android.feature_user_post

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.extensions.removeAllSpaces
import jp.quatenex.linemanga.android.repository.MemberRepository
import jp.quatenex.linemanga.android.repository.ReviewRepository
import jp.quatenex.linemanga.android.ui_core.extensions.getGraphemeCount
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReviewInputViewModel(
    val memberRepository: MemberRepository,
    private val reviewRepository: ReviewRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Only this class and its module write here; outside callers read the same flow through state.
     */
    internal val mutableState: MutableStateFlow<ReviewInputUiState> = MutableStateFlow(
        ReviewInputUiState()
    )

    val state: StateFlow<ReviewInputUiState>
        get() = mutableState

    /**
     * A missing id becomes the empty string, which init treats as the BookIdNotFound case instead
     * of fetching anything.
     */
    private val bookId: String = savedStateHandle.get<String>("book_id") ?: ""


    init {
        if (bookId.isEmpty()) {
            mutableState.update {
                it.copy(events = it.events + ReviewInputUiEvent.BookIdNotFound)
            }
        } else {
            viewModelScope.launch {
                memberRepository.fetchMyInfo()
                    .catch { e ->
                        mutableState.update {
                            it.copy(
                                isLoading = false,
                                events = it.events + ReviewInputUiEvent.ErrorLoadMyInfo(e)
                            )
                        }
                    }.onStart {
                        mutableState.update { it.copy(isLoading = true) }
                    }.collect { info ->
                        if (info.isPostDenied) {
                            mutableState.update {
                                it.copy(
                                    isLoading = false,
                                    events = it.events + ReviewInputUiEvent.ShowPostDenied
                                )
                            }
                            return@collect
                        }

                        // An empty nickname adds NicknameIsEmpty and skips loadReview, so the
                        // rating and body stay unset.
                        if (info.nickname.isEmpty()) {
                            mutableState.update {
                                it.copy(
                                    events = it.events + ReviewInputUiEvent.NicknameIsEmpty
                                )
                            }
                            return@collect
                        }

                        mutableState.update {
                            it.copy(nickName = info.nickname)
                        }
                        // Runs once for each info emission that passes both checks, so every such
                        // emission starts another review load.
                        loadReview()
                    }
            }
        }
    }

    fun loadReview() {
        viewModelScope.launch {
            // Because onCompletion sits before catch, it clears loading whether the load finishes
            // normally or fails.
            reviewRepository.getReviewDetail(bookId).onCompletion {
                mutableState.update { it.copy(isLoading = false) }
            }.catch { e ->
                mutableState.update {
                    it.copy(
                        events = it.events + ReviewInputUiEvent.ErrorLoadReviewDetail(
                            e
                        )
                    )
                }
            }.collect { review ->
                val rating = review.valuation?.toFloat() ?: 0f
                val body = review.body ?: ""
                mutableState.update {
                    it.copy(
                        rating = rating,
                        reviewBody = body,
                        canPostReview = validateReview(
                            rating,
                            body
                        ) is ReviewValidation.Valid
                    )
                }
            }
        }
    }

    fun removeEvent(event: ReviewInputUiEvent) {
        // Removes every queued entry equal to the given event, not just the first one.
        val events = mutableState.value.events.filter { it != event }
        mutableState.update {
            it.copy(events = events)
        }
    }

    fun postReview() {
        viewModelScope.launch {
            // Requires rating, body and nickname to be non-null, which holds once loadReview has
            // filled them. The rating is truncated, so 3.7 is sent as "3".
            val grade = mutableState.value.rating!!.toInt().toString()
            val body = mutableState.value.reviewBody!!
            val nickName = mutableState.value.nickName!!
            reviewRepository.submitReview(bookId, grade, nickName, body)
                .onStart {
                    mutableState.update { it.copy(isLoading = true) }
                }.onCompletion {
                    mutableState.update { it.copy(isLoading = false) }
                }
                .catch { e ->
                    mutableState.update {
                        it.copy(events = it.events + ReviewInputUiEvent.ShowRequestError(e))
                    }
                }.collect {
                    // A null result counts as success. A non-null result carrying the error code
                    // checked below becomes a nickname error that includes the current nickname,
                    // and any other code becomes the generic post error.
                    val event =
                        if (it == null) ReviewInputUiEvent.ReviewCompleted(grade)
                        else {
                            if (it.errorCode == "30001") {
                                ReviewInputUiEvent.ErrorPostReviewNickname(
                                    it, mutableState.value.nickName!!
                                )
                            } else ReviewInputUiEvent.ErrorPostReview
                        }
                    mutableState.update {
                        it.copy(events = it.events + event)
                    }
                }
        }
    }

    companion object {
        /**
         * Checks are tried in order. For a rating of 0.5, toInt gives 0, so the result is
         * InvalidRating. A body of "a b c d" becomes "abcd" once spaces are removed; that is 4
         * graphemes, so the result is InvalidBody. An empty body passes as long as the rating is
         * at least 1.
         */
        fun validateReview(rating: Float, body: String): ReviewValidation {
            return when {
                rating.toInt() <= 0 -> ReviewValidation.InvalidRating
                body.isEmpty() -> ReviewValidation.Valid
                body.removeAllSpaces().getGraphemeCount() < 5 -> ReviewValidation.InvalidBody
                else -> ReviewValidation.Valid
            }
        }
    }

    /**
     * These are the only three outcomes validateReview returns, and loadReview treats only Valid
     * as postable.
     */
    sealed class ReviewValidation {
        data object Valid : ReviewValidation()

        data object InvalidRating : ReviewValidation()

        data object InvalidBody : ReviewValidation()
    }

}
