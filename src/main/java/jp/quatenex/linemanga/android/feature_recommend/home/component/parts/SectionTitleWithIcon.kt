/*
 * Draws a one-line section header in a 42dp-high row: a fixed icon, a title cut off with an
 * ellipsis, and an optional chevron at the right end. The row becomes clickable only when onClick
 * is given. One inset, chosen by the tablet check, pads both the icon's start and the chevron's
 * end so the two edges match.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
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
internal fun SectionTitleWithIcon(
    title: String,
    modifier: Modifier = Modifier,
    showChevron: Boolean,
    onClick: (() -> Unit)? = null
) {
    // The inset is 36dp on tablets and 18dp otherwise, and it is read from the current Context.
    val iconStart = if (LocalContext.current.isTablet()) 36.dp else 18.dp
    // With a null onClick an empty Modifier is chained in, so the row has no click handling at
    // all.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(42.dp)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This inner row takes all the width the chevron leaves, which keeps the chevron pinned to
        // the far end even when the title is short.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.weight(1f)
        ) {
            Image(
                painter = painterResource(id = R.drawable.home_recommend_component_gift_ticket_title_icon),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = iconStart, top = 2.dp)
                    .width(19.dp)
                    .height(19.dp)
            )
            // fill = false lets a short title keep its natural width, while a long one shrinks
            // inside the weighted row and is cut off with an ellipsis.
            LMText(
                text = title,
                modifier = Modifier
                    .weight(1f, fill = false)
                    .padding(start = 6.dp, top = 9.dp, end = 10.dp, bottom = 11.dp),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = MangaText_07,
                    fontSize = 17.dp.dpToSp(),
                    fontWeight = FontWeight.SemiBold,
                ),
            )
        }

        if (showChevron) {
            // The box width adds iconStart because the same amount is padded at its end. With an
            // 18dp inset the box is 50dp wide, and 18dp of padding on each side leaves 14dp for
            // the drawable. On a tablet the box is 68dp, and 18dp plus 36dp of padding leaves the
            // same 14dp.
            Image(
                painter = painterResource(id = R.drawable.icon_chevron),
                contentDescription = "",
                modifier = Modifier
                    .width(32.dp + iconStart)
                    .fillMaxHeight()
                    .padding(start = 18.dp, top = 16.dp, end = iconStart, bottom = 12.dp)
            )
        }
    }
}
