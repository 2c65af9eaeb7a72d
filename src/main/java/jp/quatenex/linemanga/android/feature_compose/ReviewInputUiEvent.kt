/*
 * Enumerates the one-off events of the review input flow as a sealed hierarchy: signals without
 * data are singleton objects, while failures and completion that need data are data classes
 * carrying it.
 */
package jp.quatenex.linemanga.android.feature_compose

import jp.quatenex.linemanga.android.data.network.Error

sealed class ReviewInputUiEvent {
    object BookIdNotFound : ReviewInputUiEvent()
    object ShowPostDenied : ReviewInputUiEvent()
    object NicknameIsEmpty : ReviewInputUiEvent()

    object ErrorInvalidRating : ReviewInputUiEvent()

    object ErrorInvalidBody : ReviewInputUiEvent()

    object ErrorPostReview : ReviewInputUiEvent()

    /**
     * Pairs the network Error with the nickname it concerns.
     */
    data class ErrorPostReviewNickname(
        val error: Error,
        val nickName: String
    ) : ReviewInputUiEvent()

    data class ErrorLoadMyInfo(val throwable: Throwable) : ReviewInputUiEvent()

    data class ErrorLoadReviewDetail(val throwable: Throwable) : ReviewInputUiEvent()

    data class ShowRequestError(val throwable: Throwable) : ReviewInputUiEvent()

    data class ReviewCompleted(val valuation: String) : ReviewInputUiEvent()
}
