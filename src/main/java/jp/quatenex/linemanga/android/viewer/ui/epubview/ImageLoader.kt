/*
 * Loads page bitmaps for the view holders of EpubGlobalLayoutAdapter and shows them once they are
 * ready. loadImageStreamingMode is the entry point: it cancels background preparation, starts the
 * load for the requested position, and after that load's job finishes it prepares neighbouring
 * pages in a batch. The load runs as a flow on a single-thread dispatcher. The flow builds the
 * bitmap, retries with a doubling delay while the holder still shows the same position, and turns
 * failures into one error result. The collector switches to Main to set the image, record tracking
 * and first-load data, and update the adapter's page maps. loadJob, bitmapCache and the
 * invalid-file flag are shared across calls, and the flag is read and set under the mutex.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.epub.EpubRecord
import jp.quatenex.linemanga.android.data.viewer.tracking.ImageInfo
import jp.quatenex.linemanga.android.epub.BenchmarkTimeHelper
import jp.quatenex.linemanga.android.epub.EpubFileInvalidException
import jp.quatenex.linemanga.android.executors.SharedThreadPoolExecutors
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.extensions.showMessage
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils
import jp.quatenex.linemanga.android.viewer.BaseBookViewerActivity
import jp.quatenex.linemanga.android.viewer.access.EpubManagerDownloadAware
import jp.quatenex.linemanga.android.viewer.tracking.ImageInfoLogTracking
import jp.quatenex.linemanga.android.viewer.ui.epubview.EpubGlobalLayoutAdapter.SimpleViewHolder
import jp.quatenex.linemanga.android.viewer.util.ViewerNeloHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * EpubGlobalLayoutAdapterの画像読み込みロジックを担当するクラス
 *
 *
 * 責務:
 *
 * - 現在ページの画像読み込み
 * - 現在位置周辺ページのプリロード
 * - コルーチンを使った非同期処理
 * - ビットマップキャッシュの管理
 */
