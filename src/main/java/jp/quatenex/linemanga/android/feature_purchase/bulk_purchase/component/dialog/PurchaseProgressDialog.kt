/*
 * Shows purchase progress as a dialog driven by the shared isShow flag. It picks one of two
 * message formats depending on whether the state carries a title.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog

@Composable
fun PurchaseProgressDialog(
    isShow: MutableState<Boolean>,
    state: PurchaseProgressDialogState,
    onDismiss: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    DefaultDialog(
        isOpen = isShow,
        message = if (state.title.isEmpty()) {
            stringResource(id = R.string.bulk_purchase_purchase_periodic_progress, state.inProgressCount, state.totalCount)
        } else {
            stringResource(id = R.string.bulk_purchase_book_progress, state.title, state.inProgressCount, state.totalCount)
        },
        onDismiss = onDismiss,
        coroutineScope = scope,
    )
}
