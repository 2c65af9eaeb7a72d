/*
 * Shows a titled error saying the campaign price differed during bulk purchase, with an OK label.
 * The visibility state, both callbacks and a composition-scoped coroutine scope go to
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
fun CampaignPriceErrorDialog(
    isShow: MutableState<Boolean>,
    onClickNegativeButton: () -> Unit,
    onDismiss: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // Named arguments make the mapping explicit, unlike the positional calls in the sibling
    // dialogs.
    DefaultDialog(
        isOpen = isShow,
        title = stringResource(R.string.bulk_purchase_buy_error_title),
        message = stringResource(R.string.bulk_purchase_buy_error_campaign_price_different),
        positiveText = stringResource(R.string.lm_ok),
        onDismiss = onDismiss,
        onNegativeClick = onClickNegativeButton,
        coroutineScope = coroutineScope
    )
}
