/*
 * Draws one tappable banner strip from a GenkaitoppaBanner and keeps no state of its own. The
 * strip is a fixed 56dp row: an icon, then two stacked one-line texts (prefix above notice), then
 * a white pill holding the button text and a chevron. A tap anywhere on the strip hands banner.uri
 * to the caller's onClick through a debounced click modifier. Side margins are wider when the
 * context reports a tablet.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.GenkaitoppaBanner
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_25
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_26
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_51
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

@Composable
fun GenkaitoppaCampaignBanner(banner: GenkaitoppaBanner, onClick: (String) -> Unit) {
    // Read once and used by both outer spacers, so the left and right margins switch together.
    val context = LocalContext.current
    // The click modifier sits on the outer row, so the pill is not a separate target, and the
    // callback gets only the uri string.
    Row(
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth()
            .background(MangaBg_51)
            .debouncingOnClick(onClick = { onClick(banner.uri) }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Leading margin of 20dp on tablets or 16dp otherwise. The trailing spacer uses 18dp or
        // 14dp, so the right margin is always 2dp narrower.
        Spacer(modifier = Modifier.width(if (context.isTablet()) 20.dp else 16.dp))
        Image(
            painter = painterResource(id = R.drawable.icon_genkaitoppa_banner),
            contentDescription = null,
            modifier = Modifier.size(38.dp)
        )
        Spacer(modifier = Modifier.width(3.dp))
        // weight(1f) gives this column whatever width is left after the icon, spacers and pill.
        // Long texts are therefore cut with an ellipsis rather than pushing the pill off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Font sizes are given in dp and converted with dpToSp.
            LMText(
                text = banner.prefix,
                fontSize = 10.dp.dpToSp(),
                color = MangaText_25,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            LMText(
                text = banner.notice,
                fontSize = 13.dp.dpToSp(),
                color = MangaText_12,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // Clipping comes before the background, so the white fill gets the rounded corners. A 34dp
        // radius is more than half the 30dp height, which makes both ends fully round. The padding
        // follows the background, so the 10dp and 9dp insets stay inside the white area.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(34.dp))
                .height(30.dp)
                .background(Color.White)
                .padding(start = 10.dp, end = 9.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The -1dp offset moves the drawn text up without changing the space it takes in
            // layout.
            LMText(
                text = banner.button,
                modifier = Modifier.offset(y = (-1).dp),
                fontSize = 10.dp.dpToSp(),
                color = MangaText_26,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                letterSpacing = TextUnit(-0.002f, TextUnitType.Em)
            )
            Spacer(modifier = Modifier.width(3.dp))
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.icon_chevron_h8_purple),
                contentDescription = null
            )
        }
        Spacer(modifier = Modifier.width(if (context.isTablet()) 18.dp else 14.dp))
    }
}
