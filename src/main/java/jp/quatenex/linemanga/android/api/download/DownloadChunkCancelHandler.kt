/*
 * On coroutine cancellation, calls onFinal and then cancels the OkHttp call so the pending
 * download stops.
 */
package jp.quatenex.linemanga.android.api.download

import okhttp3.Call

internal class DownloadChunkCancelHandler(private val onFinal: (() -> Unit)?, private val downloadCall: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        onFinal?.invoke()
        downloadCall.cancel()
    }
}
