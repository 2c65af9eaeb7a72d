/*
 * Composes one full-width row of grey rectangle placeholders: one block on the left and three
 * blocks pushed to the right edge. The widths and heights come from dimension resources, and the
 * 3dp bottom padding separates the row from whatever sits below it.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.compose.component.search.rectangleSkeleton

// Skeleton header row shown above the grid placeholders.
internal val RecommendSkeletonContentLambda1: @Composable LazyGridItemScope.() -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 3.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Left-most placeholder, sized by the search-tag result-count dimensions.
        rectangleSkeleton(
            modifier = Modifier
                .width(dimensionResource(R.dimen.search_tag_skeleton_result_count_width))
                .height(dimensionResource(R.dimen.search_tag_skeleton_result_count_height)),
        )
        // Takes all leftover width, because the Row fills its parent; this pins the first block to
        // the start and the other three to the end. Without fillMaxWidth there would be no spare
        // width for it to take.
        Spacer(Modifier.weight(1f))
        // Sized by the custom-tag banner dimensions, so it can differ in size from its neighbours.
        rectangleSkeleton(
            modifier = Modifier
                .width(dimensionResource(R.dimen.custom_tag_skeleton_banner_width))
                .height(dimensionResource(R.dimen.custom_tag_skeleton_banner_height)),
        )
        // Fixed 14dp gap, so the right-hand blocks keep even spacing at any screen width.
        Spacer(Modifier.width(14.dp))
        // The last two placeholders share the same order-width and order-height resources, so they
        // always match in size.
        rectangleSkeleton(
            modifier = Modifier
                .width(dimensionResource(R.dimen.search_tag_skeleton_order_width))
                .height(dimensionResource(R.dimen.search_tag_skeleton_order_height)),
        )
        Spacer(Modifier.width(14.dp))
        rectangleSkeleton(
            modifier = Modifier
                .width(dimensionResource(R.dimen.search_tag_skeleton_order_width))
                .height(dimensionResource(R.dimen.search_tag_skeleton_order_height)),
        )
    }
}
