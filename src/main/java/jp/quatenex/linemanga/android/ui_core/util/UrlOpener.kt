/*
 * Sends a URL either to a confirmation dialog activity or straight to whichever app handles it.
 * Both entry points do nothing for a null context or activity, or for a null or empty URL. Only
 * the external path catches launch failures, which it logs and reports with a snackbar.
 */
package jp.quatenex.linemanga.android.ui_core.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.ui_core.widget.activity.OpenExternalUrlConfirmDialogActivity
import timber.log.Timber

object UrlOpener {
    @JvmStatic
    fun openUrlInConfirmDialog(
            context: Context?, url: String?,
            ignoreWhiteListCheck: Boolean) {
        if (context != null && url?.isNotEmpty() == true) {
            val intent = Intent(context, OpenExternalUrlConfirmDialogActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("ignoreWhiteListCheck", ignoreWhiteListCheck)
            // NO_HISTORY drops the dialog from the back stack once the user leaves it, and
            // EXCLUDE_FROM_RECENTS keeps it out of the recents list.
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun openUrlExternally(activity: Activity?, url: String?) {
        if (activity != null && url?.isNotEmpty() == true) {
            runCatching {
                val intent = Intent().apply {
                    action = Intent.ACTION_VIEW
                    data = Uri.parse(url)
                    // Any scheme beginning with "http", https included, opens in a new task; other
                    // schemes such as mailto keep the default flags.
                    if (url.startsWith("http")) {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                }
                activity.startActivity(intent)
            }.onFailure {
                Timber.e(it)
                activity.showSnackBar(activity.getString(R.string.error_default_message))
            }
        }
    }
}
