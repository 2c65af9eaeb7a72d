/*
 * Serves a RecyclerView pager with book pages, indexed by spread in the horizontal double pager
 * and by single page otherwise, followed by end-guide items from dradeDexHolder. Binding shows a
 * cached bitmap when one is found, or else a white placeholder with a progress view. It then hands
 * the holder to ImageLoader2, unless that holder is already loading the same position, and the
 * loader streams or loads at once depending on Mode. The reading position is kept as a single-page
 * index that runs on past the last page into the end guide, and the methods here that read or
 * change it hold pageLock. Transition images are decoded on a worker thread and faded out on the
 * view's thread, and release cancels the loader's coroutines and recycles the bitmaps it still
 * references.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.WorkerThread
import androidx.recyclerview.widget.RecyclerView

import app.scrollstate.ViewerLogAction

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

import jp.quatenex.linemanga.android.data.epub.EpubMetadata
import jp.quatenex.linemanga.android.data.epub.EpubPageInfo
import jp.quatenex.linemanga.android.data.error.SendNeloThrowable
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.epub.BenchmarkTimeHelper
import jp.quatenex.linemanga.android.epub.EpubManager
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageHolder
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils
import jp.quatenex.linemanga.android.viewer.BaseProgressiveBookViewerActivity
import jp.quatenex.linemanga.android.viewer.access.md.EpubStreamManager
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexView2
import jp.quatenex.linemanga.android.viewer.util.PlatformLruCache
import jp.quatenex.linemanga.android.viewer.util.ViewerNeloHelper

import kotlinx.coroutines.cancel

import viewer.callbacks.ProgressiveBookViewerTask

import timber.log.Timber

/**
 * Adapter for the viewer pager. Its items are the book's pages for the current view mode, followed
 * by the end-guide pages when dradeDexHolder is set.
 */
