/*
 * Review form state whose input fields start null, posting starts disallowed, and events lists
 * pending ReviewInputUiEvents.
 */
package jp.quatenex.linemanga.android.feature_compose

data class ReviewInputUiState(
    val isLoading: Boolean = false,
    val events: List<ReviewInputUiEvent> = emptyList(),
    val nickName: String? = null,
    val rating: Float? = null,
    val reviewBody: String? = null,
    val canPostReview: Boolean = false
)
