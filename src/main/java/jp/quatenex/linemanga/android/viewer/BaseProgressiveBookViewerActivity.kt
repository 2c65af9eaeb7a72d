/*
 * Runs a book viewer activity that pages through an EPUB with a RecyclerViewPager held inside a
 * ScaleDetectLayout. openViewerWithOption first builds an EpubManager: an original-delivery
 * manager that is set up at once, or a stream manager whose onComplete callback calls setupViewer3
 * later. setupViewer3 creates the pager and an EpubGlobalLayoutAdapter2, wires the page-change,
 * scroll and scale listeners, restores a saved reading position and fills the menu. Changes of
 * orientation or read direction go through resolveViewerType, applyReadDirection,
 * switchToVerticalMode and reloadAdapter. Those calls rebuild the adapter and layout manager
 * around savedPagePosition. The menu's seek bar, page info and bookmark button follow the
 * adapter's indices, and an inner listener turns menu actions into these calls plus analytics
 * events.
 */
package jp.quatenex.linemanga.android.viewer

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Pair
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.di.RootOkHttpClient
import jp.quatenex.linemanga.android.data.epub.EpubRecord
import jp.quatenex.linemanga.android.data.utils.MemoryUtils
import jp.quatenex.linemanga.android.database.realmexecutor.ProgressiveRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.PeriodicReadingData
import jp.quatenex.linemanga.android.databinding.ViewerMainBinding
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.epub.BenchmarkTimeHelper
import jp.quatenex.linemanga.android.epub.EpubManager
import jp.quatenex.linemanga.android.executors.SharedThreadPoolExecutors
import jp.quatenex.linemanga.android.feature_viewer.ReadDirection
import jp.quatenex.linemanga.android.feature_viewer.navigation.BookNavigationActivity
import jp.quatenex.linemanga.android.realm.EpubReadingManager
import jp.quatenex.linemanga.android.realm.ProgressiveManager
import jp.quatenex.linemanga.android.tracking.ActiveEventUtil
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.ToastUtility
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageHolder
import jp.quatenex.linemanga.android.ui.viewer.SaveReadDirectionUseCase
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuListener
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuView
import jp.quatenex.linemanga.android.ui.viewer.tutorial.ViewerTutorialDialogFragment
import jp.quatenex.linemanga.android.ui_core.extensions.applyInsetsPadding
import jp.quatenex.linemanga.android.ui_core.extensions.hideStatusBarCompat
import jp.quatenex.linemanga.android.ui_core.extensions.ScrollEndListener
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.ui_core.log.ViewerLogSender
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.ui_core.util.Debouncer
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import jp.quatenex.linemanga.android.ui_core.util.UrlOpener
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils
import jp.quatenex.linemanga.android.utils.NetworkStateReceiver
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.viewer.access.EpubAnalyticListener
import jp.quatenex.linemanga.android.viewer.access.md.EpubStreamManager
import jp.quatenex.linemanga.android.viewer.access.original.EpubOriginalDeliveryManager
import jp.quatenex.linemanga.android.viewer.tracking.ImageInfoLogTracking
import jp.quatenex.linemanga.android.viewer.ui.epubview.EpubGlobalLayoutAdapter2
import jp.quatenex.linemanga.android.viewer.ui.epubview.EpubViewClickListener
import jp.quatenex.linemanga.android.viewer.ui.epubview.PreCachingLayoutManager
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager
import jp.quatenex.linemanga.android.viewer.ui.epubview.ScaleDetectLayout
import jp.quatenex.linemanga.android.viewer.ui.epubview.ViewUtils
import jp.quatenex.linemanga.android.viewer.util.PlatformLruCache
import okhttp3.OkHttpClient
import timber.log.Timber
import java.io.Serializable
import javax.inject.Inject

abstract class BaseProgressiveBookViewerActivity : Hilt_BaseProgressiveBookViewerActivity(), EpubViewClickListener {
    /**
     * Set in onCreate. Most methods force-unwrap it, so they must not run before onCreate.
     */
    @JvmField
    var binding: ViewerMainBinding? = null

    /** 書籍ID */
    @JvmField
    var bookId: String? = null

    /**
     * setupViewer3 replaces this with a new pager on each call, after detaching the old pager's
     * adapter.
     */
    @JvmField
    var pageRecyclerView: RecyclerViewPager? = null
    /**
     * Recreated in setupViewer3 around the new pager. Its scaleListener is set only for
     * VERTICAL_FREE, so pinch gestures reach the pager only in that mode.
     */
    @JvmField
    var scaleDetectLayout: ScaleDetectLayout? = null
    /**
     * Created in openViewerWithOption and closed and nulled in onDestroy. reloadAdapter and
     * applyReadDirection do nothing while it or its metadata is null.
     */
    @JvmField
    var epubManager: EpubManager? = null
    /**
     * Replaced by both setupViewer3 and reloadAdapter. Code that needs one adapter across an
     * asynchronous step copies it to a local first.
     */
    @JvmField
    var pageAdapter: EpubGlobalLayoutAdapter2? = null

    // Once the reserve answer is known it alone decides whether the book is served by original
    // delivery; before that the book's own flag does.
    val isOriginalDeliveryAvailable: Boolean
        get() = reserveResult != null
    /**
     * Null until setupViewer3 resolves it. Wherever it is handed to the adapter, null falls back
     * to HORIZONTAL_SINGLE_PAGER.
     */
    @JvmField
    var viewerType: ViewerType? = null

    /**
     * Page index taken from the adapter's resolveIndex before a layout change. reloadAdapter makes
     * it the new adapter's current page.
     */
    @JvmField
    var savedPagePosition: Int = 0

    /**
     * True only while the seek bar is being dragged. While it is set, scrollToPage sends its
     * scroll through the debouncer instead of scrolling directly.
     */
    @JvmField
    var isMenuOpen: Boolean = false
    /**
     * Set from the configuration in setupViewer3 and from the landscape argument of
     * applyReadDirection. It chooses how updateWindowSizes fills the page size and whether the
     * direction controls are shown.
     */
    @JvmField
    var isLandscape: Boolean = false
    /**
     * Written by resolveViewerType in portrait and flipped by onPageTurnRequested. In landscape it
     * is one of the two flags that decide between VERTICAL_FREE and the double pager.
     */
    @JvmField
    var isVerticalFreeMode: Boolean = false
    /**
     * Copied from isVerticalFreeMode in onPause. It starts true, so before the first pause the
     * landscape choice depends only on isVerticalFreeMode.
     */
    @JvmField
    var wasVerticalFreeMode: Boolean = true
    /**
     * openViewerWithOption replaces it when the book id changes or when none exists. It is cleared
     * on every reloadAdapter and in onDestroy.
     */
    @JvmField
    var pageCache: PlatformLruCache? = null
    /**
     * Guards the one-time white background and status-bar hiding at the end of setupViewer3.
     */
    @JvmField
    var isViewerInitialized = false
    /**
     * Handed to each new pager in setupViewer3. Nothing in this class assigns it, so it stays null
     * unless other code sets it.
     */
    @JvmField
    var overScrollListener: RecyclerViewPager.OnOverScrollListener? = null
    /**
     * With isResumeFromCache, this decides where setupViewer3 starts when no saved reading
     * applies. If either flag is set, it starts at page 0; otherwise the layout stacks from the
     * end and the current page is the last item.
     */
    @JvmField
    var isFirstOpen: Boolean = true
    /**
     * Copied from the isResume argument of openViewerWithOption.
     */
    @JvmField
    var isResumeFromCache: Boolean = false
    /**
     * Created and registered in onStart and unregistered in onStop. onStop force-unwraps it, so
     * onStart must have run first.
     */
    @JvmField
    var networkStateReceiver: NetworkStateReceiver? = null

    /**
     * One (pageIndex, bookmarked) pair per page, followed by an extra (-1, false) entry. It is
     * filled only when the navigation screen returns (request 100), and while it is null,
     * updateBookmarkButton does nothing.
     */
    @JvmField
    var bookmarks: ArrayList<Pair<Int?, Boolean?>?>? = null

    /**
     * When true, setupViewer3 ignores a saved reading record even if it matches this book.
     */
    @JvmField
    var isRestoring: Boolean = false

    /**
     * Set from user seek-bar changes, but only outside horizontal reading. While set, vertical
     * scrolling and page changes leave the menu open.
     */
    @JvmField
    var isSeekDragging: Boolean = false

    /**
     * Posts hideMenuRunnable. onDestroy removes every callback and message from it.
     */
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Set by logScreenView and cleared when the reader leaves a DradeDex position. This keeps the
     * DradeDex screen view from being logged more than once per visit.
     */
    @JvmField
    var isDradeDexShown: Boolean = false

    /**
     * Created and started in openViewerWithOption before setupViewer3, which force-unwraps it to
     * stop the trace at first draw.
     */
    @JvmField
    var screenTrace: ScreenTrace? = null

    /**
     * Built with DEBOUNCE_TIME. It debounces scrolls while the menu is open, and onDestroy cancels
     * its scope.
     */
    @JvmField
    val debouncer: Debouncer = SharedThreadPoolExecutors.createDebouncer(DEBOUNCE_TIME)
    /**
     * Set by setupViewer3 when it starts a fresh read, so that a scroll to page 0 is posted after
     * the pager lays out.
     */
    @JvmField
    var isPendingPageRestore: Boolean = false

    @Inject
    @JvmField
    var saveReadDirectionUseCase: SaveReadDirectionUseCase? = null

    @Inject
    @JvmField
    @RootOkHttpClient
    var rootOkHttpClient: OkHttpClient? = null

