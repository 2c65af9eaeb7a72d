/*
 * Draws a pill-shaped, single-line search tag. Its background, outline and text color all switch
 * on selected, and taps reach onClick through click modifiers chosen by the debounced flag.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_05
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.selectedTagBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.unselectedTagText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick

@Composable
fun SearchTag(
    label: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    debounced: Boolean = false,
    onClick: () -> Unit,
) {
    // The Int argument is a percentage, so 50 rounds each corner to half the height: the 32dp-high
    // box gets 16dp corners and fully round ends. Clip and border share this shape so the fill and
    // the outline line up.
    val itemShape = RoundedCornerShape(50)
    // Clipping comes before background so the fill follows the pill. Selected tags get only the
    // fill, while unselected ones add a 0.5dp outline. No width is set, so the tag is as wide as
    // its label plus padding.
    Box(
        modifier = modifier
            .height(32.dp)
            .clip(itemShape)
            .noRippleOnClick(onClick = onClick)
            .background(
                color = if (selected) selectedTagBackground else MangaBg_01_2
            )
            .then(
                if (selected) Modifier
                else Modifier.border(
                    width = 0.5.dp,
                    color = MangaBg_05,
                    shape = itemShape
                )
            )
            .then(
                if (debounced)
                    Modifier.debouncingOnClick(onClick, true)
                else
                    Modifier.noRippleOnClick(onClick = onClick)
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Text color follows the same selected flag as the background, so both switch together.
        val textColor = if (selected) MangaText_01 else unselectedTagText

        // Long labels stay on one line and end in an ellipsis. The 14dp side padding keeps the
        // text clear of the rounded ends.
        LMText(
            text = label,
            modifier = Modifier.padding(horizontal = 14.dp),
            color = textColor,
            fontSize = 13.dp.dpToSp(),
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
