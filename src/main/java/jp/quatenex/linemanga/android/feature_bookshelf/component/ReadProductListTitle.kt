/*
 * Renders one row for a read-product list entry: an optional status badge, then the item name on a
 * single line. The status picks a drawable. When no drawable matches, the row shows only the text,
 * with no badge and no gap. The badge height comes from a dimension resource, and its width
 * follows the drawable's own proportions.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.search.StatusIcon
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * A null icon is allowed and takes the same path as any status without a badge.
 */
@Composable
fun ReadProductListTitle(
    icon: StatusIcon?,
    itemName: String
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Badge drawn in front of the title for the given status
            val iconRes = when (icon) {
                // Only these three statuses produce a badge; null and every other value fall to
                // the else branch and render text alone.
                StatusIcon.PERIODIC_NEW -> R.drawable.icon_badge_up_new_13_x_13
                StatusIcon.PERIODIC_UP -> R.drawable.icon_badge_up_progressive_15_x_13
                StatusIcon.TANKOBON_UP -> R.drawable.icon_badge_up_book_15_x_13
                else -> null
            }
            // The spacer sits inside this branch, so the title starts flush at the left edge when
            // there is no badge.
            if (iconRes != null) {
                val painter = painterResource(iconRes)
                val intrinsicSize = painter.intrinsicSize
                // Width over height of the drawable's intrinsic size: a 15 by 13 drawable gives
                // about 1.15, so a 13 dp high badge is drawn about 15 dp wide.
                val aspectRatio = with(intrinsicSize) {
                    width / height
                }
                // FillBounds fits the image to a box that already has its intrinsic ratio, so the
                // badge scales without visible distortion.
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.search_ranking_grid_item_update_badge_size))
                        .aspectRatio(aspectRatio),
                    contentScale = ContentScale.FillBounds,
                )
                Spacer(
                    modifier = Modifier.width(
                        width = dimensionResource(
                            R.dimen.search_ranking_grid_item_title_and_badge_margin
                        )
                    )
                )
            }
            // The font size is a dp dimension converted to sp with dpToSp, and the line height is
            // a fixed 17 dp converted the same way. Long names are cut to one line with an
            // ellipsis.
            LMText(
                text = itemName,
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 1.dp
                    )
                    .wrapContentSize(),
                color = MangaText_07,
                fontSize = dimensionResource(R.dimen.search_ranking_grid_item_title_text_size).dpToSp(),
                lineHeight = 17.dp.dpToSp(),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
