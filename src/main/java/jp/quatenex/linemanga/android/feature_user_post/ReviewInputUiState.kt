/*
 * Immutable screen state that is replaced through copy; events only grows by appending entries.
 */
package jp.quatenex.linemanga.android.feature_user_post

data class ReviewInputUiState(
    val isLoading: Boolean = false,
    val events: List<ReviewInputUiEvent> = emptyList(),
    val nickName: String? = null,
    val rating: Float? = null,
    val reviewBody: String? = null,
    val canPostReview: Boolean = false,
)
