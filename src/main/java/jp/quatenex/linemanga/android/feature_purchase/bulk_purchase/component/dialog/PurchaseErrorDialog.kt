/*
 * Shows a generic bulk-purchase failure with a default message and an OK button. There is no
 * title, and the caller's isShow state and callbacks control visibility and button actions.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog

@Composable
fun PurchaseErrorDialog(
    isShow: MutableState<Boolean>,
    onClickNegativeButton: () -> Unit,
    onDismiss: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // OK calls onDismiss and the negative action calls onClickNegativeButton, using the remembered
    // scope.
    DefaultDialog(
        isOpen = isShow,
        message = stringResource(id = R.string.bulk_purchase_error_default_message),
        positiveText = stringResource(id = R.string.lm_ok),
        onPositiveClick = onDismiss,
        onNegativeClick = onClickNegativeButton,
        coroutineScope = coroutineScope,
    )
}
