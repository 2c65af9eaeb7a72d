/*
 * Lays out fixed-size rectangleSkeleton shapes in the form of a tablet book list row: a 120 by 170
 * dp cover block, a weighted area with three short text bars, and two 181 dp wide bars on the
 * right. A 16 dp gap and a MangaDivider run under the whole row. Every size is a hard-coded dp
 * value except the trailing spacer, which reads R.dimen.list_Item_book_padding_horizontal, so the
 * layout takes no data and comes out the same each time.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.search.rectangleSkeleton

@Composable
fun LegacyTabletListItemBookSkeleton() {
    // Insets the row by 36 dp on both sides and 16 dp on top, with no bottom padding, so the
    // divider sits at the item's lower edge.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .padding(
                start = 36.dp,
                top = 16.dp,
                end = 36.dp,
                bottom = 0.dp
            ),
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = false
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The cover and the trailing spacer get their fixed widths first, and the weighted
            // inner Row takes the width that is left. The button box inside it keeps its width, so
            // on a narrow screen only the text area shrinks.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                content = {
                    // 画像
                    rectangleSkeleton(Modifier.size(120.dp, 170.dp))

                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        content = {
                            Box(
                                modifier = Modifier
                                    .height(170.dp)
                                    .weight(1f)
                                    .padding(
                                        start = 18.dp
                                    ),
                                contentAlignment = Alignment.CenterStart,
                                propagateMinConstraints = false
                            ) {
                                // The text box is 170 dp tall and aligns CenterStart, so this 44
                                // dp column sits (170 - 44) / 2 = 63 dp below the top, beside the
                                // middle of the cover.
                                Column(
                                    modifier = Modifier,
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // Padding placed after size falls inside the 142 by 16 dp
                                    // bounds instead of adding to them, so the 3 dp gap comes out
                                    // of the bar's own height and the three bars stack to 16 + 14
                                    // + 14 = 44 dp.
                                    rectangleSkeleton(
                                        Modifier
                                            .size(142.dp, 16.dp)
                                            .padding(
                                                bottom = 3.dp
                                            )
                                    )
                                    rectangleSkeleton(
                                        Modifier
                                            .size(50.dp, 14.dp)
                                            .padding(
                                                bottom = 3.dp
                                            )
                                    )
                                    rectangleSkeleton(
                                        Modifier
                                            .size(82.dp, 14.dp)
                                    )
                                }
                            }

                            Box(
                                modifier = Modifier
                                    .height(170.dp),
                                contentAlignment = Alignment.Center,
                                propagateMinConstraints = false
                            ) {
                                // Centred in its own 170 dp box, the 38 + 6 + 38 = 82 dp column
                                // starts (170 - 82) / 2 = 44 dp from the top, and the unweighted
                                // box stays as wide as its 181 dp bars.
                                Column(
                                    modifier = Modifier,
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // The clip follows the size modifiers, so anything drawn later
                                    // in the chain is cut to 2 dp rounded corners at the 181 by 38
                                    // dp bounds.
                                    rectangleSkeleton(Modifier
                                        .height(38.dp)
                                        .width(181.dp)
                                        .clip(RoundedCornerShape(2.dp))
                                    )
                                    Spacer(Modifier.height(6.dp))
                                    rectangleSkeleton(Modifier
                                        .height(38.dp)
                                        .width(181.dp)
                                        .clip(RoundedCornerShape(2.dp))
                                    )
                                }
                            }
                        }
                    )
                    Spacer(Modifier.width(dimensionResource(R.dimen.list_Item_book_padding_horizontal)))
                }
            )

            // Leaves 16 dp between the row and the 0.5 dp MangaLine_07 line that MangaDivider
            // draws.
            Spacer(Modifier.height(16.dp))
            MangaDivider()
        }
    }
}
