/*
 * Draws the loading placeholder for the new-product screen: a simple header with the given title
 * and back action, above a fixed-column grid that holds a single full-width skeleton row. The user
 * cannot scroll the grid. The skeleton row receives the side margin so it can stretch past the
 * grid's own side padding.
 */
package jp.quatenex.linemanga.android.feature_recommend

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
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
fun NewProductResultSkeletonContent(
    modifier: Modifier = Modifier,
    title: String = "",
    onBackPressed: () -> Unit,
) {
    // The column count comes from an integer resource. The side margin is used both as the grid's
    // padding and as the skeleton item's widening amount.
    val itemSpanCount = integerResource(R.integer.grid_item_span_count)
    val sideMargin = dimensionResource(R.dimen.common_side_margin)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ヘッダ(シンプルヘッダー)
        SimpleHeader(
            title = title,
			onBackClick = onBackPressed,
        )

        // The content lambda is remembered per side margin, so the grid keeps the same lambda
        // across recompositions until the margin changes.
        val skeletonContent: LazyGridScope.() -> Unit = remember(sideMargin) {
            {
                // Spanning maxLineSpan makes the one skeleton row cover every column.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    NewProductResultSkeletonItem(sideMargin)
                }
            }
        }

        // 中身
        LazyVerticalGrid(
            columns = GridCells.Fixed(itemSpanCount),
            modifier = Modifier.padding(
                start = sideMargin,
                end = sideMargin,
                top = 16.dp
            ),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(id = R.dimen.search_grid_item_skeleton_item_padding_vertical)
            ),
            horizontalArrangement = Arrangement.spacedBy(
                dimensionResource(id = R.dimen.search_grid_item_skeleton_item_padding_horizontal)
            ),
            userScrollEnabled = false,
            content = skeletonContent,
        )
    }
}
