/*
 * Shows the bulk-purchase error dialog for a coupon that is used up. It matches the expired-coupon
 * dialog except for the message, and visibility and both button actions come from the caller.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog

@Composable
fun CouponUsedUpErrorDialog(
    isShow: MutableState<Boolean>,
    onClickNegativeButton: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The scope is passed to DefaultDialog. It lives only while this composable stays in
    // composition.
    val coroutineScope = rememberCoroutineScope()
    // The positive button maps to onDismiss and the negative action maps to onClickNegativeButton,
    // so the caller decides what each one does.
    DefaultDialog(
        isOpen = isShow,
        title = stringResource(id = R.string.bulk_purchase_buy_error_title),
        message = stringResource(id = R.string.bulk_purchase_buy_error_coupon_used_up),
        positiveText = stringResource(id = R.string.lm_ok),
        onPositiveClick = onDismiss,
        onNegativeClick = onClickNegativeButton,
        coroutineScope = coroutineScope,
    )
}
