/*
 * Loads one page bitmap for a view holder on a background coroutine, shows it on the main thread,
 * then prefetches nearby pages. loadImageStreamingMode marks the holder as loading, clears the
 * prefetch queue and starts loadImageImmediately. Once that job ends, it asks PrepareDataRunner to
 * prepare the pages around the position. loadImageImmediately builds a flow that decodes or
 * combines the page bitmap and retries failures with a growing delay while the holder still shows
 * the same position. A final failure becomes a FAILED result, and the collector binds the image
 * and updates tracking and the adapter's active-viewer state. The activity and adapter are held
 * weakly, so each step stops early once they are gone.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import java.lang.ref.WeakReference
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.epub.EpubRecord
import jp.quatenex.linemanga.android.epub.BenchmarkTimeHelper
import jp.quatenex.linemanga.android.executors.SharedThreadPoolExecutors
import jp.quatenex.linemanga.android.data.viewer.tracking.ImageInfo
import jp.quatenex.linemanga.android.epub.EpubFileInvalidException
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.extensions.showMessage
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils
import jp.quatenex.linemanga.android.viewer.BaseProgressiveBookViewerActivity
import jp.quatenex.linemanga.android.viewer.access.EpubManagerDownloadAware
import jp.quatenex.linemanga.android.viewer.tracking.FileSizeInfo
import jp.quatenex.linemanga.android.viewer.tracking.ImageInfoLogTracking
import jp.quatenex.linemanga.android.viewer.util.ViewerNeloHelper
import timber.log.Timber
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Loads run in the public scope below; no code in this class cancels it or loadJob.
 */
