/*
 * This shows a placeholder screen for tag search results while the real results are not available.
 * It draws a header with the given title and a back action, then a grid whose column count comes
 * from resources. The grid cannot be scrolled by the user. Its side padding and item spacing come
 * from dimension resources, and its top padding is 16dp. The grid cells are filled by
 * SearchTagResultSkeletonGridBuilder, which receives the same side margin.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader

@Composable
fun SearchTagResultSkeletonContent(
    modifier: Modifier = Modifier,
    title: String = "",
    onBackPressed: () -> Unit,
) {
    // The column count is read from resources, so it can differ with device configuration.
    val gridItemSpanCount = integerResource(R.integer.grid_item_span_count)
    val commonSideMargin = dimensionResource(R.dimen.common_side_margin)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SimpleHeader(
            title = title,
            onBackClick = onBackPressed,
        )
        LazyVerticalGrid(
            columns = GridCells.Fixed(gridItemSpanCount),
            modifier = Modifier.padding(
                start = commonSideMargin,
                end = commonSideMargin,
                top = 16.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(id = R.dimen.search_grid_item_skeleton_item_padding_vertical)
            ),
            horizontalArrangement = Arrangement.spacedBy(
                dimensionResource(id = R.dimen.search_grid_item_skeleton_item_padding_horizontal)
            ),
            userScrollEnabled = false,
            content = remember(commonSideMargin) { SearchTagResultSkeletonGridBuilder(commonSideMargin) },
        )
    }
}
