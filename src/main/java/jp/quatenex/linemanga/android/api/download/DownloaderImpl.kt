/*
 * Turns OkHttp downloads into suspend functions: each call is enqueued asynchronously, its
 * callback resumes a suspendCancellableCoroutine, and cancelling the coroutine cancels the call.
 * The chunked path hands every read buffer to a lambda, which the digest method uses to hash the
 * bytes as they are written and the progress method reduces to byte counts. Batch downloads start
 * one async per URL in the caller's scope and wait for all of them.
 */
package jp.quatenex.linemanga.android.api.download

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import jp.quatenex.linemanga.android.api.di.DownloadOkHttpClient
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request

class DownloaderImpl(@DownloadOkHttpClient private val okHttpClient: OkHttpClient) : Downloader {

    /* HTTP 請求，將串流寫入檔案，並每讀取一段回調 */

    private suspend fun downloadFileWithProgressAndChunk(
        url: String, dest: String,
        onProgress: (downloadLength: Long, allLength: Long, byteArray: ByteArray, size: Int) -> Unit,
        onFinal: (() -> Unit)?
    ) {
        suspendCancellableCoroutine<Unit> { cont ->
            val request: Request = Request.Builder()
                .url(url)
                .build()
            val downloadCall = okHttpClient.newCall(request)
            // The cancellation handler is registered before enqueue so that cancelling while the
            // request is in flight cancels this exact call.
            cont.invokeOnCancellation(
                DownloadChunkCancelHandler(onFinal, downloadCall)
            )
            FirebasePerfOkHttpClient.enqueue(
                downloadCall,
                DownloadChunkCallback(onFinal, cont, dest, url, onProgress)
            )
        }
    }

    /* 抽象具體實現 */

    override suspend fun downloadFile(url: String, dest: String, onFinal: (() -> Unit)?, onSuccess: ((size: Long) -> Unit)?) = suspendCancellableCoroutine<Unit> { cont ->
        val request: Request = Request.Builder()
            .url(url)
            .build()
        val downloadCall = okHttpClient.newCall(request)
        cont.invokeOnCancellation(DownloadFileCancelHandler(onFinal, downloadCall))

        FirebasePerfOkHttpClient.enqueue(
            downloadCall,
            DownloadFileCallback(onFinal, cont, dest, onSuccess, url)
        )
    }

    /**
     * OptIn is needed because ByteArray.toHexString is an experimental stdlib API.
     */
    @OptIn(ExperimentalStdlibApi::class)
    @Throws(NoSuchAlgorithmException::class)
    override suspend fun downloadFileAndCalcMessageDigest(url: String, dest: String, digestAlgorithm: String, onFinal: (() -> Unit)?): String {
        // getInstance throws NoSuchAlgorithmException for an unknown name before any request is
        // made.
        val messageDigest = MessageDigest.getInstance(digestAlgorithm)
        val onProgress: (Long, Long, ByteArray, Int) -> Unit = { _, _, chunk, size ->
            messageDigest.update(chunk, 0, size)
        }
        downloadFileWithProgressAndChunk(url, dest, onProgress, onFinal)
        // Runs only after every chunk has been hashed; toHexString gives two lowercase hex digits
        // per byte, so a 32-byte SHA-256 digest becomes 64 characters.
        return messageDigest.digest().toHexString()
    }

    override suspend fun downloadFileWithProgress(url: String, dest: String, onProgress: (Long, Long) -> Unit, onFinal: (() -> Unit)?) =
        downloadFileWithProgressAndChunk(url, dest, { alreadySize, allSize, _, _ -> onProgress(alreadySize, allSize) }, onFinal)

    override suspend fun downloadPartialHashedFiles(files: List<*>, dir: String, overwrite: Boolean, scope: kotlinx.coroutines.CoroutineScope, onProgress: (Long, Long) -> Any?) {
        // Entries that are not Pairs, or whose second element is not a String, are dropped, so
        // total counts only usable URLs.
        val urls = files.mapNotNull { (it as? Pair<*, *>)?.second as? String }
        val total = urls.size.toLong()
        val done = java.util.concurrent.atomic.AtomicLong()
        java.io.File(dir).mkdirs()
        urls.map { url ->
            scope.async {
                // The name is the text after the last '/', so URLs ending in the same segment
                // write to the same file.
                val dest = java.io.File(dir, url.substringAfterLast('/'))
                // Existing files that are skipped still count toward done.
                if (overwrite || !dest.exists()) downloadFile(url, dest.path)
                // done is atomic because the async blocks may run concurrently; with 3 URLs
                // onProgress gets (1,3), (2,3), (3,3) in completion order.
                onProgress(done.incrementAndGet(), total)
            }
        }.awaitAll()
    }
}
