/*
 * Lays out book list rows that take no parameters and show no data: every text, cover and button
 * slot is a rectangleSkeleton call with a fixed or weighted size, and each row ends with a
 * MangaDivider. BookListPeriodicRowSkeleton builds one row shape. BookListStoreRowSkeleton reads
 * the current context and picks between the phone layout and the tablet layout. All three layouts
 * are stateless, so any of them can be repeated or called on its own without setup.
 */
package jp.quatenex.linemanga.android.feature_product_detail.booklist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_product_detail.R
import jp.quatenex.linemanga.android.ui_core.R as CoreR
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.search.rectangleSkeleton
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

/**
 * Builds one periodic row: a cover block, a gap, then two stacked text bars, with 12dp of space
 * above and below and a divider inset to the common side margin.
 */
@Composable
fun BookListPeriodicRowSkeleton() {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    vertical = 0.dp,
                    horizontal = dimensionResource(R.dimen.common_side_margin)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The cover width comes from a dimension resource, and aspectRatio derives the height
            // as width / 0.70422536. A 66dp width therefore gives about 93.72dp, the same cover
            // size the store rows set by hand.
            rectangleSkeleton(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.book_list_periodic_item_portrait_image_width))
                    .aspectRatio(0.70422536f)
            )
            Spacer(modifier = Modifier.width(14.dp))
            // weight(1f) gives the text column all the row width left after the cover and the 14dp
            // spacer, so the fixed 142dp and 80dp bars start right after the gap.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                rectangleSkeleton(
                    modifier = Modifier
                        .width(142.dp)
                        .height(11.dp)
                )
                Spacer(modifier = Modifier.height(10.dp))
                rectangleSkeleton(
                    modifier = Modifier
                        .width(80.dp)
                        .height(11.dp)
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        MangaDivider(
            modifier = Modifier.padding(
                vertical = 0.dp,
                horizontal = dimensionResource(R.dimen.common_side_margin)
            )
        )
    }

}

/**
 * The tablet check runs on every composition of this function. If the context changes, the other
 * layout is chosen with no state carried over.
 */
@Composable
fun BookListStoreRowSkeleton() {
    val isTablet = isTablet(context = LocalContext.current)
    if (isTablet) {
        BookListStoreRowTabletSkeleton()
    } else {
        BookListStoreRowSpSkeleton()
    }
}

/**
 * Builds the phone store row. A 66 by 93.72dp cover sits beside a column of the same height, and
 * that column holds two text bars at the top and two button bars pinned to the bottom.
 */
@Composable
fun BookListStoreRowSpSkeleton() {
    // The same margin is used as top padding and as the gap before the divider, so the content
    // sits 9dp from the row's top and 9dp above the divider.
    val indexContentMargin = 9.dp
    Box(
        modifier = Modifier
            .wrapContentSize()
            .padding(
                start = dimensionResource(CoreR.dimen.list_Item_book_padding_horizontal),
                top = indexContentMargin,
                end = dimensionResource(CoreR.dimen.list_Item_book_padding_horizontal),
                bottom = 0.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                rectangleSkeleton(
                    modifier = Modifier.size(
                        width = 66.dp,
                        height = 93.72.dp
                    )
                )
                // A fixed height equal to the cover's height is needed here. Without it, the
                // weighted spacer below would have no free space to fill, and the button row would
                // no longer line up with the cover's bottom edge.
                Column(
                    modifier = Modifier
                        .height(93.72.dp)
                        .padding(start = 14.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The 4dp lead plus the 3dp bottom padding on each text row set the vertical
                    // rhythm: 4 + 18 + 3 + 14 + 3 = 42dp are used by the text area, and the rest
                    // of the 93.72dp goes to the weighted spacer and the 32dp buttons.
                    Spacer(modifier = Modifier.height(4.dp))
                    Row(
                        modifier = Modifier.padding(bottom = 3.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        rectangleSkeleton(
                            modifier = Modifier.size(
                                width = 142.dp,
                                height = 18.dp
                            )
                        )
                    }
                    Row(
                        modifier = Modifier.padding(bottom = 3.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        rectangleSkeleton(
                            modifier = Modifier.size(
                                width = 50.dp,
                                height = 14.dp
                            )
                        )
                    }
                    // This weight takes whatever height is left in the fixed-height column,
                    // pushing the button row to the bottom. With the numbers above it is about
                    // 93.72 - 42 - 32 = 19.72dp.
                    Spacer(modifier = Modifier.weight(1f))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // Both button boxes have weight(1f), so they split the row width left
                        // after the 3dp spacer into two equal halves. fillMaxWidth on each bar
                        // then fills its half.
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.TopStart
                        ) {
                            rectangleSkeleton(
                                modifier = Modifier
                                    .height(32.dp)
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(2.dp))
                            )
                        }
                        Spacer(modifier = Modifier.width(3.dp))
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.TopStart
                        ) {
                            rectangleSkeleton(
                                modifier = Modifier
                                    .height(32.dp)
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(2.dp))
                            )
                        }
                    }
                }
                // This spacer is a child of the Row and has no width. Its only effect is a minimum
                // row height, which matters only if the resource is taller than the 93.72dp cover.
                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(
                            CoreR.dimen.list_Item_book_padding_horizontal
                        )
                    )
                )
            }
            Spacer(modifier = Modifier.height(indexContentMargin))
            MangaDivider()
        }
    }
}

