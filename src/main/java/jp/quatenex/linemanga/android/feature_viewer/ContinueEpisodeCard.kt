/*
 * Draws a clickable horizontal card with a thumbnail on the left and a one-line title above a
 * one-line subtitle; a tap calls onClickContinueRead. The Row sets size, border, background and a
 * debounced click for the whole card. The thumbnail rounds its own left corners, and the text
 * column fills the remaining width. Every input is passed straight through, and no state is held
 * here.
 */
package jp.quatenex.linemanga.android.feature_viewer

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.CardBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.CardBorder
import jp.quatenex.linemanga.android.ui_core.compose.colors.TextPrimary
import jp.quatenex.linemanga.android.ui_core.compose.colors.TextSecondary
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

/**
 * The caller's modifier starts the chain, ahead of the card's own size, border, background and
 * click modifiers.
 */
@Composable
internal fun ContinueEpisodeCard(
    modifier: Modifier,
    thumbnailUrl: String,
    title: String,
    subTitle: String,
    onClickContinueRead: () -> Unit,
) {
    // Captured by the drawBehind lambda below, which fills the Row's bounds behind the border and
    // children.
    val backgroundColor = CardBackground
    // On tablets the card is fixed at 394dp wide; elsewhere Dp.Infinity makes it take the full
    // width the parent allows. Border comes before drawBehind in the chain, so the 0.5dp outline
    // is painted over the background rect.
    Row(
        modifier
            .width(if (isTablet(LocalContext.current)) 394.dp else Dp.Infinity)
            .height(dimensionResource(id = R.dimen.recommend_previewer_end_guide_height))
            .border(0.5.dp, CardBorder, RoundedCornerShape(4.dp))
            .drawBehind {
                drawRect(backgroundColor)
            }
            .debouncingOnClick({ onClickContinueRead() }, true),
        Arrangement.Start,
        Alignment.Bottom
    ) {
        // Capped at 107dp wide and scaled to fill the card height. Only the left corners are
        // rounded, to follow the card's 4dp border radius.
        NetworkImage(
            url = thumbnailUrl,
            modifier = Modifier
                .widthIn(max = 107.dp)
                .clip(
                    RoundedCornerShape(
                        topStart = 4.dp,
                        bottomStart = 4.dp
                    )
                ),
            contentScale = ContentScale.FillHeight
        )
        Spacer(modifier = Modifier.width(18.dp))
        // Overrides the Row's bottom alignment to centre the text vertically. The 18dp end padding
        // mirrors the gap after the thumbnail.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterVertically)
                .padding(end = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Font size and line height are given in dp and turned into sp through dpToSp. With
            // maxLines 1 and Ellipsis, a long title is truncated.
            LMText(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                fontSize = dpToSp(dp = 14.dp),
                color = TextPrimary,
                fontWeight = FontWeight.Bold,
                lineHeight = dpToSp(dp = 21.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            LMText(
                text = subTitle,
                modifier = Modifier.fillMaxWidth(),
                fontSize = dpToSp(dp = 11.dp),
                color = TextSecondary,
                fontWeight = FontWeight.W300,
                lineHeight = dpToSp(dp = 17.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
