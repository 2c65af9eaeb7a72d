/*
 * Decides whether to offer the notification-permission dialog and, on the positive button, asks
 * the system for POST_NOTIFICATIONS. The manager must be added as an observer to a lifecycle so
 * that onCreate registers the result launcher before requestIfNeeded's dialog can be confirmed.
 * The NotificationPermissionDialogType supplies the dialog and the gating, and the optional
 * listener hears only about grants.
 */
package jp.quatenex.linemanga.android.notification.ui

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils

class NotificationPermissionDialogManager(
    val registry: ActivityResultRegistry,
    val dialogType: NotificationPermissionDialogType,
    var listener: NotificationPermissionDialogListener?
) : DefaultLifecycleObserver {

    /**
     * Assigned only in onCreate; launching before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    /**
     * Returns true only when the dialog was shown: API 33+, permission not yet granted, the type
     * allows it, and the stored expiry flag is unset.
     */
    fun requestIfNeeded(activity: Activity, fragmentManager: FragmentManager): Boolean {
        val prefUtils: PrefUtils = PrefUtils.getInstance(activity)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
            && dialogType.shouldShowDialog()
            && !prefUtils.getBoolean("notificationPermissionChanceExpired")
        ) {
            // The user has denied before; don't offer the dialog again after this time
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                // Once set, the fourth condition fails on every later call, so this showing is the
                // final one.
                prefUtils.putBoolean("notificationPermissionChanceExpired", true)
            }

            val dialog = dialogType.createDialogFragment(
                activity,
                {
                    // The negative action is empty, so declining only closes the dialog and asks
                    // the system nothing.
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                },
                {}
            )
            dialog.show(fragmentManager, "notification_permission_dialog")
            // Called after show, so the type records a showing only when one actually happened.
            dialogType.onDialogShown()

            return true
        } else {
            return false
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // Registering in onCreate keeps the call ahead of the owner reaching STARTED, which the
        // registry requires; toString() gives each manager instance its own key.
        requestPermissionLauncher =
            registry.register(toString(), owner, ActivityResultContracts.RequestPermission()) {
                // A denial drops the listener, so a later grant through this manager notifies no
                // one.
                if (it) listener?.onPermissionGranted() else listener = null
            }
    }

    interface NotificationPermissionDialogListener {
        fun onPermissionGranted()
    }
}
