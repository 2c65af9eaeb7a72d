/*
 * Shows the added-to-bookshelf confirmation. Only the visibility state and message are passed, so
 * DefaultDialog's defaults apply for the callbacks, the OK label and the coroutine scope.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog

@Composable
fun CompleteBookShelfUpdateDialog(
    isShow: MutableState<Boolean>
) {
    DefaultDialog(
        isShow,
        message = stringResource(R.string.bulk_purchase_purchase_added_to_bookshelf)
    )
}
