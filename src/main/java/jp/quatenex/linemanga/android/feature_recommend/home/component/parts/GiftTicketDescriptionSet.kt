/*
 * Draws a gift-ticket text block: a one-line title stacked above a subtitle row. The subtitle row
 * can show a painted badge with the ticket count, followed by a one-line description.
 * GiftTicketDescriptionSet passes count, description, highlighted and showIcon through to
 * GiftTicketSubTitle without changing them. The badge and the description's start padding use the
 * same test (count is not zero and showIcon is true), so the gap appears only when the badge does.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.colors.surfaceColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

/**
 * The caller's modifier is applied only to the outer Column; the title and subtitle each build
 * their own modifiers.
 */
@Composable
fun GiftTicketDescriptionSet(
    modifier: Modifier,
    title: String,
    count: Int,
    description: String?,
    highlighted: Boolean,
    showIcon: Boolean,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is limited to one line with an ellipsis, so a long title never wraps and never
        // pushes the subtitle down.
        LMText(
            modifier = Modifier.wrapContentSize(),
            text = title,
            color = MangaText_07,
            fontSize = 13.dp.dpToSp(),
            textAlign = TextAlign.Start,
            lineHeight = 18.dp.dpToSp(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        GiftTicketSubTitle(
            count = count,
            description = description,
            highlighted = highlighted,
            showIcon = showIcon
        )
    }
}

@Composable
fun GiftTicketSubTitle(
    count: Int,
    description: String?,
    highlighted: Boolean,
    showIcon: Boolean,
) {
    Row(
        modifier = Modifier.wrapContentSize(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a count of 0, or with showIcon false, the row holds only the description text.
        if (count != 0 && showIcon) {
            val painter = painterResource(R.drawable.gift_ticket_bullet_icon)
            // The badge is 14dp tall, and the bullet drawable is stretched to fill it. On tablets
            // a count below 10 gets a fixed 21dp width. For example, a count of 5 on a tablet gets
            // 21dp, while 12, or any count on a phone, takes the width of the text plus its
            // padding.
            Box(
                modifier = Modifier
                    .height(14.dp)
                    // Single-digit counts get a fixed-width badge on tablets
                    .then(if (count < 10 && LocalContext.current.isTablet()) Modifier.width(21.dp) else Modifier)
                    .paint(painter, contentScale = ContentScale.FillBounds),
                contentAlignment = Alignment.TopStart
            ) {
                // The padding is uneven (3dp at the start, 5dp at the end, 1dp at the bottom),
                // which nudges the count text off the badge's exact centre.
                LMText(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .wrapContentHeight(align = Alignment.CenterVertically)
                        .padding(start = 3.dp, end = 5.dp, bottom = 1.dp),
                    text = stringResource(id = R.string.home_recommend_item_n_gift_ticket, count),
                    color = MangaText_14,
                    fontSize = 8.dp.dpToSp(),
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    style = TextStyle(
                        letterSpacing = (-0.06).em
                    )
                )
            }
        }
        // The highlighted flag switches colour and weight together, so highlighted text is always
        // bold and uses MangaText_14.
        val textColor = if (highlighted) MangaText_14 else surfaceColor
        val fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Normal
        LMText(
            modifier = Modifier
                .padding(start = if (count != 0 && showIcon) 2.5.dp else 0.dp)
                .fillMaxWidth(),
            text = description.orEmpty(),
            color = textColor,
            fontSize = 10.dp.dpToSp(),
            fontWeight = fontWeight,
            lineHeight = 14.dp.dpToSp(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
