/*
 * Renders the text block under a recommendation item: a one-line title with an optional badge
 * icon, a one-line description and a bordered remind button. RemindDescriptionSet stacks these top
 * to bottom and hands the title row to BookTitle. The caller owns the subscription state: it
 * passes subscribed and highlighted in, and gets user taps back through onItemSubscribeClick. The
 * icon, label and colors are chosen from those flags on each recomposition, and no state is kept
 * here.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_08
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun BookTitle(
    @DrawableRes iconRes: Int?,
    title: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null id and a zero id both mean no badge, so neither the image nor its trailing spacer
        // is laid out and the title starts at the left edge.
        if (iconRes != null && iconRes != 0) {
            val painter = painterResource(iconRes)
            // The ratio comes from the drawable's own size. For a 40 by 20 image it is 2, so at
            // the fixed dimen height the badge is twice as wide as tall. FillBounds then fills a
            // box that already matches the image's shape.
            val aspectRatio = painter.intrinsicSize.width / painter.intrinsicSize.height
            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier
                    .height(dimensionResource(R.dimen.ranking_grid_item_update_badge_size))
                    .aspectRatio(aspectRatio),
                contentScale = ContentScale.FillBounds
            )
            // The gap sits inside the icon branch, so a title without a badge gets no leading
            // space.
            Spacer(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.ranking_grid_item_title_and_badge_margin))
            )
        }
        // The title is cut to a single line and ends with an ellipsis when it is too long.
        LMText(
            text = title,
            modifier = Modifier.wrapContentSize(),
            color = MangaText_07,
            fontSize = 13.dp.dpToSp(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Start,
            lineHeight = 18.dp.dpToSp(),
        )
    }
}

@Composable
fun RemindDescriptionSet(
    modifier: Modifier = Modifier,
    title: String,
    iconRes: Int?,
    description: String?,
    highlighted: Boolean,
    subscribed: Boolean,
    onItemSubscribeClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BookTitle(
            iconRes = iconRes,
            title = title,
        )

        // Highlighted descriptions use MangaText_14 and all others use MangaText_07.
        val descriptionTextColor = when (highlighted) {
            true -> MangaText_14
            false -> MangaText_07
        }

        // A null description becomes an empty string. The line is still laid out, so the button
        // stays at the same height from item to item.
        LMText(
            text = description.orEmpty(),
            color = descriptionTextColor,
            fontSize = 10.dp.dpToSp(),
            lineHeight = 14.dp.dpToSp(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        // Modifier order sets the layout. The 6dp top padding comes before the 25dp height, so the
        // row takes 31dp in total, and the border and click handler sit inside the padding on the
        // 25dp box only.
        val remindButtonModifier = Modifier
            .fillMaxWidth()
            .padding(top = 6.dp)
            .height(25.dp)
            .border(BorderStroke(0.3.dp, MangaLine_08), RoundedCornerShape(2.dp))
            .debouncingOnClick(enabled = true, onClick = { onItemSubscribeClick() })
        Row(
            modifier = remindButtonModifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // One flag, subscribed, picks both this icon and the label below, so the two always
            // change together.
            val iconPainter =
                if (subscribed) {
                    painterResource(R.drawable.icon_bar_add_favorite_complete_remind)
                } else {
                    painterResource(R.drawable.icon_bar_add_favorite_remind)
                }

            Image(
                painter = iconPainter,
                contentDescription = null,
                modifier = Modifier
                    .height(13.dp)
                    .width(13.dp)
            )

            val resId = if (subscribed) {
                R.string.home_recommend_item_remind_subscribe
            } else {
                R.string.home_recommend_item_remind_unsubscribe
            }

            // The label's size is read from a dimen and converted to sp, unlike the fixed 13dp and
            // 10dp sizes used above.
            LMText(
                text = stringResource(resId),
                modifier = Modifier.padding(start = 4.dp, bottom = 1.dp),
                color = colorResource(id = R.color.manga_text_07),
                fontSize = dimensionResource(id = R.dimen.home_recommend_item_subtitle_size).dpToSp(),
            )
        }
    }
}
