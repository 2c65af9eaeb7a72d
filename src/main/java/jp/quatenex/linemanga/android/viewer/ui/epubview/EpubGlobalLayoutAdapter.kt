/*
 * Supplies the pages of an EPUB book to a RecyclerView-based pager, with one item per page, or per
 * spread in the double pager, plus an optional footer item. onCreateViewHolder builds either an
 * ItemViewer or the footer. onBindViewHolder configures the view, shows a cached bitmap or a white
 * placeholder, and then asks imageLoader to load the page in streaming or immediate mode. The
 * reading position (currentPage and the min/max reached pages) is read and written under the
 * shared LOCK. releaseResources tears down the loader work and the bitmaps, and the constructor
 * may start auto-download for MD streaming.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.annotation.WorkerThread
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.ConcurrentHashMap
import jp.quatenex.linemanga.android.data.epub.EpubMetadata
import jp.quatenex.linemanga.android.data.error.SendNeloThrowable
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.epub.BenchmarkTimeHelper
import jp.quatenex.linemanga.android.epub.EpubManager
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui.BigAdView
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils
import jp.quatenex.linemanga.android.utils.LapUtil
import jp.quatenex.linemanga.android.viewer.BaseBookViewerActivity
import jp.quatenex.linemanga.android.viewer.access.md.EpubStreamManager
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexView
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.BookEndView
import jp.quatenex.linemanga.android.viewer.util.PlatformLruCache
import jp.quatenex.linemanga.android.viewer.util.ViewerNeloHelper
import kotlinx.coroutines.cancel
import timber.log.Timber
import app.scrollstate.ViewerLogAction
import viewer.callbacks.BookViewerTask

class EpubGlobalLayoutAdapter(
    val mActivity: BaseBookViewerActivity<*>,
    val mPager: RecyclerViewPager,
    val mManager: EpubManager,
    val lruCache: PlatformLruCache?,
    val mMode: Mode,
    val isCanChangeReadMode: Boolean,
    val readDirection: Int,
    val activity: BaseBookViewerActivity<*>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * isStream covers MDStream and OriginalDeliveryStream, isOriginal covers both OriginalDelivery
     * modes, and isMD covers both MD modes.
     */
    enum class Mode {
        MDDownload,
        MDStream,
        OriginalDeliveryStream,
        OriginalDeliveryDownload;

        val isMDStream: Boolean get() = this == MDStream
        val isOriginal: Boolean get() = this == OriginalDeliveryStream || this == OriginalDeliveryDownload
        val isMD: Boolean get() = this == MDStream || this == MDDownload
        val isStream: Boolean get() = isMDStream || this == OriginalDeliveryStream
    }

    var hasPendingUpdate = false
    var footerView: View? = null
    var scrollPosition = 0
    var clickListener: BaseBookViewerActivity<*>? = null
    var viewWidth = 0
    var viewHeight = 0
    /**
     * Index of the current single page; in the double pager, setCurrentPage snaps it to the
     * single-page index of its spread.
     */
    @JvmField
    var currentPage = 0
    var previousPage = 0
    /**
     * These start at the Int extremes so the first setCurrentPage replaces both; min is compared
     * with the raw argument, max with the snapped value.
     */
    var maxReachedPage = Int.MIN_VALUE
    var minReachedPage = Int.MAX_VALUE
    var viewerType = ViewerType.HORIZONTAL_SINGLE_PAGER
    /**
     * Allocated lazily, one four-float entry per page; bindLinkInfo reads the entries as left top,
     * left left, right top and right right.
     */
    var blankSpaces: Array<FloatArray?>? = null
    val mNeloHelper = ViewerNeloHelper.getInstance()
    val downloadingPositionMap: MutableMap<Int, Any> = ConcurrentHashMap()
    val metadata: EpubMetadata? = mManager.metadata
    var isReady = true
    /**
     * The loader is given this adapter and a listener that returns mActivity.
     */
    val imageLoader: ImageLoader = ImageLoader(mActivity, this, object : ImageLoader.ImageLoaderListener { override val activity get() = mActivity })

    /**
     * The LRU cache is always cleared, but original-delivery modes return right after. Other modes
     * cancel the preparer, its scope, the current load job and the loader scope, then recycle each
     * weakly held bitmap; exceptions are caught per entry so the rest are still recycled before
     * the map is cleared.
     */
    fun releaseResources() {
        if (lruCache != null) {
            lruCache.clearCache()
        }
        if (mMode.isOriginal) return
        val preparer = imageLoader.prepareRunner
        preparer.cancelAll()
        preparer.scope.cancel(null)
        imageLoader.loadJob?.cancel(null)
        imageLoader.scope.cancel(null)
        val bitmapRefs = imageLoader.bitmapCache
        for (entry in bitmapRefs.entries) {
            try {
                val bitmap = entry.value.get()
                bitmap?.recycle()
            } catch (ignored: Exception) {
            }
        }
        bitmapRefs.clear()
    }

    /**
     * Unlike releaseResources, this leaves the loader scope and all caches in place.
     */
    fun cancelStreamPreparation() {
        if (mManager is EpubStreamManager) {
            // Only a stream manager has preparation to stop.
            imageLoader.prepareRunner.cancelAll()
        }
    }

    fun removeCachedPage(page: Int) {
        if (downloadingPositionMap.containsKey(page)) {
            downloadingPositionMap.remove(page)
        }
    }

    /**
     * Negative positions return null, and position indexes the single-page list. A cached bitmap
     * is preferred over decoding. On OutOfMemoryError a BookViewerTask is posted to the UI thread,
     * the error is logged, and null is returned.
     */
    @WorkerThread
    fun createBitmapFromPosition(position: Int): Bitmap? {
        if (position < 0) return null
        val pageInfo = metadata!!.pageList[position]
        var bitmap: Bitmap? = null
        try {
            bitmap = getCachedBitmap(pageInfo.path)
            if (bitmap == null) {
                bitmap = mManager.decodeBitmap(pageInfo!!, true)
            }
        } catch (e: OutOfMemoryError) {
            if (activity != null) {
                activity.runOnUiThread(BookViewerTask(activity, 0))
            }
            Timber.e(e)
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, e, "EpubGlobalLayoutAdapter createBitmapFromPositionInSingleMode OOM:  mViewerType: $viewerType pageInfo: ${pageInfo.toString()}")
        }
        return bitmap
    }

    /**
     * Null when there is no cache or the key is null/empty; otherwise the bitmap held by the cache
     * entry, if any.
     */
    fun getCachedBitmap(path: String?): Bitmap? {
        if (lruCache != null && !TextUtils.isEmpty(path)) {
            val bitmapAndSize = lruCache.cache.get(path!!)
            return bitmapAndSize?.bitmap
        }
        return null
    }

    /**
     * The first call allocates getPageCount(true) zero-filled entries; a position outside that
     * range throws.
     */
    fun getBlankSpaces(position: Int): FloatArray? {
        if (blankSpaces == null) {
            blankSpaces = Array(metadata!!.getPageCount(true)) { FloatArray(4) }
        }
        return blankSpaces!![position]
    }

    /**
     * Maps currentPage into the current layout. With 10 single pages and currentPage 10, index is
     * 1, so the result is count(isDoublePager), one past the last item (e.g. 6 for 6 spreads).
     * Otherwise the page info's spread or single index is returned.
     */
    val currentPageIndex: Int
        get() {
            synchronized(LOCK) {
                val index = currentPage - (metadata!!.getPageCount(false) - 1)
                if (index > 0) {
                    return index + metadata.getPageCount(isDoublePager) - 1
                }
                val pageInfo = metadata.getPageInfoAtIndex(currentPage, false)
                return if (isDoublePager) pageInfo.doublePagesIndex else pageInfo.singlePageIndex
            }
        }

    /**
     * Page count for the current layout plus one when a footer exists; 0 without metadata.
     */
    override fun getItemCount(): Int {
        val count = metadata?.getPageCount(isDoublePager) ?: 0
        return if (footerView == null) count else count + 1
    }

    /**
     * Stable IDs are enabled in init; the footer always returns this fixed constant masked to an
     * unsigned 32-bit value.
     */
    override fun getItemId(position: Int): Long {
        if (isBookEndPosition(position)) {
            return 1732969217L and 0xFFFFFFFFL
        }
        return metadata!!.getPageId(position, isDoublePager)
    }

    /**
     * onCreateViewHolder relies on 1 meaning footer and 0 meaning page.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isBookEndPosition(position)) 1 else 0
    }

    /**
     * In the double pager with adjustForSpread, a two-sided spread reports currentPage - 1, never
     * below 0. Otherwise clampToBounds also writes back, e.g. currentPage 12 with 10 pages becomes
     * 9.
     */
    @Suppress("SameParameterValue")
    fun getCurrentPosition(clampToBounds: Boolean, adjustForSpread: Boolean): Int {
        synchronized(LOCK) {
            if (isDoublePager) {
                val index = currentPageIndex
                if (index <= metadata!!.getPageCount(isDoublePager) - 1) {
                    val pageInfo = metadata.getPageInfoAtIndex(index, true)
                    // A spread shows two pages, so report the one before the current single page
                    if (adjustForSpread && pageInfo.left != null && pageInfo.right != null) {
                        return if (currentPage > 0) currentPage - 1 else currentPage
                    }
                }
            }
            if (clampToBounds && currentPage >= metadata!!.getPageCount(false)) {
                currentPage = metadata.getPageCount(false) - 1
            }
            return currentPage
        }
    }

    val isDoublePager: Boolean
        get() = viewerType == ViewerType.HORIZONTAL_DOUBLE_PAGER

    /**
     * True only for the last item, and only when a footer is set.
     */
    fun isBookEndPosition(position: Int): Boolean {
        return footerView != null && position == getItemCount() - 1
    }

    val isRightToLeft: Boolean
        get() = EpubMetadata.EpubDirection.ToLeft == metadata!!.direction

    /**
     * For spreads that have link data on either side, both side lists are set (null for the side
     * without links) along with the four blank-space values. Otherwise center links are set or
     * cleared. A null page info leaves the viewer untouched.
     */
    @Suppress("SameParameterValue")
    fun bindLinkInfo(position: Int, viewer: ItemViewer?) {
        if (viewer == null) return
        val isDoublePager = viewerType == ViewerType.HORIZONTAL_DOUBLE_PAGER
        if (isDoublePager) {
            val pageInfo = metadata!!.getPageInfoAtIndex(position, isDoublePager)
            if (pageInfo != null) {
                if (pageInfo.hasLeftLinkData() || pageInfo.hasRightLinkData()) {
                    if (pageInfo.hasLeftLinkData()) {
                        viewer.setLeftPageLinkInfoList(pageInfo.left!!.linkInfoList)
                    } else {
                        viewer.setLeftPageLinkInfoList(null)
                    }
                    if (pageInfo.hasRightLinkData()) {
                        viewer.setRightPageLinkInfoList(pageInfo.right!!.linkInfoList)
                    } else {
                        viewer.setRightPageLinkInfoList(null)
                    }
                    val blankSpace = getBlankSpaces(position)
                    viewer.setLeftImageTopBlankSpace(blankSpace!![0])
                    viewer.setLeftImageLeftBlankSpace(blankSpace[1])
                    viewer.setRightImageTopBlankSpace(blankSpace[2])
                    viewer.setRightImageRightBlankSpace(blankSpace[3])
                } else if (pageInfo.hasCenterLinkData()) {
                    viewer.setSinglePageLinkInfoList(pageInfo.center!!.linkInfoList)
                } else {
                    viewer.setSinglePageLinkInfoList(null)
                }
            }
        } else {
            val pageInfo = metadata!!.pageList[position]
            viewer.setSinglePageLinkInfoList(pageInfo.linkInfoList)
        }
    }

    /**
     * In the double pager the spread index of the new page is computed, and if it is in range
     * currentPage is replaced by that spread's singlePageIndex before maxReachedPage is updated.
     */
    fun setCurrentPage(currentPage: Int) {
        synchronized(LOCK) {
            this.currentPage = currentPage
            previousPage = this.currentPage
            if (minReachedPage > currentPage) {
                minReachedPage = currentPage
            }
            if (isDoublePager) {
                val podl = currentPageIndex
                if (podl < metadata!!.getPageCount(isDoublePager)) {
                    this.currentPage = metadata.getPageInfoAtIndex(podl, isDoublePager).singlePageIndex
                }
            }
            if (maxReachedPage < this.currentPage) {
                maxReachedPage = this.currentPage
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val simpleViewHolder = holder as SimpleViewHolder
        // Measured once from the screen; outside VERTICAL_FREE the width takes the screen height
        // and the height takes the screen width.
        if (viewWidth == 0 || viewHeight == 0) {
            if (ViewerType.VERTICAL_FREE == viewerType) {
                viewWidth = WindowUtils.getScreenWidth(simpleViewHolder.itemView.context)
                viewHeight = WindowUtils.getScreenHeight(simpleViewHolder.itemView.context)
            } else {
                viewWidth = WindowUtils.getScreenHeight(simpleViewHolder.itemView.context)
                viewHeight = WindowUtils.getScreenWidth(simpleViewHolder.itemView.context)
            }
        }
        val view = simpleViewHolder.itemView
        if (view is ItemViewer) {
            view.canChangeReadMode = isCanChangeReadMode
            view.readDirection = readDirection
            view.setEpubViewClickListener(clickListener)
            view.zoomImageView.setOnMovingListener(mPager)
            view.setParentView(mPager)
            val logTag: String = if (mMode.isOriginal) "0202_0012" else "0202_0011"
            val neloBookId = mManager.getBookId2()
            val iv = view.imageView
            if (iv != null) {
                iv.logTag = logTag
                iv.bookId = neloBookId
                iv.position = position
            }
            if (isDoublePager) {
                view.layoutParams = ViewGroup.LayoutParams(viewWidth, viewHeight)
            }
            // Single mode keys by page path; double mode by position plus "true", e.g. position 3
            // gives "3true".
            val key = if (!isDoublePager) metadata!!.pageList[position].path else position.toString() + "true"
            val bitmap = getCachedBitmap(key)
            if (bitmap != null) {
                // Height keeps the bitmap's aspect ratio at full screen width in integer math:
                // width 1080 with an 800x1200 bitmap gives 1080*1200/800 = 1620.
                if (ViewerType.VERTICAL_FREE == viewerType) {
                    val viewWidth = WindowUtils.getScreenWidth(simpleViewHolder.itemView.context)
                    val bitmapWidth = bitmap.getWidth()
                    val bitmapHeight = bitmap.getHeight()
                    val imageHeight = viewWidth * bitmapHeight / bitmapWidth
                    var layoutParams = view.layoutParams
                    if (layoutParams != null) {
                        layoutParams.width = viewWidth
                        layoutParams.height = imageHeight
                    } else {
                        layoutParams = ViewGroup.LayoutParams(viewWidth, imageHeight)
                    }
                    view.layoutParams = layoutParams
                }
                bindLinkInfo(position, view)
                view.setViewerImage(viewerType, bitmap)
            } else {
                // No cached bitmap yet: a white placeholder and a visible progress view until the
                // loader delivers the page.
                val viewerType: ViewerType = this.viewerType
                view.imageView.setViewerType(viewerType)
                view.imageView.setImageResource(android.R.color.white)
                view.progressView.visibility = View.VISIBLE
            }
            val pageTraceSource = ViewerLogAction(this, position, 9)
            // A trace is only created when an activity exists, and it stops on the item's first
            // draw below.
            val trace = if (activity != null) ScreenTrace.newPageTrace(ScreenTrace.ViewerIdentifier.VIEWER_TANKOBON) { pageTraceSource(it) } else null
            // Loading is skipped only when this holder is already loading the same position. The
            // immediate path marks the holder as loading and not recycled before it starts.
            val needsLoad = !simpleViewHolder.isLoading || simpleViewHolder.boundPosition != position
            if (needsLoad) {
                var oom: OutOfMemoryError? = null
                try {
                    if (mMode.isStream) {
                        imageLoader.loadImageStreamingMode(position, simpleViewHolder)
                    } else {
                        simpleViewHolder.isLoading = true
                        simpleViewHolder.isRecycled = false
                        BenchmarkTimeHelper.printTime("loadImage:launch START")
                        imageLoader.loadImageImmediately(position, simpleViewHolder)
                        BenchmarkTimeHelper.printTime("loadImage:launch END")
                    }
                } catch (e: OutOfMemoryError) {
                    oom = e
                }
                // The OutOfMemoryError is not rethrown; a BookViewerTask is posted to the UI
                // thread and the error is logged.
                if (oom != null) {
                    if (activity != null) {
                        activity.runOnUiThread(BookViewerTask(activity, 0))
                    }
                    Timber.e(oom)
                }
            }
            if (trace != null) {
                trace.stopOnFirstDraw(simpleViewHolder.itemView)
            }
            // Stored after the load decision so the next bind can compare against it.
            simpleViewHolder.boundPosition = position
        } else {
            // Footer fills the width; its height wraps in VERTICAL_FREE and matches the parent
            // otherwise.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (ViewerType.VERTICAL_FREE == viewerType) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT)
            if (view is BookEndView) {
                view.networkConnected = NetworkStater.instance.isNetworkConnected
            }
        }
        simpleViewHolder.itemViewType
    }

    /**
     * The footer is detached from any earlier parent before reuse, since a view can have only one
     * parent. A fresh BigAdView is attached to a DradeDexView footer and kept on the holder for
     * onViewRecycled. Type 1 only arises when isBookEndPosition saw a footer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val footerViewParent = footerView?.parent as? ViewGroup
            if (footerViewParent != null) {
                footerViewParent.removeView(footerView)
            }
            val adView = BigAdView(parent.context)
            if (footerView is DradeDexView) {
                (footerView as DradeDexView).setLapLayout(adView)
            }
            SimpleViewHolder(footerView!!).apply {
                boundPosition = RecyclerView.NO_POSITION
                this.adView = adView
            }
        } else {
            SimpleViewHolder(ItemViewer(parent.context)).apply {
                boundPosition = RecyclerView.NO_POSITION
            }
        }
    }

    /**
     * For the footer, LapUtil.lastContent is cleared and the ad is paused, destroyed, and detached
     * from its listener and the activity lifecycle. Page views drop their drawable, and failures
     * are logged wrapped in SendNeloThrowable.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val simpleViewHolder = holder as SimpleViewHolder
        simpleViewHolder.isRecycled = true
        val adView = simpleViewHolder.adView
        if (adView != null) {
            LapUtil.lastContent = null
            adView.binding.adView.onPause()
            adView.binding.adView.onDestroy()
            adView.setOnAdResultListener(null)
            activity?.lifecycle?.removeObserver(adView)
        }
        val itemView = holder.itemView
        if (itemView is ItemViewer) {
            try {
                itemView.imageView.setImageDrawable(null)
                itemView.hasImage = false
            } catch (e: Exception) {
                Timber.e(SendNeloThrowable(e))
            }
        }
        super.onViewRecycled(holder)
    }

    /**
     * boundPosition is set to NO_POSITION on creation; adView is only set for the footer holder.
     */
    class SimpleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var isRecycled = false
        var boundPosition = 0
        var isLoading = false
        var adView: BigAdView? = null
    }

    /**
     * Stable IDs pair with getItemId. Auto-download starts only for MDStream with an
     * EpubStreamManager when the preference is on, using the same scope releaseResources cancels.
     */
    init {
        setHasStableIds(true)
        if (mMode.isMDStream && mManager is EpubStreamManager) {
            val isAutoDownload = PrefUtils.getInstance(mActivity.applicationContext).getBoolean("PREF_KEY_IS_AUTO_DOWNLOAD_BOOK")
            if (isAutoDownload) {
                imageLoader.prepareRunner.startAutoDownload(imageLoader.scope, (mManager as EpubStreamManager), metadata!!)
            }
        }
    }

    /**
     * Shared by every adapter instance; it guards currentPage in currentPageIndex,
     * getCurrentPosition and setCurrentPage, and the nested locking is allowed because JVM
     * monitors are reentrant.
     */
    companion object {
        @JvmField
        val LOCK = Any()
    }
}
