/*
 * Supplies placeholder composables for the search screen: a plain rectangle, a horizontal row of
 * three pills, and a fixed-column grid holding a caller-given number of pills. All of them are
 * painted with skeletonBrush, a solid fill of mangaBgColor(). Pill widths are picked at random, so
 * the placeholders look uneven. The lowercase tagsSkeleton, searchSkeletonBrush and
 * searchSkeletonStyle only forward to TagsSkeleton or skeletonBrush.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBgColor
import kotlin.random.Random

@Composable
fun rectangleSkeleton(modifier: Modifier) {
    // The size comes entirely from the passed modifier, and a Spacer with no size modifier takes
    // up no space.
    Spacer(
        modifier = modifier
            .background(skeletonBrush())
    )
}

@Composable
fun tagsRowSkeleton(modifier: Modifier = Modifier) {
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            dimensionResource(id = R.dimen.search_tag_skeleton_item_padding_horizontal)
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // nextInt(60, 120) gives a width from 60 to 119 dp. It is not remembered, so it is drawn
        // again each time the item recomposes.
        items(3) { index ->
            val randomWidth = Random.nextInt(60, 120)
            Spacer(
                modifier = Modifier
                    .width(randomWidth.dp)
                    .height(dimensionResource(id = R.dimen.search_tag_skeleton_item_height))
                    .clip(CircleShape)
                    .background(skeletonBrush())
            )
        }
    }
}

@Composable
fun TagsSkeleton(tagNumbers: Int) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(integerResource(id = R.integer.search_home_skeleton_tag_columns_count)),
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(id = R.dimen.search_tag_skeleton_item_padding_vertical)
        ),
        horizontalArrangement = Arrangement.spacedBy(
            dimensionResource(id = R.dimen.search_tag_skeleton_item_padding_horizontal)
        ),
    ) {
        // A tagNumbers of zero or less adds no items and leaves the grid empty.
        for (i in 0 until tagNumbers) {
            item {
                // The bounds are the min-width dimension, truncated to whole dp, and twice that
                // value with the upper bound excluded, so a 40dp minimum gives 40 to 79 dp. A
                // minimum of 0 makes both bounds equal, and nextInt then throws
                // IllegalArgumentException.
                val randomWidth = Random.nextInt(
                    dimensionResource(id = R.dimen.search_tag_skeleton_item_min_width).value.toInt(),
                    dimensionResource(id = R.dimen.search_tag_skeleton_item_min_width).value.toInt() * 2
                )
                // clip comes before background, so the fill is cut to the pill shape.
                Spacer(
                    modifier = Modifier
                        .width(randomWidth.dp)
                        .height(dimensionResource(id = R.dimen.search_tag_skeleton_item_height))
                        .clip(CircleShape)
                        .background(skeletonBrush())
                )
            }
        }
    }
}

@Composable
fun skeletonBrush(): SolidColor {
    return SolidColor(mangaBgColor())
}

@Composable
fun tagsSkeleton(tagNumbers: Int) = TagsSkeleton(tagNumbers)

@Composable
fun searchSkeletonBrush(): SolidColor = skeletonBrush()

@Composable
fun searchSkeletonStyle(): SolidColor = skeletonBrush()
