/*
 * Fills a button row with an 11dp icon, a 4dp gap and an 11-unit centered label; the RowScope
 * receiver limits it to a Row's content.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
private fun RowScope.ProductItemButtonContent(
    iconPath: Int,
    text: String
) {
    // A null content description marks the icon as decorative for accessibility, leaving the
    // meaning to the label; iconPath must be a resource id that painterResource can load.
    Image(
        modifier = Modifier.size(11.dp),
        painter = painterResource(iconPath),
        contentDescription = null
    )
    Spacer(modifier = Modifier.width(4.dp))
    // Font size and letter spacing are given in dp and passed through dpToSp, so the label size
    // matches the icon's 11dp.
    LMText(
        text = text,
        fontSize = 11.dp.dpToSp(),
        color = MangaText_07,
        textAlign = TextAlign.Center,
        letterSpacing = 0.1.dp.dpToSp()
    )
}
