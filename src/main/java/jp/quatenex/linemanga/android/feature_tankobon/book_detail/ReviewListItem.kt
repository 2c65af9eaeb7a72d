/*
 * Indexed lazy-list item body that renders one ReviewItem per position, taking the review from
 * items.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import jp.quatenex.linemanga.android.data.Review

private class ReviewListItem(
    private val items: List<Review>,
    private val reviews: List<Review>,
    private val onReviewClick: (Review) -> Unit,
) {
    /**
     * The flag is true only for indexes before reviews.lastIndex. With three reviews, indexes 0
     * and 1 get true and index 2 gets false. An empty reviews list gives -1, so every flag is
     * false.
     */
    val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        ReviewItem(
            items[index],
            index < reviews.lastIndex,
            onReviewClick
        )
    }
}
