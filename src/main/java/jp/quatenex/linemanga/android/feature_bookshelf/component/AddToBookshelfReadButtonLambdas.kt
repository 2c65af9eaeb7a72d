/*
 * Supplies row-scoped composable content that draws the bold read label, ready for any slot that
 * takes RowScope content.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * Reuses the bookshelf item subtitle text size dimension, converted from dp to sp by dpToSp, and
 * draws the label in MangaText_07.
 */
val readButtonLambda: @Composable (RowScope.() -> Unit) = {
    LMText(
        text = stringResource(R.string.read),
        color = MangaText_07,
        fontSize = dpToSp(
            dimensionResource(R.dimen.bookshelf_item_subtitle_text_size)
        ),
        fontWeight = FontWeight.Bold
    )
}
