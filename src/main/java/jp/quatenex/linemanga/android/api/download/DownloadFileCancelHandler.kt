/*
 * On coroutine cancellation, calls onFinal, cancels the OkHttp call and logs a debug line through
 * Timber.
 */
package jp.quatenex.linemanga.android.api.download

import okhttp3.Call
import timber.log.Timber

internal class DownloadFileCancelHandler(private val onFinal: (() -> Unit)?, private val downloadCall: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        onFinal?.invoke()
        downloadCall.cancel()
        Timber.d("request canceled")
    }
}
