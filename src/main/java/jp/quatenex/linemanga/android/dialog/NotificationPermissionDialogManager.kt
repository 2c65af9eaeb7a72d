/*
 * Decides when to offer the notification permission on Android 13 and later, shows the dialog
 * built for a given NotificationPermissionDialogType, and forwards the user's choice to the system
 * permission request. The manager must be added as a lifecycle observer, because onCreate
 * registers the permission launcher that the dialog's enable button calls. tryShow checks the API
 * level, the current grant, the type's own once-only flag and a global expired flag before it
 * shows anything. The launcher result is passed to the type, and on denial also to the listener,
 * which is dropped after one result.
 */
package jp.quatenex.linemanga.android.dialog

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog

/**
 * Inflates the image placeholder layout, sets the drawable only if it resolves, and wraps the view
 * in a CommonDialog with enable and disable buttons. Only the disable button dismisses the dialog
 * here; the enable button just runs onEnable.
 */
fun Context.createPermissionDialog(
    imageResId: Int,
    onEnable: () -> Unit,
    onDisable: () -> Unit
): DialogFragment {
    val view = LayoutInflater.from(this)
        .inflate(R.layout.dialog_notification_permission_img_placeholder, null, false)
    val imageView = view.findViewById<ImageView>(R.id.image_placeholder)
    val drawable = AppCompatResources.getDrawable(this, imageResId)
    if (drawable != null) {
        imageView.setImageDrawable(drawable)
    }
    val builder = CommonDialog.DialogBuilder()
    builder.setCustomView(view, null)
    builder.dialog.positiveButtonText = getString(R.string.enable_push_notification)
    builder.dialog.positiveClickListener = View.OnClickListener { onEnable() }
    builder.dialog.negativeButtonText = getString(R.string.disable_push_notification)
    builder.dialog.negativeClickListener = View.OnClickListener {
        onDisable()
        builder.dialog.dismiss()
    }
    return builder.dialog
}

class NotificationPermissionDialogManager(
    private val registry: ActivityResultRegistry,
    private var dialogType: NotificationPermissionDialogType,
    private var listener: NotificationPermissionDialogListener?
) : DefaultLifecycleObserver {

    /**
     * Assigned in onCreate; launching before that throws UninitializedPropertyAccessException.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    fun tryShow(
        activity: Activity,
        fragmentManager: FragmentManager
    ): Boolean {
        val context = activity
        val prefUtils = PrefUtils.getInstance(context)
        // The checks short-circuit in order; for example, on API 32 the first test is false, so
        // nothing is shown and tryShow returns false.
        val shouldShow =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(context, POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED &&
                    dialogType.shouldShow() && !prefUtils.getNotificationPermissionChanceExpired()
        if (shouldShow) {

            // Since this is the second time we're showing this dialog,
            // we'll not show in the rest of the lifetime of this app.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, POST_NOTIFICATIONS)) {
                // The dialog still shows this time; the stored flag only makes later tryShow calls
                // return false.
                prefUtils.setNotificationPermissionChanceExpired(true)
            }

            dialogType.createDialog(
                context,
                onEnable = { requestPermissionLauncher.launch(POST_NOTIFICATIONS) },
                onDisable = { listener?.onDialogDismissed() },
            ).show(fragmentManager, "notification_permission_dialog")
            // Marked right after show, so this type stops qualifying even if the user leaves
            // without choosing.
            dialogType.onDialogShown()
        }
        // Reports whether a dialog was shown on this call.
        return shouldShow
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Runs in onCreate, before the owner reaches STARTED, as lifecycle-bound registration
        // requires; toString() gives each manager instance its own registry key.
        requestPermissionLauncher = registry.register(
            toString(),
            owner,
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                dialogType.setEnabled(true)
                // After clearing, the disable button's callback and any later denial no longer
                // reach the listener.
                listener = null
            } else {
                dialogType.setEnabled(false)
                listener?.onDialogDismissed()
                listener = null
            }
        }
    }

    interface NotificationPermissionDialogListener {
        fun onDialogDismissed()
    }
}
