/*
 * A rounded popup row, 68 dp tall, with a shadow and a popup background colour. It shows a lottery
 * icon, a two-line message and a close icon whose debounced click calls onClickCloseButton. The
 * second line of the message embeds endAt inside a semibold, differently coloured span. Width is
 * capped at 339 dp on tablets and left uncapped elsewhere. An extra gap before the close icon
 * appears only on screens at least 360 dp wide.
 */
package jp.quatenex.linemanga.android.feature_viewer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.RawPopupBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_17
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

@Composable
fun DailyLotteryPopup(modifier: Modifier = Modifier, endAt: String, onClickCloseButton: () -> Unit) {
    val context = LocalContext.current
    // When sizeIn gets Dp.Unspecified as maxWidth, it adds no width limit, so on phones only the
    // parent constraints apply.
    val maxWidth = if (context.isTablet()) 339.dp else Dp.Unspecified

    // The screen width is used only to decide whether the extra gap after the text is shown.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp

    // This is a plain Float that is turned into dp in two places, so the outer margin and the
    // optional gap both stay at 18 dp.
    val horizontalPadding = 18f
    // Padding comes first in the modifier chain, so the shadow and the background are drawn inside
    // the 18 dp margin rather than filling it.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .padding(horizontal = horizontalPadding.dp)
            .height(68.dp)
            .sizeIn(maxWidth = maxWidth)
            .shadow(4.dp, RoundedCornerShape(10.dp))
            .background(color = RawPopupBackground, shape = RoundedCornerShape(10.dp)),
    ) {
        // The 15 dp gap, the 46 dp icon and the 11 dp gap place the text 72 dp from the popup's
        // left edge.
        Spacer(Modifier.width(15.dp))
        Image(
            painter = painterResource(R.drawable.ic_daily_lottery),
            contentDescription = null,
            modifier = Modifier
                .height(46.dp)
                .width(46.dp),
        )

        Spacer(Modifier.width(11.dp))
        // The first line and the tail use LMText's MangaText_12 colour. Only the head, which is
        // formatted with endAt as its argument, gets MangaText_17 and SemiBold.
        val string = buildAnnotatedString {
            append(stringResource(R.string.daily_lottery_toast_first_line))
            append("\n")
            withStyle(SpanStyle(color = MangaText_17, fontWeight = FontWeight.SemiBold)) {
                append(stringResource(R.string.daily_lottery_toast_second_line_head, endAt))
            }
            append(stringResource(R.string.daily_lottery_toast_second_line_tail))
        }
        LMText(
            text = string,
            modifier = Modifier
                .padding(bottom = 1.dp),
            color = MangaText_12,
            fontSize = 14.dp.dpToSp(),
        )

        // Screens narrower than 360 dp drop this 18 dp gap, which leaves more room for the
        // message.
        if (screenWidth >= 360.dp) {
            Spacer(Modifier.width(horizontalPadding.dp))
        }
        // The weighted spacer absorbs the leftover width, so the 36 dp close icon stays at the
        // right end, 12 dp in from the edge.
        Spacer(Modifier.weight(1f))
        Image(
            painter = painterResource(R.drawable.ic_icon_close),
            contentDescription = null,
            modifier = Modifier
                .size(36.dp)
                .debouncingOnClick { onClickCloseButton() },
        )
        Spacer(Modifier.width(12.dp))
    }
}
