/*
 * Shows a modal dialog with a positive and a negative button, which the user can't close by back
 * press or outside tap. The host sets positiveAction and negativeAction before showing it. Each
 * button dismisses the dialog, runs its action if set and logs a click event. The activity is
 * prepared for the dialog when the view is created and restored when the view is destroyed.
 */
package jp.quatenex.linemanga.android.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.NotificationPermissionCoinDialogFragmentBinding
import jp.quatenex.linemanga.android.extensions.prepareForDialog
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.extensions.restoreAfterDialog
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.ui.dialog.BaseDialogFragment

@StabilityInferred(parameters = 0)
class NotificationPermissionCoinDialogFragment: BaseDialogFragment() {

    /**
     * Plain properties, not kept in arguments or saved state; when one is null, a tap only
     * dismisses and logs.
     */
    var positiveAction: (() -> Unit)? = null
    var negativeAction: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // With a transparent window background, only the inflated layout shows over the activity,
        // which is dimmed at 0.8.
        dialog.window?.setDimAmount(0.8f)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With both flags off, the dialog closes only through its buttons or through code that
        // calls dismiss.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Paired with restoreAfterDialog in onDestroyView.
        activity?.prepareForDialog()
        val binding = DataBindingUtil.inflate<NotificationPermissionCoinDialogFragmentBinding>(
            inflater,
            R.layout.notification_permission_coin_dialog_fragment,
            container,
            false
        )
        binding.positiveButton.setOnClickAction {
            dismiss()
            positiveAction?.invoke()
            trackButtonClick("receive")
        }
        binding.negativeButton.setOnClickAction {
            dismiss()
            negativeAction?.invoke()
            trackButtonClick("not_receive")
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.restoreAfterDialog()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
    }

    // Sends the analytics event for the tapped button
    private fun trackButtonClick(button: String) {
        // screen and menu carry the same value; the click target tells the two buttons apart as
        // receive or not_receive.
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.put("screen", "popup_push_cp_android")
        builder.put("menu", "popup_push_cp_android")
        builder.setClickTarget(button)
        LineAnalyticsUtil.logClick(builder.params)
    }
}
