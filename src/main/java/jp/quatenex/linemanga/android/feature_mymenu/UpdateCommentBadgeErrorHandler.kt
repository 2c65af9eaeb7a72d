/*
 * Reports a comment-badge flow failure by appending an Error event, while hasUnreadComment keeps
 * its last value.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class UpdateCommentBadgeErrorHandler(
    private val viewModel: MyMenuViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, error: Throwable) {
        viewModel.mutableUiState.update {
            it.copy(events = it.events.plus(MyMenuEvent.Error(error)))
        }
    }
}
