/*
 * Draws a Compose loading skeleton: a fixed grid of fifteen placeholder cells inside a full-size
 * box. The column count depends on whether the device is a tablet. Padding and spacing come from
 * shared dimension resources and Constant.getGap, so changing those values changes this skeleton
 * as well.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.Constant
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchGridSkeletonItem
import jp.quatenex.linemanga.android.ui_core.compose.component.search.searchSkeletonStyle
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

@Composable
fun StoreRankingGridSkeletonContent() {
    // The context serves both the tablet check and the horizontal gap lookup.
    val context = LocalContext.current
    // Tablets get 5 columns and phones get 3, so the 15 cells fill 3 full rows on a tablet and 5
    // on a phone.
    val columnCount = if (isTablet(context)) 5 else 3
    // The bottom padding keeps the grid clear of the footer tab bar's height.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = dimensionResource(R.dimen.footer_tab_height))
    ) {
        // A fixed column count splits the row width, minus the gaps, evenly among the cells.
        LazyVerticalGrid(
            columns = GridCells.Fixed(columnCount),
            contentPadding = PaddingValues(
                start = dimensionResource(R.dimen.store_ranking_list_padding_horizontal),
                top = 10.dp,
                end = dimensionResource(R.dimen.store_ranking_list_padding_horizontal),
                bottom = 52.dp
            ),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.search_grid_item_skeleton_item_padding_vertical)
            ),
            horizontalArrangement = Arrangement.spacedBy(Constant.getGap(context))
        ) {
            // Placeholder cells shown while the ranking is loading
            items(15) {
                // Each cell reuses the search skeleton style instead of a style specific to the
                // ranking.
                SearchGridSkeletonItem(searchSkeletonStyle())
            }
        }
    }
}
