/*
 * Shows a purchase error dialog whose message embeds the state's error code and whose positive
 * label is OK. Visibility comes from the shared isShow flag, and the dismiss and negative-click
 * callbacks are passed straight through to DefaultDialog.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog

@Composable
fun PurchaseErrorWithCodeDialog(
    isShow: MutableState<Boolean>,
    state: PurchaseErrorWithCodeDialogState,
    onClickNegativeButton: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The remembered scope survives recomposition and is cancelled once this dialog leaves the
    // composition.
    val scope = rememberCoroutineScope()
    DefaultDialog(
        isOpen = isShow,
        message = stringResource(id = R.string.bulk_purchase_purchase_error_with_code, state.errorCode),
        positiveText = stringResource(id = R.string.lm_ok),
        onDismiss = onDismiss,
        onNegativeClick = onClickNegativeButton,
        coroutineScope = scope,
    )
}
