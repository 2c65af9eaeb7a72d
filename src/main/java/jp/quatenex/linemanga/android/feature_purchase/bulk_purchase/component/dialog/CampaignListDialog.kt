/*
 * Lists campaign titles from CampaignListDialogSate, one per line, in a titled dialog with an OK
 * label. No negative callback is passed.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog

@Composable
fun CampaignListDialog(
    isShow: MutableState<Boolean>,
    state: CampaignListDialogSate,
    onDismiss: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()

    val dialogTitle = stringResource(R.string.bulk_purchase_campaign_list_dialog_title)
    // An empty list gives an empty message, and ["Spring", "Summer"] becomes "Spring\nSummer". The
    // lambda returns each title unchanged.
    val message = state.campaignTitles.joinToString(separator = "\n") { it }
    // The title and message are passed by position.
    DefaultDialog(
        isShow,
        dialogTitle,
        message,
        positiveText = stringResource(R.string.lm_ok),
        onDismiss = onDismiss,
        coroutineScope = coroutineScope
    )
}
