/*
 * Advances the shown recommendations to the next page of three on the default dispatcher, wrapping
 * to the first page after the last. recommendPage holds the current page index between clicks.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.core.math.MathUtils
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class ReadHistoryRecommendMoreClick(
    private val viewModel: ReadHistoryViewModel,
) {

    suspend operator fun invoke() {
        withContext(viewModel.defaultDispatcher) {
            val recommendData = viewModel.uiState.value.recommendData ?: return@withContext
            val itemSource = recommendData.recommendItems ?: return@withContext
            val itemSize = itemSource.size
            viewModel.recommendPage++
            // Wrap around to the first page once past the end
            if (itemSize <= viewModel.recommendPage * 3) {
                viewModel.recommendPage = 0
            }
            val pageStart = MathUtils.clamp(viewModel.recommendPage * 3, 0, maxOf(itemSize - 1, 0))
            val nextPage = (viewModel.recommendPage + 1) * 3
            val pageEnd = if (itemSize > nextPage) nextPage else itemSize
            val pageItems = itemSource.subList(pageStart, pageEnd)
            viewModel.mutableUiState.update {
                it.copy(recommendedListToShow = pageItems)
            }
        }
    }
}
