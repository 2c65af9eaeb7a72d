/*
 * Draws a fixed-size, flat, outlined button for the add-to-bookshelf list and passes each click to
 * the caller's onButtonClick. Its width and height come from dimension resources named for the
 * download button, and its inner content comes from readButtonLambda.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_08
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton

@Composable
fun AddToBookshelfReadButton(onButtonClick: () -> Unit) {
    // The thin MangaLine_08 border is the only thing setting the button apart from its background,
    // because elevation is zero in all five states. Zero content padding lets readButtonLambda
    // fill the whole button.
    DebouncingButton(
        modifier = Modifier.width(dimensionResource(R.dimen.add_to_bookshelf_download_button_width))
            .height(dimensionResource(R.dimen.add_to_bookshelf_download_button_height)),
        onClick = onButtonClick,
        shape = RoundedCornerShape(2.dp),
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
        border = BorderStroke(
            width = 0.5.dp,
            color = MangaLine_08,
        ),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MangaBg_01_2,
        ),
        contentPadding = PaddingValues(0.dp),
        content = readButtonLambda,
    )
}
