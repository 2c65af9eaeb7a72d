/*
 * Downloads each page URL into the book folder as a parallel coroutine in the given scope, capped
 * by a semaphore, and emits one result to the collector. Any failing or cancelled page cancels the
 * whole scope. Once all jobs end, an error outranks cancellation, and only a clean run records
 * success.
 */
package jp.quatenex.linemanga.android.repository

import java.io.File
import java.io.IOException

import jp.quatenex.linemanga.android.data.api.response.ReserveResult
import jp.quatenex.linemanga.android.data.download.DownloadResult
import jp.quatenex.linemanga.android.tracking.NeloUtil

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Semaphore

import app.download.bookshelf.DownloadCompletionCallback

import timber.log.Timber

import download.DownloadWorkerUpdateCallback

internal class OriginalDeliveryFlowLambda(
    private val file: File,
    private val limitConcurrency: Boolean,
    private val deliveryUrls: ArrayList<Pair<Int, String>>,
    private val repository: DownloadRepositoryImpl,
    private val result: ReserveResult,
    private val bookId: String,
    private val scope: CoroutineScope,
    private val callback: DownloadWorkerUpdateCallback
) : suspend (FlowCollector<DownloadResult>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<DownloadResult>) {
        val comicsPathFile = file
        if (!comicsPathFile.exists()) {
            comicsPathFile.mkdir()
        }
        // Number of pages downloaded at the same time
        val maxConcurrent = if (limitConcurrency) 4 else 20
        val semaphore = Semaphore(maxConcurrent)
        var downloaderError: Throwable? = null
        var isCanceled = false
        // Shared by every page's completion callback, so progress counts pages finished across all
        // jobs.
        val downloadedCount = Ref.LongRef()
        val totalCount = deliveryUrls.size.toLong()
        val jobs = mutableListOf<Deferred<Unit>>()
        for (i in deliveryUrls) {
            val pair = i
            jobs.add(scope.async {
                semaphore.acquire()
                try {
                    val urlForDownload = pair.second
                    // Drops everything up to the first slash, so "img/p/001.jpg" becomes
                    // "<folder>/p/001.jpg"; a URL with no slash is kept whole because indexOf
                    // gives -1.
                    val fullPath = "${comicsPathFile.path}/${urlForDownload.substring(urlForDownload.indexOf("/") + 1)}"
                    // Runs before any network call, so a page path resolving outside the book
                    // folder fails this job with an IOException.
                    requireInsideFolder(comicsPathFile, fullPath)
                    repository.downloader.downloadFile(
                        urlForDownload,
                        fullPath,
                        onSuccess = DownloadCompletionCallback(
                            fullPath,
                            downloadedCount,
                            callback,
                            totalCount
                        ).let { done -> { size -> done(size) } }
                    )
                } catch (e: CancellationException) {
                    // Cancelling the scope also stops sibling page jobs.
                    if (scope.isActive) scope.cancel()
                    isCanceled = true
                } catch (e: Throwable) {
                    NeloUtil.logWithErrorCode(
                        NeloUtil.NeloDebugLevel.ERROR, e, "5001_0001",
                        "downloader error: bookId=${bookId}, pageIndex=${pair.first}, url=${pair.second}, cause=$e"
                    )
                    Timber.e(e)
                    // One failed page cancels all remaining pages, so a partial book is never
                    // reported as success.
                    if (scope.isActive) scope.cancel()
                    downloaderError = e
                } finally {
                    semaphore.release()
                }
            })
        }
        jobs.joinAll()
        // A job cancelled before its body ran never sets the flag itself, so cancelled Deferreds
        // are checked here too.
        if (jobs.any { it.isCancelled }) isCanceled = true
        // Checked first because one error's scope.cancel also cancels the other jobs.
        downloaderError?.let {
            collector.emit(DownloadResult.Error(it))
            return
        }
        if (isCanceled) {
            collector.emit(DownloadResult.Canceled)
            return
        }
        repository.onDownloadBookSuccess(comicsPathFile.path, result, bookId)
        collector.emit(DownloadResult.Success)
    }

    private fun requireInsideFolder(folder: File, path: String) {
        val basePath = folder.canonicalFile.path
        val targetPath = File(path).canonicalFile.path
        // Appending the separator rejects the folder itself and siblings sharing its prefix, such
        // as "/books/12" against "/books/123/p.jpg".
        if (!targetPath.startsWith(basePath + File.separator)) {
            throw IOException("page path outside book folder: $path")
        }
    }
}
