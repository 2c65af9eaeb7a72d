/*
 * Renders the localized check-in-LINE label as one bold, centered line that fills the row's width.
 * The font size comes from the menu_list_button_text_size dimension, converted from dp to sp by
 * dpToSp. The letter spacing is fixed at -0.4 sp and the color is MangaText_01Color.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01Color
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * checkInLineText has a RowScope receiver, so it can only be invoked inside a Row-scoped content
 * slot.
 */
internal object StickerHistoryLambda2 {
    // Label of the "check in LINE" button.
    val checkInLineText: @Composable RowScope.() -> Unit = {
        val modifier = Modifier.fillMaxWidth()
        val stringResource = stringResource(R.string.check_in_line)
        val mangaText01Color = MangaText_01Color
        val dimensionResource = dimensionResource(R.dimen.menu_list_button_text_size)
        val dpToSp = dpToSp(dimensionResource)
        val letterSpacing = (-0.4).sp
        LMText(
            text = stringResource,
            modifier = modifier,
            color = mangaText01Color,
            fontSize = dpToSp,
            fontWeight = FontWeight.Bold,
            letterSpacing = letterSpacing,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }

}
