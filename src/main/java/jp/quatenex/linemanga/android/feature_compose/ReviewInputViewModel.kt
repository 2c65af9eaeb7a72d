/*
 * Keeps the state of a screen for writing a review of one book and exposes it as a single
 * StateFlow that the UI observes. On creation it reads the book id from saved state, loads the
 * member's info, and loads any existing review only if posting is allowed and a nickname exists.
 * One-off outcomes are appended to the state's events list, and the UI clears each handled one
 * through removeEvent. setNickname reloads the review after a nickname is supplied, and postReview
 * sends the current rating, body and nickname.
 */
package jp.quatenex.linemanga.android.feature_compose

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.repository.MemberRepository
import jp.quatenex.linemanga.android.repository.ReviewRepository2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReviewInputViewModel(
    private val memberRepository: MemberRepository,
    private val reviewRepository: ReviewRepository2,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    
    /**
     * Every change in this class goes through update on this flow, and uiState exposes the same
     * flow read-only.
     */
    internal val mutableUiState = MutableStateFlow(ReviewInputUiState())
    val uiState: StateFlow<ReviewInputUiState> = mutableUiState
    
    /**
     * A missing key becomes an empty id, which init reports as BookIdNotFound instead of loading
     * anything.
     */
    private val bookId: String = savedStateHandle["book_id"] ?: ""
    
    init {
        if (bookId.isEmpty()) {
            mutableUiState.update { it.copy(events = it.events + ReviewInputUiEvent.BookIdNotFound) }
        } else {
            viewModelScope.launch {
                memberRepository.fetchMyInfo()
                    .catch { error ->
                        mutableUiState.update { state ->
                            state.copy(
                                isLoading = false,
                                events = state.events + ReviewInputUiEvent.ErrorLoadMyInfo(error)
                            )
                        }
                    }
                    .onStart {
                        mutableUiState.update { it.copy(isLoading = true) }
                    }
                    .collect { myInfo ->
                        when {
                            // Post denial is checked before the nickname, so a denied member with
                            // an empty nickname gets only ShowPostDenied.
                            myInfo.isPostDenied() -> {
                                mutableUiState.update { it.copy(events = it.events + ReviewInputUiEvent.ShowPostDenied) }
                            }
                            myInfo.nickname.isEmpty() -> {
                                mutableUiState.update { it.copy(events = it.events + ReviewInputUiEvent.NicknameIsEmpty) }
                            }
                            else -> {
                                // The nickname is stored before the review loads, so postReview
                                // can read it later.
                                mutableUiState.update { it.copy(nickName = myInfo.nickname) }
                                
                                // This nested load's onCompletion clears the isLoading flag set by
                                // onStart above, whether the detail load succeeds or fails.
                                viewModelScope.launch {
                                    reviewRepository.detail(bookId)
                                        .onCompletion { mutableUiState.update { state -> state.copy(isLoading = false) } }
                                        .catch { error ->
                                            mutableUiState.update { state ->
                                                state.copy(events = state.events + ReviewInputUiEvent.ErrorLoadReviewDetail(error))
                                            }
                                        }
                                        .collect { review ->
                                            mutableUiState.update { state ->
                                                val rating = review.valuation?.toFloat() ?: 0.0f
                                                val body = review.body ?: ""
                                                val validation = validateReview(rating, body)
                                                state.copy(
                                                    rating = rating,
                                                    reviewBody = body,
                                                    canPostReview = validation == ReviewValidation.Valid
                                                )
                                            }
                                        }
                                }
                            }
                        }
                    }
            }
        }
    }
    
    fun removeEvent(uiEvent: ReviewInputUiEvent) {
        // Drops every pending event equal to the handled one
        val events = mutableUiState.value.events.filter { it != uiEvent }
        // The filtered list is built from the value read above and then written back in one copy.
        mutableUiState.update { it.copy(events = events) }
    }
    
    fun setNickname(nickname: String) {
        // Stores the supplied nickname and then loads the review in the same way as the branch in
        // init, recomputing canPostReview from the loaded rating and body.
        mutableUiState.update { it.copy(nickName = nickname) }
        viewModelScope.launch {
            reviewRepository.detail(bookId)
                .onCompletion { mutableUiState.update { state -> state.copy(isLoading = false) } }
                .catch { error ->
                    mutableUiState.update { state ->
                        state.copy(events = state.events + ReviewInputUiEvent.ErrorLoadReviewDetail(error))
                    }
                }
                .collect { review ->
                    mutableUiState.update { state ->
                        val rating = review.valuation?.toFloat() ?: 0.0f
                        val body = review.body ?: ""
                        val validation = validateReview(rating, body)
                        state.copy(
                            rating = rating,
                            reviewBody = body,
                            canPostReview = validation == ReviewValidation.Valid
                        )
                    }
                }
        }
    }
    
    /**
     * The body rule is checked first, so a short body wins over a zero rating. An empty body
     * passes, but one to four code points fail: "abc" with 5.0 gives InvalidBody. The rating is
     * truncated, so 0.5 gives InvalidRating while 1.0 with an empty body gives Valid. Counting
     * code points makes an emoji built from a surrogate pair count as one character.
     */
    fun validateReview(reviewStarValue: Float, reviewBody: String): ReviewValidation {
        return when {
            reviewBody.isNotEmpty() && reviewBody.codePointCount(0, reviewBody.length) < 5 -> 
                ReviewValidation.InvalidBody
            reviewStarValue.toInt().toString() == "0" -> ReviewValidation.InvalidRating
            else -> ReviewValidation.Valid
        }
    }
    
    fun postReview() {
        viewModelScope.launch {
            // Requires rating, body and nickname to be set already. The rating is truncated to a
            // whole-number string, for example 4.0 becomes "4", and this same string is sent and
            // carried by ReviewCompleted.
            val valuation = mutableUiState.value.rating!!.toInt().toString()
            val inputBody = mutableUiState.value.reviewBody!!
            val nickName = mutableUiState.value.nickName!!
            
            reviewRepository.createOrUpdateReview(bookId, valuation, nickName, inputBody)
                .onStart { mutableUiState.update { it.copy(isLoading = true) } }
                .onCompletion { mutableUiState.update { state -> state.copy(isLoading = false) } }
                .catch { error ->
                    mutableUiState.update { state ->
                        state.copy(events = state.events + ReviewInputUiEvent.ShowRequestError(error))
                    }
                }
                .collect { error ->
                    val event = if (error != null) {
                        // Only this error code yields the nickname-specific event, which carries
                        // the error and the nickname current at that moment. Any other code yields
                        // the generic ErrorPostReview.
                        if (error.errorCode == "30001") {
                            ReviewInputUiEvent.ErrorPostReviewNickname(error, mutableUiState.value.nickName!!)
                        } else {
                            ReviewInputUiEvent.ErrorPostReview
                        }
                    } else {
                        ReviewInputUiEvent.ReviewCompleted(valuation)
                    }
                    
                    mutableUiState.update { it.copy(events = it.events + event) }
                }
        }
    }
    
    /**
     * Result of validateReview. Only Valid sets canPostReview to true.
     */
    sealed class ReviewValidation {
        object InvalidRating : ReviewValidation()
        object InvalidBody : ReviewValidation()
        object Valid : ReviewValidation()
    }
}
