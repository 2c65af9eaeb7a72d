/*
 * Chooses the dialog composable that matches the requested bulk-purchase dialog, or shows nothing,
 * and connects its buttons to the screen's callbacks. Each branch remembers its own visibility
 * flag, which starts as true. Every dismiss sets that flag to false before calling onDismiss, so
 * the dialog hides right away rather than waiting for the caller to clear its dialog value. Reload
 * and finish actions are built from that dismiss, so the dialog always closes before onReload or
 * onFinishActivity runs.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.AllPurchasedDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.BookshelfInsertErrorDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CampaignListDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CampaignNoticeDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CampaignPriceErrorDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CouponExpiredErrorDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CouponUsedUpErrorDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.ItemSelectionLimitDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.PurchaseErrorDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.PurchaseErrorWithCodeDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.RedirectRefreshDialog

@Composable
fun BookGarriFenDialogs(
    dialog: BookGarriFenDialog?,
    onDismiss: () -> Unit,
    onFinishActivity: () -> Unit,
    onReload: () -> Unit,
) {
    when (dialog) {
        // With no dialog requested, the function returns early and emits nothing, so no visibility
        // state is kept.
        null -> return
        is BookGarriFenDialog.ItemSelectionLimitDialog -> {
            // The flag survives recomposition while this branch stays active. Moving to a
            // different branch starts that branch with a new flag set to true.
            val isVisible = remember { mutableStateOf(true) }
            // Keyed on onDismiss, so a new caller callback rebuilds the lambda. Otherwise the same
            // instance is reused across recompositions.
            val dismiss: () -> Unit = remember(onDismiss) { { isVisible.value = false; onDismiss() } }
            ItemSelectionLimitDialog(isVisible, dialog.state, dismiss)
        }
        is BookGarriFenDialog.AppliedCampaignsDialog -> {
            val isVisible = remember { mutableStateOf(true) }
            val dismiss: () -> Unit = remember(onDismiss) { { isVisible.value = false; onDismiss() } }
            CampaignListDialog(isVisible, dialog.state, dismiss)
        }
        // Branches written without "is" compare the value by equality, which matches a single
        // object case. Branches written with "is" take data-carrying cases whose state is read.
        BookGarriFenDialog.AllItemPurchasedDialog -> {
            val isVisible = remember { mutableStateOf(true) }
            val dismiss: () -> Unit = remember(onDismiss) { { isVisible.value = false; onDismiss() } }
            // Closes the dialog, then leaves the screen
            val finish: () -> Unit = remember(dismiss, onFinishActivity) { { dismiss(); onFinishActivity() } }
            AllPurchasedDialog(isVisible, dismiss, finish)
        }
        BookGarriFenDialog.CampaignNoticeDialog -> {
            val isVisible = remember { mutableStateOf(true) }
            val dismiss: () -> Unit = remember(onDismiss) { { isVisible.value = false; onDismiss() } }
            // Only the dismiss callback is passed here; the visibility flag is not handed to this
            // dialog.
            CampaignNoticeDialog(dismiss)
        }
        BookGarriFenDialog.RedirectRefreshDialog -> {
            val isVisible = remember { mutableStateOf(true) }
            val dismiss: () -> Unit = remember(onDismiss) { { isVisible.value = false; onDismiss() } }
            // Built from dismiss, so a reload first hides the dialog and notifies onDismiss, then
            // calls onReload.
            val reload: () -> Unit = remember(dismiss, onReload) { { dismiss(); onReload() } }
            // Here reload is passed before dismiss, while the error dialogs below take dismiss
            // first, so the argument order differs between dialog types.
            RedirectRefreshDialog(isVisible, reload, dismiss)
        }
        is BookGarriFenDialog.PurchaseErrorWithCodeDialog -> {
            val isVisible = remember { mutableStateOf(true) }
            val dismiss: () -> Unit = remember(onDismiss) { { isVisible.value = false; onDismiss() } }
            // The same dismiss is passed for both actions, so either button only closes the
            // dialog.
            PurchaseErrorWithCodeDialog(isVisible, dialog.state, dismiss, dismiss)
        }
        BookGarriFenDialog.CampaignPriceErrorDialog -> {
            val isVisible = remember { mutableStateOf(true) }
            val dismiss: () -> Unit = remember(onDismiss) { { isVisible.value = false; onDismiss() } }
            val reload: () -> Unit = remember(dismiss, onReload) { { dismiss(); onReload() } }
            CampaignPriceErrorDialog(isVisible, dismiss, reload)
        }
        BookGarriFenDialog.CouponExpiredErrorDialog -> {
            val isVisible = remember { mutableStateOf(true) }
            val dismiss: () -> Unit = remember(onDismiss) { { isVisible.value = false; onDismiss() } }
            val reload: () -> Unit = remember(dismiss, onReload) { { dismiss(); onReload() } }
            CouponExpiredErrorDialog(isVisible, dismiss, reload)
        }
        BookGarriFenDialog.CouponUsedUpErrorDialog -> {
            val isVisible = remember { mutableStateOf(true) }
            val dismiss: () -> Unit = remember(onDismiss) { { isVisible.value = false; onDismiss() } }
            val reload: () -> Unit = remember(dismiss, onReload) { { dismiss(); onReload() } }
            CouponUsedUpErrorDialog(isVisible, dismiss, reload)
        }
        BookGarriFenDialog.BookshelfInsertErrorDialog -> {
            val isVisible = remember { mutableStateOf(true) }
            val dismiss: () -> Unit = remember(onDismiss) { { isVisible.value = false; onDismiss() } }
            // Both actions close the dialog without reloading, as with the coded purchase error.
            BookshelfInsertErrorDialog(isVisible, dismiss, dismiss)
        }
        BookGarriFenDialog.PurchaseDefaultErrorDialog -> {
            val isVisible = remember { mutableStateOf(true) }
            val dismiss: () -> Unit = remember(onDismiss) { { isVisible.value = false; onDismiss() } }
            val reload: () -> Unit = remember(dismiss, onReload) { { dismiss(); onReload() } }
            // The fallback purchase error offers a reload, which closes the dialog before
            // reloading, in the same way as the campaign and coupon errors.
            PurchaseErrorDialog(isVisible, dismiss, reload)
        }
    }
}
