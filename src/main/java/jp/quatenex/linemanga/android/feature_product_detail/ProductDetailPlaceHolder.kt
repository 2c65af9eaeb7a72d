/*
 * Draws a fixed skeleton of a product detail screen in Jetpack Compose, with solid blocks standing
 * in for the real content. ProductDetailPlaceHolder stacks a header row, six list rows from
 * PlaceHolderItem separated by PlaceHolderItemDivider, two footer bars, a separator strip, a
 * heading bar and a row of three equal tiles. Every filled block is painted MangaBg_04, either by
 * RectanglePlaceHolder or by a Box that draws its own rectangle. Sizes come from dimension
 * resources or fixed dp values. No state is kept, and only the caller's modifier changes the
 * result.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04

/**
 * One list-row skeleton: an image block, then two stacked text bars, then a third bar pushed to
 * the row's far end; the row has a fixed height and everything is centred vertically in it.
 */
@Composable
private fun PlaceHolderItem() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.product_placeholder_item_height)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val imageColor = MangaBg_04
        Box(
            modifier = Modifier
                .size(
                    width = dimensionResource(id = R.dimen.product_placeholder_item_image_width),
                    height = dimensionResource(id = R.dimen.product_placeholder_item_image_height)
                )
                .drawWithContent {
                    // The Box has no children, so drawContent() draws nothing, and the rectangle
                    // drawn after it fills the Box's whole measured size with imageColor.
                    drawContent()
                    drawRect(color = imageColor)
                }
        )

        Spacer(
            modifier = Modifier.width(
                dimensionResource(id = R.dimen.product_placeholder_item_text1_start_margin)
            )
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            RectanglePlaceHolder(
                Modifier
                    .size(
                        width = dimensionResource(R.dimen.product_placeholder_item_text1_width),
                        height = dimensionResource(R.dimen.product_placeholder_item_text1_height)
                    )
            )

            Spacer(
                modifier = Modifier.height(
                    dimensionResource(id = R.dimen.product_placeholder_item_text2_top_margin)
                )
            )

            RectanglePlaceHolder(
                Modifier
                    .size(
                        width = dimensionResource(R.dimen.product_placeholder_item_text2_width),
                        height = dimensionResource(R.dimen.product_placeholder_item_text2_height)
                    )
            )
        }

        // weight(1f) gives this Row all width left after the image, spacer and text column;
        // Arrangement.End then puts the third bar against the outer row's right edge.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            RectanglePlaceHolder(
                Modifier
                    .size(
                        width = dimensionResource(R.dimen.product_placeholder_item_text3_width),
                        height = dimensionResource(R.dimen.product_placeholder_item_text3_height)
                    )
            )
        }
    }
}

@Composable
private fun PlaceHolderItemDivider() {
    // A 0.5dp rule whose start padding is the divider margin minus common_side_margin; Compose
    // rejects negative padding, so the divider margin must be at least the side margin.
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .height(0.5.dp)
            .padding(
                start = dimensionResource(id = R.dimen.product_placeholder_item_divider_start_margin) -
                        dimensionResource(id = R.dimen.common_side_margin)
            ),
        color = MangaLine_04
    )
}

/**
 * Public entry point; the caller's modifier comes first in the chain, so any padding it carries is
 * applied before fillMaxSize and the MangaBg_01_2 background.
 */
