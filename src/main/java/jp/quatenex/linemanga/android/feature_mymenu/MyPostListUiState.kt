/*
 * Immutable state for a paged list of MyComment items: page position, two loading flags, nullable
 * comments and queued MyPostEvent values.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.MyComment

data class MyPostListUiState(
    val currentPage: Int = 0,
    val hasNextPage: Boolean = false,
    val isLoading: Boolean = false,
    val isIncrementalLoading: Boolean = false,

    val comments: List<MyComment>? = null,

    val events: List<MyPostEvent> = emptyList(),
)
