/*
 * Shows short toasts through the application context from any thread. Every call posts to the main
 * looper, so showMessage and showStringResource return before the toast appears.
 */
package jp.quatenex.linemanga.android.ui

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import jp.quatenex.linemanga.android.LineManga

/**
 * 共通トーストを呼び出すクラス
 */
@Deprecated("")
@StabilityInferred(parameters = 0)
object ToastUtility {

    /**
     * Read once, on first use of the object, so LineManga.instance must already be set by then.
     */
    private val app = LineManga.instance

    @Deprecated("")
    fun showMessage(msg: String?) {
        postToast(msg)
    }

    @Deprecated("")
    fun showStringResource(@StringRes resourceId: Int) {
        postToast(app.getString(resourceId))
    }

    /**
     * Helper to post an event on UI thread.
     */
    @Deprecated("")
    fun postToast(msg: String?) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
