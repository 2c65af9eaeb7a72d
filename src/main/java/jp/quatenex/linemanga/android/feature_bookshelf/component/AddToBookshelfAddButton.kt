/*
 * Renders a fixed-size bold label on a filled box with slightly rounded corners, and hands taps
 * straight to onButtonClick without a ripple. Its width and height come from the same dimension
 * resources as AddToBookshelfAddedButton, so the add and added states take up the same space.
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
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick

@Composable
fun AddToBookshelfAddButton(onButtonClick: () -> Unit) {
    // Modifiers apply from the outside in. The click handler sits on the outer box, and clip comes
    // before background so the fill is drawn with the 2dp rounded corners.
    Box(
        modifier = 
            Modifier
                .noRippleOnClick(onButtonClick).clip(RoundedCornerShape(2.dp))
            .width(dimensionResource(id = R.dimen.add_to_bookshelf_download_button_width))
            .height(dimensionResource(id = R.dimen.add_to_bookshelf_download_button_height))
            .background(MangaBg_09),
        contentAlignment = Alignment.Center
    ) {
        // The text size reuses the bookshelf item subtitle dimension. It is read in dp and
        // converted to sp by dpToSp.
        LMText(
            text = stringResource(id = R.string.go_to_add_book),
            color = MangaText_01,
            fontSize = dimensionResource(id = R.dimen.bookshelf_item_subtitle_text_size).dpToSp(),
            fontWeight = FontWeight.Bold
        )
    }
}
