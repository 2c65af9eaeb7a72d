/*
 * Copies a successful OkHttp response body into the file at dest in one writeAll through a
 * buffered okio sink, then reports the content length to onSuccess and resumes the coroutine.
 * Transport failures and non-2xx responses call onFinal and resume with an IOException; the
 * non-2xx message carries url, dest, code, message and body.
 */
package jp.quatenex.linemanga.android.api.download

import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okio.buffer
import okio.sink

internal class DownloadFileCallback(
    private val onFinal: (() -> Unit)?,
    private val continuation: CancellableContinuation<Unit>,
    private val dest: String,
    private val onSuccess: ((size: Long) -> Unit)?,
    private val url: String
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        onFinal?.invoke()
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            val sink = File(dest).sink().buffer()
            try {
                // use closes the sink, which flushes buffered bytes, even when writeAll throws.
                sink.use { it.writeAll(response.body!!.source()) }
            } catch (e: IOException) {
                onFinal?.invoke()
                continuation.resumeWithException(e)
                return
            }
            // This is the body's declared length, -1 when unknown, not a count of bytes written.
            onSuccess?.invoke(response.body!!.contentLength())
            onFinal?.invoke()
            continuation.resume(Unit)
        } else {
            onFinal?.invoke()
            val body = response.body?.string()
            continuation.resumeWithException(
                IOException(
                    "download failed: url=$url, dest=$dest, code=${response.code}, message=${response.message}, body=${body}"
                )
            )
        }
    }
}
