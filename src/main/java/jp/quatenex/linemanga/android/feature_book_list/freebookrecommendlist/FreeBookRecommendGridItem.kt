/*
 * Draws one entry of the recommendation grid as a thumbnail set, looking the entry up by grid
 * index in the list given at construction. Each of the two callbacks gets that index and entry. A
 * debounced click modifier on the whole cell calls onItemClick. The thumbnail component's own
 * onClick calls onItemDetail.
 */
package jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListViewModel.FreeBookRecommendListItemUiState
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSetWithThumbnails
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick

internal class FreeBookRecommendGridItem(
    private val items: List<FreeBookRecommendListItemUiState>,
    private val onItemClick: (index: Int, item: FreeBookRecommendListItemUiState) -> Unit,
    private val onItemDetail: (index: Int, item: FreeBookRecommendListItemUiState) -> Unit,
) {
    @Composable
    fun LazyGridItemScope.Content(index: Int) {
        // The index must lie within items, or the lookup throws. The grid therefore needs to be
        // built with the same list.
        val item = items[index]
        val debouncingClickUnit = Modifier.debouncingOnClick(
            { onItemClick.invoke(index, item) },
            true
        )
        val detail: () -> Unit = {
            onItemDetail.invoke(index, item)
        }
        GridThumbnailSetWithThumbnails(
            modifier = debouncingClickUnit,
            title = item.bookName,
            subtitle = item.genreName,
            thumbnails = item.thumbnails,
            onClick = detail
        )
    }
}
