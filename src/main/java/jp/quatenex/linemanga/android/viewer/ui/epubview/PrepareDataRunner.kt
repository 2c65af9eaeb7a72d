/*
 * Prefetches EPUB page files in the background so that pages near the reader's position, and later
 * the whole book, are already stored before they are shown. prepareAround turns a current index
 * into a list of page infos and passes a PrepareDataTask, built with this runner, those pages and
 * the download-aware object, to a 300 ms debouncer. The two prepareAsync methods download pages
 * either as one coroutine per page or one after another in a single coroutine. Work launched on
 * scope shares supervisorJob, so cancelAll stops it, and a mutex serializes file path lookups.
 * startAutoDownload runs on a scope the caller supplies and repeats passes until the stream
 * manager reports nothing left to fetch.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview

import jp.quatenex.linemanga.android.data.epub.EpubMetadata
import jp.quatenex.linemanga.android.data.epub.EpubPageInfo
import jp.quatenex.linemanga.android.exception.ViewerImageDownloadException
import jp.quatenex.linemanga.android.executors.SharedThreadPoolExecutors
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil.NeloDebugLevel
import jp.quatenex.linemanga.android.ui_core.util.Debouncer
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.viewer.access.EpubManagerDownloadAware
import jp.quatenex.linemanga.android.viewer.access.md.EpubStreamManager
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import kotlin.math.min

class PrepareDataRunner {

    /**
     * As a SupervisorJob, one failing child does not cancel its siblings or the scope, and
     * cancelAll cancels only the children, so later launches on scope still run.
     */
    private val supervisorJob: CompletableJob = SupervisorJob()
    private val mutex = Mutex()

    /**
     * Read once at construction; the dispatcher below is chosen from it then, so assigning
     * slowNetwork later does not change the thread count.
     */
    var slowNetwork = NetworkStater.getInstance().isSlowNetworkStatus()
    val scope = if (slowNetwork) {
        CoroutineScope(SharedThreadPoolExecutors.createFixedThreadScheduledExecutor(1).asCoroutineDispatcher() + supervisorJob)
    } else {
        CoroutineScope(SharedThreadPoolExecutors.createFixedThreadScheduledExecutor(4).asCoroutineDispatcher() + supervisorJob)
    }

    private val debouncer: Debouncer = SharedThreadPoolExecutors.createDebouncer(300L)
    /**
     * When set, the next auto-download loop iteration waits 5 s instead of 10 ms and clears the
     * flag.
     */
    var pendingRetry = false
    private var downloadJob: Job? = null

    fun cancelAll() {
        supervisorJob.children.forEach { it.cancel() }
    }

    fun prepareAround(index: Int, endureIndex: Int, epubDownloadAware: EpubManagerDownloadAware, coverPage: Boolean, linearRtl: Boolean, metaData: EpubMetadata) {
        val pageCount = metaData.getPageCount(coverPage)
        val pagesToNormalize = mutableListOf<Int>()

        // One page before index, clamped to the last page; at index 0 this is -1 and nothing is
        // added.
        val indexPrev2Open = min(index - 1, pageCount - 1)
        if (indexPrev2Open > -1) {
            pagesToNormalize.add(indexPrev2Open)
        }

        // Example: index 3, endureIndex 2, pageCount 10 gives 4..5, so the list is [2, 4, 5]; at
        // index 9 the range 10..9 is empty.
        val indexNext2Open = min(index + endureIndex, pageCount - 1)
        val nextIndexes = ((index + 1)..indexNext2Open)
                .filter { !pagesToNormalize.contains(it) }
                .toList()
        pagesToNormalize.addAll(nextIndexes)

        val pages = pagesToNormalize.flatMap {
            // In RTL mode an index maps to a spread, so it yields its left and right pages, or the
            // center page when both are null; otherwise pageList gives at most one page, and a
            // null entry gives none.
            if (linearRtl) {
                val pagePair = metaData.getPageInfoAtIndex(it, coverPage)
                if ((pagePair.left != null) || (pagePair.right != null)) {
                    listOfNotNull(pagePair.left, pagePair.right)
                } else {
                    pagePair.center?.let { center -> listOf(center) } ?: emptyList()
                }
            } else {
                metaData.pageList[it]?.let { page ->
                    listOf(page)
                } ?: listOf()
            }
        }.toTypedArray()
        // Anything thrown while building or scheduling the task is only logged.
        try {
            val task = PrepareDataTask(this, pages, epubDownloadAware)
            debouncer.run { task.invoke() }
        } catch (t: Throwable) {
            Timber.e(t)
        }
    }

    fun startAutoDownload(scope: CoroutineScope, epubManager: EpubStreamManager, metadata: EpubMetadata) {
        // A cancelled caller scope starts nothing.
        if (!scope.isActive) return

        scope.launch(Dispatchers.IO) {
            // initial wait before the background download starts
            delay(5000L)
            // repeat until the memory stream exists and the downloader has no empty ranges left
            while (epubManager.memoryStream == null || epubManager.downloader.getFileEmptyRanges().isNotEmpty()) {
                if (pendingRetry) {
                    pendingRetry = false
                    delay(5000L)
                } else {
                    delay(10L)
                }

                // 오류 로깅 때문에 일부러 에러 핸들러를 넣는다.
                val errorHandler = Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                    NeloUtil.logThrowable(NeloDebugLevel.INFO, throwable, "AutoDownloadRunner_failed")
                }
                // Each iteration runs one full pass as a child job, and join waits for it before
                // the while condition is checked again; failures reach the handler and are logged
                // at INFO.
                downloadJob = scope.launch(errorHandler) {
                    coroutineScope {
                        val pages = mutableListOf<EpubPageInfo>()
                        (0..<metadata.getPageCount(false)).forEach {
                            pages.addAll(metadata.getPageInfoAtIndex(it, false).run {
                                listOfNotNull(left, center, right)
                            })
                        }
                        for (p in pages) {
                            val path = epubManager.getPageFilePath(p)
                            // Checked before each page so a cancelled pass stops without starting
                            // further downloads.
                            if (!isActive) return@coroutineScope
                            if (path == null || epubManager.isDownloaded(path)) continue
                            epubManager.downloadPage(path, p.pageIndex)
                        }
                        // After the per-page downloads, the downloader fills whatever byte ranges
                        // are still empty.
                        epubManager.downloader.downloadEmptyRanges()
                    }
                }
                downloadJob?.join()
            }
        }
    }

    fun prepareAsyncWithNormalNetwork(infos: Array<EpubPageInfo>, aware: EpubManagerDownloadAware) {
        infos.forEach { info ->
            scope.launch {
                try {
                    // Skips the work when this coroutine or the shared supervisor has been
                    // cancelled.
                    if (!isActive || !supervisorJob.isActive) {
                        // already closed
                        return@launch
                    }
                    // only the path lookup is done while holding the lock
                    val filePath = mutex.withLock { aware.getPageFilePath(info) }
                    // Pages with no path or already on disk are not fetched again.
                    if (filePath != null && !aware.isDownloaded(filePath)) {
                        aware.downloadPage(filePath, info.pageIndex)
                    }
                } catch (e: ViewerImageDownloadException) {
                    val message = e.messageForPage(info.pageIndex)
                    Timber.e(e, message)
                    NeloUtil.logWithErrorCode(NeloDebugLevel.ERROR, e, "4601_0001", message)
                } catch (t: Throwable) {
                    Timber.e(t)
                    NeloUtil.logThrowable(NeloDebugLevel.WARN, t, "prepareAsyncWithNormalNetwork - coroutine")
                }
            }
        }
    }

    fun prepareAsyncWithSlowNetwork(infos: Array<EpubPageInfo>, aware: EpubManagerDownloadAware) {
        scope.launch {
            try {
                // Path lookups take the lock one page at a time, then pages without a path or
                // already downloaded are dropped.
                val pages = infos.map { mutex.withLock { Pair(it, aware.getPageFilePath(it)) } }
                        .filter { it.second != null && !aware.isDownloaded(it.second!!) }

                for (p in pages) {
                    if (!isActive || !supervisorJob.isActive) {
                        // already closed
                        return@launch
                    }
                    // The per-page catch lets the loop continue past a failed page; any other
                    // throwable ends the loop and reaches the outer catch.
                    try {
                        aware.downloadPage(p.second!!, p.first.pageIndex)
                    } catch (e: ViewerImageDownloadException) {
                        val message = e.messageForPage(p.first.pageIndex)
                        Timber.e(e, message)
                        NeloUtil.logWithErrorCode(NeloDebugLevel.ERROR, e, "4601_0001", message)
                    }
                }
            } catch (t: Throwable) {
                Timber.e(t)
                NeloUtil.logThrowable(NeloDebugLevel.WARN, t, "prepareAsyncWithSlowNetwork - coroutine")
            }
        }
    }
}
