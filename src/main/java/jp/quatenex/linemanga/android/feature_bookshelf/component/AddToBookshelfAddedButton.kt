/*
 * Draws the done-state counterpart of the add button: the same resource-based width and height,
 * the same 2dp rounded clip and bold label, but the MangaBg_05 background and the added text. It
 * takes no parameters, so it shows nothing specific to a book and reports no taps to its caller.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_05
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick

@Composable
fun AddToBookshelfAddedButton() {
    // noRippleOnClick gets an empty lambda, so a tap here runs no action. clip precedes background
    // so the fill keeps the rounded corners.
    Box(
        modifier = 
            Modifier
                .noRippleOnClick { }.clip(RoundedCornerShape(2.dp))
            .width(dimensionResource(id = R.dimen.add_to_bookshelf_download_button_width))
            .height(dimensionResource(id = R.dimen.add_to_bookshelf_download_button_height))
            .background(MangaBg_05),
        contentAlignment = Alignment.Center
    ) {
        // The label size shares the bookshelf subtitle dimension, converted from dp with dpToSp.
        LMText(
            text = stringResource(id = R.string.added),
            color = MangaText_01,
            fontSize = dimensionResource(id = R.dimen.bookshelf_item_subtitle_text_size).dpToSp(),
            fontWeight = FontWeight.Bold
        )
    }
}
