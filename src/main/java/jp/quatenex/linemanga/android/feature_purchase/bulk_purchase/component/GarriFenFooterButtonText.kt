/*
 * Renders the bold bulk-purchase button label in MangaText_01, sized from a dimension resource and
 * with letter spacing fixed at zero; as a RowScope extension it can only be called inside a Row.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * The .value call takes the dimension's dp number, and dpToSp turns that number into the sp font
 * size.
 */
@Composable
fun RowScope.GarriFenFooterButtonText() = LMText(
    text = stringResource(id = R.string.bulk_purchase_purchase_button_text),
    color = MangaText_01,
    fontSize = dimensionResource(id = R.dimen.bulk_purchase_button_text_size).value.dpToSp(),
    fontWeight = FontWeight.Bold,
    letterSpacing = TextUnit(0f, TextUnitType.Sp),
)
