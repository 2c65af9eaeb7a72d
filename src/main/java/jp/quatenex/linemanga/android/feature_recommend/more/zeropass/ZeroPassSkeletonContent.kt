/*
 * Draws a static loading placeholder for the zero pass screen, built only from grey MangaBg_22
 * blocks and taking no data or state. From top to bottom it shows a header, a 110dp band, a row of
 * short bars and a fixed-size grid. The grid's cell count depends on whether isTablet reports a
 * tablet.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.zeropass

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.Constant
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_22
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

@Composable
fun ZeroPassSkeletonContent() {
    // The count is fixed and does not depend on screen height. The grid wraps it into rows of the
    // span count; for example, 12 items with a span count of 5 give 3 rows, and the last row holds
    // 2.
    val numItems = if (isTablet(LocalContext.current)) 36 else 12
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The back action is an empty lambda, so tapping back in this header does nothing while
        // the skeleton is shown.
        SimpleHeader(
            title = stringResource(id = R.string.zero_pass),
            onBackClick = {},
            showDivider = false
        )

        // A full-width 110dp block painted MangaBg_22.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(110.dp)
            .background(MangaBg_22))

        // Placeholder row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = dimensionResource(jp.quatenex.linemanga.android.feature_recommend.R.dimen.common_side_margin), vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically

        ) {
            // This 40x12dp bar sits at the start edge inside the side margin.
            Spacer(modifier = Modifier
                .size(width = 40.dp, height = 12.dp)
                .background(MangaBg_22))
            // The weighted spacer takes all leftover width. That pushes the three bars after it to
            // the end edge; the fixed parts use 40+30*3+14*2 = 158dp.
            Spacer(modifier = Modifier.weight(1f))
            Spacer(modifier = Modifier
                .size(width = 30.dp, height = 12.dp)
                .background(MangaBg_22))
            // A 14dp gap sits between each pair of 30dp bars.
            Spacer(modifier = Modifier.width(14.dp))
            Spacer(modifier = Modifier
                .size(width = 30.dp, height = 12.dp)
                .background(MangaBg_22))
            Spacer(modifier = Modifier.width(14.dp))
            Spacer(modifier = Modifier
                .size(width = 30.dp, height = 12.dp)
                .background(MangaBg_22))
        }


        // content
        LazyVerticalGrid(
            columns = GridCells.Fixed(count = integerResource(jp.quatenex.linemanga.android.feature_recommend.R.integer.grid_item_span_count)),
            modifier = Modifier.padding(
                horizontal = dimensionResource(jp.quatenex.linemanga.android.feature_recommend.R.dimen.common_side_margin),
                vertical = 0.dp
            ),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(jp.quatenex.linemanga.android.feature_recommend.R.dimen.search_grid_item_skeleton_item_padding_vertical)),
            horizontalArrangement = Arrangement.spacedBy(Constant.getGap(LocalContext.current)),
            content = {
                items(count = numItems) {
                    // Each cell gets its index, which runs from 0 to numItems-1, and its content
                    // comes from skeletonItemLambda.
                    skeletonItemLambda(it)
                }
            }
        )
    }
}
