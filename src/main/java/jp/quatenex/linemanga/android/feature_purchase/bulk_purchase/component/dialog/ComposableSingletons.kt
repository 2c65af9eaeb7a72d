/*
 * Holds ready-made composable lambdas for this dialog package: a bold black OK label for a button
 * row, a campaign notice dialog that ignores dismiss requests, and a Surface that hosts that same
 * dialog.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * The font size comes from a dimension resource converted with dpToSp, so the label tracks that
 * dimen value rather than a fixed sp.
 */
internal val okTextLambda: @Composable RowScope.() -> Unit = {
    LMText(
        text = stringResource(id = R.string.lm_ok),
        fontWeight = FontWeight.Bold,
        color = Color.Black,
        fontSize = dimensionResource(id = R.dimen.purchase_confirm_dialog_cancel_button_text_size).dpToSp(),
    )
}

/**
 * The empty onDismiss drops every dismiss request from CampaignNoticeDialog.
 */
internal val dialogLambda: @Composable () -> Unit = {
    CampaignNoticeDialog(
        onDismiss = { /* ignore */ }
    )
}

/**
 * Passes the existing dialogLambda as content instead of building a new one.
 */
internal val surfaceLambda: @Composable () -> Unit = {
    Surface(
        content = dialogLambda
    )
}
