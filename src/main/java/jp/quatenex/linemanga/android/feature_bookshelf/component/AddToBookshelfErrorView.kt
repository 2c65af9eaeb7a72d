/*
 * Shows a full-screen error state with a centered message and a refresh button, and hands each
 * button press straight to the caller's onClickRefresh callback, so any retry work stays with the
 * caller. The message, spacing and button size all come from resources, several of them shared
 * with the wish-list empty screen. The button content is supplied by reloadButtonLambda.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun AddToBookshelfErrorView(onClickRefresh: () -> Unit) {
    // Padding comes before fillMaxSize, so the column fills the space left after the common side
    // margin on every edge.
    Column(
        modifier = Modifier
            .padding(dimensionResource(R.dimen.common_side_margin))
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This spacer and the footer-height spacer at the bottom are both part of the centered
        // group. The message and button therefore sit between space the size of the header and
        // space the size of the tab bar, not at the true centre of the column.
        Spacer(Modifier.height(dimensionResource(R.dimen.simple_header_height)))
        LMText(
            text = stringResource(R.string.reload_bookshelf_purchase_history),
            color = MangaText_04,
            fontSize = dimensionResource(R.dimen.empty_message_size).dpToSp(),
            textAlign = TextAlign.Center,
            lineHeight = dimensionResource(R.dimen.wish_list_empty_text_height).dpToSp(),
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.wish_list_empty_image_text_space)))
        // The five zero arguments turn off elevation for the default, pressed, disabled, hovered
        // and focused states, so the button stays flat. Zero content padding leaves the layout of
        // the inner content entirely to reloadButtonLambda.
        DebouncingButton(
            modifier = Modifier
                .width(dimensionResource(R.dimen.wish_list_empty_btn_width))
                .height(dimensionResource(R.dimen.wish_list_empty_btn_height)),
            onClick = onClickRefresh,
            shape = RoundedCornerShape(2.dp),
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MangaBg_09,
            ),
            contentPadding = PaddingValues(0.dp),
            content = reloadButtonLambda,
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.footer_tab_height)))
    }
}
