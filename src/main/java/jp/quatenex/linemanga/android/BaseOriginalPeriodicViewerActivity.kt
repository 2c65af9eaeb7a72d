/*
 * Runs the shared viewer logic for periodic books: it turns the reserved book's image list into
 * RecyclerViewPager pages and switches between a single-page pager, a two-page horizontal pager
 * and a vertical free-scroll list, with menus, video pages, read-range tracking and analytics
 * around them. Each switch sets viewerType first and rebuilds the page list with getPageImages;
 * resetAdapter then replaces the LayoutAdapter and restores the position before the layout manager
 * is reconfigured. LayoutAdapter binds pages through the image loaders and routes taps to its
 * click listener, which calls back into the activity. Video state is split between the adapter's
 * playingHolder and the companion's process-wide playingVideoPosition and playingVideoHolder,
 * which every viewer instance shares. Subclasses supply the book, the product, the DradeDex pages,
 * read-position saving and the UI refresh.
 */
package jp.quatenex.linemanga.android

import android.animation.Animator
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.HolderHideFunction
import app.callbacks2.PageTraceFunction
import jp.quatenex.linemanga.android.api.response.PeriodicBookReserveResult
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Image
import jp.quatenex.linemanga.android.data.ImagePair
import jp.quatenex.linemanga.android.data.MissionSticker
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.ViewerPageItem
import jp.quatenex.linemanga.android.data.utils.CollectionUtils
import jp.quatenex.linemanga.android.data.utils.MemoryUtils
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.ui_core.extensions.hideStatusBarCompat
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.CustomTextureVideoView
import jp.quatenex.linemanga.android.ui_core.dialog.DialogDismissListener
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPage
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageHolder
import jp.quatenex.linemanga.android.ui.dradedex.recommend.DradeDexRecommendDialogManager
import jp.quatenex.linemanga.android.ui.sharesheet.ShareSheetController
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuView
import jp.quatenex.linemanga.android.ui.viewer.tutorial.ViewerTutorialDialogFragment
import jp.quatenex.linemanga.android.ui_core.ui.viewer.AspectRatioImageView
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import jp.quatenex.linemanga.android.ui_core.util.StackTraceMsgUtil
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.viewer.tracking.ImageInfoLogTracking
import jp.quatenex.linemanga.android.viewer.ui.epubview.BitmapUtils
import jp.quatenex.linemanga.android.viewer.ui.epubview.EpubViewClickListener
import jp.quatenex.linemanga.android.viewer.ui.epubview.ItemViewer
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager
import jp.quatenex.linemanga.android.viewer.ui.epubview.ScaleDetectLayout
import jp.quatenex.linemanga.android.viewer.ui.epubview.ViewUtils
import jp.quatenex.linemanga.android.viewer.ui.epubview.ZoomImageView
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexMark
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexView2
import jp.quatenex.linemanga.android.viewer.util.ImageStreamRegionLoader
import jp.quatenex.linemanga.android.viewer.util.ImageTarget
import jp.quatenex.linemanga.android.viewer.util.ViewerNeloHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlin.math.max
import timber.log.Timber

/**
 * Several lifecycle overrides here are final, so subclasses cannot replace the save, restore,
 * finish or destroy steps and only fill in the abstract members near the end.
 */
abstract class BaseOriginalPeriodicViewerActivity : Hilt_BaseOriginalPeriodicViewerActivity() {
    var screenTrace: ScreenTrace? = null
    var productId: String? = null
    var bookId: String? = null
    var reserveResult: PeriodicBookReserveResult? = null
    var recommendDialogState: Int = 0
    var isBackPressed: Boolean = false
    @JvmField
    var viewPager: RecyclerViewPager? = null
    lateinit var scaleDetectLayout: ScaleDetectLayout
    lateinit var readDirectionPopup: View
    lateinit var directionIcon: ImageView
    lateinit var directionText: TextView
    // Sound toggle of the video pages; shown only while the screen rotation is locked.
    lateinit var pageBackground: View
    var messageText: TextView? = null
    lateinit var transitionImageView: AspectRatioImageView
    var progressDialog: ProgressDialog? = null
    @JvmField
    var viewerMenu: ViewerMenuView? = null
    var isLandscape: Boolean = false
    var screenWidth: Int = 0
    var screenHeight: Int = 0
    /**
     * Offset that BitmapUtils uses when pairing pages into spreads and when converting between
     * page and spread indices; it is saved and restored with the instance state.
     */
    var startPoint: Int = 0
    /**
     * When false, the read-direction button stays hidden in portrait and showReadDirectionGuide
     * does nothing; the value is also passed to every bound ItemViewer.
     */
    var canChangeReadMode: Boolean = false
    /**
     * When true, scrolling the vertical list no longer hides the menu.
     */
    var keepMenuOnScroll: Boolean = false
    /**
     * Zero-based page indices that sendViewerPageLog reports, plus one, as start_page, max_page
     * and min_page.
     */
    var startPageIndex: Int = 0
    /**
     * updateReadRange only raises maxPageIndex and only lowers minPageIndex, so together they
     * bound the positions visited.
     */
    var maxPageIndex: Int = 0
    var minPageIndex: Int = 0
    // Position of the previous page change (PageChangeListener2): the menu hides only on a real move.
    var lastPagePosition: Int = 0
    var adapter: LayoutAdapter? = null

    // 1: vertical, 2: horizontal
    var readDirection: Int = 0
    /**
     * Copy of readDirection taken on each change to landscape and written back to readDirection on
     * the change to portrait.
     */
    var savedReadDirection: Int = 0
    /**
     * Stored under key_is_subscription in onSaveInstanceState and read back in onCreate; it is
     * null when never set.
     */
    var isSubscribed: Boolean? = null
    var isDataLoaded: Boolean = false
    var missionSticker: MissionSticker? = null
    var isReadFinished: Boolean = false
    /**
     * Shared ViewerNeloHelper instance; onDestroy clears its viewer type and its page load status.
     */
    val neloHelper: ViewerNeloHelper = ViewerNeloHelper.getInstance()
    /**
     * Main-thread handler that runs hideMenuRunnable; onDestroy removes every pending callback and
     * message on it.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Makes the dradedex screen log in logViewerImpression go out at most once per activity.
     */
    var isDradeDexImpressionSent: Boolean = false
    /**
     * True while a DradeDex page is current; logViewerImpression sets it and the vertical scroll
     * listener clears it when the reader leaves that page.
     */
    var isDradeDexShown: Boolean = false
    var isTutorialShown: Boolean = false
    var shareSheetController: ShareSheetController? = null

    /**
     * Set to true by playVideoAt; being Volatile, a write is seen by reads on other threads.
     */
    @Volatile
    var shouldPlayVideo: Boolean = true
    var isVideoPaused: Boolean = false
    lateinit var networkStater: NetworkStater

