/*
 * Supplies row-scoped composable content that draws the bookshelf reload label in bold, ready for
 * any slot that takes RowScope content.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * The font size comes from the empty_message_size dimension, read as dp and turned into sp by
 * dpToSp, so the label follows that resource.
 */
val reloadButtonLambda: @Composable (RowScope.() -> Unit) = {
    LMText(
        text = stringResource(R.string.reload_bookshelf),
        color = MangaText_01,
        fontSize = dpToSp(
            dimensionResource(R.dimen.empty_message_size)
        ),
        fontWeight = FontWeight.Bold
    )
}