class ImageLoader(
    context: BaseBookViewerActivity<*>,
    adapter: EpubGlobalLayoutAdapter,
    private val listener: ImageLoaderListener
) {
    /**
     * The activity and adapter are held only weakly, so the loader does not keep them alive. Each
     * use reads them through the getters below, and most paths return early or skip work once a
     * reference is cleared.
     */
    private val contextRef = WeakReference<Context>(context)
    private val adapterRef = WeakReference(adapter)
    private val context: Context? get() = contextRef.get()
    private val adapter: EpubGlobalLayoutAdapter? get() = adapterRef.get()

    /**
     * Launches one page load on the single-thread dispatcher and stores its job in loadJob, which
     * loadImageStreamingMode joins before preparing nearby pages. Each call has its own retry
     * counter, delay, tracking record and error flag.
     */
    fun loadImageImmediately(position: Int, viewHolder: SimpleViewHolder) {
        val adapter = adapter ?: return

        // The provider returns Long.MAX_VALUE for every adapter and position. The retry count
        // therefore never runs out, and only the predicate passed to retry stops the retries.
        val maxRetries = retryDelayProvider.value(adapter, position).toLong()
        var retryCounts = 0
        // The first retry waits 100 ms, and backoffFunction doubles the delay after each attempt,
        // so waits go 100, 200, 400, 800 ms and so on.
        var currentDelay: Long = INITIAL_DELAY.toLong()
        // The start time is taken before the launch, and the end time is set only when the bitmap
        // is shown. The tracked span therefore covers queueing, decoding and every retry.
        val imageInfo = ImageInfo(position, 0, 0, 0, System.currentTimeMillis(), 0)
        var errorPosted = false

        loadJob = scope.launch(dispatcher) {
            flow {
                val isSecondPageOfTwoPage = adapter.isDoublePager
                val metadata = adapter.metadata!!
                val pageCount = metadata.getPageCount(isSecondPageOfTwoPage)
                // Positions past the end are clamped to the last page; for example, pageCount 10
                // and position 12 give 9. Negative positions, or a page count of 0 (which gives
                // -1), fail the range check below and end as a NULL result.
                val safePosition = if (position > pageCount - 1) pageCount - 1 else position

                var bitmap: Bitmap? = null
                if (safePosition in 0..<pageCount) {
                    val epubManager = adapter.mManager
                    if (epubManager != null) {
                        val pageInfo = metadata.getPageInfoAtIndex(safePosition, isSecondPageOfTwoPage)
                        try {
                            // Single-page viewer types decode through the adapter. Only the
                            // horizontal double pager composes spreads here.
                            if (ViewerType.HORIZONTAL_DOUBLE_PAGER != adapter.viewerType) {
                                bitmap = adapter.createBitmapFromPosition(safePosition)
                            } else {
                                // The cache key for a composed spread is the two-page flag
                                // followed by the index, e.g. "true5". Single and two-page layouts
                                // of the same index therefore get separate entries.
                                val doublePagePath = isSecondPageOfTwoPage.toString() + safePosition

                                bitmap = adapter.getCachedBitmap(doublePagePath)

                                if (bitmap == null && pageInfo != null) {
                                    // A page with only a center image is taken from the cache or
                                    // decoded with true as the second argument. When either side
                                    // is present, each side is decoded with false.
                                    if (pageInfo.left == null && pageInfo.right == null) {
                                        if (pageInfo.center != null) {
                                            bitmap = adapter.getCachedBitmap(pageInfo.center!!.path)
                                            bitmap = if (bitmap != null) bitmap else epubManager.decodeBitmap(pageInfo.center!!, true)
                                        }
                                    } else {
                                        val leftBitmap = if (pageInfo.left != null) {
                                            val temp = adapter.getCachedBitmap(pageInfo.left!!.path)
                                            if (temp != null) temp else epubManager.decodeBitmap(pageInfo.left!!, false)
                                        } else null

                                        val rightBitmap = if (pageInfo.right != null) {
                                            val temp = adapter.getCachedBitmap(pageInfo.right!!.path)
                                            if (temp != null) temp else epubManager.decodeBitmap(pageInfo.right!!, false)
                                        } else null

                                        // The halves are combined only when every side that
                                        // pageInfo declares produced a bitmap. If one side fails
                                        // to decode, bitmap stays null and the flow emits a NULL
                                        // result instead of a partial spread.
                                        if ((pageInfo.left == null || leftBitmap != null) && (pageInfo.right == null || rightBitmap != null)
                                        ) {
                                            bitmap = BitmapUtils.combineBitmaps(
                                                leftBitmap, rightBitmap,
                                                adapter.viewWidth, adapter.viewHeight,
                                                adapter.getBlankSpaces(safePosition)
                                            )

                                            // After combining, only the combined bitmap is kept. A
                                            // decoded half is recycled unless it is the same
                                            // instance the cache holds for its path.
                                            if (leftBitmap != null && leftBitmap !== adapter.getCachedBitmap(pageInfo.left!!.path)) leftBitmap.recycle()
                                            if (rightBitmap != null && rightBitmap !== adapter.getCachedBitmap(pageInfo.right!!.path)) rightBitmap.recycle()

                                            // The combined spread is stored under doublePagePath,
                                            // so the cache lookup at the top of this branch hits
                                            // on the next load of this spread.
                                            if (adapter.lruCache != null && !TextUtils.isEmpty(doublePagePath) && bitmap != null) {
                                                adapter.lruCache!!.putBitmap(doublePagePath, bitmap)
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (e: OutOfMemoryError) {
                            // On OutOfMemoryError, the activity's page cache is cleared on the UI
                            // thread and the error is logged with the viewer type and pageInfo.
                            // The error is then rethrown, so retry decides whether to wait and try
                            // again.
                            val activity = adapter.activity
                            if (activity != null) {
                                activity.runOnUiThread { activity.pageCache?.clearCache() }
                            }

                            Timber.e(e)
                            NeloUtil.logThrowable(
                                NeloUtil.NeloDebugLevel.WARN, e,
                                "EpubGlobalLayoutAdapter createBitmapFromPosition OOM: " +
                                        " mViewerType: " + adapter.viewerType +
                                        " pairInfo: " + pageInfo.toString()
                            )
                            throw e
                        }
                    }
                }

                // A missing bitmap is emitted as NULL rather than thrown, so it does not trigger a
                // retry. The collector treats it as a page still to be fetched.
                if (bitmap != null) {
                    emit(BitmapResult(BitmapResult.Result.SUCCESS, bitmap))
                } else {
                    emit(BitmapResult(BitmapResult.Result.NULL, null))
                }
            }
                .retry(maxRetries) {
                    // retryCounts counts every retry attempt of this call and is reported from the
                    // collector.
                    retryCounts++

                    delay(currentDelay)
                    currentDelay = backoffFunction.value(currentDelay).toLong()

                    // Retrying continues only while the adapter is ready and the holder is still
                    // live and bound to this position. Once any of these is false, the error
                    // passes on to catch.
                    adapter.isReady && !viewHolder.isRecycled && viewHolder.boundPosition == position
                }
                .catch { e ->
                    mutex.withLock {
                        // The license error dialog is shown at most once per ImageLoader, with the
                        // mutex guarding the shared flag across concurrent loads. A later
                        // EpubFileInvalidException, or any other error, goes to the else branch,
                        // which emits a single FAILED result for this call.
                        if (e is EpubFileInvalidException && !invalidFileReported) {
                            invalidFileReported = true

                            // The dialog is created on the Main dispatcher because the flow runs
                            // on the loader's worker thread.
                            withContext(Dispatchers.Main) {
                                val compatActivity = listener.activity
                                compatActivity.showLicenseKeyError(e.exception, compatActivity.bookId)
                            }
                        } else {
                            if (!errorPosted) {
                                errorPosted = true

                                emit(BitmapResult(BitmapResult.Result.FAILED, null, e))
                            }
                        }
                    }
                }
                .collect { result ->
                    if (retryCounts > 0) {
                        // When at least one retry happened, the count is logged with the book id
                        // and position for each collected result.
                        NeloUtil.logWithLevel(
                            NeloUtil.NeloDebugLevel.INFO, "0202_0014",
                            "ViewerRetryCounts " + retryCounts +
                                    ", bookId " + adapter.mManager?.getBookId() +
                                    ", position " + position
                        )
                    }

                    // UI work runs on Main. The adapter is read again through the weak reference
                    // because it may have been cleared while decoding.
                    withContext(Dispatchers.Main) {
                        val adapter = this@ImageLoader.adapter ?: return@withContext

                        val currentViewHolder = viewHolder

                        val itemView = currentViewHolder.itemView
                        if (itemView is ItemViewer) {
                            val itemViewer = itemView
                            val bitmap = result.bitmap
                            val epubManager = adapter.mManager

                            // For FAILED, the pager's current holder at this position is looked
                            // up, which may differ from the captured holder. Its cached page is
                            // removed and its progress view hidden, then an error message is shown
                            // and the failure is reported.
                            if (result.result == BitmapResult.Result.FAILED) {
                                val bookId = epubManager?.getBookId()

                                val activity = listener.activity
                                val pageAdapter = activity.pageAdapter!!

                                val pager: RecyclerView? = pageAdapter.mPager
                                if (pager != null) {
                                    val viewHolder = pager.findViewHolderForAdapterPosition(position)
                                    if (viewHolder != null) {
                                        val viewer = viewHolder.itemView
                                        if (viewer is ItemViewer) {
                                            pageAdapter.removeCachedPage(position)
                                            viewer.progressView.visibility = View.GONE
                                        }
                                    }
                                }

                                val errorText = activity.getString(R.string.error_send_message_from_line)
                                activity.showMessage(errorText)

                                ViewerNeloHelper.reportImageLoadError(position, bookId, result.error)
                            }

                            BenchmarkTimeHelper.printTime("loadImageStreamingMode:launch COLLECT")
                            if (bitmap != null) {
                                // bitmapCache maps positions to weak references. Only non-null
                                // results are written, so a NULL or FAILED result leaves any
                                // earlier entry in place.
                                bitmapCache[position] = WeakReference<Bitmap?>(bitmap)
                            }
                            // isLoading is cleared for every result, even when the holder has
                            // since been bound to another position.
                            currentViewHolder.isLoading = false
                            val sizeInfo = epubManager!!.getFileSizeInfo(position)

                            val hasPendingUpdate = adapter.hasPendingUpdate
                            val neloHelper = adapter.mNeloHelper

                            // hasPendingUpdate acts as a once-only flag. The first non-null bitmap
                            // reports the first page load and sets scrollPosition and
                            // minReachedPage to the current page index, and later loads skip this
                            // block.
                            if (!hasPendingUpdate && bitmap != null) {
                                adapter.hasPendingUpdate = true

                                EpubRecord.printTime("First image loaded")

                                neloHelper.reportFirstPageLoad(position, sizeInfo, true)
                                adapter.scrollPosition = adapter.currentPageIndex
                                adapter.minReachedPage = adapter.scrollPosition
                            }

                            // The image is applied only when the holder is still bound to this
                            // position, the adapter is ready and the holder is not recycled.
                            // Otherwise the view is left untouched, although the cache and flags
                            // above are already updated.
                            if (position == currentViewHolder.boundPosition && adapter.isReady && !currentViewHolder.isRecycled
                            ) {
                                adapter.bindLinkInfo(position, itemViewer)
                                itemViewer.setViewerImage(adapter.viewerType, bitmap)

                                if (bitmap != null) {
                                    // The tracking record is completed and added only for a bitmap
                                    // that is actually shown.
                                    imageInfo.setBitmap(bitmap)
                                    imageInfo.endEpochTime = System.currentTimeMillis()
                                    imageInfo.fileSize = sizeInfo.fileSize.toInt()
                                    ImageInfoLogTracking.addInfo(imageInfo)
                                }

                                // In the vertical free viewer, the item is sized to the screen
                                // width while keeping the image's aspect ratio, with integer
                                // division. For example, an 800x1200 bitmap on a 1080-wide screen
                                // gives a height of 1200*1080/800 = 1620.
                                if (ViewerType.VERTICAL_FREE == adapter.viewerType && bitmap != null) {
                                    val screenWidth = WindowUtils.getScreenWidth(
                                        adapter.mActivity
                                    )
                                    val screenHeight = bitmap.height * screenWidth / bitmap.width

                                    val layoutParams = itemViewer.getLayoutParams()
                                    if (layoutParams != null) {
                                        layoutParams.width = screenWidth
                                        layoutParams.height = screenHeight
                                        itemViewer.setLayoutParams(layoutParams)
                                    }
                                }

                                // A null bitmap marks the position in the adapter's
                                // downloadingPositionMap. A shown bitmap instead updates
                                // pageLoadStatus and drops the adapter's cached page for that
                                // position.
                                if (bitmap == null) {
                                    val activity = adapter.activity
                                    val bookIdMatch: Boolean =
                                        if (activity != null && !TextUtils.isEmpty(activity.bookId)) {
                                            val book = activity.book
                                            (book != null && activity.bookId.equals(book.id))
                                        } else {
                                            false
                                        }
                                    val currentAdapter = this@ImageLoader.adapter
                                    currentAdapter?.downloadingPositionMap?.put(position, true)
                                } else {
                                    // pageLoadStatus is written while holding neloHelper's
                                    // monitor.
                                    synchronized(neloHelper) {
                                        neloHelper.pageLoadStatus.put(position, 1)
                                    }
                                    val currentAdapter = this@ImageLoader.adapter
                                    currentAdapter?.removeCachedPage(position)
                                }
                                BenchmarkTimeHelper.printTime("loadImageStreamingMode:launch COLLECTED")
                            }
                        }
                    }
                }
        }
    }

    /**
     * Starts a load for a newly bound position, then prepares the pages around it in the
     * background.
     */
    fun loadImageStreamingMode(position: Int, holder: SimpleViewHolder) {
        BenchmarkTimeHelper.printTime("loadImageStreamingMode START")
        val adapter = adapter ?: return

        val isSecondPageOfTwoPage = adapter.isDoublePager

        val isNonScrollViewer = ViewerType.HORIZONTAL_DOUBLE_PAGER == adapter.viewerType

        // The holder is marked loading and not recycled before the load starts, so the retry
        // predicate and the bind check treat it as live.
        holder.isLoading = true
        holder.isRecycled = false

        BenchmarkTimeHelper.printTime("loadImageStreamingMode:launch START")
        // Cancel all preparation jobs when jumping to a new position
        prepareRunner.cancelAll()

        // Launch immediate load directly
        loadImageImmediately(position, holder)

        val metadata = adapter.metadata!!
        val currentAdapter = this.adapter
        // Background preparation runs only when the manager implements EpubManagerDownloadAware;
        // otherwise only the immediate load happens.
        val downloadAware = if (currentAdapter != null) currentAdapter.mManager as? EpubManagerDownloadAware else null
        if (downloadAware != null) {
            // This coroutine runs on Main after the current call returns. It joins whatever job
            // loadJob holds at that moment, normally the one started just above unless a newer
            // call has replaced it.
            scope.launch {
                // Wait for the current load job before preparing
                loadJob?.join()

                // Prepare around the current position
                val batchSize = if (NetworkStater.getInstance().isWifiConnected()) WIFI_BATCH_SIZE else MOBILE_BATCH_SIZE
                // The batch is 4 pages on Wi-Fi and 2 otherwise, prepared around the position with
                // the same two-page flag and metadata as the load.
                prepareRunner.prepareAround(position, batchSize, downloadAware, isSecondPageOfTwoPage, isNonScrollViewer, metadata)
            }
        }

        BenchmarkTimeHelper.printTime("loadImageStreamingMode:launch END")
        BenchmarkTimeHelper.printTime("loadImageStreamingMode END")
    }

    /**
     * Coroutines default to Main, and the load work moves to the single-thread dispatcher below.
     */
    val scope = MainScope()

    /**
     * Each loadImageImmediately call overwrites this job, and earlier loads keep running.
     */
    var loadJob: Job? = null
    val bitmapCache = mutableMapOf<Int, WeakReference<Bitmap?>>() // ビットマップキャッシュ
    val prepareRunner = PrepareDataRunner()
    private val mutex = Mutex()
    /**
     * Set under the mutex the first time an invalid-file error is shown, and never cleared.
     */
    private var invalidFileReported = false

    /**
     * A single worker thread runs all loads of this instance one at a time, so decodes for
     * different positions never overlap.
     */
    private val dispatcher = SharedThreadPoolExecutors.createFixedThreadScheduledExecutor(
        1
    ).asCoroutineDispatcher()

    /**
     * ビューアのActivityを提供するリスナー
     */
    interface ImageLoaderListener {
        // Supplies the activity used for the license error dialog, the pager lookup and error
        // messages.
        val activity: BaseBookViewerActivity<*>
    }

    /**
     * ビットマップ生成結果を格納するクラス
     */
    class BitmapResult(
        val result: Result,
        val bitmap: Bitmap?,
        val error: Throwable? = null
    ) {
        /**
         * SUCCESS carries a bitmap, NULL means no bitmap could be produced without an error, and
         * FAILED carries the error that ended the retries.
         */
        enum class Result {
            SUCCESS,
            FAILED,
            NULL,
        }
    }

    // Maximum number of retries for loading the page at the given position
    private val retryDelayProvider: Lazy<(EpubGlobalLayoutAdapter, Int) -> Number> = lazy {
        { _: EpubGlobalLayoutAdapter, _: Int -> Long.MAX_VALUE }
    }

    // Next retry delay computed from the current one
    private val backoffFunction: Lazy<(Long) -> Number> = lazy {
        { delayMillis: Long -> delayMillis * 2 }
    }

    companion object {
        /**
         * The first retry delay in milliseconds, which backoffFunction doubles on each further
         * retry.
         */
        private const val INITIAL_DELAY = 100

        /** Batch size for background prefetching on WiFi */
        private const val WIFI_BATCH_SIZE: Int = 4

        /** Batch size for background prefetching on mobile */
        private const val MOBILE_BATCH_SIZE: Int = 2
    }
}
