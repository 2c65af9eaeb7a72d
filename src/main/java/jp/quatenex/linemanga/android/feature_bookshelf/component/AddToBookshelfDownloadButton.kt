/*
 * Renders a fixed-size button with a bold download label on a rounded background and forwards taps
 * to onButtonClick. Its width, height and text size come from the same dimension resources that
 * AddToBookshelfDownloadingButton uses. Because of that, the two buttons take the same space and
 * one can replace the other in place.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick

@Composable
fun AddToBookshelfDownloadButton(
    onButtonClick: () -> Unit
) {
    // The click handler is attached first and the size is set later, so the tappable area is the
    // sized button. Clip comes before background so the fill gets the 2dp rounded corners.
    val modifier = Modifier
        .noRippleOnClick { onButtonClick() }
        .clip(RoundedCornerShape(2.dp))
        .width(dimensionResource(R.dimen.add_to_bookshelf_download_button_width))
        .height(dimensionResource(R.dimen.add_to_bookshelf_download_button_height))
        .background(MangaBg_09)
    // Alignment.Center keeps the label centred within the fixed button size, whatever the text
    // length.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        LMText(
            text = stringResource(id = R.string.download),
            color = MangaText_01,
            fontSize = dimensionResource(R.dimen.bookshelf_item_subtitle_text_size).dpToSp(),
            fontWeight = FontWeight.Bold
        )
    }
}