    /**
     * Drives the menu in vertical reading only. It shows the menu at the scroll end and hides it
     * elsewhere, and it tracks entry to and exit from the DradeDex position.
     */
    @JvmField
    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            // RecyclerView also calls onScrolled with (0, 0) after a layout pass, and those calls
            // are ignored.
            if (dx == 0 && dy == 0) {
                return
            }

            // In horizontal pagers the page-change listener in setupViewer3 handles the menu
            // instead.
            if (isHorizontalReading()) {
                return
            }

            // isDradeDexShown is passed as the ignore flag: on the end guide the pending auto-hide
            // is cancelled and the page hint and direction popup close.
            if (pageRecyclerView!!.isAtScrollEnd()) {
                showMenu(isDradeDexShown)
            } else {
                // A seek-bar drag scrolls the pager, and this check stops that scroll from closing
                // the menu the user is holding.
                if (!isSeekDragging) {
                    hideMenu(isDradeDexShown)
                }
            }

            // logScreenView sets isDradeDexShown, so the end guide is logged once per visit.
            // Moving off it clears the flag so the next visit logs again.
            if (pageAdapter!!.isDradeDexPosition(pageRecyclerView!!.getCurrentPosition())) {
                if (!isDradeDexShown) {
                    logScreenView()
                }
            } else {
                if (isDradeDexShown) {
                    isDradeDexShown = false
                }
            }
        }
    }

    /**
     * Given to a ScrollEndListener in setupViewer3. After scrolling stops in vertical reading, it
     * syncs the seek bar to anchorIndex without refreshing the page hint.
     */
    @JvmField
    val scrollEndRunnable = Runnable {
        val adapter = pageAdapter ?: return@Runnable
        if (!isHorizontalReading()) {
            updateSeekBar(adapter.anchorIndex, false)
        }
    }

    /**
     * Forwards pinch gestures from the wrapping layout to the pager. It is attached only in
     * VERTICAL_FREE mode.
     */
    @JvmField
    val scaleListener: ScaleDetectLayout.ScaleDetectLayoutListener = object : ScaleDetectLayout.ScaleDetectLayoutListener {
        // After a touch ends, the pager refreshes its DradeDex views.
        override fun onTouchEnd() {
            if (pageRecyclerView != null) {
                pageRecyclerView!!.updateDradeDexViews()
            }
        }

        override fun onScale(detector: ScaleGestureDetector) {
            if (pageRecyclerView != null) {
                pageRecyclerView!!.onScale(detector)
            }
        }

        override fun onScaleBegin(detector: ScaleGestureDetector) {
            if (pageRecyclerView != null) {
                pageRecyclerView!!.onScaleBegin(detector)
            }
        }
    }

    /**
     * Position from the previous onPageChanged call. It is used to detect that the reader left a
     * DradeDex page and that the page really changed.
     */
    @JvmField
    var lastPage: Int = 0

    /**
     * Auto-hide task. It is removed when showMenu is called with ignore, or when closeMenu reports
     * that the menu closed.
     */
    @JvmField
    val hideMenuRunnable: Runnable = Runnable { hideMenu(false) }

    /**
     * Empty when no product is loaded. sendPageLog and impLastPage skip logging in that case.
     */
    val productId: String
        get() {
            val current = product
            return if (current == null) "" else current.id
        }

    /**
     * Moves forward in reading order. In VERTICAL_FREE a left direction scrolls to the next screen
     * and any other direction to the previous one. In the pagers a left direction calls
     * scrollPage(true) and any other direction calls scrollPage(false). Either way the menu is
     * then closed with its hint and popup.
     */
    final override fun onNextPage() {
        if (ViewerType.VERTICAL_FREE == viewerType) {
            if (pageAdapter!!.isToLeftDirection()) {
                pageRecyclerView!!.scrollToNextScreen()
            } else {
                pageRecyclerView!!.scrollToPreviousScreen()
            }
        } else {
            if (pageAdapter!!.isToLeftDirection()) {
                pageRecyclerView!!.scrollPage(true)
            } else {
                pageRecyclerView!!.scrollPage(false)
            }
        }
        hideMenu(true)
    }

    /**
     * Mirror of onNextPage. Each branch takes the opposite scroll, and the menu closes the same
     * way.
     */
    final override fun onPreviousPage() {
        if (ViewerType.VERTICAL_FREE == viewerType) {
            if (pageAdapter!!.isToLeftDirection()) {
                pageRecyclerView!!.scrollToPreviousScreen()
            } else {
                pageRecyclerView!!.scrollToNextScreen()
            }
        } else {
            if (pageAdapter!!.isToLeftDirection()) {
                pageRecyclerView!!.scrollPage(false)
            } else {
                pageRecyclerView!!.scrollPage(true)
            }
        }
        hideMenu(true)
    }

    /**
     * Toggles the menu. Before showing it, the seek bar is synced to anchorIndex with the page
     * hint refreshed.
     */
    final override fun onCenterTap() {
        if (binding!!.viewerMenu!!.isMenuShowing) {
            hideMenu(false)
        } else {
            updateSeekBar(pageAdapter!!.anchorIndex, true)
            showMenu(false)
        }
    }

    /**
     * In landscape the adapter's page width and height come from the screen width and height as
     * given. In portrait the two values are swapped.
     */
    fun updateWindowSizes() {
        if (isLandscape) {
            pageAdapter!!.pageWidth = WindowUtils.getScreenWidth(this)
            pageAdapter!!.pageHeight = WindowUtils.getScreenHeight(this)
        } else {
            pageAdapter!!.pageWidth = WindowUtils.getScreenHeight(this)
            pageAdapter!!.pageHeight = WindowUtils.getScreenWidth(this)
        }
    }

    /**
     * With ignore set, the pending auto-hide is cancelled and, after the menu shows, the page hint
     * and direction popup are closed.
     */
    fun showMenu(ignore: Boolean) {
        if (ignore) {
            mainHandler.removeCallbacks(hideMenuRunnable)
        }
        if (binding!!.viewerMenu != null) {
            binding!!.viewerMenu!!.showMenu(this, ignore)
            if (ignore) {
                binding!!.viewerMenu!!.hidePageHint()
                binding!!.viewerMenu!!.hideReadDirectionChangePop()
            }
        }
    }

    /**
     * The hint and popup close only when ignore is set. The auto-hide task is dropped only when
     * closeMenu returns true.
     */
    fun hideMenu(ignore: Boolean) {
        if (binding!!.viewerMenu != null) {
            if (ignore) {
                binding!!.viewerMenu!!.hidePageHint()
                binding!!.viewerMenu!!.hideReadDirectionChangePop()
            }
            if (binding!!.viewerMenu!!.closeMenu(this, ignore)) {
                mainHandler.removeCallbacks(hideMenuRunnable)
            }
        }
    }

    /**
     * Closes the menu, hint and popup at once. It runs when a scroll starts and when the tutorial
     * dialog is dismissed.
     */
    fun hideMenuNow() {
        if (binding!!.viewerMenu != null) {
            binding!!.viewerMenu!!.closeMenu(this, false)
            binding!!.viewerMenu!!.hidePageHint()
            binding!!.viewerMenu!!.hideReadDirectionChangePop()
        }
    }

    /**
     * Runs 500 ms after onResume. A square screen counts as portrait because of the <= comparison.
     */
    fun showReadDirectionPopIfPortrait() {
        if (binding!!.viewerMenu == null) return

        if (isReadDirectionChangeable && (WindowUtils.getScreenWidth(this) <= WindowUtils.getScreenHeight(this))) {
            binding!!.viewerMenu!!.showReadDirectionChangePop()
        }
    }

    /**
     * Sets the popup's image and text for the current mode and plays a fade-out. The root's tag
     * holds the mode as "true" (VERTICAL_FREE) or "false". A call with the same tag returns before
     * animating unless force is set; for example, two calls in a row in vertical mode animate
     * once.
     */
    fun updateDirectionPopup(force: Boolean) {
        if (binding!!.readModeLayout!!.rootLayout == null) return

        // isPagingLocked is true on a DradeDex position, so no popup is shown there.
        if (isPagingLocked()) {
            return
        }

        val imageResId: Int
        val textResId: Int
        if (ViewerType.VERTICAL_FREE == viewerType) {
            imageResId = R.drawable.viewer_direction_custompopup2
            textResId = R.string.vertical_read
        } else {
            // With no adapter, the horizontal image defaults to the left-direction drawable.
            if (pageAdapter != null && !pageAdapter!!.isToLeftDirection()) {
                imageResId = R.drawable.viewer_direction_custompopup3
            } else {
                imageResId = R.drawable.viewer_direction_custompopup1
            }
            textResId = R.string.horizontal_read
        }

        binding!!.readModeLayout!!.readModeImage.setImageResource(imageResId)
        binding!!.readModeLayout!!.readModeText.setText(textResId)

        val mode: String? =
            java.lang.Boolean.valueOf(ViewerType.VERTICAL_FREE == viewerType).toString()
        if (binding!!.readModeLayout!!.rootLayout.getTag() != null && binding!!.readModeLayout!!.rootLayout.getTag() == mode && !force) {
            // 동일한 모드인 경우에는 animation을 실행하지 않음
            return
        }
        // The page hint is hidden before the popup is shown.
        binding!!.viewerMenu!!.hidePageHint()
        binding!!.readModeLayout!!.rootLayout.setTag(mode)

        val alphaAnim =
            AnimationUtils.loadAnimation(this, R.anim.alpha_exit_delay)
        // The popup becomes visible when the fade starts and GONE when it ends. setFillAfter keeps
        // the final frame of the animation.
        alphaAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                binding!!.readModeLayout!!.rootLayout.setVisibility(View.VISIBLE)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                binding!!.readModeLayout!!.rootLayout.setVisibility(View.GONE)
            }
        })

        // With fill-after the view keeps the animation's end state, so it does not flash back
        // before GONE takes effect.
        alphaAnim.setFillAfter(true)
        binding!!.readModeLayout!!.rootLayout.startAnimation(alphaAnim)
    }

    /**
     * Captures the reading position with resolveIndex(false, false) before the layout manager
     * turns vertical and unreversed. reloadAdapter then rebuilds the adapter around that position
     * with readDirectionFlag 1.
     */
    fun switchToVerticalMode() {
        savedPagePosition = pageAdapter!!.resolveIndex(false, false)
        (pageRecyclerView!!.getLayoutManager() as LinearLayoutManager).setOrientation(RecyclerView.VERTICAL)
        (pageRecyclerView!!.getLayoutManager() as LinearLayoutManager).setReverseLayout(false)
        isVerticalFreeMode = true
        viewerType = ViewerType.VERTICAL_FREE
        pageRecyclerView!!.setViewerType(ViewerType.VERTICAL_FREE)
        // Zoom is reset so the new vertical layout starts at scale 1.
        pageRecyclerView!!.resetScale()
        scaleDetectLayout!!.scaleListener = scaleListener
        pageAdapter!!.viewerType = viewerType ?: ViewerType.HORIZONTAL_SINGLE_PAGER
        pageAdapter!!.notifyDataSetChanged()
        binding!!.readModeLayout!!.readModeImage.setImageResource(R.drawable.viewer_direction_custompopup2)
        binding!!.readModeLayout!!.readModeText.setText(R.string.vertical_read)
        reloadAdapter()
        if (binding!!.viewerMenu != null) {
            // The menu switches to its vertical layout, and isTrialBook tells it whether the
            // current page is a DradeDex position.
            binding!!.viewerMenu!!.updateViewerTypeMenu(ViewerType.VERTICAL_FREE == viewerType, isTrialBook())
        }
    }

    /**
     * Builds the page view for the loaded book. It is called directly by the original-delivery
     * path of openViewerWithOption and from the stream manager's onComplete callback. Each call
     * replaces the pager, adapter and scale layout, so it can run again when a book is reopened.
     */
    fun setupViewer3() {
        // The load-status helper is reset for this book before pages start loading.
        neloHelper.bookId = bookId
        neloHelper.pageLoadStatus.clear()
        val config = getResources().getConfiguration()
        isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE

        // resolveViewerType also updates isVerticalFreeMode as a side effect.
        this.viewerType = resolveViewerType(isLandscape)
        val focus: View? = findViewById<View>(R.id.focus)
        if (focus != null) {
            focus.setFocusable(true)
            focus.requestFocus()
        }

        // Filled only on the first call, while hasShownDialog is still false.
        var data: PeriodicReadingData? = null
        if (pageRecyclerView != null) {
            // The old pager's adapter is detached before the pager is replaced.
            pageRecyclerView!!.setAdapter(null)
        }

        pageRecyclerView = RecyclerViewPager(this)
        pageRecyclerView!!.setItemAnimator(null)

        // The previous adapter is marked uninitialised and released before the new one takes its
        // place.
        if (pageAdapter != null) {
            pageAdapter!!.initialized = false
            pageAdapter!!.release()
        }
        pageRecyclerView!!.setViewerType(viewerType)
        pageAdapter =
            EpubGlobalLayoutAdapter2(
                this,  /* context */
                pageRecyclerView,  /* recyclerview */
                epubManager,  /* book */
                pageCache,  /* cache */
                if (this.isOriginalDelivery(isOriginalDeliveryAvailable)) EpubGlobalLayoutAdapter2.Mode.OriginalDeliveryStream else EpubGlobalLayoutAdapter2.Mode.MDStream,
                isReadDirectionChangeable,
                readDirectionFlag,
                this
            )
        pageAdapter!!.viewClickListener = this
        pageAdapter!!.viewerType = viewerType ?: ViewerType.HORIZONTAL_SINGLE_PAGER

        val dradeDexHolder = this.createDradeDexHolder()
        pageAdapter!!.dradeDexHolder = dradeDexHolder
        val createdAdapter = pageAdapter!!
        // createdAdapter pins the adapter built here, so this holder refreshes this adapter even
        // after the field is replaced.
        dradeDexHolder.dataChangedListener = { createdAdapter.notifyDataSetChanged() }

        val isLowMem = MemoryUtils.isLowTotalFreeMemory()
        // The view cache holds 2 items when total free memory is low; otherwise it holds 4 on a
        // low-spec device and 6 elsewhere.
        pageRecyclerView!!.setItemViewCacheSize(if (!isLowMem) (if (MemoryUtils.isLowSpecDevice()) 4 else 6) else 2)
        pageRecyclerView!!.setLayoutManager(createLayoutManager(viewerType))
        pageRecyclerView!!.setAdapter(pageAdapter)
        pageRecyclerView!!.setHasFixedSize(true)
        // Keeps the adapter's current page, the menu, the seek bar and the bookmark button in step
        // with the pager.
        pageRecyclerView!!.addOnPageChangedListener(object : RecyclerViewPager.OnPageChangedListener {
            override fun onPageChanged(oldPosition: Int, newPosition: Int) {
                // In original-delivery mode, any stream loading in progress is stopped when the
                // page changes.
                if (pageAdapter != null && this@BaseProgressiveBookViewerActivity.isOriginalDelivery(
                        isOriginalDeliveryAvailable
                    )
                ) {
                    pageAdapter!!.stopStreamLoading()
                }
                // A negative new position is treated as 0.
                val position = newPosition.coerceAtLeast(0)
                pageAdapter!!.setCurrentPage(position)
                // In horizontal reading, landing on the DradeDex page shows the menu and logs the
                // view once. Leaving it from the DradeDex page hides the menu, and any other move
                // just clears the flag.
                if (isHorizontalReading()) {
                    if (pageAdapter!!.isDradeDexPosition(position)) {
                        showMenu(true)
                        if (!this@BaseProgressiveBookViewerActivity.isDradeDexShown) {
                            logScreenView()
                        }
                    } else if (pageAdapter!!.isDradeDexPosition(this@BaseProgressiveBookViewerActivity.lastPage)) {
                        hideMenu(true)
                        this@BaseProgressiveBookViewerActivity.isDradeDexShown = false
                    } else {
                        this@BaseProgressiveBookViewerActivity.isDradeDexShown = false
                    }
                } else {
                    // In vertical reading, normal pages sync the seek bar and page status. The
                    // menu is hidden only on a real position change that is not caused by a seek
                    // drag.
                    if (!pageAdapter!!.isDradeDexPosition(position)) {
                        updateSeekBar(pageAdapter!!.anchorIndex, false)
                        neloHelper.initPageStatus(position)

                        if (this@BaseProgressiveBookViewerActivity.lastPage != position) {
                            if (!this@BaseProgressiveBookViewerActivity.isSeekDragging) {
                                // 페이지가 변경되었다면, 플로팅 영역 감추기
                                hideMenu(false)
                            }
                        }
                    }
                }
                // lastPage is updated only after both branches have compared against the old
                // value.
                updateBookmarkButton()
                this@BaseProgressiveBookViewerActivity.lastPage = position
            }
        })

        this.updateWindowSizes()

        // Removing before adding keeps scrollListener attached to this pager at most once.
        pageRecyclerView!!.removeOnScrollListener(scrollListener)
        pageRecyclerView!!.addOnScrollListener(scrollListener)

        pageRecyclerView!!.addOnScrollListener(ScrollEndListener(this.scrollEndRunnable))

        // Any scroll closes the menu, hint and popup immediately.
        pageRecyclerView!!.setOnScrolledListener { hideMenuNow() }
        pageRecyclerView!!.setOnOverScrollListener(overScrollListener)
        // 수직형 자유 모드에서는 페이지 스냅 적용안함
        if (ViewerType.VERTICAL_FREE != viewerType) {
            pageRecyclerView!!.attachSnapHelper()
        }

        scaleDetectLayout =
            ScaleDetectLayout(this)
        scaleDetectLayout!!.addView(pageRecyclerView)

        val isVertical = (ViewerType.VERTICAL_FREE == viewerType)
        // Only VERTICAL_FREE gets pinch handling. In other modes the listener is cleared.
        scaleDetectLayout!!.scaleListener = if (isVertical) scaleListener else null
        binding!!.contentLayout.removeAllViews()
        binding!!.contentLayout.addView(scaleDetectLayout)

        // The seek-bar max is pageCount - 1, floored at 0. For example, 24 pages give a max of 23,
        // and 0 pages give 0.
        binding!!.viewerMenu!!.setSeekBarProgress(0)
        binding!!.viewerMenu!!.setSeekBarMax(
            Math.max(
                0,
                pageAdapter!!.metadata!!.getPageCount(false) - 1
            )
        )
        binding!!.viewerMenu!!.setSeekBarDirection(pageAdapter!!.isToLeftDirection())

        val currentProduct = product
        if (currentProduct != null) {
            // The title and episode number are set only when a product is loaded.
            binding!!.viewerMenu!!.setTitleAndEpisodeNo(book!!.getEpisodeVolume(), currentProduct.name)
        }

        binding!!.viewerMenu!!.setFooterMenuMode(ViewerMenuView.FooterMenuMode.Default)

        // 자동회전이 켜져 있으면 센서 방향을 따르고, 아니면 미지정(-1)
        var rotateMode = -1
        // ACCELEROMETER_ROTATION equal to 1 means auto-rotate is on, so the activity follows the
        // sensor.
        try {
            val autoRotateOn = Settings.System.getInt(
                getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION
            ) == 1
            if (autoRotateOn) {
                rotateMode = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
        } catch (e: Settings.SettingNotFoundException) {
            // If the setting is missing, the exception is logged and rotateMode keeps its earlier
            // value.
            Timber.e(e)
        }
        setRequestedOrientation(rotateMode)

        // The saved reading is looked up once per activity. The query is by productId, and the
        // first match is used.
        if (!this.hasShownDialog) {
            val productId = book!!.getProductId()
            if (!TextUtils.isEmpty(productId)) {
                var reading: PeriodicReadingData? = null
                ProgressiveRealmExecutor.executeBlocking { realm ->
                    reading = realm.where(PeriodicReadingData::class.java)
                        .equalTo("productId", productId)
                        .findFirst()
                }
                data = reading
            }
            this.hasShownDialog = true
        }

        this.isPendingPageRestore = false
        // The saved page is restored only when the record's key equals this bookId and no restore
        // is under way. For example, a record saved for another book of the same product has a
        // different key and falls through to the fresh-start branch.
        if (data != null && this.bookId == data.key && !isRestoring) {
            goToPage(data.page)
        } else {
            // Stacking from the end anchors the layout at the last item when this is neither a
            // first open nor a resume from cache. In that case the seek bar and current page move
            // to the last item.
            val firstResume = (isFirstOpen || isResumeFromCache)
            val lm = pageRecyclerView!!.getLayoutManager()
            (lm as LinearLayoutManager).setStackFromEnd(!firstResume)
            if (firstResume) {
                this.isPendingPageRestore = true
                binding!!.viewerMenu!!.setSeekBarProgress(0)
            } else {
                binding!!.viewerMenu!!.setSeekBarProgress(pageRecyclerView!!.getAdapter()!!.getItemCount() - 1)
                pageAdapter!!.setCurrentPage(pageRecyclerView!!.getAdapter()!!.getItemCount() - 1)
            }
        }

        val currentBook = book
        // getPeriodicCoinback is called only when a next book exists.
        if (currentBook != null && currentBook.getNextBook() != null) {
            currentBook.getNextBook()!!.getPeriodicCoinback()
        }

        hideLoading()

        if (!isViewerInitialized) {
            binding!!.contentLayout.setBackgroundColor(getResources().getColor(R.color.viewer_background_color_white))
            hideStatusBarCompat()
            isViewerInitialized = true
        }

        // Active-user events are sent each time the viewer is set up.
        val activeUtil = PrefUtils.getInstance(LineManga.getInstance())
        ActiveEventUtil.sendActiveEvents(
            activeUtil.checkD1Active(100002),
            activeUtil.checkD7Active(100002),
            activeUtil.getUUIdAndAdjustId()
        )

        // Applies the visibility of the read-direction button and its popup.
        onViewerReady()

        binding!!.viewerMenu?.let {
            book?.let { book ->
                it.setPrevNextButtonHorizontalReversed(!(pageAdapter?.isToLeftDirection() ?: false))
                it.setPrevNextText(getString(R.string.viewer_menu_prev_book), getString(R.string.viewer_menu_next_book))
                it.setPrevNextEnabled(book.getPrevBook() != null, isTrial || book.getNextBook() != null)
            }
        }
        // The scroll to page 0 is posted so it runs after the new pager's first layout.
        if (isPendingPageRestore) {
            pageRecyclerView!!.post { this.scrollToPage(0) }
        }

        onViewerReady3()

        // 최초 설정 후 렌더링될 때 결과를 뷰어 로딩 트레이스에 기록함
        screenTrace!!.stopOnFirstDraw(binding!!.contentLayout)
    }

    /**
     * 페이지 정보 설정후 아직 노출되기 전
     */
    open fun onViewerReady3() {
        // for virtual method
    }

    /**
     * 자동 다운로드가 가능한지 여부
     */
    fun isAutoDownloadEnabled(): Boolean {
        // True when book auto-download is on and either Wi-Fi is connected or the Wi-Fi-only
        // preference is off. For example, with both preferences on and a cellular connection, the
        // result is false.
        val enableAutoDownloadBook: Boolean =
            PrefUtils.getInstance(this).getBoolean("PREF_KEY_IS_AUTO_DOWNLOAD_BOOK")
        val enableWifiFlag: Boolean =
            PrefUtils.getInstance(this).getBoolean("PREF_KEY_IS_AUTO_DOWNLOAD_BOOK_FOR_WIFI")
        return enableAutoDownloadBook && (networkStater.isWifiConnected() || !enableWifiFlag)
    }

    // Paging controls (bookmark, direction popup) are locked while the end guide is showing.
    fun isPagingLocked(): Boolean = isTrialBook()

    /**
     * False until bookmarks is loaded or when currentIndex runs past the list. With 24 pages the
     * list has 25 entries, and index 24 is the trailing (-1, false) entry, which reads false.
     */
    fun isCurrentPageBookmarked(): Boolean {
        return this.bookmarks != null && pageAdapter!!.currentIndex <= bookmarks!!.size - 1 && ((this.bookmarks != null) && bookmarks!!.get(pageAdapter!!.currentIndex)!!.second!!)
    }

    /**
     * readDirectionFlag 2 counts as horizontal whatever viewerType is. Otherwise only the two pager
     * types count.
     */
    fun isHorizontalReading(): Boolean {
        // With readDirectionFlag 1, only the two pager types count as horizontal. For example,
        // flag 1 with VERTICAL_FREE returns false, while flag 2 returns true for any type.
        if (readDirectionFlag != 2) {
            val type = viewerType
            if (type != ViewerType.HORIZONTAL_DOUBLE_PAGER && type != ViewerType.HORIZONTAL_SINGLE_PAGER) {
                return false
            }
        }
        return true
    }

    /**
     * http and https links open through a confirm dialog. Any other link is compared with each
     * page path in order. Every match resets zoom and jumps to that page, so if paths repeat, the
     * last match wins.
     */
    final override fun onLinkClicked(link: String?) {
        if (!TextUtils.isEmpty(link) && (link!!.startsWith("https://") || link.startsWith("http://"))) {
            UrlOpener.openUrlInConfirmDialog(this, link, true)
            return
        }

        var index = 0
        for (page in epubManager!!.metadata!!.getPageList()!!) {
            if ((page != null) && !TextUtils.isEmpty(page.getPath()) && page.getPath() == link) {
                ViewUtils.resetItemZoom(pageRecyclerView, true)
                goToPage(index)
            }
            index += 1
        }
    }

    /**
     * The menu view comes from the binding, so this returns null before onCreate has inflated it.
     */
    final override fun getViewerMenu(): ViewerMenuView? {
        return binding!!.viewerMenu
    }

    /**
     * Sets the current page first, then scrolls to the adapter's adjustedIndex rather than to
     * pageIndex itself.
     */
    fun goToPage(pageIndex: Int) {
        pageAdapter!!.setCurrentPage(pageIndex)
        scrollToPage(pageAdapter!!.adjustedIndex)
    }

    /**
     * Negative indexes are clamped to 0. While the seek bar is dragged, the scroll is debounced on
     * the UI thread. If the debouncer throws, the scroll runs through runOnUiThread and the error
     * is logged.
     */
    fun scrollToPage(index: Int) {
        val position = if (index < 0) 0 else index
        if (isMenuOpen) {
            try {
                debouncer.runOnUI { pageRecyclerView?.scrollToPositionAligned(position, false, true) }
            } catch (throwable: Throwable) {
                runOnUiThread { pageRecyclerView?.scrollToPositionAligned(position, false, true) }
                Timber.e(throwable)
            }
        } else {
            if (pageRecyclerView != null) {
                pageRecyclerView!!.scrollToPositionAligned(position, false, true)
            }
        }
        // A DradeDex target opens the menu. Any other target syncs the seek bar with the page
        // hint.
        if (pageAdapter!!.isDradeDexPosition(position)) {
            showMenu(true)
        } else {
            updateSeekBar(pageAdapter!!.anchorIndex, true)
        }
        updateBookmarkButton()
        // If the pager is not at the target yet (for example, the scroll was debounced), stream
        // loading is stopped.
        if (pageAdapter != null && pageRecyclerView!!.getCurrentPosition() != position) {
            pageAdapter!!.stopStreamLoading()
        }
    }

    /**
     * Outside the single pager, a page-turn request flips isVerticalFreeMode and re-applies the
     * layout for the current orientation, and it returns true to consume the request. A reverse
     * animation is requested only in the double pager, when isNext differs from the left
     * direction. For example, isNext true with a left direction gives false.
     */
    final override fun onPageTurnRequested(isNext: Boolean): Boolean {
        if (!ViewerType.HORIZONTAL_SINGLE_PAGER.equals(viewerType)) {
            isVerticalFreeMode = !isVerticalFreeMode

            // effect horizontal pager double only
            val requiredReverseAnimation =
                (ViewerType.HORIZONTAL_DOUBLE_PAGER == viewerType) && (isNext xor pageAdapter!!.isToLeftDirection())
            applyReadDirection(
                isLandscape,
                requiredReverseAnimation
            )
            return true
        }
        return false
    }

    /**
     * A failed jump is logged and does not propagate.
     */
    final override fun onJumpToPage(jumpTo: Int) {
        try {
            goToPage(jumpTo)
        } catch (throwable: Throwable) {
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, throwable, "0202_0015")
        }
    }

    abstract fun goToNextPage()
    abstract fun goToPreviousPage()
    abstract fun refreshBookInfo()

    abstract fun createDradeDexHolder(): DradeDexPageHolder

    /**
     * Updates the visibility of the read direction button and its popup.
     */
    final override fun onViewerReady() {
        if (binding!!.viewerMenu == null) return
        // Both controls stay hidden when the direction cannot change or the screen is landscape.
        binding!!.viewerMenu!!.setReadDirectionBtnVisibility(if (!isReadDirectionChangeable || isLandscape) View.GONE else View.VISIBLE)
        binding!!.viewerMenu!!.setReadDirectionChangePopVisibility(if (!isReadDirectionChangeable || isLandscape) View.GONE else View.VISIBLE)
    }

    /**
     * Returns whether the adapter's adjustedIndex is a DradeDex position. It returns false when
     * there is no adapter, and an exception is logged and also gives false.
     */
    final override fun isTrialBook(): Boolean {
        try {
            if (pageAdapter == null) {
                return false
            }
            return pageAdapter!!.isDradeDexPosition(pageAdapter!!.adjustedIndex)
        } catch (e: Exception) {
            NeloUtil.logWithLevel(
                NeloUtil.NeloDebugLevel.ERROR,
                "0302_9999",
                "Occurred on BaseBookViewerActivity#isShowingDradeDex : " + e.message
            )
        }
        return false
    }

    override fun logScreenView() {
        // The flag is set before the base class logs, so the scroll and page listeners do not log
        // the same visit again.
        this.isDradeDexShown = true
        super.logScreenView()
    }

    /**
     * Request 100 is the navigation screen opened by onHelpClick. When it returns, the bookmark
     * list is rebuilt from the stored readings. If the screen returned OK for this same book, the
     * viewer jumps to single_page_index after 300 ms.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            if (this.epubManager != null) {
                this.bookmarks = ArrayList<Pair<Int?, Boolean?>?>()

                val bookmarkList = EpubReadingManager.getReadingsByBookId(bookId!!)
                // One entry per page index, 0 through pageCount - 1, flagged when the stored list
                // contains that index.
                for (i in 0..<epubManager!!.metadata!!.getPageCount(false)) {
                    this.bookmarks!!.add(Pair.create<Int?, Boolean?>(i, bookmarkList.contains(i)))
                }
                // A trailing entry follows the last page, so an index one past the end still reads
                // as not bookmarked.
                this.bookmarks!!.add(Pair.create<Int?, Boolean?>(-1, false))
                binding!!.viewerMenu!!.setBookmarkButtonEnabled(true)
            }
            if (resultCode == RESULT_OK && data != null) {
                val sBookId = data.getStringExtra("book_id")
                if (!TextUtils.isEmpty(sBookId)) {
                    // A result that names another book is ignored.
                    if (sBookId == bookId) {
                        val sizeActualIndex =
                            data.getIntExtra("single_page_index", 0)
                        Handler(getMainLooper()).postDelayed(
                            { goToPage(sizeActualIndex) }, 300
                        )
                    }
                }
            }
            updateBookmarkButton()
        }
    }

    final override fun onAttachFragment(fragment: Fragment) {
        // Dismissing the tutorial closes the menu at once.
        if (fragment is ViewerTutorialDialogFragment) {
            fragment.dismissListener = jp.quatenex.linemanga.android.ui_core.dialog.DialogDismissListener { hideMenuNow() }
        }
    }

    /**
     * Does nothing until bookmarks is loaded. On a locked (DradeDex) position the button is
     * unclickable and unchecked.
     */
    fun updateBookmarkButton() {
        if ((binding!!.viewerMenu == null) || bookmarks == null) {
            return
        }
        binding!!.viewerMenu!!.setBookMarkButtonClickable(!isPagingLocked())
        binding!!.viewerMenu!!.setBookmarkButtonChecked(!isPagingLocked() && isCurrentPageBookmarked())
    }

    /**
     * Every type except VERTICAL_FREE gets a horizontal layout. The layout is reversed only when
     * it is horizontal and the adapter reads to the left.
     */
    fun createLayoutManager(viewerType: ViewerType?): PreCachingLayoutManager {
        val horizontal = (ViewerType.VERTICAL_FREE != viewerType)
        val toReverse = (horizontal && pageAdapter!!.isToLeftDirection())
        return PreCachingLayoutManager(
            this, if (horizontal) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL,
            toReverse
        )
    }

    /**
     * 페이지 정보를 업데이트 합니다
     *
     * @param adapterIndex currentIndex
     * @param withSnap 페이지 hint를 업데이트 할지 말지 결정자
     */
    fun updateSeekBar(adapterIndex: Int, withSnap: Boolean) {
        // Page info is 1-based. The total is max(0, pageCount - 1) + 1, so an empty book still
        // shows a total of 1. For example, index 4 of 24 pages shows page 5 of 24. The page hint is
        // refreshed only when withSnap is set and either the direction can change or
        // readDirectionFlag is not 1.
        binding!!.viewerMenu!!.setSeekBarProgress(adapterIndex)
        binding!!.viewerMenu!!.setPageInfo(
            adapterIndex + 1, Math.max(
                0,
                pageAdapter!!.metadata!!.getPageCount(false) - 1
            ) + 1
        )

        if (withSnap && (isReadDirectionChangeable || readDirectionFlag != 1)) {
            binding!!.viewerMenu!!.updatePageHint()
        }
    }

    /**
     * Re-applies the layout for an orientation and needs both an adapter and book metadata.
     * Portrait that resolves to VERTICAL_FREE goes to switchToVerticalMode. A switch between
     * VERTICAL_FREE and the double pager shows a transition image built on the shared executor.
     * The first branch reloads the adapter after that; the second sets viewerType without calling
     * reloadAdapter here. Any other change sets the type and reloads.
     */
    fun applyReadDirection(landscape: Boolean, reverse: Boolean) {
        if (this.pageAdapter != null) {
            val manager = epubManager
            if (manager != null && manager.metadata != null) {
                isLandscape = landscape
                // resolveViewerType also updates isVerticalFreeMode for this orientation.
                val type = resolveViewerType(landscape)
                if (type == ViewerType.VERTICAL_FREE && !landscape) {
                    switchToVerticalMode()
                    return
                }
                val toDoublePager =
                    ViewerType.VERTICAL_FREE == viewerType && ViewerType.HORIZONTAL_DOUBLE_PAGER == type
                val fromDoublePager =
                    ViewerType.HORIZONTAL_DOUBLE_PAGER == viewerType && ViewerType.VERTICAL_FREE == type
                // resolveIndex is told whether the switch involves the double pager, and whether
                // to reverse.
                this.savedPagePosition = pageAdapter!!.resolveIndex(toDoublePager || fromDoublePager, reverse)
                if (toDoublePager) {
                    val layoutManager = pageRecyclerView!!.layoutManager as LinearLayoutManager
                    // The top offset of the first visible page is given to the transition image.
                    val firstView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition())
                    if (firstView != null) {
                        val adapter = pageAdapter!!
                        val imageView = binding!!.imageThumb
                        val position = savedPagePosition
                        val top = firstView.getTop()
                        // The task uses locals copied beforehand, so it keeps the adapter that
                        // existed before reloadAdapter replaces the field.
                        SharedThreadPoolExecutors.executor.execute {
                            adapter.showTransitionImage(position, imageView, top)
                        }
                    }
                    // viewerType must be updated before reloadAdapter, which derives
                    // readDirectionFlag and the layout manager from it.
                    viewerType = type
                    reloadAdapter()
                } else if (fromDoublePager) {
                    viewerType = type
                    val current = pageAdapter!!.adjustedIndex
                    val adapter = pageAdapter!!
                    val imageView = binding!!.imageThumb
                    val position = savedPagePosition
                    SharedThreadPoolExecutors.executor.execute {
                        adapter.showHorizontalTransitionImage(position, imageView, current, reverse)
                    }
                } else {
                    viewerType = type
                    reloadAdapter()
                }
                // Pager type and pinch handling follow the final viewerType in every branch.
                pageRecyclerView!!.setViewerType(viewerType)
                scaleDetectLayout!!.scaleListener = if (viewerType == ViewerType.VERTICAL_FREE) scaleListener else null
                if (binding!!.viewerMenu != null) {
                    binding!!.viewerMenu!!.updateViewerTypeMenu(ViewerType.VERTICAL_FREE == viewerType, isTrialBook())
                }
            }
        }
    }

    /**
     * readDirectionFlag is kept in step with the viewer type: 1 for VERTICAL_FREE, 2 for everything
     * else.
     */
    fun reloadAdapter() {
        // Builds a new adapter and layout manager for the current viewerType, then restores
        // savedPagePosition. The old adapter is only marked uninitialised, the cache is cleared,
        // and snapping is detached for VERTICAL_FREE and attached otherwise.
        val manager = epubManager
        if (manager != null && manager.metadata != null) {
            if (pageAdapter != null) {
                pageAdapter!!.initialized = false
            }
            readDirectionFlag = if (ViewerType.VERTICAL_FREE == viewerType) 1 else 2
            pageAdapter =
                EpubGlobalLayoutAdapter2(
                    this,
                    pageRecyclerView,
                    epubManager,
                    pageCache,
                    if (this.isOriginalDelivery(isOriginalDeliveryAvailable)) EpubGlobalLayoutAdapter2.Mode.OriginalDeliveryStream else EpubGlobalLayoutAdapter2.Mode.MDStream,
                    isReadDirectionChangeable,
                    readDirectionFlag,
                    this
                )
            pageAdapter!!.viewClickListener = this
            pageAdapter!!.viewerType = viewerType ?: ViewerType.HORIZONTAL_SINGLE_PAGER
            val dradeDexHolder = createDradeDexHolder()
            pageAdapter!!.dradeDexHolder = dradeDexHolder
            val createdAdapter = pageAdapter!!
            dradeDexHolder.dataChangedListener = { createdAdapter.notifyDataSetChanged() }
            // The current page is set before the adapter is attached, so adjustedIndex already
            // points at the saved position when scrolling starts.
            pageAdapter!!.setCurrentPage(savedPagePosition)
            updateWindowSizes()
            pageRecyclerView!!.setItemViewCacheSize(if (!MemoryUtils.isLowTotalFreeMemory()) (if (MemoryUtils.isLowSpecDevice()) 4 else 6) else 2)
            pageRecyclerView!!.setLayoutManager(createLayoutManager(viewerType))
            if (pageCache != null) {
                pageCache!!.clearCache()
            }
            pageRecyclerView!!.setAdapter(pageAdapter)
            binding!!.viewerMenu!!.setSeekBarMax(
                Math.max(
                    0,
                    pageAdapter!!.metadata!!.getPageCount(false) - 1
                )
            )
            binding!!.viewerMenu!!.setSeekBarDirection(pageAdapter!!.isToLeftDirection())
            val current = pageAdapter!!.adjustedIndex
            // lastIndex is the adapter's item count minus 1.
            val lastIndex = pageRecyclerView!!.getAdapter()!!.getItemCount() - 1
            // In vertical mode, a position on the last item stacks from the end. Otherwise the
            // pager scrolls to the position, capped at lastIndex; for example, 30 items and a
            // position of 35 scroll to 29.
            if (viewerType == ViewerType.VERTICAL_FREE) {
                if (current == lastIndex) {
                    (pageRecyclerView!!.getLayoutManager() as LinearLayoutManager).setStackFromEnd(true)
                } else {
                    (pageRecyclerView!!.getLayoutManager() as LinearLayoutManager).setStackFromEnd(false)
                    if (current > lastIndex) {
                        pageRecyclerView!!.scrollToPosition(lastIndex)
                    } else {
                        pageRecyclerView!!.scrollToPosition(current)
                    }
                }
                pageRecyclerView!!.detachSnapHelper()
            } else {
                // In the pagers, a DradeDex target is scrolled after layout through scrollToPage,
                // which also opens the menu. Other targets scroll directly.
                if (!pageAdapter!!.isDradeDexPosition(current)) {
                    pageRecyclerView!!.scrollToPositionAligned(current, false, true)
                } else {
                    pageRecyclerView!!.post { scrollToPage(current) }
                }
                pageRecyclerView!!.attachSnapHelper()
            }
            // Without force, the popup animates only when the mode differs from the last one
            // shown.
            updateDirectionPopup(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window draws behind the system bars. Padding is then added from insets: top and
        // sides on the root, and the bottom on the menu, which consumes them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false)
        binding = DataBindingUtil.setContentView<ViewerMainBinding?>(
            this,
            R.layout.viewer_main
        )
        binding!!.root.applyInsetsPadding(applyTop = true, applyBottom = false, applyLeft = true, applyRight = true, consume = false)
        binding!!.viewerMenu?.applyInsetsPadding(applyTop = false, applyBottom = true, applyLeft = false, applyRight = false, consume = true)

        // The content container serves as the loading view.
        this.loadingView = binding!!.contentContainer

        // Menu actions are handled by the inner listener below.
        binding!!.viewerMenu!!.setOnWebtoonMenuListener(LineMangaMenuListenerImpl())
        // The transition thumbnail is fixed to VERTICAL_FREE.
        binding!!.imageThumb.viewerType = ViewerType.VERTICAL_FREE
        isVerticalFreeMode = false

        EpubRecord.printTime("OnCreate", true)

        // Image log data from any earlier viewer is cleared.
        ImageInfoLogTracking.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A stream manager gets close2 before the general close. Then the field is nulled.
        if (this.epubManager != null) {
            if (epubManager is EpubStreamManager) {
                (epubManager as EpubStreamManager).close2()
            }
            epubManager!!.close()
            epubManager = null
        }

        if (pageCache != null) {
            pageCache!!.clearCache()
        }

        if (pageAdapter != null) {
            pageAdapter!!.release()
        }

        // The final load status is reported, and the helper's book and type are reset for the next
        // viewer.
        neloHelper.reportFirstPageLoad(0, null, false)
        neloHelper.logLoadingStatus()
        neloHelper.bookId = null
        neloHelper.viewerType = null
        neloHelper.pageLoadStatus.clear()

        ImageInfoLogTracking.clear()

        // Pending menu tasks and delayed jumps are dropped with the activity.
        mainHandler.removeCallbacksAndMessages(null)

        debouncer.cancelScope()
    }

    /**
     * Remembers whether the view was vertical, stops streaming, marks the adapter uninitialised
     * and saves progress. The page is walked back past any DradeDex positions. For example, if
     * adjustedIndex 25 is DradeDex and 24 is not, the saved page is currentIndex - 1. The record
     * stores productId, the book id as key, and the current time.
     */
    final override fun onPause() {
        super.onPause()

        wasVerticalFreeMode = isVerticalFreeMode
        if (pageAdapter != null) {
            pageAdapter!!.stopStreamLoading()
        }

        if (pageAdapter != null) {
            // 페이지 저장
            pageAdapter!!.initialized = false
            try {
                var position = pageAdapter!!.currentIndex
                var indexOfPage = pageAdapter!!.adjustedIndex
                while (pageAdapter!!.isDradeDexPosition(indexOfPage)) {
                    indexOfPage -= 1
                    position -= 1
                }
                val book = book
                if (book != null) {
                    val data = PeriodicReadingData()
                    data.productId = book.getProductId()
                    data.key = book.getId()
                    data.timestamp = System.currentTimeMillis()
                    data.page = position
                    ProgressiveManager.saveProgressiveReading(data)
                }
            } catch (e: Exception) {
                Timber.e(e)
                NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, e, "")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The direction popup is shown 500 ms after resume.
        Handler(getMainLooper()).postDelayed({ showReadDirectionPopIfPortrait() }, 500)

        if (pageAdapter != null) {
            // The adapter is marked initialised again, and a DradeDex position is re-scrolled so
            // its menu state comes back.
            pageAdapter!!.initialized = true
            val cachedPos = pageAdapter!!.adjustedIndex
            if (pageAdapter!!.isDradeDexPosition(cachedPos)) {
                this.scrollToPage(cachedPos)
            }

            val cacheLoader = pageAdapter!!.imageLoader
            if (cacheLoader != null) {
                // The image loader is told whether the network is slow before the pages rebind.
                val isSlowNetwork = NetworkStater.instance.isSlowNetworkStatus()
                cacheLoader.prepareDataRunner.slowNetwork = isSlowNetwork
            }
            pageAdapter!!.notifyDataSetChanged()
        }

        if (pageRecyclerView != null) {
            updateOrientation()
        }
    }

    final override fun onStart() {
        super.onStart()

        // When the network comes back or drops, the pages rebind so they can refresh their load
        // state.
        networkStateReceiver = NetworkStateReceiver(object : NetworkStateReceiver.Observer {
            override fun onNetworkAvailable() {
                if (pageAdapter != null) {
                    pageAdapter!!.notifyDataSetChanged()
                }
            }

            override fun onNetworkLost() {
                if (pageAdapter != null) {
                    pageAdapter!!.notifyDataSetChanged()
                }
            }
        })
        networkStateReceiver!!.registerCallback()
    }

    final override fun onStop() {
        super.onStop()

        // Unregisters the callback that onStart registered.
        val receiver = networkStateReceiver!!
        receiver.connectivityManager!!.unregisterNetworkCallback(receiver.networkCallback!!)
    }

    /**
     * Activity 화면 구성 변경시
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Landscape hides the direction button and popup. Portrait shows the button only when the
        // direction can change and leaves the popup as it was. The layout is then re-applied 100
        // ms later, after zoom is reset.
        super.onConfigurationChanged(newConfig)
        if (binding!!.viewerMenu != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding!!.viewerMenu!!.setReadDirectionBtnVisibility(View.GONE)
                binding!!.viewerMenu!!.setReadDirectionChangePopVisibility(View.GONE)
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                binding!!.viewerMenu!!.setReadDirectionBtnVisibility(if (isReadDirectionChangeable) View.VISIBLE else View.GONE)
            }
        }

        if (pageRecyclerView != null) {
            pageRecyclerView!!.resetScale()
            pageRecyclerView!!.postDelayed(
                { applyReadDirection(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE, false) },
                100
            )
        }
    }

    /**
     * Portrait gives VERTICAL_FREE when retryCount is 1 and the single pager otherwise, and it
     * writes isVerticalFreeMode to match. Landscape gives VERTICAL_FREE only when
     * isVerticalFreeMode and wasVerticalFreeMode are both true, and the double pager otherwise.
     */
    fun resolveViewerType(isLandscape: Boolean): ViewerType {
        val type: ViewerType
        if (!isLandscape) {
            if (retryCount == 1) {
                type = ViewerType.VERTICAL_FREE
                isVerticalFreeMode = true
            } else {
                type = ViewerType.HORIZONTAL_SINGLE_PAGER
                isVerticalFreeMode = false
            }
        } else {
            type = if (isVerticalFreeMode && wasVerticalFreeMode) ViewerType.VERTICAL_FREE else ViewerType.HORIZONTAL_DOUBLE_PAGER
        }
        return type
    }

    fun sendPageLog(action: String?) {
        // "store" is used only when this activity is embedded in a LineMangaBookViewerActivity.
        val bookType = if (getParent() is LineMangaBookViewerActivity) "store" else "periodic"

        if (this.productId.isEmpty()) {
            return
        }

        // 샘플 로그는 분리
        val logBookId = if (isTrial) getSampleBookId() else getStoreBookId()

        // Walks back over DradeDex positions so the log counts real pages. currentPage is 1-based
        // and capped at totalPage; for example, with 20 pages, currentIndex 20 logs page 20.
        var maxPage = pageAdapter!!.currentIndex
        var vpIndex = pageAdapter!!.adjustedIndex
        while (pageAdapter!!.isDradeDexPosition(vpIndex)) {
            vpIndex -= 1
            maxPage -= 1
        }

        val metadata = if (epubManager == null) null else epubManager!!.metadata
        val totalPage =
            if ((metadata == null) || (metadata.getPageList() == null)) 0 else metadata.getPageList().size
        // A book with no page list, or an empty one, is not logged.
        if (totalPage == 0) {
            return
        }
        val currentPage = maxPage + 1

        ViewerLogSender.logViewerPage(
            totalPage,
            if (currentPage > totalPage) totalPage else currentPage,
            action.orEmpty(),
            bookType,
            productId,
            logBookId
        )
    }

    /**
     * Logs one page impression, with the same parameters, to both LineAnalyticsUtil and
     * WebtoonAnalytics. Pages are shown 1-based: start, max and min come from the adapter's
     * anchor, max and min indexes plus 1. It returns early without an adapter, product or pages,
     * and any exception is logged.
     */
    fun impLastPage() {
        if (this.pageAdapter == null) {
            return
        }
        val productId = this.productId
        if (productId.isEmpty()) {
            return
        }
        val logBookId = if (isTrial) getSampleBookId() else getStoreBookId()
        try {
            var maxPage = pageAdapter!!.currentIndex
            var vpIndex = pageAdapter!!.adjustedIndex
            while (pageAdapter!!.isDradeDexPosition(vpIndex)) {
                vpIndex -= 1
                maxPage -= 1
            }
            val metadata = if (epubManager == null) null else epubManager!!.metadata
            val totalPage =
                if ((metadata == null) || (metadata.getPageList() == null)) 0 else metadata.getPageList().size
            if (totalPage == 0) {
                return
            }
            var currentPage = maxPage + 1
            if (currentPage > totalPage) {
                currentPage = totalPage
            }

            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.put("screen", "viewer")
            builder.put("menu", "viewer_page")
            builder.put("toggle_type", if (this.readDirectionFlag == 1) "vertical" else "horizontal")
            builder.put("product_type", "periodic")
            builder.put("book_id", logBookId)
            builder.put("product_id", productId)
            builder.setViewerDistributionSource(
                if (isOriginalDelivery(isOriginalDeliveryAvailable)) LineAnalyticsUtil.ParamBuilder.ViewerDistributionSourceType.ORIDERI
                else LineAnalyticsUtil.ParamBuilder.ViewerDistributionSourceType.MD
            )
            builder.put("network_type", if (networkStater.isWifiConnected()) "wifi" else "cellular")
            builder.put("total_page", totalPage.toString())
            builder.put("current_page", currentPage.toString())
            builder.put("start_page", (this.pageAdapter!!.anchorIndex + 1).toString())
            builder.put("max_page", (this.pageAdapter!!.maxIndex + 1).toString())
            builder.put("min_page", (this.pageAdapter!!.minIndex + 1).toString())
            // Image info and the auto-download state are added only when image info logging is
            // enabled.
            if (LineManga.getInstance().isImageInfoLogEnabled) {
                builder.put("image_info", ImageInfoLogTracking.toString())
                builder.put("auto_download", isAutoDownloadEnabled().toString())
            }
            LineAnalyticsUtil.logImpressionMap(builder.params)

            // Values are copied before the lambda so both events report the same state.
            val readDirection = this.readDirectionFlag
            val originalDelivery = isOriginalDelivery(isOriginalDeliveryAvailable)
            val isWifi = networkStater.isWifiConnected()
            val adapter = this.pageAdapter!!
            val startPage = adapter.anchorIndex + 1
            val maxPageIndex = adapter.maxIndex + 1
            val minPageIndex = adapter.minIndex + 1
            val shownPage = currentPage
            // The same values as the LineAnalytics impression above.
            WebtoonAnalytics.logImpression("viewer", "viewer_page") {
                putParam(if (readDirection == 1) "vertical" else "horizontal", "toggle_type")
                putParam(productId, "product_id")
                putParam(logBookId, "book_id")
                putParam(if (originalDelivery) "orideli" else "md", "viewer_distribution_source")
                putParam(if (isWifi) "wifi" else "cellular", "network_type")
                putParam(totalPage.toString(), "total_page")
                putParam(shownPage.toString(), "current_page")
                putParam(startPage.toString(), "start_page")
                putParam(maxPageIndex.toString(), "max_page")
                putParam(minPageIndex.toString(), "min_page")
            }
        } catch (e: Exception) {
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, e, "Error in impLastPage")
        }
    }

    /**
     * Opens the book as a fresh read, not a resume.
     */
    final override fun openViewer(bookId: String?, key: String?) {
        openViewerWithOption(bookId, key, false)
    }

    /**
     * Prepares an EpubManager for the book. The original-delivery path sets up the viewer
     * immediately. The stream path sets it up later in its onComplete callback. An empty book id
     * shows an error toast and finishes the activity.
     */
    final override fun openViewerWithOption(bookId: String?, key: String?, isResume: Boolean) {
        EpubRecord.printTime("Start Viewer")
        val helper = neloHelper
        // The first-page timer starts only when reserveResult is present.
        if (isOriginalDeliveryAvailable) {
            helper.firstPageStartTime = System.currentTimeMillis()
        }
        isResumeFromCache = isResume
        // A new cache replaces the old one when a different, non-empty book id was open, or when
        // no cache exists yet.
        if (!TextUtils.isEmpty(this.bookId) && this.bookId != bookId || pageCache == null) {
            pageCache = PlatformLruCache()
        }
        if (isTrial) {
            // Trial reading uses the sample book id, or null when no book is loaded.
            this.bookId = if (book == null) null else getSampleBookId()
        } else {
            this.bookId = bookId
        }
        // Starting true means neither listener logs the DradeDex view until the reader has first
        // been on another position.
        isDradeDexShown = true
        if (TextUtils.isEmpty(this.bookId)) {
            runOnUiThread { hideLoading() }
            Utils.showErrorToast(this, "0201_0001")
            finish()
            return
        }
        screenTrace = ScreenTrace.newFirstPageTrace(ScreenTrace.ViewerIdentifier.VIEWER_TANKOBON) { it.putAttribute("book_id", getStoreBookId()) }
        screenTrace!!.start()
        if (isOriginalDelivery(isOriginalDeliveryAvailable)) {
            helper.isOrideri = true
            // Any throwable while building the manager or the viewer is reported as a load error,
            // shown as a toast, and finishes the activity.
            try {
                val imageData = reserveResult!!.result.imageData
                epubManager = EpubOriginalDeliveryManager(
                    getApplicationContext(),
                    this.bookId!!,
                    imageData,
                    key,
                    isAutoDownloadEnabled(),
                    true,
                    isOriginalDeliveryAvailable,
                    rootOkHttpClient!!
                )
                setupViewer3()
            } catch (throwable: Throwable) {
                helper.errorCode = "0202_0004"
                reportLoadError(null, this.bookId)
                Utils.showErrorToast(this, "0202_0004")
                finish()
            }
        } else {
            if (!isFinishing()) {
                var autoDownload = true
                val currentBook = book
                // Auto-download is off for trial reads, a missing book, periodic books, or when
                // the preferences do not allow it.
                if (isTrial || currentBook == null || currentBook.is_periodic || !isAutoDownloadEnabled()) {
                    autoDownload = false
                }
                val manager = EpubStreamManager(
                    this,
                    getStoreBookId(),
                    reserveResult!!,
                    isTrial,
                    object : EpubAnalyticListener {
                        // A head-request failure shows a snackbar and logs the error. It does not
                        // close the viewer.
                        override fun onException(e: Exception?) {
                            BenchmarkTimeHelper.printTime("AnalyticListener#onInitHeadRequestRetry " + e?.message)
                            val errorCode: String? = "0302_0003"
                            val message = if ("0302_0003" == errorCode) {
                                getString(R.string.error_toast_info, errorCode)
                            } else {
                                getString(R.string.error_default_message) + getString(R.string.error_code_postfix, errorCode)
                            }
                            this@BaseProgressiveBookViewerActivity.showSnackBar(message, null, null, null)
                            runOnUiThread { NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, e, "0302_0003") }
                        }

                        // An init failure finishes the viewer. The code "IGNORE" skips the toast
                        // and the report, and a null code becomes "0202_0001".
                        override fun onExceptionWithMessage(e: Exception?, code: String?) {
                            if (isFinishing()) {
                                return
                            }
                            BenchmarkTimeHelper.printTime("AnalyticListener#onInitFailed")
                            val errorCode = code ?: "0202_0001"
                            if ("IGNORE" != errorCode) {
                                ToastUtility.showMessage(getString(R.string.error_toast_info, errorCode))
                                runOnUiThread { reportLoadError(e, errorCode) }
                            }
                            hideLoading()
                            finish()
                        }

                        // Setup runs only if the activity is still alive when loading completes.
                        override fun onComplete() {
                            if (isFinishing()) {
                                return
                            }
                            hideLoading()
                            neloHelper.headerResponseTime = System.currentTimeMillis()
                            setupViewer3()
                        }
                    },
                    autoDownload,
                    this.neloHelper
                )
                epubManager = manager
                val adapter = pageAdapter
                if (adapter != null) {
                    // The old adapter's active viewers are cleared before the new manager loads.
                    adapter.activeViewers.clear()
                }
                // The book data is read in the background; onComplete sets up the viewer.
                manager.initializeAsync(reserveResult!!.result.fileSize)
            }
        }
        updateOrientation()
    }

    // Reports a failed load with the error code set on the helper.
    private fun reportLoadError(e: Throwable?, detail: String?) {
        // When no code is set on the helper, "0202_0001" is used.
        neloHelper.logError(neloHelper.errorCode ?: "0202_0001", detail, e)
    }

    final override fun onBackPressed() {
        // The page is logged before the base class handles back.
        sendPageLog("system_back")
        super.onBackPressed()
    }

    // Overrides follow the buttons as ViewerMenuActionHandler dispatches them (see BaseBookViewerActivity).
    inner class LineMangaMenuListenerImpl : ViewerMenuListener {
        fun getOuter() = this@BaseProgressiveBookViewerActivity

        /**
         * Calls the inherited setupViewer and logs a "like" click.
         */
        override fun onBookmarkClick() {
            this@BaseProgressiveBookViewerActivity.setupViewer()
            logMenuClick("like", null)
        }

        /**
         * Sends the same click to both analytics services. A toggle type is added only when a
         * direction is given.
         */
        fun logMenuClick(action: String, direction: ReadDirection?) {
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.put("screen", "viewer")
            builder.put("menu", "viewer_menu")
            builder.put("product_type", "periodic")
            builder.put("click_target", action)
            builder.put("book_id", this@BaseProgressiveBookViewerActivity.getStoreBookId())
            builder.setProductId(this@BaseProgressiveBookViewerActivity.product?.id)
            if (direction != null) {
                builder.setToggleType(
                    if (direction == ReadDirection.VERTICAL) "vertical" else "horizontal"
                )
            }
            LineAnalyticsUtil.logClick(builder.params)

            WebtoonAnalytics.logClick(
                "viewer", "viewer_menu", action
            ) {
                if (direction != null) {
                    toggleType(if (direction == ReadDirection.VERTICAL) "vertical" else "horizontal")
                }
            }
        }

        override fun onSettingsClick() {
            // Calls the inherited refreshView and logs a "comment" click.
            this@BaseProgressiveBookViewerActivity.refreshView()
            logMenuClick("comment", null)
        }

        /**
         * The menu is held open while the seek bar is dragged.
         */
        override fun onSeekBarStartTracking() {
            isMenuOpen = true
            mainHandler.removeCallbacks(hideMenuRunnable)
        }

        /**
         * Zoom is reset and both drag flags are cleared when the drag ends.
         */
        override fun onSeekBarStopTracking(progress: Int) {
            ViewUtils.resetItemZoom(pageRecyclerView, true)
            isMenuOpen = false
            this@BaseProgressiveBookViewerActivity.isSeekDragging = false
        }

        override fun onShareClick() {
            // Logs the page as "navigation_back", marks backPressed and finishes the activity.
            sendPageLog("navigation_back")
            this@BaseProgressiveBookViewerActivity.backPressed = true
            finish()
        }

        override fun onBackClick() {
        }

        override fun onHelpClick() {
            // 사용중인 "책갈피" 정보 저장
            val extras = ArrayList<Int?>()
            // Only indices flagged true are stored, so the trailing (-1, false) entry is never
            // saved. This needs bookmarks to be loaded.
            for (data in bookmarks!!) {
                if (data!!.second!!) {
                    extras.add(data.first)
                }
            }
            EpubReadingManager.updateEpubReadings(bookId!!, ArrayList(extras.filterNotNull()))

            // Show single book navigation page
            val bookId = this@BaseProgressiveBookViewerActivity.bookId
            // Bookmarks are hidden on the navigation screen when the viewer is fixed to
            // readDirectionFlag 1.
            val isPageMode = !isReadDirectionChangeable && (readDirectionFlag == 1)
            val intent =
                Intent(this@BaseProgressiveBookViewerActivity, BookNavigationActivity::class.java)
            intent.putExtra("book_id", bookId)
            intent.putExtra("navigation_info", null as Serializable?)
            intent.putExtra("hide_bookmark", isPageMode)
            // Request code 100 is what onActivityResult checks.
            this@BaseProgressiveBookViewerActivity.startActivityForResult(intent, 100)

            logMenuClick("toc", null)
        }

        override fun onReadDirectionChange() {
            // Webtoon Analytics (menu.toggle_type)
            val paramBuilder = LineAnalyticsUtil.ParamBuilder()
            paramBuilder.put("screen", "viewer")
            paramBuilder.put("menu", "viewer_menu")
            paramBuilder.put("click_target", "toggle_type")
            paramBuilder.setNoReferrer()
            paramBuilder.put("product_type", "periodic")
            paramBuilder.put("book_id", getStoreBookId())
            paramBuilder.setProductId(product?.id)

            // readDirectionFlag 2 → 1 switches to vertical. retryCount 1 makes resolveViewerType
            // pick VERTICAL_FREE in portrait. The reverse sets retryCount 2 and picks landscape
            // when the screen is wider than it is tall.
            if (readDirectionFlag == 2) {
                // Toggle View Mode to Vertical Mode
                readDirectionFlag = 1
                retryCount = 1

                switchToVerticalMode()
                paramBuilder.put("toggle_type", "vertical")
            } else {
                // Zoom is reset before the horizontal layout is rebuilt.
                if (pageRecyclerView != null) {
                    pageRecyclerView!!.resetScale()
                }

                // Toggle View Mode to Horizontal Mode
                readDirectionFlag = 2
                retryCount = 2
                applyReadDirection(
                    (WindowUtils.getScreenWidth(this@BaseProgressiveBookViewerActivity) > WindowUtils.getScreenHeight(
                        this@BaseProgressiveBookViewerActivity
                    )),
                    false
                )

                // The popup is forced after a 10 ms post, so it shows even if its tag already
                // matched.
                if ((pageRecyclerView != null) && (pageAdapter != null)) {
                    pageRecyclerView!!.postDelayed(
                        { updateDirectionPopup(true) },
                        10
                    )
                }
                paramBuilder.put("toggle_type", "horizontal")
            }

            // The choice is written synchronously with commit, and only when the read direction
            // can change.
            val useCase = saveReadDirectionUseCase!!
            if (isReadDirectionChangeable) {
                val editor = useCase.repository.preferences.edit()
                editor.putInt("PREF_KEY_VIEWER_READ_DIRECTION", readDirectionFlag)
                editor.commit()
            }

            LineAnalyticsUtil.logClick(paramBuilder.params)
            WebtoonAnalytics.logClick(
                "viewer",
                "viewer_menu",
                "toggle_type",
                { putParam(if (readDirectionFlag == 1) "vertical" else "horizontal", "toggle_type") })
        }

        override fun onPreviousEpisodeClick() {
            // Logs "next" with the current read direction and calls goToNextPage.
            logMenuClick("next", ReadDirection.of(readDirectionFlag))

            goToNextPage()
        }

        override fun onEpisodeListClick() {
            // Calls shareBook and logs a "share" click.
            shareBook()
            logMenuClick("share", null)
        }

        override fun onNextEpisodeClick() {
            // Logs "prev" with the current read direction and calls goToPreviousPage.
            logMenuClick("prev", ReadDirection.of(readDirectionFlag))

            goToPreviousPage()
        }

        override fun onCommentClick() {
        }

        /**
         * Flips the current page's bookmark by replacing its pair in place, so indices keep
         * matching list positions. Adding a bookmark also shows the seek hint.
         */
        override fun onBrightnessClick() {
            if (bookmarks != null) {
                val wasBookmarked = isCurrentPageBookmarked()
                val current = pageAdapter!!.currentIndex
                bookmarks!!.removeAt(current)
                this@BaseProgressiveBookViewerActivity.bookmarks!!.add(
                    current, Pair.create<Int?, Boolean?>(
                        current,
                        !wasBookmarked
                    )
                )

                if (!wasBookmarked) {
                    binding!!.viewerMenu!!.showPageSeekHint()
                }
                updateBookmarkButton()
            }
            logMenuClick("marker", null)
        }

        override fun onSeekBarProgressChanged(newPosition: Int, byUser: Boolean) {
            // Drag state is tracked only outside horizontal reading.
            if (!isHorizontalReading()) {
                isSeekDragging = byUser
            }

            // Only user changes move the seek bar, open the menu and jump. Programmatic progress
            // updates are otherwise ignored.
            if (byUser) {
                updateSeekBar(newPosition, true)
                showMenu(false)
            }

            if (byUser) {
                this@BaseProgressiveBookViewerActivity.goToPage(newPosition)
            }
        }
    }

    companion object {
        /**
         * Delay handed to the shared debouncer that scrollToPage uses while the menu is open.
         */
        private const val DEBOUNCE_TIME = 300L

        const val NO_PAGE = -1
    }
}
