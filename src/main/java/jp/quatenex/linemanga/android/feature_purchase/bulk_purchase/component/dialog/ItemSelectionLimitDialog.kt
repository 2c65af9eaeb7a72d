/*
 * Tells the user they have reached the bulk-purchase selection cap. The wording depends on whether
 * the items are periodic or books, and the message reports the cap from state.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog

@Composable
fun ItemSelectionLimitDialog(
    isShow: MutableState<Boolean>,
    state: ItemSelectionLimitDialogState,
    onDismiss: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // The two branches cover every Boolean value. For example, isPeriodic = true picks the
    // periodic wording.
    val messageId = when (state.isPeriodic) {
        true -> R.string.bulk_purchase_selection_limit_message_for_periodic
        false -> R.string.bulk_purchase_selection_limit_message_for_book
    }
    // The message gets two format arguments, limitCount and limitCount + 1. For example,
    // limitCount 30 gives 30 and 31. There is no title and no negative callback.
    DefaultDialog(
        isOpen = isShow,
        message = stringResource(id = messageId, state.limitCount, state.limitCount + 1),
        positiveText = stringResource(id = R.string.lm_ok),
        onPositiveClick = onDismiss,
        coroutineScope = coroutineScope,
    )
}
