/*
 * Maps the screen's current PeriodicGarriFenDialog value to one concrete dialog composable and
 * wires that dialog's buttons to the caller's callbacks. Each branch keeps its own remembered
 * isShowing flag, which starts at true. It also builds a close handler that clears the flag and
 * then calls onDismiss, so the parent can clear its dialog value. Branches with a retry or leave
 * action chain the close handler with onReload or onFinishActivity. These chained lambdas are
 * remembered with the close handler as a key, so they are rebuilt whenever it is.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.PeriodicGarriFenDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.AllPurchasedDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.BookshelfInsertErrorDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CampaignNoticeDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CampaignPriceErrorDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CouponExpiredErrorDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CouponUsedUpErrorDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.ItemSelectionLimitDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.PurchaseErrorDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.PurchaseErrorWithCodeDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.RedirectRefreshDialog

/**
 * Shows the dialog matching [dialog]. Each dialog hides itself and calls [onDismiss]
 * before any follow-up action such as [onFinishActivity] or [onReload].
 */
@Composable
fun PeriodicGarriFenDialogs(
    dialog: PeriodicGarriFenDialog?,
    onDismiss: () -> Unit,
    onFinishActivity: () -> Unit,
    onReload: () -> Unit
) {
    // The remember calls inside a branch belong to that branch, so switching to a different dialog
    // type starts again with a fresh isShowing of true.
    when (dialog) {
        is PeriodicGarriFenDialog.ItemSelectionLimitDialog -> {
            // This visibility flag is handed to the dialog and is set to false by the dialog's own
            // dismiss handler, without waiting for the parent to change dialog.
            val isShowing = remember { mutableStateOf(true) }
            ItemSelectionLimitDialog(
                isShowing,
                state = dialog.state,
                onDismiss = remember(onDismiss) {
                    {
                        // The flag is cleared before onDismiss, so the dialog is hidden even if
                        // the parent keeps the same dialog value.
                        isShowing.value = false
                        onDismiss()
                    }
                },
            )
        }
        // Besides cancelling, this dialog's second action also leaves the screen through
        // onFinishActivity.
        PeriodicGarriFenDialog.AllItemPurchasedDialog -> {
            val isShowing = remember { mutableStateOf(true) }
            // Keyed on onDismiss, so a new lambda is built only when the caller passes a different
            // onDismiss instance.
            val onCancel: () -> Unit = remember(onDismiss) {
                {
                    isShowing.value = false
                    onDismiss()
                }
            }
            AllPurchasedDialog(
                isShowing,
                onCancel,
                remember(onCancel, onFinishActivity) {
                    {
                        // Reusing onCancel means the finish path first hides the dialog and
                        // notifies onDismiss, exactly as a plain cancel does, and only then
                        // finishes.
                        onCancel()
                        onFinishActivity()
                    }
                }
            )
        }
        // This uses the same cancel/refresh pairing as the error dialogs below, but
        // RedirectRefreshDialog takes the refresh action before the cancel one.
        PeriodicGarriFenDialog.RedirectRefreshDialog -> {
            val isShowing = remember { mutableStateOf(true) }
            val onCancel: () -> Unit = remember(onDismiss) {
                {
                    isShowing.value = false
                    onDismiss()
                }
            }
            // Rebuilt whenever onCancel or onReload changes. For example, a new onDismiss yields a
            // new onCancel, which in turn yields a new onRefresh.
            val onRefresh: () -> Unit = remember(onCancel, onReload) {
                {
                    onCancel()
                    onReload()
                }
            }
            RedirectRefreshDialog(
                isShowing,
                onRefresh,
                onCancel,
            )
        }
        is PeriodicGarriFenDialog.PurchaseErrorWithCodeDialog -> {
            // This error dialog carries dialog.state and offers no reload.
            val isShowing = remember { mutableStateOf(true) }
            val onClose: () -> Unit = remember(onDismiss) {
                {
                    isShowing.value = false
                    onDismiss()
                }
            }
            // onClose is passed for both callback parameters, so either action only hides the
            // dialog and calls onDismiss.
            PurchaseErrorWithCodeDialog(
                isShowing,
                dialog.state,
                onClose,
                onClose,
            )
        }
        // For the campaign price error, cancel just closes the dialog, while refresh closes it and
        // then calls onReload.
        PeriodicGarriFenDialog.CampaignPriceErrorDialog -> {
            val isShowing = remember { mutableStateOf(true) }
            val onCancel: () -> Unit = remember(onDismiss) {
                {
                    isShowing.value = false
                    onDismiss()
                }
            }
            val onRefresh: () -> Unit = remember(onCancel, onReload) {
                {
                    onCancel()
                    onReload()
                }
            }
            CampaignPriceErrorDialog(
                isShowing,
                onCancel,
                onRefresh
            )
        }
        // Same close-or-reload wiring as the campaign price error; only the dialog composable
        // differs.
        PeriodicGarriFenDialog.CouponExpiredErrorDialog -> {
            val isShowing = remember { mutableStateOf(true) }
            val onCancel: () -> Unit = remember(onDismiss) {
                {
                    isShowing.value = false
                    onDismiss()
                }
            }
            val onRefresh: () -> Unit = remember(onCancel, onReload) {
                {
                    onCancel()
                    onReload()
                }
            }
            CouponExpiredErrorDialog(
                isShowing,
                onCancel,
                onRefresh
            )
        }
        // Same close-or-reload wiring again; only the dialog composable differs.
        PeriodicGarriFenDialog.CouponUsedUpErrorDialog -> {
            val isShowing = remember { mutableStateOf(true) }
            val onCancel: () -> Unit = remember(onDismiss) {
                {
                    isShowing.value = false
                    onDismiss()
                }
            }
            val onRefresh: () -> Unit = remember(onCancel, onReload) {
                {
                    onCancel()
                    onReload()
                }
            }
            CouponUsedUpErrorDialog(
                isShowing,
                onCancel,
                onRefresh
            )
        }
        // The bookshelf insert error has no reload path; as with the coded purchase error, both
        // callbacks only close the dialog.
        PeriodicGarriFenDialog.BookshelfInsertErrorDialog -> {
            val isShowing = remember { mutableStateOf(true) }
            val onClose: () -> Unit = remember(onDismiss) {
                {
                    isShowing.value = false
                    onDismiss()
                }
            }
            BookshelfInsertErrorDialog(
                isShowing,
                onClose,
                onClose,
            )
        }
        // For a generic purchase failure, PurchaseErrorDialog receives cancel and then refresh, in
        // the same order as the coupon and campaign dialogs.
        PeriodicGarriFenDialog.PurchaseDefaultErrorDialog -> {
            val isShowing = remember { mutableStateOf(true) }
            val onCancel: () -> Unit = remember(onDismiss) {
                {
                    isShowing.value = false
                    onDismiss()
                }
            }
            val onRefresh: () -> Unit = remember(onCancel, onReload) {
                {
                    onCancel()
                    onReload()
                }
            }
            PurchaseErrorDialog(
                isShowing,
                onCancel,
                onRefresh
            )
        }
        PeriodicGarriFenDialog.CampaignNoticeDialog -> {
            val isShowing = remember { mutableStateOf(true) }
            // This dialog receives only a dismiss callback, with no reload or finish action; the
            // flag is still cleared before onDismiss, as in the other branches.
            CampaignNoticeDialog(
                remember(onDismiss) {
                    {
                        isShowing.value = false
                        onDismiss()
                    }
                },
            )
        }
        // With no pending dialog, nothing is composed, and the previous branch's remembered state
        // leaves the composition.
        null -> {
        }
    }
}