@Composable
fun ProductDetailPlaceHolder(
    modifier: Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                MangaBg_01_2
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header skeleton: a cover block on the left and a column of text bars beside it, inside a
        // row of fixed header height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.product_placeholder_header_height)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            val imageColor = MangaBg_04
            Box(
                modifier = Modifier
                    .size(
                        width = dimensionResource(id = R.dimen.product_placeholder_header_image_width),
                        height = dimensionResource(id = R.dimen.product_placeholder_header_image_height)
                    )
                    .drawWithContent {
                        // As in PlaceHolderItem, the childless Box is filled by the rectangle
                        // drawn after drawContent().
                        drawContent()
                        drawRect(color = imageColor)
                    }
            )

            Spacer(
                modifier = Modifier.width(
                    dimensionResource(id = R.dimen.product_placeholder_header_title_start_margin)
                )
            )

            // Fixing this column to the cover image height makes its bottom line up with the
            // cover, which the bottom-aligned bar below relies on.
            Column(
                modifier =
                Modifier.height(
                    dimensionResource(id = R.dimen.product_placeholder_header_image_height)
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                RectanglePlaceHolder(
                    Modifier
                        .width(
                            dimensionResource(R.dimen.product_placeholder_header_title_width)
                        )
                        .height(
                            dimensionResource(R.dimen.product_placeholder_header_title_height)
                        )
                )

                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(id = R.dimen.product_placeholder_header_text1_top_margin)
                    )
                )

                RectanglePlaceHolder(
                    Modifier
                        .width(
                            dimensionResource(R.dimen.product_placeholder_header_text1_width)
                        )
                        .height(
                            dimensionResource(R.dimen.product_placeholder_header_text1_height)
                        )
                )

                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(id = R.dimen.product_placeholder_header_text2_top_margin)
                    )
                )

                RectanglePlaceHolder(
                    Modifier
                        .width(
                            dimensionResource(R.dimen.product_placeholder_header_text2_width)
                        )
                        .height(
                            dimensionResource(R.dimen.product_placeholder_header_text2_height)
                        )
                )

                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(id = R.dimen.product_placeholder_header_text3_top_margin)
                    )
                )

                RectanglePlaceHolder(
                    Modifier
                        .width(
                            dimensionResource(R.dimen.product_placeholder_header_text3_width)
                        )
                        .height(
                            dimensionResource(R.dimen.product_placeholder_header_text3_height)
                        )
                )

                // weight(1f) takes the column height left after the title and three text bars, and
                // Arrangement.Bottom drops the fourth bar to that bottom edge, level with the
                // bottom of the cover.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start
                ) {
                    RectanglePlaceHolder(
                        Modifier
                            .width(
                                dimensionResource(R.dimen.product_placeholder_header_text4_width)
                            )
                            .height(
                                dimensionResource(R.dimen.product_placeholder_header_text4_height)
                            )
                    )
                }
            }
        }

        // repeat gives indices 0 to 5, and the divider is skipped only for index 5, so six rows
        // get five dividers between them and none after the last row.
        repeat(6) {
            PlaceHolderItem()
            if (it != 5) {
                PlaceHolderItemDivider()
            }
        }

        // Padding comes before the size and background in the chain, so the top margin stays
        // unpainted and only the footer-height strip below it is filled.
        RectanglePlaceHolder(
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.product_placeholder_footer_top_margin))
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.product_placeholder_footer_height))
                .background(MangaBg_04)
        )

        // A 160 by 10 dp bar centred horizontally in the column, 14 dp below the footer block.
        RectanglePlaceHolder(
            modifier = Modifier
                .padding(top = 14.dp)
                .size(width = 160.dp, height = 10.dp)
                .align(Alignment.CenterHorizontally)
        )

        // dimensionResource is composable and cannot be called inside the layout lambda, so the
        // side margin is read here during composition and captured.
        val sideMargin = dimensionResource(id = R.dimen.common_side_margin)
        Box(
            modifier = Modifier
                .padding(top = 30.dp)
                .fillMaxWidth()
                .height(5.dp)
                .background(
                    MangaBg_03
                )
                // Widens the separator past the side margins on both sides.
                .layout { measurable, constraints ->
                    val extraWidth = (sideMargin * 2).roundToPx()
                    // Only maxWidth is raised, by twice the side margin, and the other constraints
                    // are kept. For example, a 16 dp margin at density 2 gives extraWidth = 64 px.
                    val placeable = measurable.measure(
                        constraints.copy(maxWidth = constraints.maxWidth + extraWidth)
                    )
                    // The reported size is the placeable's own measured size, and placing it at
                    // (0, 0) keeps its left edge where the parent put it, so any width beyond the
                    // parent's falls on the right.
                    layout(placeable.width, placeable.height) {
                        placeable.place(0, 0)
                    }
                }
        )

        Spacer(modifier = Modifier.height(30.dp))

        // Heading bar, 140 by 15 dp, for the section of tiles below.
        RectanglePlaceHolder(
            modifier = Modifier
                .size(width = 140.dp, height = 15.dp)
        )

        Spacer(modifier = Modifier.height(10.dp))

        // Three weighted tiles with two 10 dp spacers share the width left after the spacers
        // equally. For example, a 360 dp row gives (360 - 20) / 3 ≈ 113.3 dp per tile, each 145 dp
        // tall.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            RectanglePlaceHolder(
                Modifier
                    .height(145.dp)
                    .weight(1f)
            )

            Spacer(modifier = Modifier.width(10.dp))

            RectanglePlaceHolder(
                Modifier
                    .height(145.dp)
                    .weight(1f)
            )

            Spacer(modifier = Modifier.width(10.dp))

            RectanglePlaceHolder(
                Modifier
                    .height(145.dp)
                    .weight(1f)
            )
        }
    }
}

/**
 * Appends the MangaBg_04 background to the caller's modifier, so the caller's size and padding
 * take effect first and only the area inside any padding is painted.
 */
@Composable
private fun RectanglePlaceHolder(modifier: Modifier) {
    Box(
        modifier = modifier.background(
            MangaBg_04
        )
    )
}
