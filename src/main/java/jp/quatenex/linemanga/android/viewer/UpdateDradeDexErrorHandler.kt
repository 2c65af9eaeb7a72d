/*
 * Serves as a plain (Throwable) -> Unit callback that shows any error through the activity's
 * UI-thread error display.
 */
package jp.quatenex.linemanga.android.viewer

import androidx.appcompat.app.AppCompatActivity
import jp.quatenex.linemanga.android.ui_core.extensions.showErrorOnUiThread

internal class UpdateDradeDexErrorHandler(
    private val activity: AppCompatActivity
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        activity.showErrorOnUiThread(e)
    }
}
