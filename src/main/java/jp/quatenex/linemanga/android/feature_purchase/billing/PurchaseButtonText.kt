/*
 * Draws a button label as bold, centered text in MangaText_12, with a font size read from a
 * dimension resource and a small fixed baseline shift.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * Declared on RowScope, so callers can only use it inside a Row's content, though the receiver is
 * not otherwise used.
 */
@Composable
fun RowScope.PurchaseButtonText(
    text: String
) {
    // The dimension resource resolves in dp and goes through dpToSp, because fontSize takes an sp
    // value.
    LMText(
        text,
        style = TextStyle(
            color = MangaText_12,
            fontSize = dimensionResource(id = R.dimen.coin_purchase_item_yellow_small_button_text).dpToSp(),
            fontWeight = FontWeight.Bold,
            // hardcoding
            baselineShift = BaselineShift(0.1f),
            textAlign = TextAlign.Center
        )
    )
}
