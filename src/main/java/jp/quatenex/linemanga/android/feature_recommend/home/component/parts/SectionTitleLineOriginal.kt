/*
 * Draws a section heading row with the title on the left, a twinkle icon right after the title,
 * and a chevron image at the far end. The inner row takes all the width the chevron leaves. Inside
 * that inner row, the title shrinks with an ellipsis so the twinkle stays visible. One
 * start-padding value, chosen by tablet detection, sets both the title's left inset and the
 * chevron's right inset.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

@Composable
fun SectionTitleLineOriginal(
    title: String,
    modifier: Modifier
    ) {
    // Its children are centred vertically within the fixed 42dp height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(42.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This inset is reused below as the chevron's end padding, so the left and right edges
        // mirror each other.
        val isTablet = isTablet(LocalContext.current)
        // Tablets get a wider side inset
        val startPadding = if (isTablet) 36.dp else 18.dp
        // Title followed by the twinkle icon, taking the remaining width
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // In a Row, weighted children are measured after unweighted ones, so the twinkle's
            // width is reserved first. With fill = false, a short title takes only its natural
            // width and the twinkle sits right after it. A long title takes the rest of the space
            // and is ellipsized.
            LMText(
                text = title,
                modifier = Modifier
                    .weight(1f, fill = false)
                    .padding(
                        start = startPadding,
                        end = 0.dp,
                        top = 9.dp,
                        bottom = 11.dp
                    ),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    fontSize = 17.dp.dpToSp(),
                    fontWeight = FontWeight(600),
                    color = MangaText_07
                )
            )
            // The twinkle's size comes from dimension resources, and it has no weight, so it never
            // shrinks.
            Image(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.recommend_home_line_original_twinkle_width))
                    .height(dimensionResource(R.dimen.recommend_home_line_original_twinkle_height)),
                painter = painterResource(id = R.drawable.home_recommend_icon_twinkle),
                contentDescription = null)
        }

        // The width is 32dp plus startPadding, minus 18dp start and startPadding end padding. That
        // always leaves a 14dp-wide area, for example 50 − 18 − 18 on phones and 68 − 18 − 36 on
        // tablets. The height is 42 − 16 − 12 = 14dp, so the chevron is drawn in a 14×14dp box.
        Image(
            modifier = Modifier
                .width(32.dp + startPadding)
                .fillMaxHeight()
                .padding(
                    start = 18.dp,
                    end = startPadding,
                    top = 16.dp,
                    bottom = 12.dp
                ),
            painter = painterResource(id = R.drawable.icon_chevron),
            contentDescription = ""
        )
    }
}
