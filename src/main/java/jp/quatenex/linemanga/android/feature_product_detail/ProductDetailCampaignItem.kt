/*
 * Renders a full-width, fixed-height campaign banner: a badge icon followed by one line of
 * campaign text, over a background and border painted by a corner decoration routine. The isSerial
 * flag picks which of two badge drawables is shown. All sizes, margins and the corner radius come
 * from dimension resources. The composable holds no state; only the draw lambda is remembered,
 * keyed on its three inputs.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import app.compose.CornerDecorationDrawLambda
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun ProductDetailCampaignItem(
    text: String,
    isSerial: Boolean
) {
    val borderColor  = MangaLine_04
    val bgColor = MangaBg_03
    // The corner radius is read here so it can also serve as a key for the remembered draw lambda
    // below.
    val cornerRadius = dimensionResource(id = R.dimen.product_campaign_bg_radius)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.product_campaign_layout_height))
            .drawBehind(remember(cornerRadius, bgColor, borderColor) {
                // Adapts the decoration object into the DrawScope receiver lambda that drawBehind
                // expects. Remembering it on radius and both colors keeps the same instance across
                // recompositions until one of them changes.
                val draw = CornerDecorationDrawLambda(cornerRadius, bgColor, borderColor)
                val block: DrawScope.() -> Unit = { draw(this) }
                block
            }),
        contentAlignment = Alignment.TopStart
    ) {
        // Aligning the Row to Center overrides the Box's TopStart content alignment, so the row
        // sits vertically centered in the fixed-height box.
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(start = dimensionResource(id = R.dimen.product_campaign_layout_margin)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = when(isSerial) {
                    true -> painterResource(id = R.drawable.icon_badge_campaign_serial)
                    false  -> painterResource(id = R.drawable.icon_badge_campaign_store)
                },
                modifier = Modifier
                    .size(
                        width = dimensionResource(id = R.dimen.product_campaign_mark_width),
                        height = dimensionResource(id = R.dimen.product_campaign_mark_height)
                    ),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
            // weight(1f) gives the text all the width the badge leaves, and maxLines with Ellipsis
            // truncates long text instead of wrapping. The end padding matches the Row's start
            // margin, so the gaps at both edges are equal.
            LMText(
                text = text,
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = dimensionResource(id = R.dimen.product_campaign_text_margin),
                        end = dimensionResource(id = R.dimen.product_campaign_layout_margin)
                    ),
                color = MangaText_14,
                fontSize = dimensionResource(id = R.dimen.product_campaign_text_size).dpToSp(),
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                letterSpacing = TextUnit(0.2f, TextUnitType.Sp),
            )
        }
    }
}
