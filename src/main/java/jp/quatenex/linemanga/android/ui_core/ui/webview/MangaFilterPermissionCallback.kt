package jp.quatenex.linemanga.android.ui_core.ui.webview

import android.webkit.WebMessagePort
import androidx.activity.result.ActivityResultCallback
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui.webview.ModalWebViewFragment
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment

class MangaFilterPermissionCallback(
    private val filter: MangaFilter,
    private val fragment: ModalWebViewFragment
) : ActivityResultCallback<Boolean> {

    /**
     * Resumes the save that waited on the storage permission. A result with no pending request is
     * ignored.
     */
    override fun onActivityResult(isGranted: Boolean) {
        val (request, port) = filter.pendingRequest ?: return

        if (isGranted) {
            filter.saveImageBase64(request, port)
        } else {
            val message = fragment.getString(R.string.storage_permission_is_required)
            fragment.showSnackBarForFragment(message,
                actionText = fragment.getString(R.string.open_setting_button_title),
                listener = { showPermissionSettingPage(fragment.activity) })
            // On denial the page still gets an error reply with cause PERMISSION, so it is not
            // left waiting.
            port.postMessage(
                MangaFilter.buildErrorMessage(
                    request,
                    MangaFilter.Cause.PERMISSION,
                    null
                )
            )
            // Logged at INFO because a denial is a user choice.
            NeloUtil.logWithLevel(
                NeloUtil.NeloDebugLevel.INFO,
                "permission error",
                "permission is not granted on saveImageBase64"
            )
        }
    }
}
