/*
 * Shows a Compose-drawn confirmation after a coin purchase made outside the app, as a dialog
 * fragment that shares the activity's OutsidePurchaseViewModel. On start it marks the dialog
 * visible, logs impressions and, if an order id was passed through newInstance, asks the view
 * model to consume that purchase. Cancel and dismiss events are passed on to the view model for
 * tracking and cleanup.
 */
package jp.quatenex.linemanga.android.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import jp.quatenex.linemanga.android.purchase.viewmodel.OutsidePurchaseViewModel
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme

class OutsidePurchaseCompleteDialogFragment : DialogFragment(), DialogInterface.OnKeyListener {
    /**
     * The view model is scoped to the activity, so the flags set here are seen by the activity and
     * its other fragments.
     */
    val viewModel: OutsidePurchaseViewModel by activityViewModels()

    override fun onStart() {
        // onStart runs on every start, so returning from the background repeats the logging and
        // the consume call for the same order id.
        super.onStart()
        val orderId = arguments?.getString(KEY_ORDER_ID)
        viewModel.dialogVisible = true
        LineAnalyticsUtil.logImpressionMap(
            LineAnalyticsUtil.ParamBuilder()
                .apply {
                    setScreen("google_play_point_popup")
                    setMenu("google_play_point_popup")
                }
                .params
        )
        WebtoonAnalytics.logImpression(
            "google_play_point_popup",
            "google_play_point_popup"
        )
        if (orderId != null) {
            viewModel.consumeCoinPurchaseReceived(orderId)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Android dismisses a dialog after cancelling it, so onDismiss also runs after this.
        super.onCancel(dialog)
        OutsidePurchaseViewModel.trackCloseClick()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.onDismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            MangaTheme(false) {
                OutsidePurchaseCompleteDialog(
                    { this.dismissAllowingStateLoss() },
                    { this.dismissAllowingStateLoss() },
                    { this.dismissAllowingStateLoss() }
                )
            }
        }
        dialog.setContentView(composeView)
        // A transparent window lets the Compose content draw its own shape and background.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        when (event.action) {
            KeyEvent.ACTION_UP -> {
            }
            KeyEvent.ACTION_DOWN -> {
            }
            else -> {
            }
        }
        // Every branch is empty and false is returned, so no key event is consumed.
        return false
    }

    companion object {
        private const val KEY_ORDER_ID = "orderId"
        /**
         * The order id is put in the arguments, so it survives fragment recreation and is read
         * back in onStart.
         */
        fun newInstance(orderId: String) =
            OutsidePurchaseCompleteDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_ORDER_ID, orderId)
                }
            }
    }
}