/**
 * Builds the tablet store row. It uses larger outer padding (36dp sides, 16dp top) and places two
 * fixed-width button bars to the right of the text, instead of under it.
 */
@Composable
fun BookListStoreRowTabletSkeleton() {
    // As in the phone row, this one value is used both for top padding and for the gap above the
    // divider, keeping those two spaces equal at 16dp.
    val indexContentMargin = 16.dp
    Box(
        modifier = Modifier
            .wrapContentSize()
            .padding(
                start = 36.dp,
                top = indexContentMargin,
                end = 36.dp,
                bottom = 0.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                rectangleSkeleton(
                    modifier = Modifier.size(
                        width = 66.dp,
                        height = 93.72.dp
                    )
                )
                // In this inner Row, the button box has no weight, so it is measured first at its
                // own width. The weighted text box then gets the remaining width, which keeps the
                // buttons right-aligned after the text area.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // CenterStart centres the two text bars vertically within the 93.72dp cover
                    // height, rather than aligning them to the top as the phone row does.
                    Box(
                        modifier = Modifier
                            .height(93.72.dp)
                            .weight(1f)
                            .padding(start = 18.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                        ) {
                            rectangleSkeleton(
                                modifier = Modifier
                                    .size(
                                        width = 142.dp,
                                        height = 16.dp
                                    )
                                    .padding(bottom = 3.dp)
                            )
                            rectangleSkeleton(
                                modifier = Modifier.size(
                                    width = 82.dp,
                                    height = 14.dp
                                )
                            )
                        }
                    }

                    // Each button column is 38 + 6 + 38 = 82dp tall. Centring it in a 93.72dp box
                    // leaves about 5.86dp above and below, so the button pair lines up with the
                    // middle of the cover.
                    Box(
                        modifier = Modifier.height(93.72.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                        ) {
                            rectangleSkeleton(
                                modifier = Modifier
                                    .height(38.dp)
                                    .width(181.dp)
                                    .clip(RoundedCornerShape(2.dp))
                            )
                            Spacer(modifier = Modifier.height(6.dp))
                            rectangleSkeleton(
                                modifier = Modifier
                                    .height(38.dp)
                                    .width(181.dp)
                                    .clip(RoundedCornerShape(2.dp))
                            )
                        }
                    }

                }
                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(
                            CoreR.dimen.list_Item_book_padding_horizontal
                        )
                    )
                )
            }
            // Gap above the divider, matching the top padding so spacing above and below the row
            // content is equal.
            Spacer(modifier = Modifier.height(indexContentMargin))
            MangaDivider()
        }
    }
}
