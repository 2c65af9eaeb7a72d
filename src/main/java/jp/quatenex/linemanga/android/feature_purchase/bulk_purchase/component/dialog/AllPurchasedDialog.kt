/*
 * Shows the bulk-purchase all-purchased message with an OK label by handing everything to
 * DefaultDialog. The caller's visibility state and both callbacks pass through unchanged.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog

@Composable
fun AllPurchasedDialog(
    isShow: MutableState<Boolean>,
    onClickNegativeButton: () -> Unit,
    onDismiss: () -> Unit
) {
    // The scope is kept across recompositions and cancelled when this dialog leaves composition,
    // which bounds any work launched in it.
    val coroutineScope = rememberCoroutineScope()

    DefaultDialog(
        isShow,
        message = stringResource(R.string.bulk_purchase_all_purchased_message),
        positiveText = stringResource(R.string.lm_ok),
        onDismiss = onDismiss,
        onNegativeClick = onClickNegativeButton,
        coroutineScope = coroutineScope
    )
}
