/*
 * Streams a successful OkHttp response body into the file at dest in reads of up to 8192 bytes,
 * passing running totals and each chunk to onProgress, then resumes the suspended coroutine with
 * Unit or an IOException. Every outcome path calls onFinal before resuming the continuation. A
 * non-2xx response becomes an IOException whose message carries url, dest, status code, message
 * and body text.
 */
package jp.quatenex.linemanga.android.api.download

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class DownloadChunkCallback(
    private val onFinal: (() -> Unit)?,
    private val continuation: CancellableContinuation<Unit>,
    private val dest: String,
    private val url: String,
    private val onProgress: (downloadLength: Long, allLength: Long, byteArray: ByteArray, size: Int) -> Unit
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        onFinal?.invoke()
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            // Opening the stream this way truncates any existing content at dest.
            val fileOutputStream = FileOutputStream(File(dest))
            try {
                val inputStream = response.body?.byteStream()
                inputStream?.use {
                    var downloadLength: Long = 0
                    // ResponseBody.contentLength() is -1 when the length is unknown, so allLength
                    // can be -1; 0 is used only when there is no body.
                    val allLength = response.body?.contentLength() ?: 0L
                    val byteArray = ByteArray(8192)
                    var size: Int
                    // read returns how many bytes it placed into byteArray, or -1 at end of
                    // stream; also assigns that count to size before the comparison.
                    while (inputStream.read(byteArray).also { size = it } != -1) {
                        fileOutputStream.write(byteArray, 0, size)
                        downloadLength += size
                        //在 callBack 中將下載進度回調回來
                        onProgress(downloadLength, allLength, byteArray, size)
                    }
                }
                fileOutputStream.flush()
            } catch (e: IOException) {
                onFinal?.invoke()
                continuation.resumeWithException(e)
                // Returning here keeps the success resume below from running, so the continuation
                // is resumed once; finally still closes the file.
                return
            } finally {
                fileOutputStream.close()
            }
            onFinal?.invoke()
            continuation.resume(Unit)
        } else {
            onFinal?.invoke()
            // string() reads the whole error body into memory for the exception message.
            val body = response.body?.string()
            continuation.resumeWithException(
                IOException(
                    "download failed: url=$url, dest=$dest, code=${response.code}, message=${response.message}, body=${body}"
                )
            )
        }
    }
}
