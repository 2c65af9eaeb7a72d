/*
 * Draws a one-line section heading in a row that is 42dp tall and aligned to the top-start. The
 * start inset depends on whether the device counts as a tablet. Titles that are too long are cut
 * to one line with an ellipsis.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

@Composable
fun RemindSectionTitle(
    title: String,
    modifier: Modifier
    ) {
    // The fixed 42dp height keeps the heading's space the same whatever the title's length.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(42.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Tablets get a 36dp start inset and phones get 18dp.
        val isTablet = isTablet(LocalContext.current)
        // Tablets get a wider side inset
        val startPadding = if (isTablet) 36.dp else 18.dp
        // fillMaxSize stretches the text over the whole 42dp row. The 9dp top and 11dp bottom
        // padding leave 22dp for the line. The font size is given as 17dp passed through dpToSp.
        LMText(
            text = title,
            modifier = Modifier
                .fillMaxSize()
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
    }
}
