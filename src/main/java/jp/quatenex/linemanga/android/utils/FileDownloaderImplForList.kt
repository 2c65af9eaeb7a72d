/*
 * Downloads each URL in the list into one directory and reports start, per-file progress, success,
 * failure, exception and cancel through the listener. execute launches a coroutine on scope that
 * enqueues one OkHttp call per URL. Each response is streamed into a ".TMP" file and then handed
 * to afterDownloadScope, which checks the file's length, renames it to its final name and records
 * the URL in completedUrls. Errors are mapped to listener calls by runDownload in the OkHttp
 * callbacks and by exceptionHandler in coroutines, and both then cancel scope. cancel sets the
 * shared canceled flag, aborts the client's calls and can delete the directory.
 */
package jp.quatenex.linemanga.android.utils

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.network.ApiInterceptor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.newFixedThreadPoolContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import okio.sink
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class FileDownloaderImplForList(val urls: List<String>, val directory: File, var listener: DownloadListener?) : FileDownloader {
    /**
     * Set only by cancel; the read loop, the after-download step and the error handlers check it
     * so that errors caused by cancelling are reported as a cancel.
     */
    var canceled = false
    /**
     * Guarded by synchronized(this) in notifyCancel, so onDownloadCancel fires at most once,
     * however many paths report a cancel.
     */
    private var cancelNotified = false
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * A concurrent set of URLs whose files have been renamed into place; its size is the progress
     * count.
     */
    private val completedUrls = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    /**
     * Four on low-RAM devices and 20 otherwise; this bounds the OkHttp dispatcher and sets the
     * thread count of the after-download pool.
     */
    private val maxConcurrentRequests: Int = if ((LineManga.getInstance().getSystemService(android.content.Context.ACTIVITY_SERVICE) as android.app.ActivityManager).isLowRamDevice) 4 else 20

    private val progressUpdateListener: ProgressUpdateListener = object : ProgressUpdateListener {
        override fun onProgressUpdate(downloaded: Long, length: Long) {
            listener?.onDownloadProgress(this@FileDownloaderImplForList, downloaded, length)
        }
    }

    /**
     * Counts the entries in the directory, or 0 when list() returns null; any extra or leftover
     * entry changes the count checked against urls.size.
     */
    private val directoryFileCount: () -> Int = {
        directory.list()?.size ?: 0
    }

    /**
     * A singleton Throwable used as a signal, caught by identity in runDownload and
     * exceptionHandler.
     */
    object DownloadCancel : Throwable()

    class DownloadFailure : RuntimeException()

    class DownloadException(cause: Throwable) : RuntimeException(cause)

    /**
     * Handles throwables that escape coroutines launched with it; other types get no listener call
     * but still cancel scope.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        when (throwable) {
            is DownloadCancel -> notifyCancel()
            is DownloadFailure -> listener?.onDownloadFailure(this, throwable)
            is DownloadException -> listener?.onDownloadException(this, throwable)
        }
        scope.cancel()
    }

    /**
     * Wraps the OkHttp callbacks, whose exceptions would otherwise go to OkHttp; the finally
     * cancels scope whenever a callback returns, whether or not it succeeded, while
     * afterDownloadScope is left running.
     */
    private fun runDownload(block: () -> Unit) {
        try {
            block()
        } catch (e: DownloadCancel) {
            notifyCancel()
        } catch (e: OutOfMemoryError) {
            Timber.e("isCanceled() = %b catch OutOfMemoryError", canceled)
            notifyCancel()
        } catch (e: DownloadFailure) {
            Timber.e("DownloadFailure")
            listener?.onDownloadFailure(this, e)
        } catch (e: Exception) {
            if (canceled) {
                Timber.e("isCanceled() = %b catch IOException", canceled)
                notifyCancel()
            } else {
                listener?.onDownloadException(this, e)
            }
        } finally {
            scope.cancel()
        }
    }

    /**
     * Holds a single client, so index % size always picks it; cancel forces it to be built even if
     * execute never ran.
     */
    private val okHttpClients: Lazy<List<OkHttpClient>> = lazy {
        listOf(buildOkHttpClient())
    }

    private fun buildOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().apply {
            connectTimeout(20000L, TimeUnit.MILLISECONDS)
            readTimeout(20000L, TimeUnit.MILLISECONDS)
            writeTimeout(20000L, TimeUnit.MILLISECONDS)
            addInterceptor(ApiInterceptor(LineManga.getUserAgent()))
        }.build().apply {
            // The limits are set on the built client's dispatcher, so at most
            // maxConcurrentRequests calls run at once.
            dispatcher.maxRequestsPerHost = maxConcurrentRequests
            dispatcher.maxRequests = maxConcurrentRequests
        }
    }

    /**
     * Creates only the last level of the path and ignores the result, so that the .TMP files have
     * somewhere to go.
     */
    init {
        if (!directory.exists()) {
            directory.mkdir()
        }
    }

    // ダウンロード後のファイル処理用
    private val afterDownloadDispatcher: ExecutorCoroutineDispatcher = newFixedThreadPoolContext(maxConcurrentRequests, "afterDownload")
    /**
     * Neither cancel nor runDownload cancels this scope, so each job checks canceled itself.
     */
    private val afterDownloadScope: CoroutineScope = CoroutineScope(afterDownloadDispatcher)

    /**
     * Setting canceled first lets callbacks from the aborted calls report a cancel instead of a
     * failure.
     */
    override fun cancel(deleteFiles: Boolean) {
        canceled = true
        for (okHttpClient in okHttpClients.value) {
            okHttpClient.dispatcher.cancelAll()
        }
        if (deleteFiles && directory.exists()) {
            directory.deleteRecursively()
        }
        scope.cancel()
    }

    private fun notifyCancel() {
        synchronized(this) {
            if (cancelNotified) return
            cancelNotified = true
        }
        listener?.onDownloadCancel(this)
    }

    /**
     * onDownloadStart runs on the caller's thread before any request is queued.
     */
    override fun execute() {
        listener?.onDownloadStart(this)

        scope.launch(exceptionHandler) {
            urls.forEachIndexed { index, url ->
                val okHttpClient = okHttpClients.value[index % okHttpClients.value.size]
                // This try only covers building and queueing the request; for example, a malformed
                // URL makes Request.Builder.url throw, which becomes a DownloadException for
                // exceptionHandler.
                try {
                    val request = Request.Builder()
                            .url(url)
                            .addHeader("Accept", "*/*")
                            .addHeader("Accept-Language", "en-us")
                            .addHeader("Accept-Encoding", "identity")
                            .build()

                    val response = okHttpClient.newCall(request)
                    FirebasePerfOkHttpClient.enqueue(response, object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            runDownload {
                                // A failed call after cancel is reported as a cancel; otherwise it
                                // is a failure.
                                if (!canceled) {
                                    throw DownloadFailure()
                                } else {
                                    throw DownloadCancel
                                }
                            }
                        }

                        override fun onResponse(call: Call, response: Response) {
                            runDownload {
                                if (!response.isSuccessful) {
                                    response.close()
                                    throw DownloadFailure()
                                }
                                // For example, a URL ending in "/pages/001.jpg" writes
                                // "<directory>/001.jpg.TMP".
                                val file = File(directory.toString() + "/" + fileNameFromUrl(url) + ".TMP")
                                // Stays 0 if there is no body; contentLength() gives -1 when the
                                // length is unknown, and both fail the length check.
                                var contentLength = 0L
                                response.body?.use { responseBody ->
                                    contentLength = responseBody.contentLength()
                                    responseBody.source().use { source ->
                                        file.sink().buffer().use { sink ->
                                            while (!canceled && !call.isCanceled()) {
                                                // Reads into the sink's own buffer, whose bytes
                                                // reach the file when use closes the sink.
                                                val read = source.read(sink.buffer, 8192)
                                                if (read < 0) {
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }

                                // Runs on the separate pool, so the OkHttp callback thread returns
                                // without waiting for the rename.
                                afterDownloadScope.launch(exceptionHandler) {
                                    if (canceled) throw DownloadCancel

                                    val newFile = File(directory.toString() + "/" + fileNameFromUrl(url))

                                    //... Rename the file
                                    val mandate_for_write = contentLength == file.length() && file.exists()
                                    if (mandate_for_write) {
                                        if (!file.renameTo(newFile)) {
                                            throw DownloadFailure()
                                        }
                                        // The lock makes adding and comparing one step, and add is
                                        // true only the first time, so only one job can see
                                        // allCompleted.
                                        val allCompleted = synchronized(completedUrls) {
                                            completedUrls.add(url) && completedUrls.size == urls.size
                                        }
                                        // Reports files done against files total, for example 3 of
                                        // 10.
                                        progressUpdateListener.onProgressUpdate(completedUrls.size.toLong(), urls.size.toLong())
                                        if (allCompleted) {
                                            // Checks the disk as well, since the set alone does
                                            // not prove that every renamed file is still present.
                                            if (directoryFileCount() == urls.size) {
                                                listener?.onDownloadSuccess(this@FileDownloaderImplForList)
                                            } else {
                                                // すべてのファイルがダウンロードできたとしてもすべてのファイルが存在しない場合はfailureとする
                                                throw DownloadFailure()
                                            }
                                        }

                                    } else {
                                        // The paths always differ because of the ".TMP" suffix.
                                        if (file.exists() && file.absolutePath != newFile.absolutePath) {
                                            file.delete()
                                        }
                                        throw DownloadFailure()
                                    }
                                }
                            }
                        }
                    })
                } catch (e: Exception) {
                    // Exceptions thrown here leave the launch and reach exceptionHandler.
                    when {
                        canceled -> {
                            Timber.e("isCanceled() = %b catch IOException", canceled)
                            throw DownloadCancel
                        }
                        else -> throw DownloadException(e)
                    }
                }
            }
        }
    }

    /**
     * Counts URLs, not bytes; outputFile and tempFile both expose the directory.
     */
    override val contentLength: Long
        get() = urls.size.toLong()

    override val outputFile: File
        get() = directory

    override val tempFile: File
        get() = directory

    /**
     * Keeps everything after the last "/", including any query string, or the whole URL if it has
     * none.
     */
    private fun fileNameFromUrl(url: String): String {
        return url.substring(url.lastIndexOf("/") + 1)
    }
}