class EpubGlobalLayoutAdapter2(
    activity: BaseProgressiveBookViewerActivity?,
    pager: RecyclerViewPager?,
    epubManager: EpubManager?,
    bitmapCache: PlatformLruCache?,
    mode: Mode,
    canChangeReadMode: Boolean,
    readDirection: Int,
    viewerActivity: BaseProgressiveBookViewerActivity?
) : RecyclerView.Adapter<EpubGlobalLayoutAdapter2.SimpleViewHolder>() {
    val pager: RecyclerViewPager?
    val epubManager: EpubManager?
    val metadata: EpubMetadata?
    val bitmapCache: PlatformLruCache?
    var dradeDexHolder: DradeDexPageHolder? = null
    var initialized: Boolean = true
    val readDirection: Int
    val canChangeReadMode: Boolean
    val mode: Mode
    var pendingUpdate = false
    val activity: BaseProgressiveBookViewerActivity?
    var lastBoundIndex = 0
    val imageLoader: ImageLoader2
    var viewClickListener: BaseProgressiveBookViewerActivity? = null
    /**
     * Measured once, on the first bind while either value is zero.
     */
    var pageWidth = 0
    var pageHeight = 0
    /**
     * Single-page index of the reading position; values at or past the single page count point
     * into the end guide (see adjustedIndex).
     */
    var currentIndex: Int = 0
    /**
     * Set together with currentIndex; setCurrentPage keeps the requested value here even when it
     * moves currentIndex to a spread's singlePageIndex.
     */
    var anchorIndex: Int = 0
    /**
     * These start at opposite extremes so the first position set replaces both; after that they
     * only widen to cover every position reached.
     */
    var maxIndex: Int = Int.MIN_VALUE
    var minIndex: Int = Int.MAX_VALUE
    var viewerType: ViewerType = ViewerType.HORIZONTAL_SINGLE_PAGER
    /**
     * Four values per spread, allocated lazily by getBlankSpaces.
     */
    var blankSpaces: Array<FloatArray>? = null
    val neloHelper: ViewerNeloHelper = ViewerNeloHelper.getInstance()
    val activeViewers: ConcurrentHashMap<Int, Any> = ConcurrentHashMap()

    /**
     * MD配信/通常配信問わず同じ状態を示すモード
     */
    enum class Mode {
        MDDownload, MDStream, OriginalDeliveryStream, OriginalDeliveryDownload;

        val isMD: Boolean
            get() = this == MDStream || this == MDDownload

        val isMDStream: Boolean
            get() = this == MDStream

        val isOriginal: Boolean
            get() = this == OriginalDeliveryStream || this == OriginalDeliveryDownload

        // Stream modes load through loadImageStreamingMode; the download modes set the holder
        // flags and load at once (see loadImageFromNetwork).
        val isStream: Boolean
            get() = this.isMDStream ||
                    this == OriginalDeliveryStream

    }

    init {
        this.pager = pager
        this.epubManager = epubManager
        // epubManager must be non-null: its metadata is read here, and metadata is dereferenced
        // throughout the adapter.
        this.metadata = epubManager!!.metadata
        this.bitmapCache = bitmapCache
        this.readDirection = readDirection
        this.canChangeReadMode = canChangeReadMode
        this.mode = mode
        this.activity = viewerActivity
        // Built from the activity parameter, which must be non-null, while this.activity holds
        // viewerActivity.
        imageLoader = ImageLoader2(
            activity!!,
            this,
            object : ImageLoader2.ImageLoaderListener {
                override val activity: BaseProgressiveBookViewerActivity? = viewerActivity
            }
        )
        setHasStableIds(true)
        // Auto download starts only for MD streaming through an EpubStreamManager with the
        // preference on, and it is given the image loader's scope, which release cancels.
        if (mode.isMDStream) {
            if (epubManager is EpubStreamManager) {
                if (PrefUtils.getInstance(activity!!.getApplicationContext())
                        .getBoolean("PREF_KEY_IS_AUTO_DOWNLOAD_BOOK")
                ) {
                    imageLoader.prepareDataRunner
                        .startAutoDownload(imageLoader.scope, epubManager, metadata!!)
                }
            }
        }
    }

    /**
     * After this the loader's coroutine scopes are cancelled, so the adapter cannot load pages
     * again.
     */
    fun release() {
        if (bitmapCache != null) {
            bitmapCache.clearCache()
        }
        // Original delivery modes skip the loader cleanup; for them only the shared cache above is
        // cleared.
        if (!mode.isOriginal) {
            val prepareDataRunner = imageLoader.prepareDataRunner
            prepareDataRunner.cancelAll()
            prepareDataRunner.scope.cancel(null)
            val loadJob = imageLoader.loadJob
            if (loadJob != null) {
                loadJob.cancel(null)
            }
            imageLoader.scope.cancel(null)
            val bitmapRefs = imageLoader.bitmapCache
            // Entries are weak references, so a collected bitmap yields null; each recycle has its
            // own try so one failure does not stop the rest.
            for (entry in bitmapRefs.entries) {
                try {
                    val bitmap = entry.value.get()
                    if (bitmap != null) {
                        bitmap.recycle()
                    }
                } catch (e: Exception) {
                }
            }
            bitmapRefs.clear()
        }
    }

    /**
     * Cancels pending prepare work only for stream managers; unlike release, it leaves the scopes
     * alive.
     */
    fun stopStreamLoading() {
        if (epubManager != null) {
            if (epubManager is EpubStreamManager) {
                imageLoader.prepareDataRunner.cancelAll()
            }
        }
    }

    fun removeActiveViewer(position: Int) {
        if (activeViewers.containsKey(position)) {
            activeViewers.remove(position)
        }
    }

    /**
     * 指定した位置のページのBitmapを生成
     */
    @WorkerThread
    fun createBitmapAt(position: Int): Bitmap? {
        // Negative positions give null; positions past the page list throw.
        if (position < 0) {
            return null
        }
        val pageInfo = metadata!!.pageList[position] as EpubPageInfo?
        var bitmap: Bitmap? = null
        try {
            // The page path is the cache key; on a miss the page is decoded through epubManager.
            bitmap = getCachedBitmap(pageInfo!!.path)
            if (bitmap == null) {
                if (epubManager != null) {
                    bitmap = epubManager.decodeBitmap(
                        metadata.getPageList().get(position), true
                    )
                }
            }
        } catch (e: OutOfMemoryError) {
            // Out of memory is reported to the activity on the UI thread and logged, and null is
            // returned; other exceptions are not caught here.
            if (activity != null) {
                activity.runOnUiThread(ProgressiveBookViewerTask(activity, 2))
            }
            Timber.e(e)
            NeloUtil.logThrowable(
                NeloUtil.NeloDebugLevel.WARN,
                e,
                (("EpubGlobalLayoutAdapter createBitmapFromPositionInSingleMode OOM: "
                        + " mViewerType: "
                        + viewerType)
                        + " pageInfo: "
                        + pageInfo.toString())
            )
        }
        return bitmap
    }

    /**
     * Shows the page over the pager while the layout switches, then fades it out. Runs off the
     * main thread: the bitmap is made here and the view is changed on its own thread.
     */
    @WorkerThread
    fun showTransitionImage(position: Int, imageView: ImageView, top: Int) {
        // The view is left untouched when neither the cache nor decoding gives a bitmap.
        val bitmap = createBitmapAt(position) ?: return
        imageView.post {
            imageView.translationY = top.toFloat()
            showThenFade(imageView, bitmap)
        }
    }

    /**
     * The horizontal variant shows the saved page, or the current one when none was saved,
     * aligned to the top. The reading direction does not change the picture.
     */
    @WorkerThread
    fun showHorizontalTransitionImage(position: Int, imageView: ImageView, current: Int, reverse: Boolean) {
        // Example: position -1 with current 4 shows page 4.
        val bitmap = createBitmapAt(if (position >= 0) position else current) ?: return
        imageView.post {
            imageView.translationY = 0f
            showThenFade(imageView, bitmap)
        }
    }

    /**
     * Must run on the view's thread, so callers post it. After the 300 ms fade the view is hidden
     * and its drawable cleared, so it no longer holds the bitmap.
     */
    private fun showThenFade(imageView: ImageView, bitmap: Bitmap) {
        imageView.setImageBitmap(bitmap)
        imageView.alpha = 1f
        imageView.visibility = View.VISIBLE
        imageView.animate().alpha(0f).setDuration(300L).withEndAction {
            imageView.visibility = View.GONE
            imageView.setImageDrawable(null)
        }.start()
    }

    fun getCachedBitmap(key: String?): Bitmap? {
        var bitmap: Bitmap? = null
        // A null or empty key, or a missing cache, gives null with no lookup.
        if (bitmapCache != null && !TextUtils.isEmpty(key)) {
            val data = bitmapCache.cache.get(key!!)
            if (data != null) {
                bitmap = data.bitmap
            }
        }
        return bitmap
    }

    /**
     * Takes a position in the current mode's index space and stores it as a single-page index.
     * With 10 pages in 6 spreads, px 7 gives replacedIndex 7 - 5 = 2, so currentIndex becomes 9 +
     * 2 = 11, the second end-guide item; px 3 takes spread 3's singlePageIndex.
     */
    fun jumpToPage(px: Int) {
        synchronized(pageLock) {
            if (isDoublePager) {
                val replacedIndex = px - (metadata!!.getPageCount(true) - 1)
                if (replacedIndex > 0) {
                    // index > pageList.count
                    currentIndex = metadata.getPageCount(false) - 1 + replacedIndex
                } else {
                    currentIndex = metadata.getPageInfoAtIndex(px, true)!!.singlePageIndex
                }
            } else {
                currentIndex = px
            }
            anchorIndex = currentIndex
            if (minIndex > currentIndex) {
                minIndex = currentIndex
            }
            if (maxIndex < currentIndex) {
                maxIndex = currentIndex
            }
        }
    }

    /**
     * 現在のページを設定
     *
     * @param px ページ
     */
    fun setCurrentPage(px: Int) {
        // px is read as a single-page index. In the double pager it is then moved to the
        // singlePageIndex of the spread that adjustedIndex maps it to. minIndex is widened with px
        // before that step, and maxIndex with the result after it.
        synchronized(pageLock) {
            currentIndex = px
            anchorIndex = px
            if (minIndex > px) {
                minIndex = px
            }

            if (isDoublePager) {
                val adjustedIndex = adjustedIndex
                // End-guide positions keep px unchanged.
                if (adjustedIndex < metadata!!.getPageCount(isDoublePager)) {
                    currentIndex =
                        metadata.getPageInfoAtIndex(adjustedIndex, isDoublePager)!!.singlePageIndex
                }
            }

            if (maxIndex < currentIndex) {
                maxIndex = currentIndex
            }
        }
    }

    // 現在のページを表示モードでのindexに変換して返す
    val adjustedIndex: Int
        get() {
            // Inside the book it reads the page's doublePagesIndex or singlePageIndex; past the
            // last page it keeps the distance into the end guide. With 10 pages in 6 spreads,
            // currentIndex 11 gives diff 2 and index 6 + 2 - 1 = 7.
            synchronized(pageLock) {
                val diff = currentIndex - (metadata!!.getPageCount(false) - 1)

                if (diff <= 0) {
                    val pageInfo = metadata.getPageInfoAtIndex(currentIndex, false)
                    return (if (this.isDoublePager) pageInfo!!.doublePagesIndex else pageInfo!!.singlePageIndex)
                } else {
                    return metadata.getPageCount(isDoublePager) + diff - 1
                }
            }
        }

    /**
     * 現在のindexを返す
     *
     * @param isNext 最終ページを超えていれば補正する
     * @param isLeft 見開きの左ページ
     * @return index
     */
    fun resolveIndex(isNext: Boolean, isLeft: Boolean): Int {
        // In the double pager, asking for the left page of a spread with both halves returns the
        // page before currentIndex (never below 0) and leaves currentIndex unchanged. Otherwise,
        // with isNext, an index past the last page is clamped to the last page and stored.
        synchronized(pageLock) {
            if (this.isDoublePager) {
                val adjustedIndex = adjustedIndex

                if (adjustedIndex <= metadata!!.getPageCount(isDoublePager) - 1) {
                    val pageInfo = metadata.getPageInfoAtIndex(adjustedIndex, true)
                    if (isLeft &&
                        pageInfo!!.left != null && pageInfo.right != null
                    ) {
                        return if (currentIndex > 0) {
                            currentIndex - 1
                        } else {
                            currentIndex
                        }
                    }
                }
            }
            if (isNext && currentIndex >= metadata!!.getPageCount(false)) {
                currentIndex = metadata.getPageCount(false) - 1
            }
            return currentIndex
        }
    }

    val pageCount: Int
        get() {
            // 0 without metadata, which makes every position an end-guide position.
            return if (metadata != null) metadata.getPageCount(this.isDoublePager) else 0
        }

    val isDoublePager: Boolean
        get() = ViewerType.HORIZONTAL_DOUBLE_PAGER.equals(this.viewerType)

    /**
     * エンドガイドのpositionか
     *
     * @param position position
     * @return true if エンドガイド
     */
    fun isDradeDexPosition(position: Int): Boolean {
        return position >= this.pageCount
    }

    override fun getItemCount(): Int {
        val holder = dradeDexHolder
        // Book pages come first, then one item per end-guide page.
        return this.pageCount + (if (holder == null) 0 else holder.pages.size)
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so after the view mode changes the same id covers a different page.
        return position.toLong()
    }

    public override fun getItemViewType(position: Int): Int {
        // Book pages use type 0; end-guide items report their own viewType, which
        // onCreateViewHolder passes to createPageView.
        if (this.isDradeDexPosition(position)) {
            val factoryItem = dradeDexHolder!!.pages
                .get(position - this.pageCount)
            return factoryItem.viewType
        }
        return 0
    }

    private fun loadImageFromNetwork(position: Int, holder: SimpleViewHolder) {
        // Skips only a rebind to the position this holder last bound while its load is still
        // running; onBindViewHolder sets boundPosition after calling this.
        if (holder.boundPosition == position && holder.loading) {
            return
        }
        try {
            // Stream mode leaves the holder flags to the loader; the other modes mark the holder
            // as loading and not recycled before the load starts.
            if (this.mode.isStream) {
                imageLoader.loadImageStreamingMode(position, holder)
            } else {
                holder.loading = true
                holder.recycled = false
                BenchmarkTimeHelper.printTime("loadImage:launch START")
                imageLoader.loadImageImmediately(position, holder)
                BenchmarkTimeHelper.printTime("loadImage:launch END")
            }
        } catch (e: OutOfMemoryError) {
            if (activity != null) {
                activity.runOnUiThread(ProgressiveBookViewerTask(activity, 2))
            }
            Timber.e(e)
        }
    }

    @Throws(NullPointerException::class)
    fun isToLeftDirection(): Boolean {
        return EpubMetadata.EpubDirection.ToLeft.equals(metadata!!.getDirection())
    }

    /**
     * ページのリンク情報をItemViewerに設定する
     *
     * @param position     position
     * @param targetView   リンク情報の設定先
     */
    fun bindLinkInfo(position: Int, targetView: ItemViewer?) {
        if (targetView == null) {
            return
        }
        val isDoublePager = ViewerType.HORIZONTAL_DOUBLE_PAGER.equals(this.viewerType)

        // In the double pager, if either half has links, both halves are set (null for the half
        // without links) along with the spread's blank spaces. A spread with only centre links
        // uses the single-page setter, and a null pageInfo sets nothing. Single mode uses the
        // page's own list.
        if (isDoublePager) {
            val pageInfo = metadata!!.getPageInfoAtIndex(position, this.isDoublePager)
            if (pageInfo != null) {
                if (pageInfo.hasLeftLinkData() || pageInfo.hasRightLinkData()) {
                    if (pageInfo.hasLeftLinkData()) {
                        targetView.setLeftPageLinkInfoList(pageInfo.left.linkInfoList)
                    } else {
                        targetView.setLeftPageLinkInfoList(null)
                    }
                    if (pageInfo.hasRightLinkData()) {
                        targetView.setRightPageLinkInfoList(pageInfo.right.linkInfoList)
                    } else {
                        targetView.setRightPageLinkInfoList(null)
                    }

                    // Order of the four values: left top, left left, right top, right right.
                    val blankSpace = getBlankSpaces(position)
                    targetView.setLeftImageTopBlankSpace(blankSpace.get(0))
                    targetView.setLeftImageLeftBlankSpace(blankSpace.get(1))
                    targetView.setRightImageTopBlankSpace(blankSpace.get(2))
                    targetView.setRightImageRightBlankSpace(blankSpace.get(3))
                } else if (pageInfo.hasCenterLinkData()) {
                    // 中央画像のみのページ
                    targetView.setSinglePageLinkInfoList(pageInfo.center.linkInfoList)
                } else {
                    targetView.setSinglePageLinkInfoList(null)
                }
            }
        } else {
            val pageInfo = metadata!!.getPageList().get(position)
            targetView.setSinglePageLinkInfoList(pageInfo.linkInfoList)
        }
    }

    fun getBlankSpaces(index: Int): FloatArray {
        // Allocated once, with one entry per spread from the double-pager count at that time; an
        // index past that count throws.
        if (blankSpaces == null) {
            blankSpaces = Array(metadata!!.getPageCount(true)) { FloatArray(4) }
        }
        return blankSpaces!![index]
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        // VERTICAL_FREE keeps the screen width and height; the other types store the screen height
        // as pageWidth and the width as pageHeight.
        if (pageWidth == 0 || pageHeight == 0) {
            if (ViewerType.VERTICAL_FREE.equals(viewerType)) {
                pageWidth = WindowUtils.getScreenWidth(holder.itemView.getContext())
                pageHeight = WindowUtils.getScreenHeight(holder.itemView.getContext())
            } else {
                pageWidth = WindowUtils.getScreenHeight(holder.itemView.getContext())
                pageHeight = WindowUtils.getScreenWidth(holder.itemView.getContext())
            }
        }

        if (holder.itemView is ItemViewer) {
            val page = holder.itemView as ItemViewer
            page.setCanChangeReadMode(canChangeReadMode)
            page.setReadDirection(readDirection)
            page.setEpubViewClickListener(viewClickListener)
            val zoomImageView = page.getZoomImageView()
            zoomImageView.setOnMovingListener(pager)

            page.setParentView(pager)

            val bookId: String?
            val logTag = if (mode.isOriginal) "0202_0012" else "0202_0011"
            val epubManager = epubManager

            bookId = epubManager!!.getBookId2()
            val imagePage = page.imageView
            if (imagePage != null) {
                imagePage.logTag = logTag
                imagePage.bookId = bookId
                imagePage.position = position
            }

            if (ViewerType.HORIZONTAL_DOUBLE_PAGER.equals(viewerType)) {
                page.layoutParams = ViewGroup.LayoutParams(pageWidth, pageHeight)
            }

            val key: String?
            if (ViewerType.HORIZONTAL_DOUBLE_PAGER.equals(viewerType)) {
                key = position.toString() + "true"
            } else {
                val pageInfo = metadata!!.pageList[position]
                key = pageInfo.path
            }
            val bitmap = getCachedBitmap(key)
            if (bitmap != null) {
                // Scales to screen width and keeps the bitmap's aspect: an 800×1200 bitmap on a
                // 1080-wide screen gets height 1200 × 1080 / 800 = 1620, multiplied before
                // dividing.
                if (ViewerType.VERTICAL_FREE.equals(viewerType)) {
                    val width = WindowUtils.getScreenWidth(holder.itemView.context)
                    val scaledHeight = bitmap.height * width / bitmap.width
                    var layoutParams = page.layoutParams
                    if (layoutParams != null) {
                        layoutParams.width = width
                        layoutParams.height = scaledHeight
                    } else {
                        layoutParams = ViewGroup.LayoutParams(width, scaledHeight)
                    }
                    page.setLayoutParams(layoutParams)
                }

                bindLinkInfo(position, page)
                page.setViewerImage(viewerType, bitmap)
            } else {
                // With no cached bitmap, a white placeholder and the progress view stay up until
                // the loader supplies the image.
                page.imageView.setViewerType(viewerType)
                page.imageView.setImageResource(android.R.color.white)
                page.progressView.visibility = View.VISIBLE
            }

            val startAction = ViewerLogAction(this, position, 10)
            var trace: ScreenTrace? = null
            // The trace exists only with an activity, and it is stopped on the item view's first
            // draw after the load starts.
            if (activity != null) {
                trace = ScreenTrace.newPageTrace(
                    ScreenTrace.ViewerIdentifier.VIEWER_PERIODIC
                ) { startAction(it) }
            }

            // Called even when a cached bitmap is already shown.
            loadImageFromNetwork(position, holder)

            if (trace != null) {
                trace.stopOnFirstDraw(holder.itemView)
            }

            holder.boundPosition = position
        } else {
            // End-guide items fill the pager width; their height wraps in VERTICAL_FREE and fills
            // otherwise.
            if (ViewerType.VERTICAL_FREE.equals(this.viewerType)) {
                holder.itemView.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                holder.itemView.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            val dradeDexPosition = position - this.pageCount
            val dradeDexView = holder.itemView as DradeDexView2
            val factoryItem = dradeDexHolder!!.pages.get(dradeDexPosition)
            factoryItem!!.bindComponents(dradeDexView)
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        val holder: SimpleViewHolder
        // Falls back to ItemViewer when no end guide is set.
        if (viewType == 0 || dradeDexHolder == null) {
            holder = SimpleViewHolder(ItemViewer(parent.getContext()))
        } else {
            holder = SimpleViewHolder(dradeDexHolder!!.createPageView(parent.getContext(), viewType))
        }
        return holder
    }

    override fun onViewRecycled(holder: SimpleViewHolder) {
        holder.recycled = true
        val view = holder.itemView
        if (view is ItemViewer) {
            val realView = view

            // Clearing the drawable stops the recycled view from holding the page bitmap; a
            // failure is logged, and super is still called.
            try {
                // 表示中の画像を解放する
                realView.imageView.setImageDrawable(null)
                realView.hasImage = false
            } catch (e: Exception) {
                Timber.e(SendNeloThrowable(e))
            }
        }

        super.onViewRecycled(holder)
    }

    class SimpleViewHolder(layout: LinearLayout) : RecyclerView.ViewHolder(layout) {
        var recycled: Boolean = false
        var loading: Boolean = false
        /**
         * -1 until the first bind completes.
         */
        var boundPosition: Int = -1
    }

    companion object {
        /**
         * Shared by every adapter instance, since it lives in the companion object.
         */
        val pageLock: Any = Any() // ロック用Object
    }
}
