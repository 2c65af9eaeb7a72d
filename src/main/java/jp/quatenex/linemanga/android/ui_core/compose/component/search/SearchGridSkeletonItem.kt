/*
 * Draws a placeholder for one search result grid cell: a thumbnail block, then a title bar and a
 * subtitle bar, each separated by a gap from dimension resources. All three blocks are painted
 * with the same brush. The lowercase searchGridSkeletonItem only forwards to
 * SearchGridSkeletonItem.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.ui_core.R

@Composable
fun SearchGridSkeletonItem(brush: Brush = skeletonBrush()) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            // aspectRatio 100/142 makes the height 1.42 times the width the cell allows, so a
            // 100dp-wide cell gets a 142dp-tall thumbnail.
            Spacer(
                modifier = Modifier
                    .aspectRatio(100f / 142f)
                    .background(brush)
            )
        }
        // The gaps set only a height, while the bars below get fixed sizes from resources, so the
        // bars stay the same size whatever the cell width.
        Spacer(Modifier.height(dimensionResource(R.dimen.search_grid_item_skeleton_thumbnail_title_space_height)))
        Spacer(
            Modifier
                .size(
                    width = dimensionResource(R.dimen.search_grid_item_skeleton_title_width),
                    height = dimensionResource(R.dimen.search_grid_item_skeleton_title_height)
                )
                .background(brush)
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.search_grid_item_skeleton_title_subtitle_space_height)))
        Spacer(
            Modifier
                .size(
                    width = dimensionResource(R.dimen.search_grid_item_skeleton_subtitle_width),
                    height = dimensionResource(R.dimen.search_grid_item_skeleton_subtitle_height)
                )
                .background(brush)
        )
    }
}

@Composable
fun searchGridSkeletonItem(brush: Brush = skeletonBrush()) = SearchGridSkeletonItem(brush)
