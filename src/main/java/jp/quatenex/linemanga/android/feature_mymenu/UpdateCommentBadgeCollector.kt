/*
 * Sets hasUnreadComment straight from each emitted value, so a false emission clears the comment
 * badge flag as well.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class UpdateCommentBadgeCollector(
    private val viewModel: MyMenuViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(isNewComment: Boolean) {
        viewModel.mutableUiState.update {
            it.copy(hasUnreadComment = isNewComment)
        }
    }
}
