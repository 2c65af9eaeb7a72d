/*
 * Draws a fixed loading placeholder for the recommend grid. NormalAreaSkeleton lays out a
 * non-scrolling LazyVerticalGrid that takes its column count and gap from resources and holds
 * NUM_OF_ITEM_INITIAL_LOAD cells. Each cell is NormalAreaSkeletonItem, a column of three
 * MangaBg_22 blocks: one sized to the cell width and two short fixed-size bars.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts.skeleton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_22

@Composable
fun NormalAreaSkeleton(modifier: Modifier) {
    val itemSpace = dimensionResource(R.dimen.home_recommend_item_space_compose)
    // Column count uses the same integer resource as the span count in calculateItemWidth.
    val numOfColumn = integerResource(R.integer.home_recommend_item_span_count)
    // The bottom inset is the footer tab height applied as outer padding, plus a further 51dp of
    // content padding inside the grid.
    LazyVerticalGrid(
        modifier = modifier.padding(
            start = 0.dp,
            end = 0.dp,
            top = 6.dp,
            bottom = dimensionResource(R.dimen.footer_tab_height)
        ),
        columns = GridCells.Fixed(numOfColumn),
        horizontalArrangement = Arrangement.spacedBy(itemSpace),
        // the skeleton is a static placeholder and is not scrollable
        userScrollEnabled = false,
        content = {
            items(NUM_OF_ITEM_INITIAL_LOAD) {
                NormalAreaSkeletonItem()
            }
        },
        contentPadding = PaddingValues(bottom = 51.dp),
    )
}

@Composable
fun NormalAreaSkeletonItem() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // No width is set, so aspectRatio takes the cell's width and makes the height about 1.42
        // times that, e.g. a 100dp wide cell gives a block about 142dp tall.
        Spacer(
            modifier = Modifier
                .aspectRatio(0.70422536f)
                .background(
                    color = MangaBg_22,
                )
        )
        // Padding comes before size and background, so the 7dp and 4dp gaps stay uncoloured and
        // only the 90 by 13dp bar is filled; the next Spacer does the same with an 11dp gap.
        Spacer(
            modifier = Modifier
                .padding(top = 7.dp, bottom = 4.dp)
                .height(13.dp)
                .width(90.dp)
                .background(
                    color = MangaBg_22,
                )
        )
        Spacer(
            modifier = Modifier
                .padding(bottom = 11.dp)
                .height(10.dp)
                .width(60.dp)
                .background(
                    color = MangaBg_22,
                )
        )
    }
}

/** Placeholder cells drawn while the first page loads: two rows of the widest grid. */
private const val NUM_OF_ITEM_INITIAL_LOAD = 12
