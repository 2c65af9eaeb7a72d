/*
 * Draws a static loading placeholder for the series product list: a header with an empty title,
 * whose back button calls the given callback, sits above a grid of twenty skeleton tiles. The
 * grid's column count depends on whether the device is a tablet. The preview at the end wraps the
 * skeleton in a Material theme.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.series

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.Constant
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchGridSkeletonItem
import jp.quatenex.linemanga.android.ui_core.compose.component.search.searchSkeletonBrush
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

@Composable
fun SeriesProductListSkeleton(
    onBackPressed: () -> Unit
) {
    val context = LocalContext.current
    // Tablets get 5 columns and phones 3. On a tablet the 20 tiles make 4 full rows; on a phone
    // they make 7 rows, with only 2 tiles in the last.
    val columnCount = if (context.isTablet()) 5 else 3
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header shows an empty title, and only its back action does anything.
        SimpleHeader(
            title = "",
            onBackClick = onBackPressed
        )
        // Bottom padding equal to the footer tab height keeps the grid's area clear of that space.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    bottom = dimensionResource(
                        R.dimen.footer_tab_height
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {

            // Horizontal content padding and vertical spacing come from dimension resources, while
            // the column gap is read from Constant.getGap for the current context. The 52dp bottom
            // padding adds space after the last row.
            LazyVerticalGrid(
                columns = GridCells.Fixed(columnCount),
                contentPadding = PaddingValues(
                    start = dimensionResource(R.dimen.store_ranking_list_padding_horizontal),
                    top = 10.dp,
                    end = dimensionResource(R.dimen.store_ranking_list_padding_horizontal),
                    bottom = 52.dp
                ),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.search_grid_item_skeleton_item_padding_vertical)),
                horizontalArrangement = Arrangement.spacedBy(Constant.getGap(LocalContext.current)),
                // The skeleton is a static placeholder, so scrolling is disabled
                userScrollEnabled = false
            ) {
                // The grid always holds exactly 20 placeholder tiles, each drawn with a brush from
                // searchSkeletonBrush.
                items(20) {
                    SearchGridSkeletonItem(searchSkeletonBrush())
                }
            }
        }
    }
}

/**
 * Design-time preview inside MaterialTheme and Surface, with a back callback that does nothing.
 */
@Preview
@Composable
private fun SeriesProductListSkeletonPreview() {
    MaterialTheme {
        Surface {
            SeriesProductListSkeleton(onBackPressed = {})
        }
    }
}
