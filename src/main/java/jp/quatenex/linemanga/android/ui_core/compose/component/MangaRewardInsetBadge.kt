/*
 * Draws the same coin reward content as the floating badge, but as a flat inset strip with only
 * its bottom-end corner rounded and no offset or shadow. The item type picks an optional icon and
 * label, and both are null for UNKNOWN. The gradient, border, height, padding and text sizes match
 * the floating badge through shared resources.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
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
fun MangaRewardInsetBadge(
    incentive: MangaRewardIncentive,
) {
    // This `when` has no else branch, so a new item type must be handled here and in the label.
    val painter = when (incentive.itemType) {
        MangaRewardItemType.COIN -> painterResource(id = R.drawable.icon_coin_h24)
        MangaRewardItemType.UNKNOWN -> null
    }
    val textLabel = when (incentive.itemType) {
        MangaRewardItemType.COIN -> stringResource(R.string.manga_reward_badge_label_coin, incentive.itemValue)
        MangaRewardItemType.UNKNOWN -> null
    }
    val startColor = MangaBg_50
    val endColor = MangaBg_30
    // The brush is built again on every composition rather than remembered. The start color stays
    // solid for the first 30% before fading, for example 30 px of a 100 px strip.
    val background = Brush.horizontalGradient(
        0.0f to startColor,
        0.3f to startColor,
        1.0f to endColor,
    )
    // Only the bottom-end corner is rounded, by 2 dp. The border and background share this shape
    // so their outlines line up.
    val widgetShape = RoundedCornerShape(
        topStart = 0.dp,
        topEnd = 0.dp,
        bottomEnd = 2.dp,
        bottomStart = 0.dp
    )
    // Height comes before padding, so the horizontal padding fits inside the fixed height. With no
    // offset or custom drawing, the badge fills exactly the space it is given in the layout.
    Row(
        modifier = Modifier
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
        // The icon is decorative and tinted like the text, since the label states the value.
        painter?.let {
            Image(
                painter = it,
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.manga_reward_badge_icon_size)),
                colorFilter = ColorFilter.tint(MangaText_12),
            )
        }
        // For UNKNOWN, neither child is added, which leaves an empty bordered strip at the
        // resource height.
        textLabel?.let {
            LMText(
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.manga_reward_badge_inter_padding)),
                text = it,
                color = MangaText_12,
                fontSize = dimensionResource(id = R.dimen.manga_reward_badge_font_size).dpToSp(),
                fontWeight = FontWeight.Bold,
                letterSpacing = if (LocalContext.current.isTablet()) {
                    // Tablets get a 0.2 dp letter spacing; other devices pass Unspecified.
                    0.2.dp.dpToSp()
                } else {
                    TextUnit.Unspecified
                },
                lineHeight = dimensionResource(id = R.dimen.manga_reward_badge_line_height).dpToSp(),
            )
        }
    }
}
