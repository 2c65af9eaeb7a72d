/*
 * Helpers for activities. One closes the progress dialog fragment found by its tag and tolerates a
 * missing fragment or a finishing activity. The other starts a coroutine in the activity's
 * lifecycleScope that reruns a block each time the lifecycle reaches a given state.
 */
package jp.quatenex.linemanga.android.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import jp.quatenex.linemanga.android.dialog.SimpleProgressDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

fun AppCompatActivity.dismissProgressDialog() {
    try {
        val progressDialog = supportFragmentManager.findFragmentByTag("progress_dialog_fragment") as? SimpleProgressDialogFragment
        Timber.d("dialog:%s", progressDialog)
        // Nothing is dismissed when no fragment has that tag or the activity is finishing.
        // dismissAllowingStateLoss still works after onSaveInstanceState, where a plain dismiss
        // would throw.
        if (progressDialog != null && !this.isFinishing) {
            progressDialog.dismissAllowingStateLoss()
        }
    } catch (e: Exception) {
        Timber.e(e)
    }
}

fun AppCompatActivity.launchRepeatOnLifecycle(
    coroutineContext: CoroutineContext = Dispatchers.Main,
    lifecycleState: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend CoroutineScope.() -> Unit,
) {
    lifecycleScope.launch(coroutineContext) {
        // repeatOnLifecycle cancels the block when the lifecycle drops below lifecycleState and
        // starts it again on return. With the default STARTED, the block runs from each onStart
        // until the next onStop.
        lifecycle.repeatOnLifecycle(lifecycleState, block)
    }
}
