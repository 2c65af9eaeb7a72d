/*
 * Draws a loading placeholder for the product info section: one column of sized rectangles
 * standing in for a thumbnail, a title, five label/value rows and a single line, followed by a
 * grid of tag placeholders. Every size and gap comes from dimension or integer resources, except
 * the fixed 12.dp gaps between the metadata rows. Both composables are stateless and only read
 * resources, so their layout changes with resource qualifiers rather than code.
 * IntegratedProductInfoSkeleton calls ProductInfoTagListSkeleton as its last child.
 */
package jp.quatenex.linemanga.android.feature_product_detail.info

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import jp.quatenex.linemanga.android.feature_product_detail.R
import jp.quatenex.linemanga.android.ui_core.compose.component.search.rectangleSkeleton
import jp.quatenex.linemanga.android.ui_core.compose.component.search.tagsRowSkeleton

/**
 * Lays the placeholders out top to bottom in one Column that fills the available space. The
 * vertical padding applies to both the top and the bottom edge, even though its resource is named
 * for the top.
 */
@Composable
internal fun IntegratedProductInfoSkeleton() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = dimensionResource(id = R.dimen.common_side_margin),
                vertical = dimensionResource(id = R.dimen.search_home_skeleton_layout_padding_top),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The Box wraps only the thumbnail rectangle and pins it to the top-start corner.
        Box(contentAlignment = Alignment.TopStart) {
            rectangleSkeleton(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.integrated_product_thumbnail_skeleton_width))
                    .height(dimensionResource(id = R.dimen.integrated_product_thumbnail_skeleton_height)),
            )
        }
        // The Column uses plain Arrangement.Top with no spacedBy, so the gaps between blocks come
        // only from these Spacers. Removing one makes the neighbouring rectangles touch.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.integrated_product_thumbnail_skeleton_bottom_margin)))

        rectangleSkeleton(
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.integrated_product_title_skeleton_width))
                .height(dimensionResource(id = R.dimen.integrated_product_title_skeleton_height)),
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.integrated_product_title_skeleton_bottom_margin)))

        // Each metadata row pairs a label rectangle with a value rectangle. The label width is
        // shared by all five rows, while each value width has its own resource, value_1 through
        // value_5, so the rows end at different lengths. Both rectangles use the same height, and
        // metadata_margin is the horizontal gap between them.
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_margin)),
            verticalAlignment = Alignment.Top,
        ) {
            rectangleSkeleton(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_title_width))
                    .height(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_height)),
            )
            rectangleSkeleton(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_value_1_width))
                    .height(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_height)),
            )
        }
        // This gap is a literal 12.dp rather than a resource, so dimension overrides for other
        // configurations do not change it. The same applies to the gaps after the next three rows.
        Spacer(modifier = Modifier.height(12.dp))

        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_margin)),
            verticalAlignment = Alignment.Top,
        ) {
            rectangleSkeleton(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_title_width))
                    .height(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_height)),
            )
            rectangleSkeleton(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_value_2_width))
                    .height(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_height)),
            )
        }
        Spacer(modifier = Modifier.height(12.dp))

        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_margin)),
            verticalAlignment = Alignment.Top,
        ) {
            rectangleSkeleton(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_title_width))
                    .height(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_height)),
            )
            rectangleSkeleton(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_value_3_width))
                    .height(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_height)),
            )
        }
        Spacer(modifier = Modifier.height(12.dp))

        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_margin)),
            verticalAlignment = Alignment.Top,
        ) {
            rectangleSkeleton(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_title_width))
                    .height(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_height)),
            )
            rectangleSkeleton(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_value_4_width))
                    .height(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_height)),
            )
        }
        Spacer(modifier = Modifier.height(12.dp))

        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_margin)),
            verticalAlignment = Alignment.Top,
        ) {
            rectangleSkeleton(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_title_width))
                    .height(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_height)),
            )
            rectangleSkeleton(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_value_5_width))
                    .height(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_height)),
            )
        }
        // Reuses the title's bottom margin to separate the last metadata row from the single line
        // below.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.integrated_product_title_skeleton_bottom_margin)))

        // A lone rectangle with no label beside it, sized by the value_6 width and the shared
        // metadata height.
        rectangleSkeleton(
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_value_6_width))
                .height(dimensionResource(id = R.dimen.integrated_product_skeleton_metadata_height)),
        )
        // The same title bottom margin separates this line from the tag grid.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.integrated_product_title_skeleton_bottom_margin)))

        // Called with its default Modifier, so the grid gets only the constraints that the
        // enclosing Column passes down.
        ProductInfoTagListSkeleton()
    }
}

/**
 * Builds a fixed-column lazy grid of tag placeholders whose column count and total item count both
 * come from integer resources. For example, with 3 columns and 8 items, the grid fills two rows of
 * three and a third row of two, and the last row is left-aligned.
 */
@Composable
internal fun ProductInfoTagListSkeleton(
    modifier: Modifier = Modifier,
) {
    // GridCells.Fixed requires a count greater than zero, so this resource must be at least 1.
    val gridCells = integerResource(R.integer.integrated_product_skeleton_tag_list_cell_count)
    val itemCount = integerResource(R.integer.integrated_product_skeleton_tag_list_count)
    // Despite the padding names, these values become spacing: the vertical one is the gap between
    // rows and the horizontal one is the gap between columns.
    val verticalArrangement = dimensionResource(id = R.dimen.search_tag_skeleton_item_padding_vertical)
    val horizontalArrangement = dimensionResource(id = R.dimen.search_tag_skeleton_item_padding_horizontal)

    LazyVerticalGrid(
        columns = GridCells.Fixed(gridCells),
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(verticalArrangement),
        horizontalArrangement = Arrangement.spacedBy(horizontalArrangement),
    ) {
        // Creates itemCount slots identified by index only, with no keys, each rendered by
        // skeletonSearchTagItem. A count of zero yields an empty grid.
        items(itemCount, itemContent = skeletonSearchTagItem)
    }
}
