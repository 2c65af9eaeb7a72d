/*
 * Shows a message dialog whose buttons and back-key behaviour depend on a type code. newInstance
 * puts the type and message into the argument bundle, onCreate reads them back, and onCreateDialog
 * uses the type to set the cancelable field, which onDismiss and onKey then check. Two type codes
 * make the dialog non-cancelable, and both the OK button and back key-up then go to
 * finishHostActivity. Any other code gives a cancelable dialog with no buttons.
 */
package jp.quatenex.linemanga.android.ui_core.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToUiCore
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import jp.quatenex.linemanga.android.ui_core.extensions.setUserOrientationIfLargeScreen

/**
 * message dialog全画面化（縦横両対応）
 */
@AndroidEntryPoint
class FullScreenMessageDialogFragment : Hilt_FullScreenMessageDialogFragment(),
    DialogInterface.OnKeyListener {

    private var message: String? = null
    /**
     * -1 is also the default read in onCreate when no type was passed, and it falls into the
     * cancelable branch.
     */
    private var dialogType: Int = -1
    private var cancelable = false

    @Inject
    lateinit var appProviderToUiCore: DefaultAppProviderToUiCore

    companion object {
        /**
         * Values go into arguments rather than fields because arguments are restored when the
         * fragment is recreated, and onCreate reads them from there.
         */
        fun newInstance(dialogType: Int, message: String?): FullScreenMessageDialogFragment {
            return FullScreenMessageDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("dialog_type", dialogType)
                    putString("msg", message)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            message = it.getString("msg")
            dialogType = it.getInt("dialog_type", -1)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(message)

        // Example: newInstance(990001, text) gives one OK button that finishes the host and
        // ignores outside touches, while newInstance(5, text) gives a cancelable dialog without
        // buttons.
        when (dialogType) {
            990001 -> {
                cancelable = false
                builder.setNeutralButton(R.string.lm_ok) { _, _ -> finishHostActivity() }
            }
            990002 -> {
                cancelable = false
                builder.setNeutralButton(R.string.lm_ok) { _, _ -> finishHostActivity() }
            }
            else -> cancelable = true
        }

        // The fragment registers itself as key listener so onKey sees the cancelable value decided
        // above.
        return builder.create().apply {
            setCancelable(cancelable)
            setCanceledOnTouchOutside(cancelable)
            setOnKeyListener(this@FullScreenMessageDialogFragment)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with onDestroyView, which resets the orientation; if the fragment has no
        // activity, nothing happens.
        activity?.apply {
            setUserOrientationIfLargeScreen()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.apply {
            setOrientationForScreenSize()
        }
    }


    override fun onDismiss(dialog: DialogInterface) {
        // For non-cancelable types the base dismissal handling is skipped.
        if (cancelable) {
            super.onDismiss(dialog)
        }
    }


    /**
     * Cancelable dialogs leave every key to normal handling here. Otherwise back on key-up finishes the host
     * activity, and returning false lets normal key handling go on.
     */
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (cancelable) return false
        if (event.action != KeyEvent.ACTION_UP) return false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finishHostActivity()
        }
        return false
    }

    fun finishHostActivity() {
        // Fails if the provider was never injected
        appProviderToUiCore
        val activity = activity
        // LineMangaMainActivity closes through its own finishActivity, any other host calls
        // finish(), and with no activity nothing happens.
        if (activity is LineMangaMainActivity) {
            activity.finishActivity()
        } else {
            activity?.finish()
        }
    }

}
