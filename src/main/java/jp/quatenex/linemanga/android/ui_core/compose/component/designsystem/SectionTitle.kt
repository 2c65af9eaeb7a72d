/*
 * Draws a one-line section heading, 42dp tall and full width, with an optional chevron image on
 * the right edge. A ConstraintLayout holds both parts. The chevron is placed with constraints,
 * while the title fills the whole layout and relies on its padding to keep clear of the chevron.
 * One inset width, chosen by whether the device is a tablet, sets both the title's start padding
 * and the chevron's end padding, so the two margins match.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.designsystem

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

@Composable
fun SectionTitle(
    title: String,
    modifier: Modifier,
    showChevron: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(42.dp)
    ) {
        // Only the chevron gets a reference, because the title is not constrained and takes the
        // layout's full size instead.
        val (chevron) = createRefs()
        val context = LocalContext.current
        val isTablet = isTablet(context)
        // A tablet gets 36dp and a phone gets 18dp.
        val iconWidth = if (isTablet) 36.dp else 18.dp
        // On a phone the chevron box is 32 + 18 = 50dp wide, and after 18dp start and 18dp end
        // padding the image is drawn 14dp wide. The height works the same way: 42dp minus 16dp and
        // 12dp of padding also leaves 14dp.
        if (showChevron) {
            Image(
                painter = painterResource(id = R.drawable.icon_chevron),
                contentDescription = "",
                modifier = Modifier
                    .constrainAs(chevron) {
                        // Linking both top and bottom to the parent centres the chevron
                        // vertically, and linking end pins it to the right edge.
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    }
                    .width(32.dp + iconWidth)
                    .fillMaxHeight()
                    .padding(start = 18.dp, top = 16.dp, end = iconWidth, bottom = 12.dp)
                )
        }
        // The 50dp end padding equals the phone chevron box width and is applied whether or not
        // the chevron is shown. A title too long for the space left is cut to one line with an
        // ellipsis.
        LMText(
            text = title,
            style = TextStyle(
                color = MangaText_07,
                fontSize = dpToSp(17.dp),
                fontWeight= FontWeight(600)
            ),
            textAlign = TextAlign.Start,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .fillMaxSize()
                .padding(start = iconWidth, top = 9.dp, end = 50.dp, bottom = 11.dp)
        )
    }
}
