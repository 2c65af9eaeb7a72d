/*
 * Holds the cancel-button content for a purchase confirmation dialog as one object-level lambda,
 * so callers share a single instance. The lambda creates no instance per call site. It draws a
 * bold black cancel label. Its font size and line height come from dimension resources converted
 * with dpToSp.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

internal object ComposableSingletons {
    internal object PurchaseConfirmDialogLambdas {
        /**
         * The RowScope receiver lets it be passed where a row-scoped content slot is expected,
         * such as a button's content.
         */
        val cancelButtonContent: @Composable (RowScope.() -> Unit) = {
            LMText(
                text = stringResource(id = R.string.lm_cancel),
                color = Color.Black,
                fontSize = dpToSp(dimensionResource(id = R.dimen.purchase_confirm_dialog_cancel_button_text_size)),
                fontWeight = FontWeight.Bold,
                lineHeight = dpToSp(dimensionResource(id = R.dimen.purchase_confirm_dialog_cancel_button_text_line_height))
            )
        }
    }
}
