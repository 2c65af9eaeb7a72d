/*
 * Receives the result of the storage-permission prompt raised for MangaFilter's image saving. The
 * request and port are parked in filter.pendingPermission before the prompt, and this callback
 * takes them back and clears the slot. It then either retries the save or tells the page the
 * permission was refused, offering a snackbar action that opens the app's settings page.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.webkit.WebMessagePort
import androidx.activity.result.ActivityResultCallback
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui.webview.ModalWebViewFragment
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment
import timber.log.Timber

class MangaFilterPermissionCallback(
    private val filter: MangaFilter,
    private val fragment: ModalWebViewFragment
) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(isGranted: Boolean) {
        // A result with no parked request is ignored. Clearing the slot before acting means each
        // result serves one request at most.
        val (request, port) = filter.pendingPermission ?: return
        filter.pendingPermission = null

        if (isGranted) {
            filter.saveImageBase64(request, port)
        } else {
            val message = fragment.getString(R.string.storage_permission_is_required)
            fragment.showSnackBarForFragment(message,
                actionLabel = fragment.getString(R.string.open_setting_button_title),
                listener = { showPermissionSettingPage(fragment.activity) })
            // The page gets a PERMISSION error, so it is not left waiting for a save that will not
            // happen.
            port.postMessage(
                filter.errorMessage(
                    request,
                    MangaFilter.Cause.PERMISSION,
                    null
                )
            )
            NeloUtil.logWithLevel(
                NeloUtil.NeloDebugLevel.INFO,
                "permission error",
                "permission is not granted on saveImageBase64"
            )
        }
    }
}

/** Opens this app's page in the system settings, where the storage permission can be granted. */
private fun showPermissionSettingPage(activity: Activity?) {
    activity ?: return
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
    runCatching { activity.startActivity(intent) }.onFailure { Timber.e(it) }
}
