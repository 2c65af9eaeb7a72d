/*
 * Draws a one-row search section header with a bold single-line title and, only when a click
 * callback is given, a tinted chevron image after it that runs the callback when tapped.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick

/**
 * Passing null for onClick gives a title-only header, with no chevron and no click target anywhere
 * in the row.
 */
@Composable
fun SearchTitleSection(
    title: String,
    onClick: (() -> Unit)?,
) {
    // The row's height is a fixed dimension and the top and bottom padding come out of it, so the
    // children are vertically centred in what remains.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.search_section_height))
            .padding(
                top = dimensionResource(id = R.dimen.search_section_layout_padding_top),
                bottom = dimensionResource(id = R.dimen.search_section_layout_padding_bottom)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight makes the title take all width left after the chevron and truncate with an
        // ellipsis. Unbounded wrapContentHeight lets the text measure at its natural height even
        // if that exceeds the padded row.
        LMText(
            text = title,
            modifier = Modifier
                .wrapContentHeight(unbounded = true)
                .fillMaxWidth()
                .weight(1F),
            color = MangaText_07,
            fontSize = dimensionResource(id = R.dimen.search_section_title_size).dpToSp(),
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        if (onClick != null) {
            // The graphics-layer translation is 2dp converted to pixels at the current density
            // (6px at density 3). It shifts the chevron right without changing the row's layout.
            Image(
                modifier = Modifier
                    .graphicsLayer(translationX = with(LocalDensity.current) { 2.dp.toPx() })
                    .noRippleOnClick { onClick() },
                painter = painterResource(id = R.drawable.ic_icon_search_title_section_chevron),
                contentDescription = null,
                colorFilter = ColorFilter.tint(MangaBg_09)
            )
        }
    }
}