class ImageLoader2(
    context: BaseProgressiveBookViewerActivity,
    adapter: EpubGlobalLayoutAdapter2,
    private val listener: ImageLoaderListener
) {
    /**
     * Held weakly so the loader does not keep the activity reachable; the getter below returns
     * null once it is collected.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)
    private val context: Context?
        get() = contextRef.get()
    /**
     * Held weakly as well; both load methods return early when the adapter is gone, and the
     * collector reads it again on the main thread before touching views.
     */
    private val adapterRef: WeakReference<EpubGlobalLayoutAdapter2> = WeakReference(adapter)
    private val adapter: EpubGlobalLayoutAdapter2?
        get() = adapterRef.get()

    /**
     * Main-thread scope: the prefetch coroutine runs here, while the decode job is moved to the
     * dispatcher below.
     */
    val scope = MainScope()

    /**
     * Holds only the latest immediate load; each call overwrites it, and the prefetch coroutine
     * joins whichever job it holds when that coroutine starts.
     */
    var loadJob: Job? = null
    /**
     * Shared by every load of this instance and changed only under the mutex, so the license-key
     * error is shown at most once per loader.
     */
    private var fileInvalidReported = false

    /**
     * Latest bitmap per position, written on the main thread; values are weak, and nothing in this
     * class removes entries.
     */
    val bitmapCache = LinkedHashMap<Int, WeakReference<Bitmap>>()
    val prepareDataRunner: PrepareDataRunner = PrepareDataRunner()

    /**
     * The pool is requested with size 1, so the blocking decode work of overlapping loads runs one
     * at a time.
     */
    private val dispatcher = SharedThreadPoolExecutors.createFixedThreadScheduledExecutor(1).asCoroutineDispatcher()
    /**
     * Serialises the catch blocks of concurrent jobs so the check and set of fileInvalidReported
     * cannot interleave.
     */
    private val mutex = Mutex()

    // 最大リトライ回数
    private val retryDelayProvider: (EpubGlobalLayoutAdapter2, Int) -> Long by lazy {
        { _, _ -> 10L }
    }

    /**
     * Doubles the wait up to 1000 ms; from the 100 ms start the waits are 100, 200, 400, 800, then
     * 1000 for every later retry.
     */
    private val nextDelayCalculator: (Long) -> Long by lazy { { currentDelay -> min(currentDelay * 2, 1000L) } }

    /**
     * 即時読み込み
     */
    fun loadImageImmediately(
        position: Int,
        simpleViewHolder: EpubGlobalLayoutAdapter2.SimpleViewHolder
    ) {
        val pageAdapter = adapter ?: return
        // The provider ignores both arguments and returns 10, which is used as the retry limit of
        // the flow.
        val maxRetries = retryDelayProvider(pageAdapter, position)
        //データがなかったらリトライする間隔
        var timeWaitSendRetryDownload = 100L
        // Start time is taken now; width, height, end time and file size are filled in only if a
        // bitmap is shown.
        val imageInfo = ImageInfo(
            position,
            0,
            0,
            0,
            System.currentTimeMillis(),
            0
        )

        // The flow body does its blocking decode on the single-thread dispatcher; only the
        // collector's withContext switches to the main thread.
        loadJob = scope.launch(dispatcher) {
            // Incremented by the retry predicate and logged once a result is collected.
            var retryCount = 0
            // Limits the catch block to one FAILED result per job.
            var fileSizeReported = false
            flow {
                // Without metadata the flow completes empty, so the collector never runs and the
                // holder stays marked as loading.
                val metadata = pageAdapter.metadata ?: return@flow

                // Last valid index; larger positions are clamped to it, e.g. 10 pages and position
                // 12 give 9. With no pages it is -1, and the bitmap stays null.
                val pageCount = metadata.getPageCount(pageAdapter.isDoublePager) - 1
                val itemPosition = if (position > pageCount) {
                    metadata.getPageCount(pageAdapter.isDoublePager) - 1
                } else {
                    position
                }
                val bitmap = if (itemPosition >= 0) {
                    val epubManager = pageAdapter.epubManager
                    if (epubManager != null) {
                        val pairInfo = metadata.getPageInfoAtIndex(
                            itemPosition,
                            pageAdapter.isDoublePager
                        )
                        try {
                            // Only the horizontal double pager assembles spreads here; other
                            // viewer types take the adapter's bitmap for the index directly.
                            if (ViewerType.HORIZONTAL_DOUBLE_PAGER != pageAdapter.viewerType) {
                                pageAdapter.createBitmapAt(itemPosition)
                            } else {
                                // The key joins the pager mode and index, e.g. true and 5 give
                                // "true5", so single and double layouts of one index use different
                                // entries.
                                val keyCache = "${pageAdapter.isDoublePager}$itemPosition"
                                var bmpCache = pageAdapter.getCachedBitmap(keyCache)
                                if (bmpCache == null && pairInfo != null) {
                                    when {
                                        // Spread page: each present side comes from the adapter
                                        // cache by its path, or else is decoded.
                                        pairInfo.left != null || pairInfo.right != null -> {
                                            val bmpLeft = pairInfo.left?.let {
                                                pageAdapter.getCachedBitmap(it.path)
                                                    ?: epubManager.decodeBitmap(it, false)
                                            }

                                            val bmpRight = pairInfo.right?.let {
                                                pageAdapter.getCachedBitmap(it.path)
                                                    ?: epubManager.decodeBitmap(it, false)
                                            }

                                            // Combines only when every present side yielded a
                                            // bitmap; otherwise the result is null, which is
                                            // emitted as NULL and not retried.
                                            if ((pairInfo.left == null || bmpLeft != null) &&
                                                (pairInfo.right == null || bmpRight != null)) {
                                                bmpCache = BitmapUtils.combineBitmaps(
                                                    bmpLeft,
                                                    bmpRight,
                                                    pageAdapter.pageWidth,
                                                    pageAdapter.pageHeight,
                                                    pageAdapter.getBlankSpaces(itemPosition)
                                                )
                                                // Sides decoded just now are recycled after
                                                // combining; a side that is the very object cached
                                                // for its path is left alone.
                                                bmpLeft?.takeIf { it !== pageAdapter.getCachedBitmap(pairInfo.left?.path) }?.recycle()
                                                bmpRight?.takeIf { it !== pageAdapter.getCachedBitmap(pairInfo.right?.path) }?.recycle()
                                                val cache = pageAdapter.bitmapCache
                                                if (cache != null && !TextUtils.isEmpty(keyCache) && bmpCache != null) {
                                                    // Stores the combined spread so the cache lookup by
                                                    // keyCache above finds it on the next request.
                                                    cache.putBitmap(keyCache, bmpCache)
                                                }
                                                bmpCache
                                            } else {
                                                null
                                            }
                                        }
                                        pairInfo.center != null -> {
                                            // Single centred page: cached bitmap by path, else
                                            // decoded; it is not added to the adapter cache here.
                                            bmpCache = pageAdapter.getCachedBitmap(pairInfo.center.path)
                                                ?: epubManager.decodeBitmap(pairInfo.center, true)
                                            bmpCache
                                        }
                                        else -> bmpCache
                                    }
                                } else {
                                    bmpCache
                                }
                            }
                        } catch (e: OutOfMemoryError) {
                            // On OOM the page cache is cleared on the UI thread, the error is
                            // logged and rethrown, so the retry operator may try again after the
                            // delay.
                            val activity = pageAdapter.activity
                            if (activity != null) {
                                activity.runOnUiThread { activity.pageCache?.clearCache() }
                            }
                            Timber.e(e)
                            NeloUtil.logThrowable(
                                NeloUtil.NeloDebugLevel.WARN,
                                e,
                                "EpubGlobalLayoutAdapter createBitmapFromPosition OOM:  mViewerType: " +
                                        "${pageAdapter.viewerType} pairInfo: $pairInfo"
                            )
                            throw e
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }

                // A null bitmap becomes a NULL result, not an exception, so it never triggers a
                // retry.
                emit(
                    bitmap?.let { BitmapResult(
                        BitmapResult.Result.SUCCESS,
                        it,
                        null
                    ) } ?: BitmapResult(
                        BitmapResult.Result.NULL,
                        null,
                        null
                    )
                )
            }.retry(maxRetries) {
                // For each failed attempt: wait the current delay, grow it, then retry only while
                // the adapter is initialized and the holder is unrecycled and still bound to this
                // position; otherwise the error reaches catch.
                retryCount++
                delay(timeWaitSendRetryDownload)
                timeWaitSendRetryDownload = nextDelayCalculator(timeWaitSendRetryDownload)
                pageAdapter.initialized && !simpleViewHolder.recycled && simpleViewHolder.boundPosition == position
            }.catch { e ->
                mutex.withLock {
                    // An invalid EPUB file shows the license-key error on the main thread once per
                    // loader and emits nothing, so this page's view is not updated; any other
                    // error emits one FAILED result.
                    if (e is EpubFileInvalidException &&
                        !fileInvalidReported) {
                        fileInvalidReported = true
                        withContext(Dispatchers.Main) {
                            val listenerActivity = listener.activity
                            listenerActivity?.showLicenseKeyError(
                                e.exception,
                                listenerActivity.bookId
                            )
                        }
                    } else {
                        if (!fileSizeReported) {
                            fileSizeReported = true
                            emit(BitmapResult(BitmapResult.Result.FAILED, null, e))
                        }
                    }
                }
            }.collect { bitmapResult ->
                if (retryCount > 0) {
                    // Logged only when at least one retry happened.
                    NeloUtil.logWithLevel(
                        NeloUtil.NeloDebugLevel.INFO,
                        "0202_0014",
                        "ViewerRetryCounts $retryCount, bookId ${pageAdapter.epubManager?.getBookId2()}, position $position"
                    )
                }
                // All view work runs on the main thread; the adapter is re-read because it may
                // have been collected during decoding.
                withContext(Dispatchers.Main) {
                    val pageAdapterLocal = adapter ?: return@withContext
                    val viewer = simpleViewHolder.itemView as? ItemViewer ?: return@withContext
                    val bitmap = bitmapResult.bitmap
                    val epubManager = pageAdapterLocal.epubManager
                    // For FAILED, the holder now at this position loses its progress view and
                    // active-viewer entry, a message is shown and the error reported; the steps
                    // below then run with a null bitmap.
                    if (bitmapResult.status == BitmapResult.Result.FAILED) {
                        val bookIdStr = epubManager?.getBookId2()
                        val activity: BaseProgressiveBookViewerActivity = listener.activity ?: return@withContext
                        val epubPager: EpubGlobalLayoutAdapter2 = activity.pageAdapter ?: return@withContext
                        epubPager.pager?.findViewHolderForAdapterPosition(position)?.let {
                            val itemView = it.itemView
                            if (itemView is ItemViewer) {
                                epubPager.removeActiveViewer(position)
                                itemView.progressView.visibility = View.GONE
                            }
                        }
                        activity.showMessage(
                            activity.getString(R.string.error_send_message_from_line)
                        )

                        ViewerNeloHelper.reportImageLoadError(
                            position,
                            bookIdStr,
                            bitmapResult.error
                        )
                    }
                    BenchmarkTimeHelper.printTime("loadImageStreamingMode:launch COLLECT")
                    bitmap?.let {
                        // Stored even when the holder has since been rebound to another position.
                        bitmapCache[position] = WeakReference(it)
                    }
                    simpleViewHolder.loading = false
                    val fileInfo: FileSizeInfo = epubManager!!.getFileSizeInfo2(position)
                    val neloHelper = pageAdapterLocal.neloHelper
                    // The first non-null bitmap sets pendingUpdate, reports the first page load
                    // once and moves currentIndex and anchorIndex to adjustedIndex.
                    if (!pageAdapterLocal.pendingUpdate && bitmap != null) {
                        pageAdapterLocal.pendingUpdate = true
                        EpubRecord.printTime("First image loaded")
                        neloHelper.reportFirstPageLoad(position, fileInfo, true)
                        pageAdapterLocal.currentIndex = pageAdapterLocal.adjustedIndex
                        pageAdapterLocal.anchorIndex = pageAdapterLocal.currentIndex
                    }
                    // The view is updated only if the holder still shows this position, so a late
                    // result cannot overwrite another page.
                    if (position == simpleViewHolder.boundPosition && pageAdapterLocal.initialized && !simpleViewHolder.recycled) {
                        pageAdapterLocal.bindLinkInfo(position, viewer)
                        viewer.setViewerImage(pageAdapterLocal.viewerType, bitmap)

                        bitmap?.let {
                            imageInfo.width = it.width
                            imageInfo.height = it.height
                            imageInfo.endEpochTime = System.currentTimeMillis()
                            imageInfo.fileSize = fileInfo.fileSize.toInt()
                            ImageInfoLogTracking.addInfo(imageInfo)
                        }

                        if (ViewerType.VERTICAL_FREE == pageAdapterLocal.viewerType) {
                            bitmap?.let {
                                val w = WindowUtils.getScreenWidth(simpleViewHolder.itemView.context)
                                // Keeps the aspect ratio at screen width, e.g. an 800x1200 bitmap
                                // on a 1080-wide screen gets height 1200*1080/800 = 1620;
                                // multiplying first keeps integer precision.
                                val h = it.height * w / it.width
                                val layoutParams = viewer.layoutParams
                                if (layoutParams != null) {
                                    layoutParams.width = w
                                    layoutParams.height = h
                                    viewer.layoutParams = layoutParams
                                }
                            }
                        }

                        if (bitmap == null) {
                            if (pageAdapterLocal.activity != null && !pageAdapterLocal.activity?.bookId.isNullOrEmpty()) {
                                pageAdapterLocal.activity?.book?.let {
                                    pageAdapterLocal.activity?.bookId?.equals(it.id)
                                }
                            }
                            // A null bitmap keeps the position in activeViewers; a shown bitmap
                            // records status 1 under the neloHelper lock and removes the position.
                            adapter?.let { it.activeViewers.put(position, true) }
                        } else {
                            synchronized(neloHelper) {
                                neloHelper.pageLoadStatus.put(position, 1)
                            }
                            adapter?.removeActiveViewer(position)
                        }
                        BenchmarkTimeHelper.printTime("loadImageStreamingMode:launch COLLECTED")
                    }
                }
            }
        }
    }

    /**
     * Resets the holder, starts the immediate load, then schedules prefetch of nearby pages after
     * that load.
     */
    fun loadImageStreamingMode(position: Int, simpleViewHolder: EpubGlobalLayoutAdapter2.SimpleViewHolder) {
        BenchmarkTimeHelper.printTime("loadImageStreamingMode START")
        val pageAdapter = adapter ?: return
        val isDoublePager = pageAdapter.isDoublePager
        val isHorizontal = (ViewerType.HORIZONTAL_DOUBLE_PAGER == pageAdapter.viewerType)
        // Reset first so the retry predicate and the collector's checks accept this load; loading
        // returns to false only in the collector.
        simpleViewHolder.loading = true
        simpleViewHolder.recycled = false
        BenchmarkTimeHelper.printTime("loadImageStreamingMode:launch START")


        //キューをクリアする
        prepareDataRunner.cancelAll()
        // Pending prefetch work is cancelled before this load starts, so only the new position's
        // neighbours are queued afterwards.
        loadImageImmediately(position, simpleViewHolder)

        // Without metadata the immediate load still runs, but no prefetch is scheduled.
        val metadata = pageAdapter.metadata ?: return
        // Only download-aware managers get a prefetch; any other manager type skips it.
        val epubManager = adapter?.epubManager as? EpubManagerDownloadAware
        epubManager?.let {
            scope.launch {
                // Prefetch waits for the page load to finish; a newer call may already have
                // replaced loadJob when this runs.
                loadJob?.join()
                // 4 when Wi-Fi is connected, 2 otherwise, passed as netType.
                val netType = if (NetworkStater.getInstance().isWifiConnected) 4 else 2
                prepareDataRunner.prepareAround(
                    position,
                    netType,
                    epubManager,
                    isDoublePager,
                    isHorizontal,
                    metadata
                )
            }
        }

        BenchmarkTimeHelper.printTime("loadImageStreamingMode:launch END")
        BenchmarkTimeHelper.printTime("loadImageStreamingMode END")
    }

    /**
     * Outcome of one load: SUCCESS carries the bitmap, NULL means no bitmap and no error, FAILED
     * carries the error once retries stop.
     */
    internal class BitmapResult(
        val status: Result,
        val bitmap: Bitmap?,
        val error: Throwable?
    ) {
        enum class Result {
            SUCCESS,
            FAILED,
            NULL
        }
    }

    /**
     * Supplies the activity for the license-key error and the failed-page handling; when it
     * returns null those steps are skipped.
     */
    interface ImageLoaderListener {
        val activity: BaseProgressiveBookViewerActivity?
    }
}
