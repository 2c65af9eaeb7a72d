/*
 * Shows a placeholder screen for the recommendation list. It keeps the real header with its title
 * and back action, adds a tag row skeleton, and puts an empty grid below them to reserve the list
 * area.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.search.tagsRowSkeleton

@Composable
internal fun RecommendListSkeletonContent(
    modifier: Modifier = Modifier,
    title: String = "",
    onBackPressed: () -> Unit
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        SimpleHeader(title, onBackPressed, false)
        // The tag skeleton and the grid share the common side margin and a 16dp top gap, so both
        // line up at the same insets.
        tagsRowSkeleton(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.common_side_margin),
                top = 16.dp
            )
        )
        // The grid takes its column count from grid_item_span_count and its gaps from the skeleton
        // and padding dimensions. With empty content and userScrollEnabled set to false, it holds
        // no cells and cannot be dragged.
        LazyVerticalGrid(
            columns = GridCells.Fixed(integerResource(id = R.integer.grid_item_span_count)),
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.common_side_margin),
                top = 16.dp,
                end = dimensionResource(id = R.dimen.common_side_margin)
            ),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(id = R.dimen.search_grid_item_skeleton_item_padding_vertical)
            ),
            horizontalArrangement = Arrangement.spacedBy(
                dimensionResource(id = R.dimen.recommend_more_list_item_padding_horizontal)
            ),
            userScrollEnabled = false,
            content = {},
        )
    }
}
