/*
 * Shows the bulk-purchase message for a failed bookshelf insert with an OK label. The caller's
 * MutableState, both callbacks and a composition-scoped coroutine scope are forwarded to
 * DefaultDialog.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog

@Composable
fun BookshelfInsertErrorDialog(
    isShow: MutableState<Boolean>,
    onClickNegativeButton: () -> Unit,
    onDismiss: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()

    // isShow is passed as the same MutableState object, so any write to it inside DefaultDialog is
    // seen through the caller's state.
    DefaultDialog(
        isShow,
        message = stringResource(R.string.bulk_purchase_bookshelf_error_insert_failed),
        positiveText = stringResource(R.string.lm_ok),
        onDismiss = onDismiss,
        onNegativeClick = onClickNegativeButton,
        coroutineScope = coroutineScope
    )
}
