/*
 * Draws a rounded reward badge, shifted by the given offsets, with a soft shadow, a gradient fill
 * and a thin border. For a coin reward it shows a tinted coin icon and a bold label built from the
 * reward value. The item type is checked twice to pick an optional icon and an optional label, and
 * both are null for UNKNOWN. In that case the styled pill is still drawn, just empty.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.MangaRewardIncentive
import jp.quatenex.linemanga.android.data.MangaRewardItemType
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.borderColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_30
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_50
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

@Composable
@JvmName("MangaRewardBadge")
fun MangaRewardBadge(
    incentive: MangaRewardIncentive,
    offsetX: Dp,
    offsetY: Dp,
) {
    // This `when` is an expression with no else branch, so it must name every item type. A new
    // type has to be handled here and in the label below.
    val painter = when (incentive.itemType) {
        MangaRewardItemType.COIN -> painterResource(id = R.drawable.icon_coin_h24)
        MangaRewardItemType.UNKNOWN -> null
    }
    val textLabel = when (incentive.itemType) {
        // The label comes from a formatted string resource filled with itemValue, so the resource
        // decides where the number appears.
        MangaRewardItemType.COIN -> stringResource(R.string.manga_reward_badge_label_coin, incentive.itemValue)
        MangaRewardItemType.UNKNOWN -> null
    }
    val startColor = MangaBg_50
    val endColor = MangaBg_30
    // The brush is remembered without keys, so it is built once and kept even if the colors change
    // later. Both the 0.0 and 0.3 stops use the start color: on a badge 100 px wide, the first 30
    // px are solid and the other 70 px fade to the end color.
    val background = remember {
        Brush.horizontalGradient(
            0.0f to startColor,
            0.3f to startColor,
            1.0f to endColor,
        )
    }
    val widgetShape = RoundedCornerShape(12.dp)
    // Order matters here. Offset comes first, so the shadow, border and background move together
    // without changing the space the badge takes in its parent. Height comes before padding, so
    // the padding fits inside the fixed height.
    Row(
        modifier = Modifier
            .offset(x = offsetX, y = offsetY)
            .drawBehind {
                // Colored drop shadow drawn behind the rounded badge
                drawIntoCanvas { canvas ->
                    val paint = Paint()
                    // The paint is transparent, so the rectangle itself draws nothing and only the
                    // shadow layer shows: a 2 dp blur, moved 1 dp right and 1 dp down, in black.
                    paint.asFrameworkPaint().apply {
                        color = Color.Transparent.toArgb()
                        setShadowLayer(2.dp.toPx(), 1.dp.toPx(), 1.dp.toPx(), Color.Black.toArgb())
                    }
                    // The shadow rectangle fills the whole badge and uses 14 dp corners, set apart
                    // from the 12 dp widgetShape.
                    canvas.drawRoundRect(
                        0f,
                        0f,
                        size.width,
                        size.height,
                        14.dp.toPx(),
                        14.dp.toPx(),
                        paint,
                    )
                }
            }
            .border(
                width = 0.5.dp,
                color = borderColor,
                shape = widgetShape,
            )
            .background(
                brush = background,
                shape = widgetShape,
            )
            .height(height = dimensionResource(R.dimen.manga_reward_badge_height))
            .padding(horizontal = dimensionResource(R.dimen.manga_reward_badge_side_padding)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description because the label next to it gives the value. It
        // uses the same tint as the text.
        painter?.let {
            Image(
                painter = it,
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.manga_reward_badge_icon_size)),
                colorFilter = ColorFilter.tint(MangaText_12),
            )
        }
        textLabel?.let {
            LMText(
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.manga_reward_badge_inter_padding)),
                text = it,
                color = MangaText_12,
                fontSize = dimensionResource(id = R.dimen.manga_reward_badge_font_size).dpToSp(),
                fontWeight = FontWeight.Bold,
                letterSpacing = if (LocalContext.current.isTablet()) {
                    // On tablets, a 0.2 dp letter spacing is converted to sp. Other devices pass
                    // Unspecified, so no spacing is set here.
                    0.2.dp.dpToSp()
                } else {
                    TextUnit.Unspecified
                },
                lineHeight = dimensionResource(id = R.dimen.manga_reward_badge_line_height).dpToSp(),
            )
        }
    }
}
