/*
 * Lists the outcomes the review input screen can report. Being sealed, a when over it can cover
 * every case without an else branch, and only the data classes carry payloads such as an error,
 * throwable, nickname or valuation.
 */
package jp.quatenex.linemanga.android.feature_user_post

import jp.quatenex.linemanga.android.data.network.Error

sealed class ReviewInputUiEvent {
    object NicknameIsEmpty : ReviewInputUiEvent()

    object ErrorInvalidRating : ReviewInputUiEvent()

    object ErrorInvalidBody : ReviewInputUiEvent()

    object ErrorPostReview : ReviewInputUiEvent()

    data class ErrorPostReviewNickname(
        val error: Error,
        val nickName: String
    ) : ReviewInputUiEvent()

    data class ErrorLoadMyInfo(val throwable: Throwable) : ReviewInputUiEvent()

    data class ErrorLoadReviewDetail(val throwable: Throwable) : ReviewInputUiEvent()

    object BookIdNotFound : ReviewInputUiEvent()

    data class ReviewCompleted(val valuation: String) : ReviewInputUiEvent()

    object ShowPostDenied : ReviewInputUiEvent()

    data class ShowRequestError(val throwable: Throwable) : ReviewInputUiEvent()
}
