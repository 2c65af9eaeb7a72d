/*
 * Moves the shown recommendations to the next three-item page, wrapping to the first page when the
 * next one would start past the end.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.core.math.MathUtils
import kotlinx.coroutines.flow.update

internal class RecommendMoreClickJob(private val viewModel: SubscriptionsViewModel) {
    suspend fun execute() {
        viewModel.uiStateFlow.value.recommendData?.recommendItems?.let { items ->
            val size = items.size
            viewModel.pageIndex++
            if (size <= viewModel.pageIndex * 3) {
                viewModel.pageIndex = 0
            }
            val start = MathUtils.clamp(viewModel.pageIndex * 3, 0, maxOf(size - 1, 0))
            viewModel.uiState.update { it.copy(recommendedListToShow = items.subList(start, if (size > (viewModel.pageIndex + 1) * 3) (viewModel.pageIndex + 1) * 3 else size)) }
        }
    }
}
