/*
 * Supplies the content of a row-shaped button: a single bold coin-purchase label in the theme's
 * text color.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.textColor
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * The font size comes from a dimension resource in dp that dpToSp converts to sp. As a RowScope
 * extension, it can only be invoked from a Row-scoped slot.
 */
val CoinPurchaseButtonLambda: (@Composable RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.coin_purchase),
        color = textColor(),
        fontSize = dimensionResource(R.dimen.menu_header_button_text_size).dpToSp(),
        fontWeight = FontWeight.Bold,
    )
}
