/*
 * Draws a loading placeholder for the bookshelf row: three grey blocks side by side, each a cover
 * area above a short subtitle bar. bookshelfSkeleton reads the screen width and dimension
 * resources to size every item, then passes one width and one height to bookshelfItemSkeleton,
 * which splits that height between the cover and a fixed subtitle strip.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts.skeleton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_22
import jp.quatenex.linemanga.android.ui_core.compose.ext.pxToDp

@Composable
fun bookshelfSkeleton() {

    val context = LocalContext.current
    val displayMetrics = context.resources.displayMetrics
    // These are raw pixel values, kept apart from the Dp values below so the width arithmetic
    // stays in pixels until pxToDp converts it.
    val horizontalPadding = context.resources
            .getDimensionPixelSize(R.dimen.home_recommend_component_side_margin)
    val itemSpacePx = context.resources
            .getDimensionPixelSize(R.dimen.home_recommend_bookshelf_item_space)

    /** LazyRowのアイテムの余白 */
    val itemSpace =
            dimensionResource(id = R.dimen.home_recommend_bookshelf_item_space)

    // The available row width in px is the screen width minus the side margin and one item gap per
    // span, divided by the width ratio. For example, 1080 - 48 - 3 × 24 = 960 px, and over a ratio
    // of 3 that gives 320 px before conversion to Dp.
    val widthDp =
            pxToDp(
                    value = (displayMetrics.widthPixels -
                            horizontalPadding -
                            context.resources.getInteger(
                                    R.integer.home_recommend_bookshelf_item_span_count
                            ) * itemSpacePx) /
                            ResourcesCompat.getFloat(
                                    context.resources,
                                    R.dimen.home_recommend_bookshelf_item_width_ratio
                            )
            ).dp
    // cover height derived from its width by the fixed aspect ratio
    val heightDp = widthDp / 0.70422536f
    // The column height is the cover height plus the subtitle size and the margin. A 100dp-wide
    // item gets a cover of about 142dp before these are added.
    val itemSubtitleHeight =
            heightDp + dimensionResource(id = R.dimen.home_recommend_item_subtitle_size)
    val itemMargin =
            dimensionResource(id = R.dimen.home_recommend_bookshelf_item_subtitle_margin)

    val subTitleSize =
            itemSubtitleHeight + itemMargin

    LazyRow(
            modifier = Modifier
                    .padding(start = dimensionResource(id = R.dimen.home_recommend_component_side_margin)),
            horizontalArrangement = Arrangement.spacedBy(itemSpace),
            content = {
                items(3) {
                    // There are always three placeholders, whatever span count the width
                    // calculation used.
                    bookshelfItemSkeleton(height = subTitleSize, width = widthDp)
                }
            }
    )
}

@Composable
@JvmName("bookshelfItemSkeleton")
fun bookshelfItemSkeleton(height: Dp, width: Dp) {
    Column(
            modifier = Modifier
                    .height(height = height)
                    .width(width = width),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        // This block takes whatever height the subtitle strip leaves. The strip uses 7 + 10 + 11 =
        // 28dp, so only the remaining top part is filled grey.
        Spacer(
                modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .background(color = MangaBg_22)
        )

        /** ここはサブタイトルの部分 */
        Spacer(
                modifier = Modifier
                        .padding(top = 7.dp, bottom = 11.dp)
                        .height(10.dp)
                        .width(35.dp)
                        .background(
                                color = MangaBg_22
                        )
        )
    }
}
