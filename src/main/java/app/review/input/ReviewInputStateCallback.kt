/*
 * Updates the mutable state of a ReviewInputViewModel from user input: mode 0 takes a Float
 * rating, and other modes take the review body. Each update stores the new value and recomputes
 * canPostReview by passing it, together with the other current field, to validateReview. Because
 * that other field is read with !!, both fields must already be non-null.
 */
package app.review.input

import jp.quatenex.linemanga.android.feature_user_post.ReviewInputUiState
import jp.quatenex.linemanga.android.feature_user_post.ReviewInputViewModel
import jp.quatenex.linemanga.android.ui_core.extensions.getGraphemeCount
import jp.quatenex.linemanga.android.ui_core.extensions.substringByCharacters
import kotlinx.coroutines.flow.update

class ReviewInputStateCallback(
    private val viewModel: ReviewInputViewModel,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                val v = arg as Float
                viewModel.mutableState.update { it.copy(rating = v, canPostReview = ReviewInputViewModel.validateReview(v, viewModel.mutableState.value.reviewBody!!) == ReviewInputViewModel.ReviewValidation.Valid) }
            }
            else -> {
                val v = arg as String
                val key = viewModel
                val keyCount = v.getGraphemeCount()
                val depth = 200
                // With 230 graphemes, diff is -30 and the body is cut at 230 - 30 = 200. At 200 or
                // fewer it is kept unchanged.
                val diff = depth - keyCount
                // Truncate the body to at most 200 characters
                val errors = if (diff < 0) v.substringByCharacters(0, keyCount + diff) else v
                val pos = key.mutableState
                pos.update { it.copy(reviewBody = errors, canPostReview = ReviewInputViewModel.validateReview(pos.value.rating!!, errors) == ReviewInputViewModel.ReviewValidation.Valid) }
            }
        }
    }
}
