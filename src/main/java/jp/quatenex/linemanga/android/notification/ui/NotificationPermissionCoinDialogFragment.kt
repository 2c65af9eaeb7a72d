/*
 * Displays the coin-bonus notification permission popup as a dimmed, untitled dialog with two
 * click areas. Each area is wired to a PermissionDialogClickListener with index 0 or 1. onPositive
 * and onNegative are lateinit, so the owner must assign them before they are read, or reading them
 * throws. Every resume logs a screen view to both analytics services, while the impression is
 * logged only once per fragment instance. trackClick sends the same screen and menu names along
 * with a target supplied by the caller.
 */
package jp.quatenex.linemanga.android.notification.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.databinding.NotificationPermissionCoinDialogFragmentBinding
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import jp.quatenex.linemanga.android.ui_core.extensions.setUserOrientationIfLargeScreen
import jp.quatenex.linemanga.android.ui_core.ui.dialog.BaseDialogFragment
import notification.permission.PermissionDialogClickListener

internal class NotificationPermissionCoinDialogFragment : BaseDialogFragment() {

    /**
     * Guards the one-time impression log in onResume. It is not saved to the bundle, so a
     * recreated fragment logs again.
     */
    private var analyticsSent = false

    // Action for the positive button
    lateinit var onPositive: () -> Unit

    // Action for the negative button
    lateinit var onNegative: () -> Unit

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature must be requested before content is set, which happens after
        // onCreateDialog returns, so this has to stay here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.run {
            // A dim amount of 0.8 darkens what is behind the dialog to 80 percent, and the
            // transparent background below lets the layout's own shape show.
            setDimAmount(0.8f)
        }
        dialog.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The activity's orientation mode changes here and is reset by setOrientationForScreenSize
        // in onDestroyView, so the two calls must stay paired.
        this.activity?.setUserOrientationIfLargeScreen()
        val binding =
            NotificationPermissionCoinDialogFragmentBinding.inflate(inflater, container, false)
        // Index 0 goes to the frame layout and 1 to the text view; what each index does is decided
        // inside PermissionDialogClickListener.
        binding.frameLayout.setOnClickAction(PermissionDialogClickListener(this, 0))
        binding.textView.setOnClickAction(PermissionDialogClickListener(this, 1))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.activity?.setOrientationForScreenSize()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        val screen = "popup_push_cp"
        // Logged on every resume, so returning to the dialog from another screen logs the view
        // again.
        LineAnalyticsUtil.logScreen(screen, null, ScreenSource.Fragment(this))
        WebtoonAnalytics.logPageView(screen, ScreenSource.Fragment(this))

        // The flag limits the impression to one per instance, while the screen view above repeats
        // on each resume.
        if(!analyticsSent) {
            val menu = "popup_push_cp"
            LineAnalyticsUtil.logImpression(screen, menu)
            WebtoonAnalytics.logImpression(screen, menu)
            analyticsSent = true
        }
    }

    companion object {
        /**
         * The extension is declared in the companion, so callers need a fragment receiver and the
         * companion member in scope. Both services get popup_push_cp as the screen and menu, plus
         * the given click target.
         */
        fun NotificationPermissionCoinDialogFragment.trackClick(clickTarget: String) {
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.putParam("screen", "popup_push_cp")
            builder.putParam("menu", "popup_push_cp")
            builder.setClickTarget(clickTarget)
            LineAnalyticsUtil.logClick(builder.params)

            WebtoonAnalytics.logClick(
                "popup_push_cp",
                "popup_push_cp",
                clickTarget
            )
        }
    }
}
