/*
 * Draws one header row for a search section: a bold, single-line title fills the free width, and a
 * trailing chevron appears only when onClick is non-null. When the subtitle is also non-empty, it
 * is shown to the chevron's left in a smaller, normal-weight style. The whole row takes the tap,
 * so the trailing part only signals that the row can be clicked. Heights, paddings and the title
 * size come from dimension resources, while the subtitle size and gap are fixed in code.
 */
package jp.quatenex.linemanga.android.feature_search.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import jp.quatenex.linemanga.android.feature_search.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick

@Composable
fun SearchTitleSection(title: String, subtitle: String? = null, onClick: (() -> Unit)?) {
    // Padding is applied after height, so it sits inside the fixed row height and shrinks the
    // space that the vertically centred content gets.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.search_section_height))
            .padding(
                top = dimensionResource(id = R.dimen.search_section_layout_padding_top),
                bottom = dimensionResource(id = R.dimen.search_section_layout_padding_bottom)
            )
            .noRippleOnClick {
                // The click modifier stays attached even when onClick is null; the tap then runs
                // nothing, and no chevron is drawn.
                onClick?.invoke()
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) gives the title only the width left after the trailing content is measured,
        // so a long title ellipsizes on its one line instead of pushing the chevron out. Unbounded
        // wrapContentHeight lets the text measure taller than the row allows, and
        // includeFontPadding is turned off.
        LMText(
            modifier = Modifier
                .then(
                    Modifier
                        .wrapContentHeight(unbounded = true)
                        .fillMaxWidth()
                        .weight(1f)
                ),
            text = title,
            color = MangaText_07,
            fontSize = dimensionResource(R.dimen.search_section_title_size).value.dpToSp(),
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalTextStyle.current.merge(
                TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
            )
        )
        if (onClick != null) {
            // isNullOrEmpty treats an empty subtitle the same as null, so both show the bare
            // chevron.
            if (subtitle.isNullOrEmpty()) {
                // graphicsLayer shifts only the drawn chevron 2 dp right without moving its layout
                // slot; at density 3 that is 6 px.
                Image(
                    painter = painterResource(R.drawable.ic_icon_search_title_section_chevron),
                    contentDescription = null,
                    modifier = Modifier.graphicsLayer(
                        translationX = with(LocalDensity.current) { 2.dp.toPx() }
                    ),
                    colorFilter = ColorFilter.tint(MangaBg_09)
                )
            } else {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The size here is a fixed 12 passed through dpToSp, not a resource like the
                    // title's.
                    LMText(
                        modifier = Modifier.wrapContentHeight(unbounded = true),
                        text = subtitle,
                        color = MangaText_07,
                        fontWeight = FontWeight.Normal,
                        fontSize = 12.dp.value.dpToSp(),
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.width(3.dp))
                    // This branch uses a different chevron drawable and applies no offset.
                    Image(
                        painter = painterResource(R.drawable.icon_chevron_h8),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(MangaBg_09)
                    )
                }
            }
        }
    }
}
