/*
 * Loading placeholder for the custom tag list. A Column stacks a header, a banner-shaped block, a
 * skeleton tag row and a grid of 16 skeleton items that cannot be scrolled. The grid column count
 * and side margins come from resources, so the placeholder follows the same layout values as those
 * resources give.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_book_list.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_22
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchGridSkeletonItem
import jp.quatenex.linemanga.android.ui_core.compose.component.search.tagsRowSkeleton

/**
 * Full-width block 110dp tall, filled with MangaBg_22, in place of a banner.
 */
@Composable
fun BannerSkeleton() {
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(110.dp)
        .background(MangaBg_22))
}

@Composable
fun CustomTagListSkeletonContent(modifier: Modifier = Modifier, title: String = "", onBackPressed: () -> Unit) {
    // Read from an integer resource, so the column count can differ by resource qualifier.
    val gridItemSpanCount = integerResource(R.integer.grid_item_span_count)
    val commonSideMargin = dimensionResource(R.dimen.common_side_margin)
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The header takes onBackPressed, so the user can leave while content is loading.
        SimpleHeader(title, onBackPressed, false)
        BannerSkeleton()
        tagsRowSkeleton(Modifier.padding(start = commonSideMargin, top = 16.dp))
        // Scrolling is turned off so the placeholder stays still. Its rows sit 16dp below the tag
        // row with the common side margin on both sides.
        LazyVerticalGrid(
            GridCells.Fixed(gridItemSpanCount),
            Modifier
                .padding(start = commonSideMargin, top = 16.dp, end = commonSideMargin),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.search_grid_item_skeleton_item_padding_vertical)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.search_grid_item_skeleton_item_padding_horizontal)),
            userScrollEnabled = false,
        ) {
            // A fixed 16 cells, whatever the span count. With a span count of 2 this gives 8 rows,
            // and the index is not used.
            items(16) { index ->
                SearchGridSkeletonItem()
            }
        }
    }
}