    /**
     * Handles the menu and the DradeDex impression for the vertical list only; the horizontal
     * pagers return early.
     */
    val pagerScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Callbacks that carry no movement, such as the ones RecyclerView sends after a layout
            // pass, are ignored.
            if (dx == 0 && dy == 0) {
                return
            }
            if (isHorizontalPager()) {
                return
            }
            // Reaching the end of the list pins the menu open with no auto-hide and no direction
            // tooltip; anywhere else it hides, and the hide is forced once a DradeDex page has
            // been shown.
            if (viewPager!!.isAtScrollEnd()) {
                showMenu(true, false)
            } else if (!keepMenuOnScroll) {
                hideMenu(isDradeDexShown)
            }
            // logViewerImpression fires once on entering the end guide. The flag resets when the
            // reader leaves it.
            if (adapter!!.isDradeDex(viewPager!!.currentPosition)) {
                if (!isDradeDexShown) {
                    logViewerImpression()
                }
            } else if (isDradeDexShown) {
                isDradeDexShown = false
            }
        }
    }

    /**
     * Forwards pinch gestures to the pager; setScaleEnabled attaches it only in vertical mode, and
     * the end of each touch refreshes the DradeDex views.
     */
    val scaleListener: ScaleDetectLayout.ScaleDetectLayoutListener = object : ScaleDetectLayout.ScaleDetectLayoutListener {
        override fun onTouchEnd() {
            viewPager?.updateDradeDexViews()
        }

        override fun onScale(detector: ScaleGestureDetector) {
            viewPager?.onScale(detector)
        }

        override fun onScaleBegin(detector: ScaleGestureDetector) {
            viewPager?.onScaleBegin(detector)
        }
    }

    /**
     * Registered in onResume on the system accelerometer_rotation setting and removed in onPause,
     * so a change to auto-rotate reapplies updateRequestedOrientation while the screen is in
     * front.
     */
    val rotationSettingObserver: ContentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            if (viewPager != null) {
                updateRequestedOrientation()
            }
        }
    }

    // Plays or pauses the video of the vertical viewer depending on how much of it is on screen.
    val videoScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        // Runs only in VERTICAL_FREE. It first decides, for the holder the companion reports as
        // playing, whether to pause, resume or stop its video, and then starts the video of the
        // current page if nothing plays there.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val holder = playingVideoHolder.get()
            if (viewerType == ViewerType.VERTICAL_FREE) {
                if (holder != null) {
                    val position = playingVideoPosition
                    // The URL is looked up through the adapter that created the holder, at the
                    // shared playingVideoPosition.
                    if (!TextUtils.isEmpty(holder.ownerAdapter.getVideoUrl(position))) {
                        val viewPager = this@BaseOriginalPeriodicViewerActivity.viewPager!!
                        val firstVisiblePosition = (viewPager.layoutManager as LinearLayoutManager)
                            .findFirstVisibleItemPosition()
                        val lastVisiblePosition = (viewPager.layoutManager as LinearLayoutManager)
                            .findLastVisibleItemPosition()
                        val itemView = holder.itemView
                        val childAdapterPosition = viewPager.getChildAdapterPosition(itemView)
                        // The holder counts as on screen when its bottom is at least 20px down,
                        // its top is not below the pager, and its adapter position lies between
                        // the first and last visible items; otherwise its video is stopped.
                        if (itemView.bottom >= 20 && itemView.top <= viewPager.height
                            && childAdapterPosition != -1 && childAdapterPosition >= firstVisiblePosition
                            && childAdapterPosition <= lastVisiblePosition
                        ) {
                            // The video pauses when the view sits mostly off one edge: its bottom
                            // in the top half or its top in the bottom half. With a pager height
                            // of 2000, a bottom at 800 or a top at 1200 pauses, while a top at 300
                            // with a bottom at 1700 resumes through playVideoAt.
                            if (itemView.bottom > 0 && itemView.bottom <= viewPager.height / 2
                                || itemView.top <= viewPager.height && itemView.top >= viewPager.height / 2
                            ) {
                                if (holder.isVideoPlaying()) {
                                    holder.pauseVideo()
                                }
                            } else if (!holder.isVideoPlaying()) {
                                playVideoAt(playingVideoPosition)
                            }
                        } else {
                            holder.stopVideo()
                        }
                    }
                }
                if (adapter == null) {
                    return
                }
                // The rest runs only when the seek bar agrees with the pager's current position
                // and that page has a video.
                val currentPosition = viewPager!!.currentPosition
                if (currentPosition != viewerMenu!!.seekBarProgress) {
                    return
                }
                if (adapter!!.getVideoUrl(currentPosition) == null) {
                    return
                }
                val position = playingVideoPosition
                // When no page or a different page is playing, the old video stops and the current
                // page's video starts 300 ms later.
                if (position == -1 || position != currentPosition) {
                    if (holder != null && !TextUtils.isEmpty(holder.ownerAdapter.getVideoUrl(position))) {
                        holder.stopVideo()
                    }
                    Handler().postDelayed({ playVideoAt(viewPager!!.currentPosition) }, 300L)
                }
            }
        }
    }

    /**
     * Compared with 0, RecyclerView.SCROLL_STATE_IDLE, in onViewRecycled, so the playing video is
     * stopped only when its holder is recycled during a scroll.
     */
    var pagerScrollState: Int = 0
    var isFirstResume: Boolean = false
    /**
     * Set to false by every hideMenu call that is not skipped on a DradeDex page.
     */
    var isMenuShown: Boolean = false
    /**
     * showMenu with cancelAutoHide, and a successful closeMenu in hideMenu, both remove any
     * pending run of this.
     */
    val hideMenuRunnable: Runnable = Runnable { hideMenu(false) }
    /**
     * True while the read-direction popup fades; during that time playVideoAt stops a paused video
     * instead of resuming it, and the end of the animation resumes it.
     */
    var isReadDirectionPopupAnimating: Boolean = false
    var viewerType: ViewerType = ViewerType.HORIZONTAL_SINGLE_PAGER
    /**
     * Mode in effect before the last switch; it decides whether the read-direction popup is shown.
     */
    var previousViewerType: ViewerType = ViewerType.HORIZONTAL_SINGLE_PAGER
    /**
     * Last book id whose viewer impression was logged, so each book id is logged once per
     * activity.
     */
    var lastImpressionBookId: String? = null

    // For each original image, the position of its first page in the vertical page list.
    val splitPageStartPositions: ArrayList<Int> = ArrayList()

    /**
     * Auto-download is on when its pref is set and either Wi-Fi is connected or the Wi-Fi-only
     * pref is off. Example: autoDownload true and wifiOnly true while on cellular gives false.
     */
    fun isAutoDownloadEnabled(): Boolean {
        val autoDownload = PrefUtils.getInstance(this).getBoolean("PREF_KEY_IS_AUTO_DOWNLOAD_BOOK")
        val wifiOnly = PrefUtils.getInstance(this).getBoolean("PREF_KEY_IS_AUTO_DOWNLOAD_BOOK_FOR_WIFI")
        return autoDownload && (networkStater.isWifiConnected() || !wifiOnly)
    }

    /**
     * Both horizontal modes count; vertical and any other type do not.
     */
    fun isHorizontalPager(): Boolean {
        val type = viewerType
        return type == ViewerType.HORIZONTAL_DOUBLE_PAGER || type == ViewerType.HORIZONTAL_SINGLE_PAGER
    }

    /**
     * True when the current screen is wider than it is tall, as in landscape.
     */
    fun isWideScreen(): Boolean {
        return WindowUtils.getScreenWidth(this) > WindowUtils.getScreenHeight(this)
    }

    /**
     * False while no pager or adapter exists; otherwise the adapter decides, and positions past
     * its item list also count as DradeDex.
     */
    fun isDradeDexPage(): Boolean {
        val viewPager = this@BaseOriginalPeriodicViewerActivity.viewPager
        if (viewPager != null) {
            val currentAdapter = adapter
            if (currentAdapter != null) {
                return currentAdapter.isDradeDex(viewPager.currentPosition)
            }
        }
        return false
    }

    /**
     * Called on entering a DradeDex page. The viewer impression goes to both LineAnalyticsUtil and
     * WebtoonAnalytics, but only for a non-empty book id that differs from lastImpressionBookId;
     * the dradedex screen log goes out once per activity and only in the horizontal pagers.
     */
    open fun logViewerImpression() {
        isDradeDexShown = true
        if (!TextUtils.isEmpty(bookIdOrEmpty()) && bookIdOrEmpty() != lastImpressionBookId) {
            lastImpressionBookId = bookIdOrEmpty()
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.put("screen", "viewer")
            builder.put("product_type", "periodic")
            builder.put("book_id", bookIdOrEmpty())
            builder.setProductId(productIdOrEmpty())
            LineAnalyticsUtil.logImpressionMap(HashMap(builder.params))
            val webtoonBuilder = WebtoonParamBuilder()
            webtoonBuilder.putParam("periodic", "product_type")
            webtoonBuilder.putParam(bookIdOrEmpty(), "book_id")
            webtoonBuilder.productId(productIdOrEmpty())
            WebtoonAnalytics.logEvent(WebtoonAnalytics.buildEventName("viewer", null, null, "IMPRESSION"), webtoonBuilder, false)
        }
        if (isHorizontalPager() && !isDradeDexImpressionSent) {
            LineAnalyticsUtil.logScreen("dradedex")
            WebtoonAnalytics.logPageView("dradedex")
            isDradeDexImpressionSent = true
        }
    }

    /**
     * cancelAutoHide removes any pending hideMenuRunnable. The menu is told to keep showing when
     * auto-hide is cancelled or the current page is DradeDex. The direction tooltip needs
     * showReadDirectionTooltip and either canChangeReadMode or a mode other than vertical
     * (readDirection 1).
     */
    fun showMenu(cancelAutoHide: Boolean, showReadDirectionTooltip: Boolean) {
        if (cancelAutoHide) {
            handler.removeCallbacks(hideMenuRunnable)
        }
        val menu = viewerMenu
        if (menu != null) {
            val keepShowing = cancelAutoHide || isDradeDexPage()
            menu.showMenu(this, keepShowing)
            if (showReadDirectionTooltip && (canChangeReadMode || readDirection != 1)) {
                menu.showReadDirectionChangePop()
            }
        }
    }

    /**
     * Releases the current adapter's loaders, builds a replacement from images for the current
     * viewerType, maps the old pager position into the new page list, and updates the seek bar and
     * the page info. Does nothing when no adapter exists yet. The old adapter is still in the
     * field at the start, and its items and isDradeDex are read before it is replaced. forward is
     * passed to BitmapUtils when a spread position is converted back to a page.
     */
    fun resetAdapter(images: List<Image>, convertPosition: Boolean, forward: Boolean) {
        val currentAdapter = adapter ?: return
        currentAdapter.release()
        val viewPager = this@BaseOriginalPeriodicViewerActivity.viewPager!!
        var position: Int
        when (viewerType) {
            // Single pager: coming from the double pager (convertPosition), the spread position
            // becomes a page index. The amount by which the old position runs past the image items
            // into DradeDex pages is then added; for example 12 old items with 2 DradeDex pages
            // and position 11 give an overflow of 1.
            ViewerType.HORIZONTAL_SINGLE_PAGER -> {
                position = if (convertPosition) {
                    BitmapUtils.getPageIndex(
                        viewPager.currentPosition, getImageCount(), startPoint,
                        adapter!!.isDradeDex(viewPager.currentPosition), forward
                    )
                } else {
                    viewPager.currentPosition
                }
                val overflow = viewPager.currentPosition - (adapter!!.items.size - getDradeDexPageHolder().pages.size)
                if (overflow > 0) {
                    position += overflow
                }
                adapter = LayoutAdapter(viewPager, viewerType, copyOf(images))
                viewerMenu!!.setSeekBarMax(images.size - 1)
                viewerMenu!!.setSeekBarProgress(position)
                viewerMenu!!.setPageInfo(position + 1, images.size)
            }
            ViewerType.HORIZONTAL_DOUBLE_PAGER -> {
                // Spreads are built from startPoint and the image list.
                @Suppress("UNCHECKED_CAST") val pairs = BitmapUtils.buildImagePairs(startPoint, images) as ArrayList<ViewerPageItem>
                val pageItems = copyOf(pairs)
                adapter = LayoutAdapter(viewPager, viewerType, pageItems)
                // A position at or past the image count is on a trailing page and keeps the same
                // offset past the pairs: with 20 images and position 21, the new position is
                // pairs.size + 1.
                if (viewPager.currentPosition >= getImageCount()) {
                    val overflow = viewPager.currentPosition - getImageCount()
                    position = pageItems.size + overflow
                } else {
                    val imageCount = getImageCount()
                    position = if (convertPosition) {
                        BitmapUtils.getSpreadIndex(viewPager.currentPosition, imageCount, startPoint)
                    } else {
                        viewPager.currentPosition
                    }
                    viewerMenu!!.setSeekBarMax(pairs.size - 1)
                }
                viewerMenu!!.setSeekBarMax(pairs.size - 1)
                viewerMenu!!.setSeekBarProgress(position)
                // The new adapter is assigned by this point, so isDradeDex is asked about the old
                // pager position against the pair list.
                viewerMenu!!.setPageInfo(
                    BitmapUtils.getPageIndex(
                        position, getImageCount(), startPoint,
                        adapter!!.isDradeDex(viewPager.currentPosition), forward
                    ) + 1,
                    images.size
                )
            }
            // Vertical: the images here are split strips, so the seek bar counts original images,
            // and its progress is mapped back through splitPageStartPositions when that map exists
            // in vertical reading.
            ViewerType.VERTICAL_FREE -> {
                position = if (convertPosition) {
                    BitmapUtils.getPageIndex(
                        viewPager.currentPosition, getImageCount(), startPoint,
                        adapter!!.isDradeDex(viewPager.currentPosition), forward
                    )
                } else {
                    viewPager.currentPosition
                }
                viewPager.resetScale()
                adapter = LayoutAdapter(viewPager, viewerType, copyOf(images))
                viewerMenu!!.setSeekBarMax(getImageCount() - 1)
                val progress = if (!CollectionUtils.isEmpty(splitPageStartPositions) && readDirection == 1) {
                    toOriginalPageIndex(position)
                } else {
                    position
                }
                viewerMenu!!.setSeekBarProgress(progress)
                viewerMenu!!.setPageInfo(progress + 1, images.size)
            }
            else -> {
                position = viewPager.currentPosition
                adapter = LayoutAdapter(viewPager, viewerType, copyOf(images))
                viewerMenu!!.setSeekBarMax(images.size - 1)
                viewerMenu!!.setSeekBarProgress(position)
            }
        }
        // Every new adapter gets the subclass's DradeDex holder, and any change reported by that
        // holder triggers a full rebind.
        val newAdapter = adapter!!
        val dradeDexPageHolder = getDradeDexPageHolder()
        newAdapter.dradeDexPageHolder = dradeDexPageHolder
        dradeDexPageHolder.listener = { newAdapter.notifyDataSetChanged() }
        updateViewerUi()
        // Clamped to the last item, so a converted position past the new list lands on the final
        // page.
        val targetPosition = minOf(position, adapter!!.items.size - 1)
        viewPager.adapter = adapter
        if (viewerType == ViewerType.VERTICAL_FREE) {
            // In vertical mode, a target on a DradeDex page stacks the list from the end and pins
            // the menu instead of scrolling to it.
            if (adapter!!.isDradeDex(targetPosition)) {
                (viewPager.layoutManager as LinearLayoutManager).stackFromEnd = true
                showMenu(true, false)
            } else {
                (viewPager.layoutManager as LinearLayoutManager).stackFromEnd = false
                viewPager.scrollToPosition(targetPosition)
            }
        } else {
            viewPager.scrollToPositionAligned(targetPosition, false, true)
        }
    }

    fun updateRequestedOrientation() {
        if (Utils.isTablet()) {
            if (isVideoMode) {
                // Tablets rotate freely except in video mode; phones are always portrait.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Locks tablets to portrait in updateRequestedOrientation, and isVideoPlaying reports true
     * only while it is set.
     */
    var isVideoMode: Boolean = false

    /**
     * Null removes pinch handling; only switchToVertical enables it.
     */
    fun setScaleEnabled(enabled: Boolean) {
        scaleDetectLayout.scaleListener = if (enabled) scaleListener else null
    }

    /**
     * Shows the direction-change pop only when switching is allowed and the screen is not wider
     * than tall.
     */
    fun showReadDirectionGuide() {
        val menu = viewerMenu ?: return
        if (canChangeReadMode && !isWideScreen()) {
            menu.setReadDirectionChangePopVisibility(View.VISIBLE)
        }
    }

    /**
     * Fades the direction popup with alpha_exit_delay, and fillAfter keeps the last frame after it
     * ends. While it runs, isReadDirectionPopupAnimating is true; at the end the popup is gone and
     * a paused video at the seek bar position resumes. A subclass can turn the popup off through
     * isReadDirectionPopupDisabled.
     */
    fun showReadDirectionPopup() {
        if (isReadDirectionPopupDisabled()) {
            return
        }
        val animation = AnimationUtils.loadAnimation(this, R.anim.alpha_exit_delay)
        animation.fillAfter = true
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                readDirectionPopup.visibility = View.GONE
                isReadDirectionPopupAnimating = false
                val viewPager = this@BaseOriginalPeriodicViewerActivity.viewPager
                if (viewPager != null) {
                    val menu = viewerMenu
                    if (menu != null) {
                        val holder = viewPager.findViewHolderForAdapterPosition(menu.seekBarProgress)
                            as LayoutAdapter.SimpleViewHolder?
                        if (holder != null && holder.isPaused) {
                            playVideoAt(viewerMenu!!.seekBarProgress)
                        }
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationStart(animation: Animation?) {
                readDirectionPopup.visibility = View.VISIBLE
                isReadDirectionPopupAnimating = true
            }
        })
        readDirectionPopup.startAnimation(animation)
    }

    /**
     * From the single pager or vertical mode the position is converted to a spread index; from the
     * double pager itself it is kept. viewerType and readDirection are set before getPageImages so
     * that the list comes back unsplit, and resetAdapter runs before the layout manager is made
     * horizontal and reversed, which lays pages out starting from the right.
     */
    fun switchToHorizontalDouble() {
        val type = viewerType
        val convertPosition = type == ViewerType.HORIZONTAL_SINGLE_PAGER || type == ViewerType.VERTICAL_FREE
        previousViewerType = type
        readDirection = 2
        viewerType = ViewerType.HORIZONTAL_DOUBLE_PAGER
        resetAdapter(getPageImages(), convertPosition, true)
        (viewPager!!.layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.HORIZONTAL
        (viewPager!!.layoutManager as LinearLayoutManager).reverseLayout = true
        viewPager!!.setViewerType(viewerType)
        setScaleEnabled(false)
        viewPager!!.resetScale()
        viewPager!!.attachSnapHelper()
        adapter?.notifyDataSetChanged()
        directionIcon.setImageResource(R.drawable.viewer_direction_custompopup1)
        directionText.setText(R.string.horizontal_read)
        if (previousViewerType == ViewerType.VERTICAL_FREE) {
            showReadDirectionPopup()
        }
        playingVideoHolder.get()?.stopVideo()
        // Posted to run after the current message, once the new adapter is in place.
        viewPager!!.post { updateMenuReadMode() }
    }

    /**
     * Same sequence as switchToHorizontalDouble, but the position is converted only when coming
     * from the double pager, and the current page's video starts 100 ms later.
     */
    fun switchToHorizontalSingle() {
        val convertPosition = viewerType == ViewerType.HORIZONTAL_DOUBLE_PAGER
        viewPager!!.resetScale()
        previousViewerType = viewerType
        readDirection = 2
        viewerType = ViewerType.HORIZONTAL_SINGLE_PAGER
        resetAdapter(getPageImages(), convertPosition, true)
        (viewPager!!.layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.HORIZONTAL
        (viewPager!!.layoutManager as LinearLayoutManager).reverseLayout = true
        viewPager!!.setViewerType(viewerType)
        setScaleEnabled(false)
        viewPager!!.attachSnapHelper()
        adapter?.notifyDataSetChanged()
        directionIcon.setImageResource(R.drawable.viewer_direction_custompopup1)
        directionText.setText(R.string.horizontal_read)
        if (previousViewerType == ViewerType.VERTICAL_FREE) {
            showReadDirectionPopup()
        }
        playingVideoHolder.get()?.stopVideo()
        viewPager!!.postDelayed({ playVideoAt(viewPager!!.currentPosition) }, 100L)
        viewPager!!.post { updateMenuReadMode() }
    }

    /**
     * Vertical mode turns pinch on, removes the snap helper and lays pages out top to bottom. Only
     * a switch from the double pager converts the position, using forward. The popup shows for a
     * switch from any other mode, and after 100 ms the current position is added to the read
     * range.
     */
    fun switchToVertical(forward: Boolean) {
        val type = viewerType
        val convertPosition = type == ViewerType.HORIZONTAL_DOUBLE_PAGER
        previousViewerType = type
        readDirection = 1
        viewerType = ViewerType.VERTICAL_FREE
        val verticalType = viewerType
        resetAdapter(getPageImages(), convertPosition, forward)
        (viewPager!!.layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.VERTICAL
        (viewPager!!.layoutManager as LinearLayoutManager).reverseLayout = false
        viewPager!!.setViewerType(viewerType)
        setScaleEnabled(true)
        viewPager!!.resetScale()
        viewPager!!.detachSnapHelper()
        adapter?.notifyDataSetChanged()
        directionIcon.setImageResource(R.drawable.viewer_direction_custompopup2)
        directionText.setText(R.string.vertical_read)
        if (previousViewerType != verticalType) {
            showReadDirectionPopup()
        }
        playingVideoHolder.get()?.stopVideo()
        viewPager!!.postDelayed({ updateReadRange(viewPager!!.currentPosition) }, 100L)
        viewPager!!.post { updateMenuReadMode() }
    }

    /**
     * Widens the visited range to include position. Reaching the last adapter item pulls
     * maxPageIndex back by one: with 21 items, position 20 stores 19.
     */
    fun updateReadRange(position: Int) {
        if (minPageIndex > position) {
            minPageIndex = position
        }
        if (maxPageIndex < position) {
            maxPageIndex = position
        }
        val currentAdapter = adapter ?: return
        if (maxPageIndex == currentAdapter.items.size - 1) {
            maxPageIndex--
        }
    }

    /**
     * Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, where the button is hidden; 1 is
     * portrait, where the button follows canChangeReadMode.
     */
    fun updateReadDirectionButton(configuration: Configuration) {
        val menu = viewerMenu ?: return
        val orientation = configuration.orientation
        if (orientation == 2) {
            menu.setReadDirectionBtnVisibility(View.GONE)
        } else if (orientation == 1) {
            menu.setReadDirectionBtnVisibility(if (canChangeReadMode) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Reads the keys written by saveState; startPoint falls back to 0 when it is absent.
     */
    final override fun restoreState(bundle: Bundle) {
        productId = bundle.getString("productId")
        bookId = bundle.getString("key_book_id")
        startPoint = bundle.getInt("startPoint")
        missionSticker = bundle.getSerializable("missionStickerItem") as MissionSticker?
    }

    /**
     * With a mission sticker, the result code is 1 and the sticker travels in the mission_sticker
     * extra; without one, no result is set. Any playing video is stopped before the activity
     * finishes.
     */
    final override fun finish() {
        val sticker = missionSticker
        val intent = if (sticker != null) {
            Intent().apply {
                putExtra("mission_sticker", sticker)
            }
        } else {
            null
        }
        if (intent != null) {
            setResult(1, intent)
        }
        val holder = playingVideoHolder.get()
        if (holder != null) {
            holder.videoView!!.stopPlayback()
        }
        super.finish()
    }

    /**
     * A null bundle is ignored. The keys must match the ones restoreState reads.
     */
    final override fun saveState(outState: Bundle?) {
        val bundle = outState ?: return
        bundle.putString("productId", productId)
        bundle.putString("key_book_id", bookId)
        bundle.putInt("startPoint", startPoint)
        bundle.putSerializable("missionStickerItem", missionSticker)
    }

    /**
     * Tells the menu whether vertical mode is active and whether a DradeDex page is current.
     */
    fun updateMenuReadMode() {
        viewerMenu?.setReadDirection(ViewerType.VERTICAL_FREE == viewerType, isDradeDexPage())
    }

    /**
     * Starts or resumes the video of the page at position when its holder is laid out and has a
     * video URL. A prepared, paused video resumes unless the direction popup is fading, in which
     * case it is stopped. A holder that is still preparing is left alone. The position and a weak
     * reference to the holder go into the shared companion fields.
     */
    fun playVideoAt(position: Int) {
        val holder = viewPager!!.findViewHolderForAdapterPosition(position) as LayoutAdapter.SimpleViewHolder?
        if (holder != null && !TextUtils.isEmpty(holder.ownerAdapter.getVideoUrl(position))) {
            shouldPlayVideo = true
            holder.imageView!!.visibility = View.GONE
            Timber.d("#VIDEO playVideo:%s", StackTraceMsgUtil.currentStackTrace)
            val videoView = holder.videoView
            if (videoView != null) {
                val progressView = holder.progressView
                if (progressView != null && !holder.isPreparing) {
                    val layoutAdapter = holder.ownerAdapter
                    if (videoView.isPrepared && holder.isPaused) {
                        if (!isReadDirectionPopupAnimating) {
                            holder.initVideo(position)
                            videoView.play()
                        } else {
                            holder.stopVideo()
                        }
                        layoutAdapter.playingHolder = holder
                    } else {
                        // Only one video per adapter plays: the previous holder's playback stops
                        // and this holder becomes playingHolder before its path is set. The
                        // prepared listener installed by initVideo then starts playback.
                        val playingHolder = layoutAdapter.playingHolder
                        if (playingHolder != null) {
                            val playingVideoView = playingHolder.videoView
                            if (playingVideoView != null) {
                                playingVideoView.stopPlayback()
                                layoutAdapter.playingHolder = null
                            }
                        }
                        layoutAdapter.playingHolder = holder
                        val videoLayout = holder.videoLayout!!
                        videoLayout.visibility = View.VISIBLE
                        holder.initVideo(position)
                        progressView.visibility = View.VISIBLE
                        videoView.visibility = View.VISIBLE
                        videoLayout.visibility = View.VISIBLE
                        holder.videoPlaceholder!!.visibility = View.VISIBLE
                        videoView.setIsPrepared(false)
                        videoView.setVideoPath(layoutAdapter.getVideoUrl(position))
                        videoView.requestFocus()
                        holder.isPaused = false
                    }
                }
            }
            // Recorded even when the holder has no video view or is still preparing.
            playingVideoPosition = position
            playingVideoHolder = WeakReference(holder)
        }
    }

    /**
     * On a DradeDex page the menu stays unless force is true. A successful close cancels a pending
     * auto-hide, and the direction pop is hidden whether or not the close succeeds.
     */
    fun hideMenu(force: Boolean) {
        val menu = viewerMenu
        if (menu != null) {
            val onDradeDex = isDradeDexPage()
            if (onDradeDex && !force) {
                return
            }
            if (menu.closeMenu(this, onDradeDex)) {
                handler.removeCallbacks(hideMenuRunnable)
            }
            menu.hideReadDirectionChangePop()
            menu.setReadDirectionChangePopVisibility(View.GONE)
        }
        isMenuShown = false
    }

    /**
     * Closing the tutorial opens the menu with auto-hide off and the direction tooltip on.
     */
    final override fun onAttachFragment(fragment: Fragment) {
        if (fragment is ViewerTutorialDialogFragment) {
            fragment.dismissListener = DialogDismissListener { showMenu(true, true) }
        }
    }

    /**
     * The flag is set after super returns; onPause passes it to prepareRecommendDialog.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        isBackPressed = true
    }

    /**
     * Recomputes the screen size and rebuilds the pager for the new orientation. Landscape
     * remembers readDirection and portrait restores it. Horizontal reading becomes the double
     * pager in landscape and the single pager in portrait, while vertical reading is rebuilt with
     * forward false. Finally the pager height is reset to the new screen height.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isLandscape = newConfig.orientation == 2
        screenWidth = WindowUtils.getScreenWidth(this)
        screenHeight = WindowUtils.getScreenHeight(this)
        if (viewerMenu != null) {
            val viewPager = this@BaseOriginalPeriodicViewerActivity.viewPager
            if (viewPager != null) {
                if (isLandscape) {
                    savedReadDirection = readDirection
                } else {
                    readDirection = savedReadDirection
                }
                val direction = readDirection
                if (direction == 2) {
                    val orientation = newConfig.orientation
                    if (orientation == 2) {
                        switchToHorizontalDouble()
                    } else if (orientation == 1) {
                        switchToHorizontalSingle()
                    }
                } else if (direction == 1) {
                    viewPager.resetScale()
                    switchToVertical(false)
                }
                updateReadDirectionButton(newConfig)
                viewPager!!.layoutParams.height = WindowUtils.getScreenHeight(this)
            }
        }
    }

    /**
     * Shows the dialog_simple_progress layout and records the screen size; isDataLoaded starts
     * false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_simple_progress)
        screenWidth = WindowUtils.getScreenWidth(this)
        screenHeight = WindowUtils.getScreenHeight(this)
        if (savedInstanceState != null) {
            // isSubscribed is stored separately, in onSaveInstanceState.
            isSubscribed = savedInstanceState.getSerializable("key_is_subscription") as Boolean?
        }
        isDataLoaded = false
        val controller = ShareSheetController(this)
        shareSheetController = controller
        // A failed share is logged and the status bar hidden again.
        controller.observeShareState(this, this) {
            Timber.e(it)
            hideStatusBarCompat()
        }
    }

    /**
     * Sends the page log first, then clears the Nelo helper state, the shared video holder
     * reference and all handler callbacks, and releases the adapter's loaders.
     */
    final override fun onDestroy() {
        super.onDestroy()
        LineManga.getInstance()
        sendViewerPageLog()
        neloHelper.viewerType = null
        neloHelper.pageLoadStatus.clear()
        playingVideoHolder.clear()
        handler.removeCallbacksAndMessages(null)
        adapter?.release()
    }

    /**
     * Stops listening to the rotation setting, saves the read position when a pager exists, and
     * prepares the recommend dialog with the back-press flag; volume falls back to 0 when no book
     * is loaded.
     */
    override fun onPause() {
        super.onPause()
        contentResolver.unregisterContentObserver(rotationSettingObserver)
        if (viewPager != null) {
            saveReadPosition()
        }
        DradeDexRecommendDialogManager.prepareRecommendDialog(
            productIdOrEmpty(),
            bookIdOrEmpty(),
            book,
            false,
            isLastEpisode(),
            false,
            book?.volume ?: 0,
            isBackPressed
        )
    }

    /**
     * Hides the status bar on every resume and registers again the rotation observer that onPause
     * removed.
     */
    override fun onResume() {
        super.onResume()
        hideStatusBarCompat()
        contentResolver.registerContentObserver(
            Settings.System.getUriFor("accelerometer_rotation"), true, rotationSettingObserver
        )
        if (viewPager != null) {
            updateRequestedOrientation()
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("key_is_subscription", isSubscribed)
    }

    fun bookIdOrEmpty(): String {
        return bookId ?: ""
    }

    /**
     * In vertical mode this rebuilds splitPageStartPositions and returns a list in which images of
     * 3000px or more on either side, without video, are split into strips; the other modes get the
     * reserved images as they are. The list is empty when the reserve result has no images. Each
     * returned vertical page gets previousUrl and nextUrl pointing at the neighbouring original
     * images.
     */
    fun getPageImages(): List<Image> {
        val images = reserveResult?.result?.imageData?.images ?: return emptyList()
        val list: List<Image>
        if (viewerType == ViewerType.VERTICAL_FREE) {
            val pages = ArrayList<Image>()
            // Rebuilt on every vertical call: entry i is the strip position where original image i
            // begins.
            splitPageStartPositions.clear()
            var index = 0
            for (image in images) {
                splitPageStartPositions.add(pages.size)
                // An image is kept whole when both sides are under 3000 or when it has a video.
                if (image.width < 3000 && image.height < 3000 || image.hasVideo()) {
                    image.previousUrl = if (index > 0) images[index - 1].url else null
                    image.nextUrl = if (index < images.size - 1) images[index + 1].url else null
                    pages.add(image)
                } else {
                    // Large images are split into strips of at most 3000px height.
                    val height = image.height
                    // The strip count is ceil(height / 3000), and the last strip takes the
                    // rounding rest. Height 7000 gives lastSplitIndex 2 and three strips of 2333,
                    // 2333 and 2334 starting at 0, 2333 and 4666. A 4000x2000 image gives one
                    // strip of full height with splitIndex 0.
                    val lastSplitIndex = (height - 1) / 3000
                    val splitCount = lastSplitIndex + 1
                    val splitHeight = height / splitCount
                    var splitIndex = 0
                    var splitStart = 0
                    while (splitIndex < splitCount) {
                        val partHeight = if (splitIndex == lastSplitIndex) {
                            image.height - splitHeight * lastSplitIndex
                        } else {
                            splitHeight
                        }
                        // Each strip shares the source URL and links, while splitIndex and
                        // splitHeightStartPosition mark which band of the source image it covers.
                        val part = Image()
                        part.width = image.width
                        part.height = partHeight
                        part.size = part.width * partHeight
                        part.url = image.url
                        part.splitIndex = splitIndex
                        part.splitHeightStartPosition = splitStart
                        part.viewType = image.viewType
                        part.previousUrl = if (index > 0) images[index - 1].url else null
                        part.nextUrl = if (index < images.size - 1) images[index + 1].url else null
                        part.links = image.links
                        pages.add(part)
                        splitIndex++
                        splitStart += partHeight
                    }
                }
                index++
            }
            list = pages
        } else {
            list = images
        }
        return list
    }

    /**
     * Zero when any part of the reserve result is missing.
     */
    fun getImageCount(): Int {
        return reserveResult?.result?.imageData?.imageCount ?: 0
    }

    /**
     * Original page index of the pager position: the last image on a DradeDex page, the page
     * converted from the spread in the double pager, and the raw position otherwise. Negative
     * results, or a missing pager or adapter, give 0. In vertical mode the result is a strip
     * index, which callers map with toOriginalPageIndex.
     */
    fun currentPageIndex(): Int {
        val viewPager = this@BaseOriginalPeriodicViewerActivity.viewPager
        var index = 0
        if (viewPager != null && adapter != null) {
            val currentPosition = viewPager.currentPosition
            val onDradeDex = adapter!!.isDradeDex(currentPosition)
            val imageCount = getImageCount()
            val page = if (onDradeDex) {
                imageCount - 1
            } else if (viewerType == ViewerType.HORIZONTAL_DOUBLE_PAGER) {
                BitmapUtils.getPageIndex(currentPosition, imageCount, startPoint, false, true)
            } else {
                currentPosition
            }
            if (page >= 0) {
                index = page
            }
        }
        return index
    }

    /**
     * Maps a strip index in the vertical list to its original image index by walking the start
     * positions. With starts [0, 1, 4, 5], position 2 gives 1, position 4 gives 2, and position 7
     * gives 3, since anything past the last start belongs to the last image. An empty map returns
     * position unchanged. The map only changes in vertical getPageImages, so horizontal callers
     * use the last vertical layout.
     */
    fun toOriginalPageIndex(position: Int): Int {
        val positions = splitPageStartPositions
        if (CollectionUtils.isEmpty(positions)) {
            return position
        }
        var index = 0
        for (startPosition in positions) {
            if (position < startPosition) {
                index--
                return if (index >= 0) index else 0
            }
            if (position == startPosition) {
                return index
            }
            if (index == positions.size - 1) {
                return index
            }
            index++
        }
        return position
    }

    fun productIdOrEmpty(): String {
        return productId ?: ""
    }

    /**
     * Sends the viewer_page log, skipped when there are no images or no product id. The current
     * page is one-based, mapped to the original image in vertical reading and capped at the image
     * count, and max_page and min_page are widened to include it. Example: with 20 images and
     * maxPageIndex 10, an index of 25 gives page 26, which is capped to 20, and max_page becomes
     * 20.
     */
    fun sendViewerPageLog() {
        if (getImageCount() == 0) {
            return
        }
        val productIdValue: String = if (product == null) "" else product!!.id
        if (productIdValue.isEmpty()) {
            return
        }
        val pageIndex = currentPageIndex()
        val page = (if (readDirection == 1) toOriginalPageIndex(pageIndex) else pageIndex) + 1
        val currentPage = if (page > getImageCount()) getImageCount() else page
        var maxPage = maxPageIndex + 1
        if (maxPage < currentPage) {
            maxPage = currentPage
        }
        var minPage = minPageIndex + 1
        if (minPage > currentPage) {
            minPage = currentPage
        }
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.put("screen", "viewer")
        builder.put("menu", "viewer_page")
        builder.put("toggle_type", if (readDirection == 1) "vertical" else "horizontal")
        builder.put("product_type", "periodic")
        builder.put("book_id", bookIdOrEmpty())
        builder.put("product_id", productIdValue)
        builder.setViewerDistributionSource(LineAnalyticsUtil.ParamBuilder.ViewerDistributionSourceType.ORIGINAL)
        builder.put("network_type", if (networkStater.isWifiConnected()) "wifi" else "cellular")
        builder.put("total_page", getImageCount().toString())
        builder.put("current_page", currentPage.toString())
        builder.put("start_page", (startPageIndex + 1).toString())
        builder.put("max_page", maxPage.toString())
        builder.put("min_page", minPage.toString())
        // image_info and auto_download are only added when image info logging is enabled for the
        // whole app.
        if (LineManga.getInstance().isImageInfoLogEnabled) {
            builder.put("image_info", ImageInfoLogTracking.toString())
            builder.put("auto_download", isAutoDownloadEnabled().toString())
        }
        LineAnalyticsUtil.logImpressionMap(builder.params)
        WebtoonAnalytics.logImpression("viewer", "viewer_page") {
            putParam("periodic", "product_type")
            putParam(bookIdOrEmpty(), "book_id")
            putParam(productIdValue, "product_id")
            putParam(currentPage.toString(), "current_page")
            putParam(maxPage.toString(), "max_page")
            putParam(minPage.toString(), "min_page")
        }
    }

    /**
     * Feeds the recommend dialog prepared in onPause.
     */
    abstract fun isLastEpisode(): Boolean

    abstract fun isReadDirectionPopupDisabled(): Boolean

    /**
     * Called from onPause while a pager exists.
     */
    abstract fun saveReadPosition()

    /**
     * Called by resetAdapter after the new adapter gets its DradeDex holder and before the adapter
     * is set on the pager.
     */
    abstract fun updateViewerUi()

    abstract val book: Book?

    abstract fun getDradeDexPageHolder(): DradeDexPageHolder

    abstract val product: Product?

    abstract fun getViewerIdentifier(): ScreenTrace.ViewerIdentifier

    /**
     * Adapter for one viewer mode: layoutViewerType is fixed at creation, and items is that mode's
     * page list, Image pages for the single pager and vertical mode and ImagePair spreads for the
     * double pager. Each viewer switch replaces the whole adapter. It owns the coroutine-backed
     * image loaders and tracks the holder whose video is playing.
     */
    inner class LayoutAdapter(
        @JvmField val viewPager: RecyclerViewPager,
        val layoutViewerType: ViewerType,
        val items: ArrayList<ViewerPageItem>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Holder whose video this adapter is playing; stopVideo and pauseVideo act on it,
         * whichever holder they are called on.
         */
        var playingHolder: SimpleViewHolder? = null
        var dradeDexPageHolder: DradeDexPageHolder? = null
        /**
         * True from ACTION_DOWN until the finger moves 50px or more on either axis; it decides
         * whether ACTION_UP counts as a tap.
         */
        var isTap: Boolean = false
        /**
         * Turns taps into navigation. In the horizontal pagers, next and previous pass the
         * layout's reverseLayout flag to scrollPage; in vertical mode they scroll by one screen.
         * Both force the menu closed.
         */
        val clickListener: EpubViewClickListener = object : EpubViewClickListener {
            override fun onNextPage() {
                when (activity.viewerType) {
                    ViewerType.HORIZONTAL_SINGLE_PAGER, ViewerType.HORIZONTAL_DOUBLE_PAGER -> viewPager.scrollPage((viewPager.layoutManager as? LinearLayoutManager)?.reverseLayout == true)
                    ViewerType.VERTICAL_FREE -> viewPager.scrollToNextScreen()
                    else -> {}
                }
                activity.hideMenu(true)
            }

            override fun onJumpToPage(position: Int) {
                val currentAdapter = activity.adapter ?: return
                // Positions past the current adapter's items are reported to NeloUtil with code
                // 0501_0001 and are not scrolled to.
                if (position >= currentAdapter.items.size) {
                    NeloUtil.sendLog(
                        NeloUtil.NeloDebugLevel.ERROR,
                        IndexOutOfBoundsException("A position larger than the size is specified."),
                        "0501_0001"
                    )
                    return
                }
                viewPager.scrollToPosition(position)
            }

            // Logs a link click with the one-based page, mapped and capped as in
            // sendViewerPageLog, and then opens the URL; an empty URL does nothing.
            override fun onLinkClicked(url: String?) {
                if (TextUtils.isEmpty(url)) {
                    return
                }
                val product = activity.product
                val productIdValue: String = if (product == null) "" else activity.product!!.id
                val builder = LineAnalyticsUtil.ParamBuilder()
                val pageIndex = activity.currentPageIndex()
                var page = (if (activity.readDirection == 1) activity.toOriginalPageIndex(pageIndex) else pageIndex) + 1
                if (page > activity.getImageCount()) {
                    page = activity.getImageCount()
                }
                builder.put("screen", "viewer")
                builder.put("menu", "viewer_page_link")
                builder.put("click_target", "link")
                builder.put("product_type", "periodic")
                builder.put("book_id", activity.bookIdOrEmpty())
                builder.put("product_id", productIdValue)
                builder.put("toggle_type", if (activity.readDirection == 1) "vertical" else "horizontal")
                builder.put("total_page", activity.getImageCount().toString())
                builder.put("current_page", page.toString())
                LineAnalyticsUtil.logClick(builder.params)
                val currentPage = page
                WebtoonAnalytics.logClick("viewer", "viewer_page_link", "link") {
                    putParam(productIdValue, "product_id")
                    putParam(currentPage.toString(), "current_page")
                }
                Utils.openUrlDefault(activity, url)
            }

            // Switches vertical mode to the double pager, or the double pager to vertical mode at
            // the page converted from the spread; in other modes it returns false and nothing
            // changes.
            override fun onPageTurnRequested(forward: Boolean): Boolean {
                val type = activity.viewerType
                var switched = true
                if (type == ViewerType.VERTICAL_FREE) {
                    switchViewerTypeWithImage(viewPager.currentPosition, ViewerType.HORIZONTAL_DOUBLE_PAGER, false)
                } else if (type == ViewerType.HORIZONTAL_DOUBLE_PAGER) {
                    val currentPosition = viewPager.currentPosition
                    switchViewerTypeWithImage(
                        BitmapUtils.getPageIndex(
                            currentPosition, activity.getImageCount(), activity.startPoint, false, forward
                        ),
                        ViewerType.VERTICAL_FREE,
                        forward
                    )
                } else {
                    switched = false
                }
                return switched
            }

            override fun onPreviousPage() {
                when (activity.viewerType) {
                    ViewerType.HORIZONTAL_SINGLE_PAGER, ViewerType.HORIZONTAL_DOUBLE_PAGER -> viewPager.scrollPage((viewPager.layoutManager as? LinearLayoutManager)?.reverseLayout != true)
                    ViewerType.VERTICAL_FREE -> viewPager.scrollToPreviousScreen()
                    else -> {}
                }
                activity.hideMenu(true)
            }

            // Center taps toggle the menu; opening it this way keeps auto-hide and asks for the
            // direction tooltip.
            override fun onCenterTap() {
                if (activity.viewerMenu!!.isMenuShowing) {
                    activity.hideMenu(false)
                } else {
                    activity.showMenu(false, true)
                }
            }
        }
        /**
         * Finger-down point that each ACTION_MOVE is compared against for isTap.
         */
        val touchDownPoint: PointF = PointF()
        var imageLoader: BaseLineMangaViewActivityImageLoader? = null
        var regionLoader: ImageStreamRegionLoader? = null

        /**
         * Every adapter gets the regular loader. The region loader is made only for vertical mode
         * on low-spec devices, and bindVerticalImage prefers it there for split strips.
         */
        init {
            imageLoader = BaseLineMangaViewActivityImageLoader()
            if (layoutViewerType == ViewerType.VERTICAL_FREE && MemoryUtils.isLowSpecDevice()) {
                regionLoader = ImageStreamRegionLoader(viewPager.context)
            }
        }

        val activity: BaseOriginalPeriodicViewerActivity
            get() = this@BaseOriginalPeriodicViewerActivity

        /**
         * Animates a switch between the double pager and vertical mode, with an overlay showing
         * the current page image while the pager is rebuilt. Into vertical mode, the switch runs
         * when the overlay animation ends and the overlay is cleared 500 ms later; into the double
         * pager, the switch runs first and the overlay clears when the animation ends. If the
         * image cannot be bound, the overlay is hidden and no switch happens.
         */
        fun switchViewerTypeWithImage(position: Int, type: ViewerType, forward: Boolean) {
            val currentType = activity.viewerType
            var url: String? = null
            // position indexes the current mode's page list: strips in vertical mode, or the page
            // the caller converted from the double pager. Other mode pairs and out-of-range
            // positions leave url null.
            if ((currentType == ViewerType.HORIZONTAL_DOUBLE_PAGER && type == ViewerType.VERTICAL_FREE
                    || currentType == ViewerType.VERTICAL_FREE && type == ViewerType.HORIZONTAL_DOUBLE_PAGER)
                && position < activity.getPageImages().size
            ) {
                val image: Image? = activity.getPageImages()[position]
                if (image != null) {
                    url = image.url
                }
            }
            val overlay = activity.transitionImageView
            imageLoader!!.bindChangeViewerTypeAnimation(
                overlay,
                url,
                activity.bookIdOrEmpty(),
                {
                    overlay.visibility = View.VISIBLE
                    if (type == ViewerType.VERTICAL_FREE) {
                        overlay.animate().setListener(object : Animator.AnimatorListener {
                            override fun onAnimationCancel(animator: Animator) {}

                            override fun onAnimationEnd(animator: Animator) {
                                // forward from the page-turn request decides how resetAdapter
                                // converts the spread position.
                                activity.switchToVertical(forward)
                                overlay.postDelayed({
                                    overlay.visibility = View.GONE
                                    overlay.setImageBitmap(null)
                                }, 500L)
                            }

                            override fun onAnimationRepeat(animator: Animator) {}

                            override fun onAnimationStart(animator: Animator) {}
                        }).start()
                    } else {
                        activity.switchToHorizontalDouble()
                        overlay.animate().setListener(object : Animator.AnimatorListener {
                            override fun onAnimationCancel(animator: Animator) {}

                            override fun onAnimationEnd(animator: Animator) {
                                overlay.visibility = View.GONE
                                overlay.setImageBitmap(null)
                            }

                            override fun onAnimationRepeat(animator: Animator) {}

                            override fun onAnimationStart(animator: Animator) {}
                        }).start()
                    }
                },
                {
                    overlay.visibility = View.GONE
                }
            )
        }

        /**
         * Only ItemViewer pages get the tap handler, and the listener returns true, so it consumes
         * every touch event on the page.
         */
        fun setTouchListener(holder: SimpleViewHolder) {
            val itemView = holder.itemView
            if (itemView is ItemViewer) {
                itemView.setOnTouchListener { _, event ->
                    val action = event.action
                    if (action != MotionEvent.ACTION_DOWN) {
                        if (action == MotionEvent.ACTION_MOVE) {
                            isTap = max(abs(event.x - touchDownPoint.x), abs(event.y - touchDownPoint.y)) < 50.0f
                        }
                    } else {
                        touchDownPoint.x = event.x
                        touchDownPoint.y = event.y
                        isTap = true
                    }
                    if (event.action == MotionEvent.ACTION_UP && isTap) {
                        // The tap zones split the pager width at 7/20 and 13/20 with integer math:
                        // at 1080px, x below 378 is the next page, x above 702 is the previous
                        // page, and anything between is a center tap.
                        if (event.x < viewPager.width * 7 / 20) {
                            clickListener.onNextPage()
                        } else if (event.x > viewPager.width * 13 / 20) {
                            clickListener.onPreviousPage()
                        } else {
                            clickListener.onCenterTap()
                        }
                    }
                    true
                }
            }
        }

        /**
         * Cancels both loaders' coroutine scopes, empties the region cache and drops the loaders.
         * resetAdapter calls it on the old adapter and onDestroy on the last one; after it runs,
         * imageLoader is null.
         */
        fun release() {
            val loader = imageLoader
            if (loader != null) {
                loader.scope.cancel()
                imageLoader = null
            }
            val streamLoader = regionLoader
            if (streamLoader != null) {
                streamLoader.scope.cancel()
                streamLoader.cache.evictAll()
                regionLoader = null
            }
        }

        /**
         * Null for an empty list, a position out of range or -1, a non-Image item, or an image
         * without video.
         */
        fun getVideoUrl(position: Int): String? {
            val list = items
            val empty = CollectionUtils.isEmpty(list)
            var url: String? = null
            if (!empty && position <= list.size - 1 && position != -1) {
                if (list[position] !is Image) {
                    return null
                }
                val image = list[position] as Image
                if (image.hasVideo()) {
                    url = image.video.url
                }
            }
            return url
        }

        /**
         * Positions past the end of the list count as DradeDex pages.
         */
        fun isDradeDex(position: Int): Boolean {
            val list = items
            if (position > list.size - 1) {
                return true
            }
            return list[position] is DradeDexPage
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Type 0 is a regular page; onCreateViewHolder sends other types to the DradeDex holder.
         */
        override fun getItemViewType(position: Int): Int {
            return items[position].viewType
        }

        /**
         * Cancels the load jobs left from the previous binding before starting new ones, so a late
         * result does not land on the reused view.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as SimpleViewHolder
            val jobs = viewHolder.jobs
            for (job in jobs) {
                job.cancel(CancellationException("onViewRecycled"))
            }
            jobs.clear()
            val itemView = viewHolder.itemView
            val list = items
            // ItemViewer pages are bound per mode; DradeDexView2 pages are bound through their
            // DradeDexPage.
            if (itemView is ItemViewer) {
                if (!list.isEmpty()) {
                    itemView.setCanChangeReadMode(activity.canChangeReadMode)
                    itemView.setReadDirection(activity.readDirection)
                    val item: ViewerPageItem? = list[position]
                    val imageView = viewHolder.imageView
                    val type = layoutViewerType
                    if (imageView != null && item != null) {
                        imageView.setViewerType(type)
                        val bookIdValue = activity.bookIdOrEmpty()
                        val zoomImageView = itemView.imageView
                        if (zoomImageView != null) {
                            zoomImageView.logTag = "0202_0010"
                            zoomImageView.bookId = bookIdValue
                            zoomImageView.position = position
                        }
                        val progressView = viewHolder.progressView
                        val ownerAdapter = viewHolder.ownerAdapter
                        when (type) {
                            ViewerType.HORIZONTAL_SINGLE_PAGER -> {
                                val image = item as Image
                                // Single pages fill the screen; the load job is kept for
                                // cancellation, and the neighbouring pages are preloaded.
                                itemView.layoutParams = ViewGroup.LayoutParams(activity.screenWidth, activity.screenHeight)
                                val trace = ScreenTrace.newPageTrace(activity.getViewerIdentifier()) { PageTraceFunction(viewHolder, position, 0).invoke(it) }
                                trace.start()
                                ownerAdapter.setTouchListener(viewHolder)
                                val hasVideo = image.hasVideo()
                                val placeholder = viewHolder.videoPlaceholder
                                if (hasVideo) {
                                    progressView!!.visibility = View.INVISIBLE
                                    if (viewHolder.isVideoPlaying()) {
                                        placeholder!!.visibility = View.INVISIBLE
                                    } else {
                                        placeholder!!.visibility = View.VISIBLE
                                    }
                                } else {
                                    imageView.visibility = View.VISIBLE
                                    viewHolder.videoView!!.visibility = View.INVISIBLE
                                    placeholder!!.visibility = View.INVISIBLE
                                }
                                progressView!!.visibility = View.VISIBLE
                                val loader = ownerAdapter.imageLoader!!
                                jobs.add(
                                    loader.bindSingleImage(
                                        imageView,
                                        image.url,
                                        activity.bookIdOrEmpty(),
                                        { HolderHideFunction(viewHolder, trace, 0).invoke() },
                                        { HolderHideFunction(viewHolder, trace, 1).invoke() }
                                    )
                                )
                                viewHolder.preloadImage(position + 1, "BaseLineMangaViewActivity #bindSingleImage #2")
                                viewHolder.preloadImage(position - 1, "BaseLineMangaViewActivity #bindSingleImage #3")
                            }
                            ViewerType.HORIZONTAL_DOUBLE_PAGER -> {
                                val pair = item as ImagePair
                                itemView.layoutParams = ViewGroup.LayoutParams(activity.screenWidth, activity.screenHeight)
                                // Spreads with neither image are left unbound.
                                if (pair.leftImage != null || pair.rightImage != null) {
                                    val trace = ScreenTrace.newPageTrace(activity.getViewerIdentifier()) { PageTraceFunction(viewHolder, position, 1).invoke(it) }
                                    trace.start()
                                    progressView!!.visibility = View.VISIBLE
                                    imageView.setImageBitmap(null)
                                    ownerAdapter.setTouchListener(viewHolder)
                                    val loader = ownerAdapter.imageLoader!!
                                    val applicationContext = activity.applicationContext
                                    jobs.add(
                                        loader.bindDoubleImage(
                                            applicationContext,
                                            imageView,
                                            pair,
                                            activity.bookIdOrEmpty(),
                                            {
                                                // On success the progress view is hidden only while
                                                // the holder still shows this position; on failure
                                                // it is hidden regardless.
                                                if (viewHolder.adapterPosition == position) {
                                                    progressView.visibility = View.GONE
                                                }
                                                trace.stop()
                                            },
                                            {
                                                progressView.visibility = View.GONE
                                                trace.stop()
                                            }
                                        )
                                    )
                                }
                            }
                            ViewerType.VERTICAL_FREE -> {
                                val image = item as Image
                                // Zero sizes become 1x1, so the height division below cannot
                                // divide by zero.
                                if (image.height == 0 || image.width == 0) {
                                    image.width = 1
                                    image.height = 1
                                }
                                // The row height scales the image to the screen width: a 1080px
                                // screen and an 800x2400 strip give 3240.
                                val height = activity.screenWidth * image.height / image.width
                                itemView.layoutParams = ViewGroup.LayoutParams(activity.screenWidth, height)
                                val nextPosition = position + 1
                                // Neighbours are passed only when they are Image items; DradeDex
                                // pages give null.
                                val nextItem = if (nextPosition < list.size) list[nextPosition] else null
                                val next = if (nextItem is Image) nextItem else null
                                val previousPosition = position - 1
                                val previousItem = if (previousPosition >= 0) list[previousPosition] else null
                                val previous = if (previousItem is Image) previousItem else null
                                viewHolder.bindVerticalImage(image, previous, next, position, false)
                            }
                            else -> {}
                        }
                    }
                    // Spreads set the left and right link lists when at least one side has links,
                    // while single images set or clear the single list.
                    if (ViewerType.HORIZONTAL_DOUBLE_PAGER == type && item is ImagePair) {
                        val left = item.leftImage
                        val right = item.rightImage
                        if (left != null && !CollectionUtils.isEmpty(left.links)
                            || right != null && !CollectionUtils.isEmpty(right.links)
                        ) {
                            if (left != null && !CollectionUtils.isEmpty(left.links)) {
                                itemView.setLeftPageLinkInfoList(left.links)
                            } else {
                                itemView.setLeftPageLinkInfoList(null)
                            }
                            if (right != null && !CollectionUtils.isEmpty(right.links)) {
                                itemView.setRightPageLinkInfoList(right.links)
                            } else {
                                itemView.setRightPageLinkInfoList(null)
                            }
                        }
                    } else if (item is Image) {
                        if (!CollectionUtils.isEmpty(item.links)) {
                            itemView.setSinglePageLinkInfoList(item.links)
                        } else {
                            itemView.setSinglePageLinkInfoList(null)
                        }
                    }
                    val parentPager = viewPager
                    imageView?.setOnMovingListener(parentPager)
                    itemView.setParentView(parentPager)
                    itemView.setEpubViewClickListener(clickListener)
                }
            } else if (itemView is DradeDexView2) {
                // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so DradeDex pages wrap their height
                // in the vertical list and fill the screen in the pagers.
                itemView.layoutParams = ViewGroup.LayoutParams(
                    -1,
                    if (activity.viewerType == ViewerType.VERTICAL_FREE) -2 else -1
                )
                val item = list[position]
                if (item is DradeDexPage) {
                    item.bindComponents(itemView)
                }
            }
        }

        /**
         * Nonzero types use the DradeDex holder's views when one is attached; every other case,
         * including a nonzero type without a holder, gets an ItemViewer.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder = dradeDexPageHolder
            return if (viewType != 0 && holder != null) {
                SimpleViewHolder(holder.createView(parent.context, viewType))
            } else {
                SimpleViewHolder(ItemViewer(parent.context))
            }
        }

        /**
         * Stops the playing video only when its holder is recycled during a scroll. For every
         * recycled holder, the video view stops playback and the image, its tag and the load jobs
         * are cleared.
         */
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            val viewHolder = holder as SimpleViewHolder
            if (viewHolder === playingHolder && activity.pagerScrollState != 0) {
                playingHolder = null
                viewHolder.stopVideo()
            }
            viewHolder.videoView?.stopPlayback()
            super.onViewRecycled(viewHolder)
            val imageView = viewHolder.imageView
            if (imageView != null) {
                imageView.tag = null
                imageView.setImageDrawable(null)
            }
            val jobs = viewHolder.jobs
            for (job in jobs) {
                job.cancel(CancellationException("onViewRecycled"))
            }
            jobs.clear()
        }

        /**
         * Holds the views of one page and the coroutine jobs started for it. DradeDexMark layouts
         * skip the image and video lookups, so those fields stay null for them.
         */
        inner class SimpleViewHolder(val layout: LinearLayout) : RecyclerView.ViewHolder(layout) {
            var isPaused: Boolean = false
            val jobs: ArrayList<Job> = ArrayList()
            var imageView: ZoomImageView? = null
            var videoView: CustomTextureVideoView? = null
            var videoPlaceholder: View? = null
            var videoLayout: View? = null
            val progressView: View?
            var isPreparing: Boolean

            init {
                if (layout !is DradeDexMark) {
                    imageView = layout.findViewById(R.id.image)
                    videoView = layout.findViewById(R.id.video)
                    videoPlaceholder = layout.findViewById(R.id.video_placeholder)
                    videoLayout = layout.findViewById(R.id.video_layout)
                }
                progressView = layout.findViewById(R.id.image_progress)
                isPreparing = false
            }

            val ownerAdapter: LayoutAdapter
                get() = this@LayoutAdapter

            /**
             * Binds one vertical strip. Video strips skip the page trace and show the placeholder
             * unless they are playing. On low-spec devices the region loader handles strips whose
             * splitIndex is not -1; if it fails, the same strip is bound again with
             * useDefaultLoader true through the regular loader. The region target is kept in the
             * image view's tag, and the neighbours' URLs are submitted without a target.
             */
            fun bindVerticalImage(image: Image, previous: Image?, next: Image?, position: Int, useDefaultLoader: Boolean) {
                val hasVideo = image.hasVideo()
                val zoomImageView = imageView
                val placeholder = videoPlaceholder
                val adapter = this@LayoutAdapter
                val trace: ScreenTrace?
                if (hasVideo) {
                    progressView!!.visibility = View.INVISIBLE
                    if (isVideoPlaying()) {
                        placeholder!!.visibility = View.INVISIBLE
                    } else {
                        placeholder!!.visibility = View.VISIBLE
                    }
                    trace = null
                } else {
                    trace = ScreenTrace.newPageTrace(activity.getViewerIdentifier()) { PageTraceFunction(this, position, 2).invoke(it) }
                    trace?.start()
                    zoomImageView!!.visibility = View.VISIBLE
                    videoView!!.visibility = View.INVISIBLE
                    placeholder!!.visibility = View.INVISIBLE
                }
                zoomImageView!!.setImageBitmap(null)
                adapter.setTouchListener(this)
                val streamLoader = adapter.regionLoader
                if (streamLoader != null && !useDefaultLoader && image.splitIndex != -1) {
                    // Falls back to the regular loader when the region loader fails.
                    val fallback: (Int) -> Unit = { failedPosition ->
                        bindVerticalImage(image, previous, next, failedPosition, true)
                    }
                    val callback = object : ImageTarget.ImageTargetCallback {
                        override fun onTargetReady(position: Int) {
                            Timber.e("#Memory onBitmapLoadFailed fallback:$position")
                            NeloUtil.logWithErrorCode(
                                NeloUtil.NeloDebugLevel.WARN,
                                null,
                                "0502_0002",
                                "#Memory ImageStreamRegionLoader load InputStream onBitmapLoadFailed called. bookId:"
                                    + activity.bookIdOrEmpty() + ", productId:" + activity.productIdOrEmpty()
                            )
                            fallback(position)
                            progressView?.visibility = View.GONE
                        }

                        override fun isTargetVisible(position: Int): Boolean {
                            // A load is abandoned once this holder is unbound (-1) or bound to
                            // another position. ImageStreamRegionLoader decodes only on false.
                            return adapterPosition == -1 || position != adapterPosition
                        }

                        override fun onBitmapDecoded(bitmap: Bitmap?, position: Int) {
                            val currentPosition = adapterPosition
                            // A decoded bitmap is shown only while the holder is still bound to
                            // the same position.
                            if (currentPosition != -1 && currentPosition == position) {
                                imageView!!.setImageBitmap(bitmap)
                            }
                            progressView?.visibility = View.GONE
                        }
                    }
                    if (!TextUtils.isEmpty(image.url)) {
                        val target = ImageTarget(position, image.rect, callback)
                        streamLoader.submit(image.url, target)
                        zoomImageView.tag = target
                    }
                    if (next != null && !TextUtils.isEmpty(next.url)) {
                        streamLoader.submit(next.url, null)
                    }
                    if (previous != null && !TextUtils.isEmpty(previous.url)) {
                        streamLoader.submit(previous.url, null)
                    }
                } else {
                    // Regular loader: on success the progress view hides only if the holder still
                    // shows position, and the trace stops either way.
                    val loader = adapter.imageLoader!!
                    val job = loader.bindVerticalSingleImage(
                        imageView!!,
                        image,
                        activity.bookIdOrEmpty(),
                        {
                            if (adapterPosition == position) {
                                progressView?.visibility = View.GONE
                            }
                            trace?.stop()
                        },
                        {
                            trace?.stop()
                        }
                    )
                    jobs.add(job)
                }
            }

            /**
             * Sets isPreparing until the prepared callback fires; that callback marks the view
             * prepared, hides the progress view and plays. Completion stops the video only if
             * position is still the shared playing position, and errors stop it with the listener
             * returning true.
             */
            fun initVideo(position: Int) {
                Timber.d("#VIDEO initVideo:%s", StackTraceMsgUtil.currentStackTrace)
                val video = videoView ?: return
                if (!video.isPrepared) {
                    isPreparing = true
                }
                video.setOnPreparedListener {
                    isPreparing = false
                    video.setIsPrepared(true)
                    progressView?.visibility = View.GONE
                    video.play()
                }
                video.setOnInfoListener { _, _, _ -> false }
                video.setOnCompletionListener {
                    if (playingVideoPosition == position) {
                        stopVideo()
                    }
                }
                video.setOnErrorListener { _, _, _ ->
                    stopVideo()
                    true
                }
            }

            /**
             * Reports playing only in video mode.
             */
            fun isVideoPlaying(): Boolean {
                if (activity.isVideoMode) {
                    val video = videoView
                    if (video != null) {
                        return video.isPlaying
                    }
                }
                return false
            }

            /**
             * Pauses the adapter's playingHolder, which may be another holder, but sets isPaused
             * on this holder, which playVideoAt reads when deciding to resume.
             */
            fun pauseVideo() {
                Timber.d("#VIDEO pauseVideo:%s", StackTraceMsgUtil.currentStackTrace)
                val playing = playingHolder
                if (playing != null) {
                    val video = playing.videoView
                    if (video != null) {
                        video.pause()
                        video.setOnPreparedListener(null)
                        video.setOnFocusChangeListener(null)
                        video.setOnInfoListener(null)
                        video.setOnCompletionListener(null)
                        isPaused = true
                    }
                }
            }

            /**
             * Preloads the item at position when it is in range, has view type 0 and has a URL;
             * the job is tracked for cancellation with this holder's other jobs.
             */
            fun preloadImage(position: Int, tag: String) {
                if (position >= 0) {
                    val adapter = this@LayoutAdapter
                    if (position < adapter.items.size) {
                        val list = adapter.items
                        if (list[position].viewType == 0 && !TextUtils.isEmpty((list[position] as Image).url)) {
                            val loader = adapter.imageLoader!!
                            val url = (list[position] as Image).url
                            val job = loader.preload(activity, url, tag, activity.bookIdOrEmpty())
                            jobs.add(job)
                        }
                    }
                }
            }

            /**
             * Stops and resets the adapter's playing holder, and always clears the shared
             * playingVideoPosition, the shared holder reference, and this holder's preparing and
             * paused flags.
             */
            fun stopVideo() {
                Timber.d("#VIDEO stopVideo:%s", StackTraceMsgUtil.currentStackTrace)
                val playing = playingHolder
                if (playing != null) {
                    val video = playing.videoView
                    if (video != null) {
                        video.stopPlayback()
                        video.setOnPreparedListener(null)
                        video.setOnFocusChangeListener(null)
                        video.setOnInfoListener(null)
                        video.setOnCompletionListener(null)
                        video.visibility = View.GONE
                        playing.videoPlaceholder!!.visibility = View.VISIBLE
                        playing.progressView!!.visibility = View.INVISIBLE
                        video.setIsPrepared(false)
                        playingHolder = null
                    }
                }
                playingVideoPosition = -1
                playingVideoHolder.clear()
                isPreparing = false
                isPaused = false
            }
        }
    }

    /**
     * Statics shared by every viewer instance in the process: -1 means no video is playing, and
     * the weak reference does not keep a holder alive.
     */
    companion object {
        @JvmField
        var playingVideoPosition: Int = -1

        @JvmField
        var playingVideoHolder: WeakReference<LayoutAdapter.SimpleViewHolder> = WeakReference(null)

        /**
         * Returns a new ArrayList with the same elements, or an empty one for null, so each
         * adapter owns its own item list.
         */
        @JvmStatic
        fun copyOf(list: List<ViewerPageItem>?): ArrayList<ViewerPageItem> {
            if (list == null) {
                return ArrayList()
            }
            val copy = ArrayList<ViewerPageItem>(list.size)
            copy.addAll(list)
            return copy
        }
    }
}
