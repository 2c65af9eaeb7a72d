/*
 * Shows a fixed redirect-error message with an OK label. It passes the caller's visibility flag
 * and its dismiss and negative-click callbacks unchanged to DefaultDialog.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog

@Composable
fun RedirectRefreshDialog(
    isShow: MutableState<Boolean>,
    onClickNegativeButton: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The scope is remembered across recompositions and cancelled when this dialog leaves the
    // composition.
    val scope = rememberCoroutineScope()
    DefaultDialog(
        isOpen = isShow,
        message = stringResource(id = R.string.bulk_purchase_commit_redirect_error),
        positiveText = stringResource(id = R.string.lm_ok),
        onDismiss = onDismiss,
        onNegativeClick = onClickNegativeButton,
        coroutineScope = scope,
    )
}
