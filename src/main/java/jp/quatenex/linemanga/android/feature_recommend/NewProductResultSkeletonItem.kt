/*
 * Renders the tags-row skeleton inside a grid cell, widened so it can overhang the grid's side
 * padding.
 */
package jp.quatenex.linemanga.android.feature_recommend

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.offset
import jp.quatenex.linemanga.android.ui_core.compose.component.search.tagsRowSkeleton

@Composable
fun LazyGridItemScope.NewProductResultSkeletonItem(
    sideMargin: Dp,
) {
    val modifier = Modifier
        .layout { measurable, constraints ->
            // Widen the row past the grid's side padding on both sides
            val margin = sideMargin.roundToPx()
            // The maximum width grows by 2×margin: a 300 px cell with a 16 px margin measures up
            // to 332 px. Reporting that wider size makes Compose center the row over the cell,
            // shifting it left by one margin, and the start padding then insets the content by one
            // margin.
            val placeable = measurable.measure(
                constraints = constraints.offset(horizontal = margin * 2)
            )

            return@layout layout(
                placeable.width,
                placeable.height
            ) {
                placeable.place(0, 0)
            }
        }
        .padding(start = sideMargin)

    tagsRowSkeleton(
        modifier = modifier
    )
}
