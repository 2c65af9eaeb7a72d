/*
 * Connects the one-shot events of PeriodicPurchaseViewModel to UI handlers for one activity, and
 * re-opens the purchase dialog when a phone turns vertical. observeViewModel stores the activity,
 * and handleConfigChange does nothing until it has been called. Each event handler is given this
 * instance, so the handlers share its dialog, progressDialog, activity and logSender fields. The
 * events are observed with the activity as lifecycle owner, so delivery follows that activity's
 * lifecycle.
 */
package jp.quatenex.linemanga.android.ui.purchase

import app.analytics.PurchaseRetryAction
import app.analytics.PeriodicPurchaseEventHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import jp.quatenex.linemanga.android.dialog.SimpleProgressDialogFragment
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.livedata.EventObserver
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.viewer.PeriodicPurchaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.scrollstate.ActionHandler

internal class PeriodicPurchaseDialogHandler(
    val viewModel: PeriodicPurchaseViewModel
) {
    var dialog: CommonDialog? = null
    var progressDialog: SimpleProgressDialogFragment? = null

    var activity: AppCompatActivity? = null

    val logSender = PeriodicPurchaseDialogLogSender()

    /**
     * Does nothing when no dialog is held; otherwise closes the dialog only if it is showing and
     * always drops the reference.
     */
    fun dismissDialog() {
        dialog?.let {
            if (it.isDialogShowing) it.dismiss()
            dialog = null
        }
    }

    fun observeViewModel(activity: AppCompatActivity) {
        // Kept so handleConfigChange can later reach the activity's scope and device type.
        this.activity = activity

        // Most events go to PeriodicPurchaseEventHandler, with a separate integer selector for
        // each event.
        viewModel.progressDialogEvent.observe(
            activity,
            EventObserver(PeriodicPurchaseEventHandler(this, 0))
        )
        viewModel.purchaseConfirmDialogEvent.observe(
            activity,
            EventObserver(PeriodicPurchaseEventHandler(this, 1))
        )
        viewModel.retryCmRewardDialogEvent.observe(
            activity,
            EventObserver<PurchaseConfirmDialogHelper.RetryCMRewardDialogUiModel> { PurchaseRetryAction(0, activity, this).invoke(it) }
        )
        viewModel.preCommitPurchaseEvent.observe(
            activity,
            EventObserver(PeriodicPurchaseEventHandler(this, 2))
        )
        viewModel.commitMeasurementEvent.observe(
            activity,
            EventObserver(PeriodicPurchaseEventHandler(this, 3))
        )
        viewModel.dismissEvent.observe(
            activity,
            EventObserver(PeriodicPurchaseEventHandler(this, 4))
        )
        viewModel.dealingErrorEvent.observe(
            activity,
            EventObserver(PeriodicPurchaseEventHandler(this, 5))
        )
        viewModel.ticketErrorEvent.observe(
            activity,
            EventObserver(PeriodicPurchaseEventHandler(this, 6))
        )
        // Common errors go to an ActionHandler bound to the activity, not to this handler.
        viewModel.commonErrorEvent.observe(
            activity,
            EventObserver { event -> ActionHandler(activity, 2).invoke(event) }
        )
    }

    fun handleConfigChange(isVertical: Boolean) {
        // Null until observeViewModel has run, so earlier calls return at once.
        val activity = this.activity ?: return

        // Tablets keep the current dialog as it is.
        if (activity.isTablet()) return

        // Only a switch to vertical triggers the re-show; other changes are ignored.
        if (isVertical) {
            // ダイアログを閉じて再表示
            activity.lifecycleScope.launch(Dispatchers.Main) {
                // If no dialog is open, nothing is closed and no purchase is started.
                if (dialog?.isDialogShowing != true) {
                    return@launch
                }

                dialog?.dismiss()
                // Cleared before the re-show so the field does not keep pointing at the dismissed
                // dialog.
                dialog = null

                // ダイアログが閉じた後に再表示
                delay(300)
                // With no pending request the dialog stays closed. The re-show starts like a first
                // attempt, with no zero pass applied yet.
                viewModel.pendingRequest?.let { request ->
                    viewModel.startPurchaseInternal(
                        book = request.book,
                        isPreviouslyZeroPassApplied = false,
                    )
                }
            }
        }
    }
}
