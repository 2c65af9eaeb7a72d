// Fragment.handleThrowable: logs an error and tells the user in a snackbar (network failures get the network message).
package jp.quatenex.linemanga.android.ui_core.extensions

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import jp.quatenex.linemanga.android.ui_core.R
import timber.log.Timber
import java.io.IOException

fun Fragment.handleThrowable(throwable: Throwable) {
    Timber.e(throwable)
    val activity = activity ?: return
    if (activity.isFinishing) return
    val message = if (throwable is IOException) {
        activity.getString(R.string.network_error)
    } else {
        activity.getString(R.string.error_default_message)
    }
    activity.runOnUiThread {
        Snackbar.make(activity.window.decorView, message, Snackbar.LENGTH_SHORT).show()
    }
}
