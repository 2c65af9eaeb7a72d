/*
 * Holds placeholder composables for loading tag search results as lambda values in one object.
 * skeletonRowItem and skeletonGridItem are lazy grid item contents for the header row and for each
 * result cell. The other values draw the whole skeleton screen, either bare or inside a Surface,
 * with a back callback that does nothing.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.component.search.rectangleSkeleton
import jp.quatenex.linemanga.android.ui_core.compose.component.search.searchGridSkeletonItem
import jp.quatenex.linemanga.android.ui_core.compose.component.search.skeletonBrush

internal object SearchTagResultSkeletonSingletons {
    /**
     * Header-row placeholder with a result-count block on the left and two order blocks on the
     * right, all top-aligned, with 11dp of padding above and 3dp below.
     */
    val skeletonRowItem: @Composable (LazyGridItemScope.() -> Unit) = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 11.dp, bottom = 3.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The count block takes its width and height from its own dimensions, separate from
            // the order blocks.
            rectangleSkeleton(
                Modifier
                    .width(
                        width = dimensionResource(R.dimen.search_tag_skeleton_result_count_width)
                    )
                    .height(
                        height = dimensionResource(R.dimen.search_tag_skeleton_result_count_height)
                    )
            )
            // weight(1f) takes all the width the fixed-size blocks leave, which pushes the two
            // order blocks to the right edge; without it they would sit right after the count
            // block.
            Spacer(modifier = Modifier.weight(1.0f))
            rectangleSkeleton(
                Modifier
                    .width(
                        width = dimensionResource(R.dimen.search_tag_skeleton_order_width)
                    )
                    .height(
                        height = dimensionResource(R.dimen.search_tag_skeleton_order_height)
                    )
            )
            // Fixed 6dp gap between the two order blocks, which share one width and height.
            Spacer(Modifier.width(6.dp))
            rectangleSkeleton(
                Modifier
                    .width(
                        width = dimensionResource(R.dimen.search_tag_skeleton_order_width)
                    )
                    .height(
                        height = dimensionResource(R.dimen.search_tag_skeleton_order_height)
                    )
            )
        }
    }

    /**
     * Each grid cell draws the shared search-grid skeleton, painted with the brush that
     * skeletonBrush returns.
     */
    val skeletonGridItem: @Composable (LazyGridItemScope.(Int) -> Unit) = {
        searchGridSkeletonItem(brush = skeletonBrush())
    }
    /**
     * Passes a no-op back callback, so taps on the skeleton do nothing.
     */
    val skeletonEmptyClickItem: @Composable () -> Unit = {
        SearchTagResultSkeletonContent(
            onBackPressed = {}
        )
    }
    /**
     * Places the no-op skeleton screen inside a Surface so it gets Material background and content
     * colors.
     */
    val skeletonSurfaceItem: @Composable () -> Unit = {
        Surface {
            skeletonEmptyClickItem()
        }
    }

    /**
     * Draws the same content as skeletonEmptyClickItem, with a no-op back callback.
     */
    val skeletonActionItem: @Composable () -> Unit = {
        SearchTagResultSkeletonContent(
            onBackPressed = {}
        )
    }

    /**
     * Same Surface wrapping as skeletonSurfaceItem, applied to skeletonActionItem.
     */
    val skeletonSurfaceActionItem: @Composable () -> Unit = {
        Surface {
            skeletonActionItem()
        }
    }
}
