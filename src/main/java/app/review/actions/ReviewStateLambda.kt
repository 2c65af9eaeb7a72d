package app.review.actions

import jp.quatenex.linemanga.android.data.SortType
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewViewModel2
import kotlinx.coroutines.flow.update

/** Updates the review view-model: sort tab, book id or review count, selected by [kind]. */
class ReviewStateLambda(
    private val model: ReviewViewModel2,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // p1 must have the type the kind expects: SortType for 0, String for 1, Int otherwise.
        // Anything else throws ClassCastException.
        when (kind) {
            0 -> model.selectTab(p1 as SortType)
            1 -> {
                val bookId = p1 as String
                // update applies the copy atomically, so concurrent writes to other fields are
                // kept.
                model.mutableUiState.update { it.copy(bookId = bookId) }
            }
            else -> {
                val count = p1 as Int
                model.mutableUiState.update {
                    // Counts from 10000 upwards are shown as "9999+"
                    it.copy(
                        reviewCount = count,
                        reviewCountFormattedString = if (count >= 10000) "9999+" else count.toString(),
                    )
                }
            }
        }
    }
}
