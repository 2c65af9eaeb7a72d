/*
 * Runs LineSDKApi token verification on ioDispatcher behind a progress dialog and returns its
 * result; any Exception instead clears pendingRequest, posts a CommonError and returns false.
 */
package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.api.LineSDKApi
import kotlinx.coroutines.withContext

/** Verify the LINE SDK token, reporting failures as a common error. */
internal suspend fun PeriodicPurchaseViewModel.verifyToken(): Boolean {
    showProgressDialog(true)
    return try {
        withContext(ioDispatcher) {
            LineSDKApi.instance.verifyTokenOrThrows("0801_0506")
        }.also {
            showProgressDialog(false)
        }
    } catch (e: Exception) {
        // Hidden here too, because the also block is skipped when verification throws.
        showProgressDialog(false)
        pendingRequest = null
        commonErrorEvent.postEvent(PeriodicPurchaseEvent.CommonError(e))
        false
    }
}
