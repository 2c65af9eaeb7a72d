/*
 * Immutable state for the review screen, defaulting to no book, the IINE tab, a count of zero
 * shown as "0", and no pending events.
 */
package jp.quatenex.linemanga.android.feature_user_post.review

import jp.quatenex.linemanga.android.data.SortType
import jp.quatenex.linemanga.android.data.extensions.EMPTY

data class ReviewUIState(
    val bookId: String = String.EMPTY,
    val selectedTab: SortType = SortType.IINE,
    val reviewCount: Int = 0,
    val reviewCountFormattedString : String = "0",
    val events: List<ReviewEvent> = emptyList(),
)
