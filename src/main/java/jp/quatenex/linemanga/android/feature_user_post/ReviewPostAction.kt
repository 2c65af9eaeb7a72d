/*
 * Post handler for the review screen. When state allows posting it calls postReview. Otherwise it
 * re-runs validateReview on the current rating and body and appends the matching error event to
 * state.
 */
package jp.quatenex.linemanga.android.feature_user_post

import kotlinx.coroutines.flow.update

class ReviewPostAction(
    val viewModel: ReviewInputViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.run {
            if (state.value.canPostReview) {
                postReview()
            } else {
                // Requires rating and reviewBody to be non-null here, because !! throws otherwise.
                val valid = ReviewInputViewModel.validateReview(state.value.rating!!, state.value.reviewBody!!)
                val event = when (valid) {
                    ReviewInputViewModel.ReviewValidation.InvalidRating -> ReviewInputUiEvent.ErrorInvalidRating
                    ReviewInputViewModel.ReviewValidation.InvalidBody -> ReviewInputUiEvent.ErrorInvalidBody
                    else -> null
                }
                // NOTE event 追加
                if (event != null) {
                    // Appending keeps any earlier queued events.
                    mutableState.update { it.copy(events = it.events + event) }
                }
            }
        }
    }
}
