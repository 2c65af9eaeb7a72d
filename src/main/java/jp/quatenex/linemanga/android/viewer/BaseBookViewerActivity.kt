/*
 * Drives a paged EPUB viewer: it builds a RecyclerViewPager, an EpubGlobalLayoutAdapter and a
 * pinch-detecting ScaleDetectLayout around an EpubManager, and keeps the viewer menu, seek bar and
 * bookmark list in step with the page being read. openViewerWithOption builds the EpubManager in
 * one of three ways (original delivery, reserved streaming through initStreamManager, or a local
 * DRM-keyed file), and each way reaches setupPager, directly or from the stream listener's
 * onComplete. Most other methods use pager, pageAdapter and epubManager with !!, so they need
 * setupPager to have run first. Direction changes go through applyReadDirection, switchToVertical
 * and rebuildAdapter, which carry the reading position across in savedPageIndex. The lifecycle
 * callbacks save progress and bookmarks on pause, log a final page impression on destroy and
 * release the manager, cache and adapter.
 */
package jp.quatenex.linemanga.android.viewer

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Pair
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks6.CallbackHandler
import com.linecorp.advertise.family.api.OnVideoFullScreenListener
import jp.mediado.mdbooks.io.ContentReaderFactory
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.di.RootOkHttpClient
import jp.quatenex.linemanga.android.data.ImageData
import jp.quatenex.linemanga.android.data.epub.EpubPathInfo
import jp.quatenex.linemanga.android.data.epub.EpubRecord
import jp.quatenex.linemanga.android.data.epub.EpubTocInfo
import jp.quatenex.linemanga.android.data.utils.MemoryUtils
import jp.quatenex.linemanga.android.database.realmexecutor.EpubOriginalDeliveryMetaDataExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.EpubReadingRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.OriginalDeliveryMetaData
import jp.quatenex.linemanga.android.databinding.ViewerMainBinding
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.epub.BenchmarkTimeHelper
import jp.quatenex.linemanga.android.epub.EpubException
import jp.quatenex.linemanga.android.epub.EpubManager
import jp.quatenex.linemanga.android.executors.SharedThreadPoolExecutors
import jp.quatenex.linemanga.android.feature_viewer.ReadDirection
import jp.quatenex.linemanga.android.feature_viewer.navigation.BookNavigationActivity
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.realm.EpubDRMManager
import jp.quatenex.linemanga.android.realm.EpubReadingManager
import jp.quatenex.linemanga.android.tracking.ActiveEventUtil
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.ToastUtility
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuListener
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuView
import jp.quatenex.linemanga.android.ui.viewer.tutorial.ViewerTutorialDialogFragment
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
import jp.quatenex.linemanga.android.viewer.ui.epubview.EpubGlobalLayoutAdapter
import jp.quatenex.linemanga.android.viewer.ui.epubview.EpubViewClickListener
import jp.quatenex.linemanga.android.viewer.ui.epubview.PreCachingLayoutManager
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager
import jp.quatenex.linemanga.android.viewer.ui.epubview.ScaleDetectLayout
import jp.quatenex.linemanga.android.viewer.ui.epubview.ViewUtils
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexView
import jp.quatenex.linemanga.android.viewer.util.PlatformLruCache
import app.lambdas.DispatchLambda
import okhttp3.OkHttpClient
import app.viewer.callbacks.EpubBitmapRunnable
import app.bookshelf.realm.ActionDispatcher
import app.bookshelf.realm.ReadingLoader
import app.bookshelf.realm.ReadingProgressSaver
import timber.log.Timber
import app.dispatch3.ConfigRunnable
import app.dispatch3.ViewerDispatchRunnable
import app.dispatch3.UiDispatchRunnable
import viewer.callbacks.BookViewerDialogListener
import viewer.callbacks.BookViewerEventHandler
import viewer.callbacks.BookViewerTask
import viewer.callbacks.PageScrollAction
import viewer.callbacks.PageScrollTask
import viewer.callbacks.WebtoonToggleTracker
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * setupPager and rebuildAdapter set pageAdapter.clickListener to this activity, so the adapter's
 * taps, page-turn requests, link clicks and jump requests come back to the overrides below.
 */
abstract class BaseBookViewerActivity<T : View?> : BaseViewerActivity(), EpubViewClickListener {
    /**
     * Captured in setupPager and applyReadDirection; updateViewSize and onViewerReady read this
     * stored value, so it can lag behind a configuration change until one of those two methods
     * runs again.
     */
    var isLandscape = false
    /**
     * openViewerWithOption replaces it when the book id changes or when none exists yet. Each new
     * adapter shares it, rebuildAdapter clears it before attaching its adapter, and onDestroy
     * clears it.
     */
    var pageCache: PlatformLruCache? = null
    /**
     * Lets setupPager set the white background and hide the status bar only on its first run, not
     * on later rebuilds.
     */
    var isBackgroundSet = false
    var networkStateReceiver: NetworkStateReceiver? = null
    /**
     * Holds one (pageIndex, bookmarked) pair per single page, followed by a (-1, false) sentinel,
     * so each pair sits at the list index equal to its page. It stays null until loadBookmarks
     * runs with a manager.
     */
    var bookmarkStates: ArrayList<Pair<Int, Boolean>>? = null
    /**
     * Set in onCreate, so the first onResume clears it and skips the 100 ms delayed task it would
     * otherwise post.
     */
    var skipNextResume = false
    /**
     * Set by fullScreenListener when a video leaves full screen. The next onResume consumes it,
     * skipping the 100 ms task and checking the keyguard only on a landscape screen.
     */
    var returnedFromFullScreen = false
    /**
     * In vertical mode this follows whether the user is moving the seek bar. While it is true,
     * page changes and scrolling leave the menu open. onSeekBarStopTracking clears it.
     */
    var isMenuLocked = false
    /**
     * Created on each openViewerWithOption call. setupPager and onDestroy both call
     * stopOnFirstDraw on it with !!, so it must exist before setupPager runs.
     */
    var screenTrace: ScreenTrace? = null

    /**
     * Injected client. Only the original-delivery path of openViewerWithOption dereferences it,
     * and does so with !!.
     */
    @field:RootOkHttpClient
    @JvmField
    var okHttpClient: OkHttpClient? = null
    /**
     * True from onPause until onResume. onConfigurationChanged skips checkKeyguard while it is
     * set.
     */
    var isPaused = false
    lateinit var binding: ViewerMainBinding
    /**
     * The JVM getter is named getBookIdOrNull. openViewerWithOption sets it (to the trial id for
     * trial books). Many methods use it with !!, so they need a successful open first.
     */
    @get:JvmName("getBookIdOrNull")
    var bookId: String? = null
    var pager: RecyclerViewPager? = null
    var scaleLayout: ScaleDetectLayout? = null
    var epubManager: EpubManager? = null
    var pageAdapter: EpubGlobalLayoutAdapter? = null
    var viewerType: ViewerType? = null
    /**
     * Adapter position captured before a layout switch by switchToVertical or applyReadDirection.
     * rebuildAdapter hands it to setCurrentPage on the new adapter.
     */
    var savedPageIndex: Int = 0
    /**
     * True while the seek bar is being dragged. scrollToPage then routes its scroll through the
     * debouncer instead of scrolling at once.
     */
    var isMenuDragging = false
    /**
     * Copy of the metadata table of contents made in setupPager; onHelpClick sends it to the
     * navigation screen as navigation_info.
     */
    var tocList: ArrayList<EpubTocInfo>? = null
    /**
     * Snapshot of isVerticalMode taken in onPause. In landscape, resolveViewerType returns
     * VERTICAL_FREE only when both this and isVerticalMode are true.
     */
    var isVerticalPreferred = true
    /**
     * When true, setupPager's second move goes to page 0 instead of the stored reading position.
     * openViewerWithOption resets it to false before the pager is built.
     */
    var skipStartPage = false
    /**
     * Main-looper handler used with hideMenuRunnable; onDestroy removes all of its callbacks and
     * messages.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Guards onReachEnd so it fires at most once per opened book, whether it is triggered from
     * logScreenView or from scrollListener. openViewerWithOption resets it.
     */
    var isScrollEndHandled = false
    var reachedLastPage = false
    var reachedVolumeEnd = false
    var reachedGuideEnd = false
    /**
     * Set by logScreenView and cleared by the scroll listener, by leaving the end view, and
     * elsewhere. The scroll listener uses it to decide between immediate and animated menu
     * show/hide, and to avoid calling logScreenView again while it is set.
     */
    var pendingMenuRefresh = false
    /**
     * 300 ms debouncer that scrollToPage uses while the seek bar is dragged; onDestroy cancels its
     * scope.
     */
    val debouncer: Debouncer = SharedThreadPoolExecutors.createDebouncer(300L)
    /**
     * Last pager position seen by the page-change listener, kept so the next change can compare
     * the new position with the old one. It is an adapter position, unlike
     * pageAdapter.currentPage, which is a single-page index.
     */
    var currentPage = INITIAL_PAGE_INDEX

    /**
     * Registers the navigation-screen result launcher from the ON_CREATE lifecycle event, because
     * registerForActivityResult must be called before the activity reaches STARTED. The init block
     * adds the observer while bookNavigationLauncher is being initialized during construction,
     * early enough to receive that event.
     */
    inner class BookNavigationActivityLauncher : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            resultLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                BookNavigationResultCallback(this)
            )
        }

        /**
         * Null until ON_CREATE has been dispatched; onHelpClick launches through it with !!.
         */
        var resultLauncher: ActivityResultLauncher<Intent>? = null
        /**
         * Read and cleared once by setupPager: if its book_id extra equals bookId, the viewer
         * moves to its single_page_index extra instead of the stored reading position. onHelpClick
         * clears it before launching the navigation screen.
         */
        var pendingIntent: Intent? = null
        val activity: BaseBookViewerActivity<T> get() = this@BaseBookViewerActivity

        init {
            lifecycle.addObserver(this)
        }
    }

    /**
     * Must be a property initialized during construction, so that its observer is in place before
     * the activity's ON_CREATE event is dispatched.
     */
    val bookNavigationLauncher: BookNavigationActivityLauncher =
        BookNavigationActivityLauncher()

    /**
     * Answers by whether the adapter's current page index is the book-end position, not by the
     * kind of book. It returns false when no adapter exists yet, and when the check throws, after
     * logging the error.
     */
    override fun isTrialBook(): Boolean {
        return try {
            if (pageAdapter == null) {
                false
            } else {
                pageAdapter!!.isBookEndPosition(pageAdapter!!.currentPageIndex)
            }
        } catch (e: Exception) {
            NeloUtil.logWithLevel(
                NeloUtil.NeloDebugLevel.ERROR,
                "0302_9999",
                "Occurred on BaseBookViewerActivity#isShowingDradeDex : " + e.message
            )
            false
        }
    }

    /**
     * Turns "previous" into a screen direction. For right-to-left books the direction is swapped:
     * vertical mode scrolls to the next screen and paged mode passes true to scrollPage. The menu
     * is hidden immediately after every turn.
     */
    override fun onPreviousPage() {
        if (ViewerType.VERTICAL_FREE == viewerType) {
            if (pageAdapter!!.isRightToLeft) {
                pager!!.scrollToNextScreen()
            } else {
                pager!!.scrollToPreviousScreen()
            }
        } else {
            if (pageAdapter!!.isRightToLeft) {
                pager!!.scrollPage(true)
            } else {
                pager!!.scrollPage(false)
            }
        }
        hideMenu(true)
    }

    /**
     * An immediate hide also dismisses the page hint and the read-direction popup. The pending
     * hideMenuRunnable is removed only when closeMenu reports that it closed the menu.
     */
    fun hideMenu(immediately: Boolean) {
        if (binding.viewerMenu != null) {
            if (immediately) {
                binding.viewerMenu.hidePageHint()
                binding.viewerMenu.hideReadDirectionChangePop()
            }

            val closeMenu = binding.viewerMenu.closeMenu(this, immediately)
            if (closeMenu) {
                mainHandler.removeCallbacks(hideMenuRunnable)
            }
        }
    }

    /**
     * VERTICAL_FREE scrolls vertically and never reverses. The paged modes scroll horizontally and
     * reverse the layout for right-to-left books. This reads pageAdapter, so the adapter must be
     * assigned before this is called.
     */
    fun createLayoutManager(viewerType: ViewerType?): PreCachingLayoutManager {
        val orientation = if (ViewerType.VERTICAL_FREE == viewerType) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL
        val reverseLayout =
            !ViewerType.VERTICAL_FREE.equals(viewerType) && pageAdapter!!.isRightToLeft
        return PreCachingLayoutManager(this, orientation, reverseLayout)
    }

    /**
     * Decides in this order. Original delivery uses download or stream depending on whether the
     * shelf entry is downloaded. Otherwise, trial books always stream. Otherwise, the
     * old-bookshelf preference forces MDDownload. Otherwise, the shelf entry decides. Example: a
     * non-trial, non-original book with no shelf entry and the preference off gets MDStream.
     */
    fun getAdapterMode(): EpubGlobalLayoutAdapter.Mode {
        if (isOriginalDelivery(isReserved)) {
            val bookShelfData = BookShelfManager.getInstance().findBookShelfData(getStoreBookId())
            return if (bookShelfData != null && bookShelfData.isDownloaded()) {
                EpubGlobalLayoutAdapter.Mode.OriginalDeliveryDownload
            } else {
                EpubGlobalLayoutAdapter.Mode.OriginalDeliveryStream
            }
        } else if (isTrial) {
            return EpubGlobalLayoutAdapter.Mode.MDStream
        }

        if (PrefUtils.getInstance(this).isOldBookShelfMode()) {
            return EpubGlobalLayoutAdapter.Mode.MDDownload
        }

        val bookShelfData = BookShelfManager.getInstance().findBookShelfData(getStoreBookId())
        return if (bookShelfData != null && bookShelfData.isDownloaded()) {
            EpubGlobalLayoutAdapter.Mode.MDDownload
        } else {
            EpubGlobalLayoutAdapter.Mode.MDStream
        }
    }

    /**
     * Mirror of onPreviousPage with every direction swapped; it also hides the menu immediately.
     */
    override fun onNextPage() {
        if (ViewerType.VERTICAL_FREE == viewerType) {
            if (pageAdapter!!.isRightToLeft) {
                pager!!.scrollToPreviousScreen()
            } else {
                pager!!.scrollToNextScreen()
            }
        } else {
            if (pageAdapter!!.isRightToLeft) {
                pager!!.scrollPage(false)
            } else {
                pager!!.scrollPage(true)
            }
        }
        hideMenu(true)
    }

    /**
     * Called from the menu listener's episode handlers; subclasses decide how the adjacent volume
     * is opened.
     */
    abstract fun openNextBook()

    abstract fun openPrevBook()

    abstract fun refreshBook()

    /**
     * With this default of false, scrollListener returns early in vertical mode. End detection,
     * menu toggling and screen-view logging during scrolling then happen only in subclasses that
     * override it.
     */
    open fun shouldHandleScroll(v: View): Boolean {
        return false
    }

    /**
     * With this default of false, scrolling never triggers onReachEnd. In horizontal mode it can
     * still fire through logScreenView.
     */
    open fun isScrolledToEnd(recyclerView: RecyclerView): Boolean {
        return false
    }

    /**
     * In portrait, retryCount picks the mode: 1 gives VERTICAL_FREE, any other value gives
     * HORIZONTAL_SINGLE_PAGER, and isVerticalMode is updated to match. Landscape never writes
     * isVerticalMode; it gives VERTICAL_FREE only when isVerticalMode and isVerticalPreferred are
     * both true, else HORIZONTAL_DOUBLE_PAGER. Example: portrait with retryCount 1, then rotating
     * after a pause that recorded true, stays vertical.
     */
    fun resolveViewerType(isLandscape: Boolean): ViewerType {
        if (!isLandscape) {
            if (retryCount == 1) {
                isVerticalMode = true
                return ViewerType.VERTICAL_FREE
            } else {
                isVerticalMode = false
                return ViewerType.HORIZONTAL_SINGLE_PAGER
            }
        } else {
            return if (isVerticalMode && isVerticalPreferred)
                ViewerType.VERTICAL_FREE
            else ViewerType.HORIZONTAL_DOUBLE_PAGER
        }
    }

    /**
     * Builds bookmarkStates from the stored readings for bookId: page i is marked when the
     * readings contain i. Example: 3 pages with readings [1] gives (0,false), (1,true), (2,false),
     * (-1,false). Without an epubManager it returns at once and leaves any previous list in place.
     */
    fun loadBookmarks() {
        if (epubManager == null) {
            return
        }

        bookmarkStates = ArrayList<Pair<Int, Boolean>>()
        val readings = EpubReadingManager.getReadingsByBookId(bookId!!)
        for (i in 0 until epubManager!!.metadata!!.getPageCount(false)) {
            bookmarkStates!!.add(Pair(i, readings.contains(i)))
        }

        // Sentinel entry with page -1. onPause and onHelpClick keep only entries whose second
        // value is true, so it is never saved.
        bookmarkStates!!.add(Pair(-1, false))
        binding.viewerMenu.setBookmarkButtonEnabled(true)
    }

    /**
     * Rebuilds the whole viewer for the current epubManager. It picks the viewer type, replaces
     * the pager and adapter, wires the listeners and the scale layout, configures the menu,
     * restores the start page and calls the readiness hooks. It needs epubManager with metadata,
     * book and screenTrace set, and it touches views, so it must run on the main thread.
     */
    fun setupPager() {
        // Per-book load status is reset before the new adapter binds any page.
        neloHelper.bookId = bookId
        neloHelper.pageLoadStatus.clear()

        // 画面の向き設定
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE

        viewerType = resolveViewerType(isLandscape)

        // Gives focus to the dummy focus view, when the layout has one, before the old pager is
        // torn down.
        val dummyFocus = findViewById<View>(R.id.focus)
        if (dummyFocus != null) {
            dummyFocus.setFocusable(true)
            dummyFocus.requestFocus()
        }

        // The old pager loses its attach listener and adapter, so the discarded pager stops
        // reporting attaches and binding pages.
        if (pager != null) {
            pager!!.removeOnChildAttachStateChangeListener(childAttachListener)
            pager!!.setAdapter(null)
        }
        pager = RecyclerViewPager(this)
        pager!!.setItemAnimator(null)
        pager!!.addOnChildAttachStateChangeListener(childAttachListener)

        // The previous adapter is marked not ready and releases its resources before it is
        // replaced.
        if (pageAdapter != null) {
            pageAdapter!!.isReady = false
            pageAdapter!!.releaseResources()
        }

        pager!!.setViewerType(viewerType)
        pageAdapter = EpubGlobalLayoutAdapter(
            this,
            pager!!,
            epubManager!!,
            pageCache,
            getAdapterMode(),
            isReadDirectionChangeable,
            readDirectionFlag,
            this
        )
        pageAdapter!!.clickListener = this
        pageAdapter!!.viewerType = viewerType!!
        pageAdapter!!.footerView = getBookEndView()
        // The new end view gets the book and its recommendations bound.
        onContentReady()

        // The view cache size follows memory: 2 when total free memory is low, 4 on low-spec
        // devices, 6 otherwise. rebuildAdapter applies the same rule.
        pager!!.setItemViewCacheSize(if (MemoryUtils.isLowTotalFreeMemory()) 2 else if (MemoryUtils.isLowSpecDevice()) 4 else 6)
        pager!!.layoutManager = createLayoutManager(viewerType)
        pager!!.adapter = pageAdapter
        pager!!.setHasFixedSize(true)
        // ページ変更時のイベントリスナー
        pager!!.addOnPageChangedListener(object : RecyclerViewPager.OnPageChangedListener {
            // Converts the pager position to a single-page index and widens the range of pages
            // reached. The adapter fields are written under the adapter's shared LOCK, so readers
            // holding the same lock see a consistent set.
            override fun onPageChanged(oldPosition: Int, newPosition: Int) {
                if (pageAdapter != null && isOriginalDelivery(isReserved)) {
                    pageAdapter!!.cancelStreamPreparation()
                }
                // A negative position is clamped to 0 before any lookup.
                val pos = maxOf(newPosition, 0)
                val adapter = pageAdapter!!
                synchronized(EpubGlobalLayoutAdapter.LOCK) {
                    // In double-page mode, positions past the last spread are end-view items. The
                    // overflow counts how far past they are, and currentPage continues on from the
                    // last single page. Example: 10 single pages in 6 spreads gives, at position
                    // 6, overflow 6-5=1 and currentPage 9+1=10.
                    if (adapter.isDoublePager) {
                        val overflow = pos - (adapter.metadata!!.getPageCount(true) - 1)
                        if (overflow > 0) {
                            adapter.currentPage = adapter.metadata!!.getPageCount(false) - 1 + overflow
                        } else {
                            // Inside the spreads, currentPage becomes the spread's singlePageIndex
                            // as reported by the metadata.
                            adapter.currentPage = adapter.metadata!!.getPageInfoAtIndex(pos, true).singlePageIndex
                        }
                    } else {
                        adapter.currentPage = pos
                    }
                    // previousPage is set to the new page. minReachedPage and maxReachedPage widen
                    // to include it and feed the start, min and max values that onDestroy logs.
                    val current = adapter.currentPage
                    adapter.previousPage = current
                    if (adapter.minReachedPage > current) {
                        adapter.minReachedPage = current
                    }
                    if (adapter.maxReachedPage < current) {
                        adapter.maxReachedPage = current
                    }
                }
                // Horizontal: arriving on the end view shows the menu immediately and logs the
                // screen view; leaving it hides the menu and clears pendingMenuRefresh. Vertical:
                // on regular pages the seek bar and load status update, and the menu hides unless
                // the position is unchanged or a seek-bar drag locked it.
                if (this@BaseBookViewerActivity.isHorizontalViewer) {
                    if (pageAdapter!!.isBookEndPosition(pos)) {
                        showMenu(true)
                        logScreenView()
                    } else if (pageAdapter!!.isBookEndPosition(currentPage)) {
                        hideMenu(true)
                        pendingMenuRefresh = false
                    }
                } else {
                    if (!pageAdapter!!.isBookEndPosition(pos)) {
                        updatePageInfo(pageAdapter!!.previousPage, false)
                        neloHelper.initPageStatus(pos)
                        if (currentPage != pos && !isMenuLocked) {
                            hideMenu(false)
                        }
                    }
                }

                updateBookmarkButton()
                // Stored last, so the checks above compare the new position with the previous one.
                currentPage = pos
            }
        })
        updateViewSize()

        this.pager!!.removeOnScrollListener(this.scrollListener)
        this.pager!!.addOnScrollListener(this.scrollListener)
        this.pager!!.addOnScrollListener(ScrollEndListener(scrollEndRunnable))
        this.pager!!.setOnScrolledListener(BookViewerDialogListener(this))

        this.pager!!.setOnOverScrollListener(null)

        // Snapping is used only in the paged modes; vertical scrolling stays free.
        if (!ViewerType.VERTICAL_FREE.equals(viewerType)) {
            pager!!.attachSnapHelper()
        }

        // The new pager is wrapped in a new ScaleDetectLayout. Pinch events are forwarded only in
        // vertical mode; a null listener disables them in the paged modes.
        scaleLayout = ScaleDetectLayout(this)
        scaleLayout!!.addView(pager)
        scaleLayout!!.scaleListener = if (ViewerType.VERTICAL_FREE == viewerType) scaleListener else null
        binding.contentLayout.removeAllViews()
        binding.contentLayout.addView(scaleLayout)

        // The seek bar covers single-page indices 0..pageCount-1, never going below 0 for an empty
        // book. Progress starts at 0 until a page is restored below.
        binding.viewerMenu.setSeekBarProgress(0)
        binding.viewerMenu.setSeekBarMax(
            maxOf(
                (pageAdapter!!.metadata!!.getPageCount(false) - 1),
                0
            )
        )
        binding.viewerMenu.setSeekBarDirection(pageAdapter!!.isRightToLeft)
        binding.viewerMenu.setTitle(book!!.name)
        binding.viewerMenu.setFooterMenuMode(ViewerMenuView.FooterMenuMode.InfocityNonPeriodic)
        // The bookmark button is hidden when the direction cannot be changed and readDirectionFlag
        // is 1; onHelpClick uses the same rule for hide_bookmark.
        binding.viewerMenu.setBookmarkButtonVisibility(if (!isReadDirectionChangeable && readDirectionFlag == 1) View.GONE else View.VISIBLE)
        binding.viewerMenu.setFontSettingsButtonVisibility(false)
        this.tocList = ArrayList<EpubTocInfo>(
            epubManager!!.metadata!!.tocList
        )

        // 栞情報など読み込み
        this.loadBookmarks()

        // Cleared right away, so a later setupPager call cannot apply the same navigation result
        // again.
        val intent = bookNavigationLauncher.pendingIntent
        bookNavigationLauncher.pendingIntent = null

        var isPageRestored = false
        if (intent != null) {
            val cachedBookId = intent.getStringExtra("book_id")
            // Applied only when the result belongs to the book now open; an empty or different
            // book_id falls through to the stored position.
            if (!TextUtils.isEmpty(cachedBookId) && cachedBookId == bookId) {
                val pendingIndex = intent.getIntExtra("single_page_index", 0)
                this.moveToPage(pendingIndex)
                isPageRestored = true
            }
        }

        // Without a navigation result, the stored reading position is read synchronously with
        // executeBlocking and moveToPage is called with it. A second moveToPage then goes to 0
        // when skipStartPage is set, or else to a second read of the stored position. Example:
        // stored 12, skipStartPage false, gives two moves to 12.
        if (!isPageRestored) {
            val curPagingCount = Ref.IntRef()
            EpubReadingRealmExecutor.executeBlocking(ActionDispatcher(3, bookId!!, curPagingCount))
            this.moveToPage(curPagingCount.element)

            val startPage: Int
            if (skipStartPage) {
                startPage = 0
            } else {
                val curPagingCount2 = Ref.IntRef()
                EpubReadingRealmExecutor.executeBlocking(ActionDispatcher(3, bookId!!, curPagingCount2))
                startPage = curPagingCount2.element
            }
            this.moveToPage(startPage)
        }

        if (book != null && book!!.getNextBook() != null) {
            book!!.getNextBook().getPeriodicCoinback()
        }

        this.hideLoading()

        // Runs only on the first setupPager call of this activity.
        if (!isBackgroundSet) {
            binding.contentLayout.setBackgroundColor(getResources().getColor(R.color.viewer_background_color_white))
            hideStatusBarCompat()
            isBackgroundSet = true
        }

        val pref = PrefUtils.getInstance(LineManga.getInstance())
        ActiveEventUtil.sendActiveEvents(
            pref.checkD1Active(100002),
            pref.checkD7Active(100002),
            pref.getUUIdAndAdjustId()
        )

        onViewerReady()

        // The prev/next horizontal-reversal flag is the inverse of right-to-left. Previous is
        // enabled only with a prevBook. Next is enabled with a nextBook, or always for a trial.
        if (binding.viewerMenu != null && book != null) {
            val isReversed = pageAdapter != null && pageAdapter!!.isRightToLeft
            binding.viewerMenu.setPrevNextButtonHorizontalReversed(!isReversed)
            binding.viewerMenu.setPrevNextText(
                this.getString(R.string.viewer_menu_prev_volume),
                this.getString(R.string.viewer_menu_next_volume)
            )
            binding.viewerMenu.setPrevNextEnabled(
                book!!.prevBook != null,
                isTrial || book!!.nextBook != null
            )
        }

        // Subclass hook, called after the menu is configured and before the first-draw trace is
        // stopped.
        this.onViewerPrepared()

        screenTrace!!.stopOnFirstDraw(binding.contentLayout)
    }

    /**
     * Errors from moveToPage, such as a missing adapter, are logged under an error code and not
     * rethrown.
     */
    override fun onJumpToPage(page: Int) {
        try {
            this.moveToPage(page)
        } catch (e: Throwable) {
            NeloUtil.logThrowable(
                NeloUtil.NeloDebugLevel.ERROR,
                e,
                "0202_0015"
            )
        }
    }

    /**
     * Builds an EpubStreamManager for reserved books and starts its asynchronous initialization.
     * The listener's onComplete then runs setupPager; failures show a message. The book is cached
     * only when it is not a trial, not periodic, and auto download is enabled.
     */
    fun initStreamManager() {
        val shouldCacheBook = !isTrial && book != null && !book!!.is_periodic && isAutoDownloadEnabled()

        val preparedListener: EpubAnalyticListener =
            object : EpubAnalyticListener {
                // Shows a snackbar and posts an error report to the UI thread, but leaves the
                // activity open and the loading state unchanged.
                override fun onException(e: Exception?) {
                    BenchmarkTimeHelper.printTime("AnalyticListener#onInitHeadRequestRetry " + e!!.message)

                    val errorCode: String? = "0302_0003"
                    val isInfoError = "0302_0003".equals(errorCode)
                    showSnackBar(
                        if (isInfoError)
                            this@BaseBookViewerActivity.getString(R.string.error_toast_info, errorCode)
                        else
                            this@BaseBookViewerActivity.getString(R.string.error_default_message) +
                                    this@BaseBookViewerActivity.getString(R.string.error_code_postfix, errorCode),
                        null,
                        null,
                        null
                    )

                    this@BaseBookViewerActivity.runOnUiThread(
                        NeloErrorReportTask(this, e, 0)
                    )
                }

                // Does nothing once the activity is finishing. A null error becomes 0202_0001. The
                // value IGNORE suppresses the toast and the report, but loading is hidden and the
                // activity finishes in every case.
                override fun onExceptionWithMessage(e: Exception?, error: String?) {
                    if (this@BaseBookViewerActivity.isFinishing()) {
                        return
                    }

                    BenchmarkTimeHelper.printTime("AnalyticListener#onInitFailed")
                    var resolvedError = error
                    if (resolvedError == null) {
                        resolvedError = "0202_0001"
                    }

                    if ("IGNORE" != resolvedError) {
                        ToastUtility.showMessage(
                            this@BaseBookViewerActivity.getString(
                                R.string.error_toast_info,
                                resolvedError
                            )
                        )
                        this@BaseBookViewerActivity.runOnUiThread(
                            NeloMessageReportTask(this, e, resolvedError, 0)
                        )
                    }

                    this@BaseBookViewerActivity.hideLoading()
                    this@BaseBookViewerActivity.finish()
                }

                // Records the load start time just before setupPager, which reads the manager's
                // metadata with !! and so needs initialization to have completed.
                override fun onComplete() {
                    if (this@BaseBookViewerActivity.isFinishing()) {
                        return
                    }
                    this@BaseBookViewerActivity.hideLoading()

                    this@BaseBookViewerActivity.neloHelper.pageLoadTime = System.currentTimeMillis()
                    this@BaseBookViewerActivity.setupPager()
                }
            }

        // MDのStreamManager生成
        val manager = EpubStreamManager(
            this,
            this.getStoreBookId(),
            this.reserveResult!!,
            this.isTrial,
            preparedListener,
            shouldCacheBook,
            this.neloHelper
        )
        // Assigned before initialization starts, so onDestroy can close the manager even while
        // initializeAsync is still running.
        epubManager = manager
        manager.initializeAsync(reserveResult!!.result.fileSize)

        // Clears the previous adapter's downloading-position map, so the new stream starts without
        // old entries.
        if (pageAdapter != null) {
            pageAdapter!!.downloadingPositionMap.clear()
        }
    }

    /**
     * True when auto download is on and either Wi-Fi is connected or the Wi-Fi-only setting is
     * off. Example: auto download on, Wi-Fi-only on, on cellular gives false. networkStater is
     * dereferenced with !!.
     */
    fun isAutoDownloadEnabled(): Boolean {
        val isAutoDownloadBook = PrefUtils.getInstance(this).getBoolean("PREF_KEY_IS_AUTO_DOWNLOAD_BOOK")
        val forWifi = PrefUtils.getInstance(this).getBoolean("PREF_KEY_IS_AUTO_DOWNLOAD_BOOK_FOR_WIFI")

        return isAutoDownloadBook && (networkStater!!.isWifiConnected() || !forWifi)
    }

    /**
     * Uses pageAdapter.currentPage directly as an index into bookmarkStates, which works because
     * each pair is stored at its own page index. Pages beyond the list, and a null list, count as
     * not bookmarked.
     */
    fun isCurrentPageBookmarked(): Boolean {
        return bookmarkStates != null && (pageAdapter!!.currentPage <= bookmarkStates!!.size - 1
                && bookmarkStates != null && bookmarkStates!![pageAdapter!!.currentPage].second)
    }

    /**
     * http and https links open through a confirmation dialog. Anything else is treated as an
     * in-book path: every page whose path equals it resets the zoom and moves there, so with
     * duplicates the last match is where the reader ends up.
     */
    override fun onLinkClicked(url: String?) {
        if (!TextUtils.isEmpty(url) && (url!!.startsWith("https://") || url.startsWith("http://"))) {
            UrlOpener.openUrlInConfirmDialog(this, url, true)
        } else {
            val pages = epubManager!!.metadata!!.pageList
            for (i in pages.indices) {
                val pageInfo: EpubPathInfo? = pages[i]
                if (pageInfo != null && !TextUtils.isEmpty(pageInfo.path) && pageInfo.path == url) {
                    ViewUtils.resetItemZoom(pager, true)
                    this.moveToPage(i)
                }
            }
        }
    }

    /**
     * False for VERTICAL_FREE and also while viewerType is still null.
     */
    val isHorizontalViewer: Boolean
        get() {
            val isHorizontal = (viewerType == ViewerType.HORIZONTAL_DOUBLE_PAGER
                    || viewerType == ViewerType.HORIZONTAL_SINGLE_PAGER)
            return isHorizontal
        }

    /**
     * Compares the measured screen width and height instead of reading the configuration
     * orientation.
     */
    fun isLandscapeScreen(): Boolean {
        return WindowUtils.getScreenWidth(this) > WindowUtils.getScreenHeight(this)
    }

    /**
     * Returns false (not handled) in single-page horizontal mode. Otherwise it flips
     * isVerticalMode and reapplies the direction for the stored orientation. swipeDirectionChanged
     * is true only in double-page mode when isReverse differs from right-to-left. Example: double
     * pages, right-to-left book, isReverse false gives true.
     */
    override fun onPageTurnRequested(isReverse: Boolean): Boolean {
        if (ViewerType.HORIZONTAL_SINGLE_PAGER.equals(viewerType)) {
            return false
        }

        isVerticalMode = !isVerticalMode

        val swipeDirectionChanged =
            ViewerType.HORIZONTAL_DOUBLE_PAGER.equals(viewerType) && (isReverse xor pageAdapter!!.isRightToLeft)
        applyReadDirection(isLandscape, swipeDirectionChanged)
        return true
    }

    /**
     * Looks at the child at the pager's vertical center and returns true when its top edge lies
     * within a quarter of its height of the pager top, on either side. Example: height 800 with
     * top -150 gives true; top 250 gives false, since 250 is not below 200.
     */
    fun isNearPageTop(): Boolean {
        val centerView = ViewUtils.findVerticallyCenteredChild(pager)

        if (centerView != null) {
            val top = centerView.top
            return (top >= 0 && top < centerView.height / 4
                    || (top <= 0 && top > -(centerView.height / 4)))
        }
        return false
    }

    /**
     * Tutorial dialogs get a BookViewerDialogListener as dismiss listener when attached, including
     * after recreation.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is ViewerTutorialDialogFragment) {
            fragment.dismissListener = BookViewerDialogListener(this)
        }
    }

    /**
     * Logs system_back before the default back handling, which may finish the activity.
     */
    override fun onBackPressed() {
        this.sendViewerLog("system_back")
        super.onBackPressed()
    }

    /**
     * Toggles the menu. Before it is shown, the seek bar and page hint are refreshed from
     * previousPage, which the page-change listener keeps equal to the current single page.
     */
    override fun onCenterTap() {
        if (binding.viewerMenu.isMenuShowing) {
            hideMenu(false)
        } else {
            updatePageInfo(pageAdapter!!.previousPage, true)
            showMenu(false)
        }
    }

    /**
     * Read-direction controls are hidden in landscape and follow isReadDirectionChangeable in
     * portrait. Any pager zoom is reset at once, and a ViewerDispatchRunnable carrying the new
     * configuration is posted with a 100 ms delay.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (binding.viewerMenu != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.viewerMenu.setReadDirectionBtnVisibility(View.GONE)
                binding.viewerMenu.setReadDirectionChangePopVisibility(View.GONE)
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.viewerMenu.setReadDirectionBtnVisibility(if (isReadDirectionChangeable) View.VISIBLE else View.GONE)
            }
        }

        if (!isPaused) {
            val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            this.checkKeyguard(isLandscape)
        }

        if (pager != null) {
            pager!!.resetScale()
            pager!!.postDelayed(ViewerDispatchRunnable(9, this, newConfig), 100)
        }
    }

    /**
     * Lays the window out edge to edge and pads the root and the menu by the system insets. The
     * menu listener is attached before any book is opened. isVerticalMode starts false, and
     * skipNextResume makes the first onResume skip its 100 ms task.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false)
        binding = DataBindingUtil.setContentView(this, R.layout.viewer_main)
        jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils.applyInsetsPadding(binding.getRoot(), true, false, true, true, false)
        jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils.applyInsetsPadding(binding.viewerMenu, false, true, false, false, true)
        this.loadingView = binding.contentContainer
        binding.viewerMenu.setOnWebtoonMenuListener(this.LineMangaMenuListenerImpl())
        this.getBookEndView()

        binding.imageThumb.setViewerType(ViewerType.VERTICAL_FREE)
        isVerticalMode = false

        EpubRecord.printTime("OnCreate", true)

        skipNextResume = true

        ImageInfoLogTracking.clear()
    }

    fun checkKeyguard(isLandscape: Boolean) {
        val keyguardManager: KeyguardManager? =
            getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?

        keyguardManager?.isKeyguardLocked()
    }

    /**
     * Marks the activity paused, stores isVerticalMode as the preferred mode, stops stream
     * preparation and marks the adapter not ready. It then writes the reading position and
     * bookmark list synchronously. Errors while saving are logged, not rethrown.
     */
    override fun onPause() {
        super.onPause()

        isPaused = true

        // Store requested orientation for later
        isVerticalPreferred = isVerticalMode

        pageAdapter?.cancelStreamPreparation()
        val adapter = pageAdapter
        if (adapter != null) {
            adapter.isReady = false
        }

        if (adapter != null) {
            try {
                // Steps back over end-view positions so the saved position is the last real page.
                // Example: currentPageIndex 10 is the end view, 9 is not, currentPage 10 saves 9.
                var paging = adapter.currentPage
                var index = adapter.currentPageIndex
                while (pageAdapter!!.isBookEndPosition(index)) {
                    index--
                    paging--
                }

                // 栞
                EpubReadingRealmExecutor.executeBlocking(ReadingProgressSaver(bookId!!, paging))

                // 栞一覧も更新
                val bookmarkPos = ArrayList<Int>()
                for (pair in bookmarkStates!!) {
                    if (pair.second) {
                        bookmarkPos.add(pair.first)
                    }
                }
                // Replaces the stored bookmark list for this book with the collected page indices.
                EpubReadingManager.updateEpubReadings(bookId!!, bookmarkPos)
            } catch (e: Exception) {
                Timber.e(e)
                NeloUtil.logThrowable(
                    NeloUtil.NeloDebugLevel.ERROR,
                    e,
                    ""
                )
            }
        }
    }

    /**
     * The 100 ms task is skipped on the first resume after onCreate and on a return from a
     * full-screen video; the 500 ms task is always posted. The adapter is then made ready again
     * and every page is rebound.
     */
    override fun onResume() {
        super.onResume()

        isPaused = false

        if (skipNextResume) {
            skipNextResume = false
        } else if (returnedFromFullScreen) {
            returnedFromFullScreen = false
            if (isLandscapeScreen()) {
                this.checkKeyguard(true)
            }
        } else {
            Handler().postDelayed(BookViewerTask(this, 2), 100)
        }

        Handler(getMainLooper()).postDelayed(BookViewerTask(this, 3), 500)

        val adapter = pageAdapter
        if (adapter != null) {
            adapter.isReady = true

            // If the reader paused on the end view, that position is scrolled to again and
            // aligned.
            val currentIndex = adapter.currentPageIndex
            if (pageAdapter!!.isBookEndPosition(currentIndex)) {
                scrollToPage(currentIndex)
            }

            // Refreshes the image loader's slow-network flag from the current network status on
            // every resume.
            val imageLoader = pageAdapter!!.imageLoader
            if (imageLoader != null) {
                val isSlow = NetworkStater.getInstance().isSlowNetworkStatus()
                imageLoader.prepareRunner.slowNetwork = isSlow
            }

            pageAdapter!!.notifyDataSetChanged()
        }

        if (pager != null) {
            showReadDirectionPop()
        }
    }

    /**
     * Registers a network callback that rebinds all pages both on connect and on loss. onStop
     * unregisters this same callback, so the two must stay paired across start and stop.
     */
    override fun onStart() {
        super.onStart()

        binding.contentLayout.setBackgroundColor(getResources().getColor(R.color.viewer_background_color_white))
        networkStateReceiver =
            NetworkStateReceiver(object : NetworkStateReceiver.Observer {
                override fun onNetworkAvailable() {
                    pageAdapter?.notifyDataSetChanged()
                }

                override fun onNetworkLost() {
                    pageAdapter?.notifyDataSetChanged()
                }
            })
        networkStateReceiver!!.registerCallback()
    }

    override fun onStop() {
        super.onStop()
        val connectivityManager = networkStateReceiver!!.connectivityManager
        val networkCallback = networkStateReceiver!!.networkCallback
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    /**
     * Does nothing when isOpenDeferred returns true; otherwise opens with discardReadLog false.
     */
    override fun openViewer(bookId: String?, dataPath: String?) {
        if (!this.isOpenDeferred()) {
            openViewerWithOption(bookId, dataPath, false)
        }
    }

    open fun isOpenDeferred(): Boolean {
        return false
    }

    open fun onViewerPrepared() {
    }

    /**
     * Resets the per-book flags, resolves bookId and starts the screen trace. It then builds
     * epubManager in one of three ways: original delivery, reserved streaming (setupPager runs
     * later from the stream listener), or a local EPUB opened with its DRM key. Each way handles
     * its own failures with error codes.
     */
    override fun openViewerWithOption(bookId: String?, dataPath: String?, discardReadLog: Boolean) {
        EpubRecord.printTime("Start Viewer")

        if (isReserved) {
            neloHelper.reserveTime = System.currentTimeMillis()
        }

        this.skipStartPage = false
        this.isScrollEndHandled = false
        this.reachedLastPage = false
        this.reachedGuideEnd = false

        // A new page cache is created when switching to a different non-empty book id, or when
        // none exists yet. By && binding tighter than ||, this reads (non-empty and different) or
        // null.
        if (!TextUtils.isEmpty(this.bookId) && this.bookId != bookId || pageCache == null) {
            pageCache = PlatformLruCache()
        }

        // Trial books use the trial id, or null when book is null; a null or empty id then reports
        // error 0201_0001 and finishes.
        if (isTrial) {
            this.bookId = if (book == null) null else this.getTrialBookId()
        } else {
            this.bookId = bookId
        }

        if (TextUtils.isEmpty(this.bookId)) {
            this.runOnUiThread(BookViewerTask(this, 1))
            Utils.showErrorToast(this, "0201_0001")
            finish()
            return
        }

        screenTrace = ScreenTrace.newFirstPageTrace(ScreenTrace.ViewerIdentifier.VIEWER_TANKOBON, { BookViewerEventHandler(this, 1).invoke(it) })
        screenTrace!!.start()

        if (isOriginalDelivery(isReserved)) {
            neloHelper.isOrideri = true

            try {
                val md: ImageData
                // Without a reservation, the stored original-delivery metadata is loaded
                // synchronously and given the DRM key fetched with the viewer user key. With a
                // reservation, the image data comes from reserveResult.
                if (!isReserved) {
                    val bookData = Ref.ObjectRef<OriginalDeliveryMetaData>()
                    EpubOriginalDeliveryMetaDataExecutor.executeBlocking(
                        @Suppress("UNCHECKED_CAST")
                        ReadingLoader(this.bookId!!, bookData as Ref.ObjectRef<Any?>, 1)
                    )
                    md = (bookData.element as OriginalDeliveryMetaData).getImageData()

                    val drmData = EpubDRMManager.fetchDrmBytes(this.bookId, PrefUtils.getInstance(this).getViewerUserKey())

                    md.aesKey = String(drmData!!)

                    // A missing data path, or one that is not an existing directory, records an
                    // error code and shows the license error, then returns without building a
                    // manager.
                    if (dataPath == null) {
                        neloHelper.errorCode = "0202_0006"
                        showLicenseKeyError(null, this.bookId)
                        return
                    }

                    val dataFile = File(dataPath)
                    if (!dataFile.exists() || !dataFile.isDirectory()) {
                        neloHelper.errorCode = "0202_0007"
                        showLicenseKeyError(null, this.bookId)
                        return
                    }
                } else {
                    md = reserveResult!!.result.imageData
                }

                epubManager =
                    EpubOriginalDeliveryManager(
                        applicationContext,
                        this.bookId!!,
                        md,
                        dataPath,
                        isAutoDownloadEnabled(),
                        false,
                        isReserved,
                        this.okHttpClient!!
                    )
                setupPager()
            } catch (e: Throwable) {
                if (reserveResult == null) {
                    NeloUtil.logWithErrorCode(
                        NeloUtil.NeloDebugLevel.ERROR,
                        e,
                        "0202_0017",
                        "EBJ reserveResult is null : " + this.bookId
                    )
                } else {
                    neloHelper.errorCode = "0202_0004"
                    showLicenseKeyError(null, this.bookId)
                    Utils.showErrorToast(this, "0202_0004")
                }
                finish()
            }
        } else if (isReserved) {
            if (!this.isFinishing()) {
                try {
                    initStreamManager()
                } catch (e: Throwable) {
                    NeloUtil.logWithErrorCode(
                        NeloUtil.NeloDebugLevel.ERROR,
                        e,
                        "0202_0016",
                        "MD initStreamManager init failed : " + this.bookId
                    )
                    Utils.showErrorToast(this, "0202_0016")
                    finish()
                }
            }
        } else {
            // Standard download viewer
            try {
                // Standard download: an anonymous EpubManager whose getBookId returns bookId or an
                // empty string. The reader gets a DRM key only when a viewer user key exists.
                val id = this.bookId
                val key = prefUtils.getViewerUserKey()
                val manager = object : EpubManager(0) { override fun getBookId(): String = id ?: "" }
                val file = File(dataPath)
                val drmKey = if (key != null) EpubDRMManager.fetchDrmBytes(id, key) else null
                val reader = ContentReaderFactory.createReader(file, drmKey)
                manager.contentReader = reader
                reader.open()
                // If the package cannot be parsed, the manager is closed before the error is
                // rethrown as an EpubException. The outer catch turns any failure here into the
                // license error without finishing.
                try {
                    manager.metadata = manager.parsePackage(manager.getRootFilePath())
                } catch (e: Exception) {
                    manager.close()
                    throw EpubException("error(prepareForEpub)", e)
                }
                epubManager = manager
                setupPager()
            } catch (e: Throwable) {
                neloHelper.extraInfo = "StreamMode or Progressive"
                showLicenseKeyError(null, this.bookId)
            }
        }

        // Runs on every path, including the streaming one whose pager may not exist yet.
        showReadDirectionPop()
    }

    /**
     * Logs a final page impression when a product id exists. It then closes the manager (a stream
     * manager also gets close2 first), clears the cache, releases the adapter, flushes load-status
     * logging and cancels the handler callbacks and the debouncer.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (pageAdapter != null) {
            val product = this.product
            val productId = (if (product == null) "" else product.id)

            if (productId.isNotEmpty()) {
                val bookId =
                    (if (isTrial) this.getTrialBookId() else this.getStoreBookId())

                try {
                    var paging = pageAdapter!!.currentPage
                    var index = pageAdapter!!.currentPageIndex
                    while (pageAdapter!!.isBookEndPosition(index)) {
                        index--
                        paging--
                    }

                    val manager = this.epubManager
                    val total = if (manager != null && manager.metadata?.pageList != null
                    ) manager.metadata!!.pageList.size
                    else 0

                    // The current page is made 1-based and capped at total. Example: total 20 and
                    // paging 19 gives 20, and paging 25 also gives 20.
                    if (total != 0) {
                        val adjustedPaging = if (paging + 1 > total) total else (paging + 1)

                        val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                        paramBuilder.putValue("screen", "viewer")
                        paramBuilder.putValue("menu", "viewer_page")
                        val toggle = if (this.readDirectionFlag == 1) "vertical" else "horizontal"
                        paramBuilder.putValue("toggle_type", toggle)
                        paramBuilder.putValue("product_type", "store")
                        paramBuilder.putValue("book_id", bookId)
                        paramBuilder.putValue("product_id", productId)
                        paramBuilder.setViewerDistributionSource(
                            if (isOriginalDelivery(isReserved)) LineAnalyticsUtil.ParamBuilder.ViewerDistributionSourceType.ORIDERI
                            else LineAnalyticsUtil.ParamBuilder.ViewerDistributionSourceType.MD
                        )
                        val isWifi = networkStater!!.isWifiConnected()
                        paramBuilder.putValue("network_type", if (isWifi) "wifi" else "cellular")
                        paramBuilder.putValue("total_page", total.toString())
                        paramBuilder.putValue("current_page", adjustedPaging.toString())
                        // scrollPosition, maxReachedPage and minReachedPage are 0-based in the
                        // adapter and are logged 1-based.
                        paramBuilder.putValue(
                            "start_page",
                            (pageAdapter!!.scrollPosition + 1).toString()
                        )
                        paramBuilder.putValue("max_page", (pageAdapter!!.maxReachedPage + 1).toString())
                        paramBuilder.putValue("min_page", (pageAdapter!!.minReachedPage + 1).toString())

                        // Image info and the auto-download state are added only when the app-wide
                        // tracking flag is on.
                        if (LineManga.getInstance().imageInfoLogTrackingFlag) {
                            paramBuilder.putValue(
                                "image_info",
                                ImageInfoLogTracking.toString()
                            )
                            paramBuilder.putValue(
                                "auto_download",
                                this.isAutoDownloadEnabled().toString()
                            )
                        }

                        LineAnalyticsUtil.logImpressionMap(paramBuilder.params)

                        WebtoonAnalytics.logImpression(
                            "viewer",
                            "viewer_page",
                            { WebtoonToggleTracker(
                                this@BaseBookViewerActivity.readDirectionFlag,
                                bookId,
                                productId,
                                total,
                                adjustedPaging,
                                pageAdapter!!.scrollPosition + 1,
                                pageAdapter!!.maxReachedPage + 1,
                                pageAdapter!!.minReachedPage + 1
                            ).invoke(this) }
                        )
                    }
                } catch (e: Exception) {
                    NeloUtil.logThrowable(
                        NeloUtil.NeloDebugLevel.ERROR,
                        e,
                        "Error in impLastPage"
                    )
                }
            }

            screenTrace!!.stopOnFirstDraw(binding.contentLayout)
        }

        if (epubManager != null) {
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
            pageAdapter!!.releaseResources()
        }

        neloHelper.reportFirstPageLoad(0, null, false)
        neloHelper.logLoadingStatus()
        neloHelper.bookId = null
        neloHelper.viewerType = null
        neloHelper.pageLoadStatus.clear()

        ImageInfoLogTracking.clear()

        mainHandler.removeCallbacksAndMessages(null)

        debouncer.cancelScope()
    }

    /**
     * An immediate show cancels any pending hideMenuRunnable and hides the page hint; an animated
     * show leaves both alone.
     */
    fun showMenu(immediately: Boolean) {
        if (immediately) {
            mainHandler.removeCallbacks(hideMenuRunnable)
        }
        if (binding.viewerMenu != null) {
            binding.viewerMenu.showMenu(this, immediately)
            if (immediately) {
                binding.viewerMenu.hidePageHint()
            }
        }
    }

    /**
     * Used by rebuildAdapter: it shows the menu animated and removes both the page hint and the
     * read-direction popup.
     */
    fun showMenuWithoutHints() {
        if (binding.viewerMenu != null) {
            binding.viewerMenu.showMenu(this, false)
            binding.viewerMenu.hidePageHint()
            binding.viewerMenu.hideReadDirectionChangePop()
        }
    }

    /**
     * Shown only when the direction can be changed and the measured screen is not landscape.
     */
    fun showReadDirectionPop() {
        if (binding.viewerMenu == null) {
            return
        }

        if (isReadDirectionChangeable && !this.isLandscapeScreen()) {
            binding.viewerMenu.showReadDirectionChangePop()
        }
    }

    /**
     * Reads the isLandscape field captured earlier, while showReadDirectionPop measures the screen
     * itself.
     */
    override fun onViewerReady() {
        if (binding.viewerMenu == null) {
            return
        }
        binding.viewerMenu.setReadDirectionBtnVisibility(if (isReadDirectionChangeable && !isLandscape) View.VISIBLE else View.GONE)
    }

    /**
     * Picks the image and text for the current mode. The layout's tag stores "true" or "false" for
     * vertical, so for an unchanged mode the toast is shown again only when force is true. The
     * fade animation shows the view as it starts and hides it as it ends.
     */
    fun showReadModeToast(force: Boolean) {
        if (binding.readModeLayout.rootLayout == null) {
            return
        }

        val isVerticalMode = ViewerType.VERTICAL_FREE.equals(viewerType)
        var animResId: Int
        var textResId: Int
        if (isVerticalMode) {
            animResId = R.drawable.viewer_direction_custompopup2
            textResId = R.string.vertical_read
        } else if (pageAdapter == null || pageAdapter!!.isRightToLeft) {
            // 右綴じの場合
            animResId = R.drawable.viewer_direction_custompopup1
            textResId = R.string.horizontal_read
        } else {
            animResId = R.drawable.viewer_direction_custompopup3
            textResId = R.string.horizontal_read
        }

        binding.readModeLayout.readModeImage.setImageResource(animResId)
        binding.readModeLayout.readModeText.setText(textResId)

        val status = (ViewerType.VERTICAL_FREE.equals(viewerType)).toString()

        if (binding.readModeLayout.rootLayout.tag != null && binding.readModeLayout.rootLayout.tag == status && !force) {
            return  // 重複防止
        }

        binding.viewerMenu.hidePageHint()

        binding.readModeLayout.rootLayout.tag = status

        val fadeOut = AnimationUtils.loadAnimation(this, R.anim.alpha_exit_delay)
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                binding.readModeLayout.rootLayout.setVisibility(View.VISIBLE)
            }

            override fun onAnimationEnd(animation: Animation?) {
                binding.readModeLayout.rootLayout.setVisibility(View.GONE)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        fadeOut.setFillAfter(true)
        binding.readModeLayout.rootLayout.startAnimation(fadeOut)
    }

    /**
     * Reuses the current layout manager, switching it to unreversed vertical, and pushes
     * VERTICAL_FREE to the pager, the scale layout and the adapter before rebuilding at
     * savedPageIndex. isNearPageTop is sampled first because it reads the children of the layout
     * being replaced.
     */
    fun switchToVertical() {
        val hideMenu = this.isNearPageTop()

        // The position is captured before the orientation changes, while the old layout still
        // defines it.
        savedPageIndex = pageAdapter!!.getCurrentPosition(false, false)

        (pager!!.layoutManager as LinearLayoutManager).orientation = RecyclerView.VERTICAL
        (pager!!.layoutManager as LinearLayoutManager).reverseLayout = false

        isVerticalMode = true
        viewerType = ViewerType.VERTICAL_FREE
        pager!!.setViewerType(viewerType)

        pager!!.resetScale()
        scaleLayout!!.scaleListener = scaleListener
        pageAdapter!!.viewerType = viewerType!!
        pageAdapter!!.notifyDataSetChanged()

        binding.readModeLayout.readModeImage.setImageResource(R.drawable.viewer_direction_custompopup2)
        binding.readModeLayout.readModeText.setText(R.string.vertical_read)

        this.rebuildAdapter(hideMenu)

        if (binding.viewerMenu != null) {
            binding.viewerMenu
                .setReadDirection(
                    ViewerType.VERTICAL_FREE.equals(viewerType),
                    isTrialBook()
                )
        }
    }

    /**
     * Bookmark actions are disabled on the end view, where isTrialBook is true, and the checked
     * state then shows false. Nothing changes until bookmarkStates exists.
     */
    fun updateBookmarkButton() {
        if (binding.viewerMenu != null && bookmarkStates != null) {
            binding.viewerMenu.setBookMarkButtonClickable(!isTrialBook())
            binding.viewerMenu.setBookmarkButtonChecked(!isTrialBook() && isCurrentPageBookmarked())
        }
    }

    /**
     * Shows the 1-based page against the page count. The total is max(count-1,0)+1, so an empty
     * book shows 1 instead of 0. Example: page 4 in a 30-page book shows 5/30.
     */
    fun updatePageInfo(page: Int, setPageHint: Boolean) {
        binding.viewerMenu.setSeekBarProgress(page)
        binding.viewerMenu
            .setPageInfo(
                page + 1,
                maxOf((pageAdapter!!.metadata!!.getPageCount(false) - 1), 0) + 1
            )

        // The seek hint is skipped only when the direction is fixed and readDirectionFlag is 1.
        if (setPageHint && (isReadDirectionChangeable || readDirectionFlag != 1)) {
            binding.viewerMenu.showPageSeekHint()
        }
    }

    override fun getViewerMenu(): ViewerMenuView? {
        return binding.viewerMenu
    }

    /**
     * 縦横の向きやスワイプ方向の変更に合わせてViewerTypeを切り替え、レイアウトを更新する。
     * @param isLandscape 横持ちかどうか
     * @param isSwap スワイプ方向の変更かどうか
     */
    fun applyReadDirection(isLandscape: Boolean, isSwap: Boolean) {
        // Returns without an adapter or without loaded metadata; isLandscape is left unchanged in
        // that case.
        if (pageAdapter == null || epubManager == null || epubManager!!.metadata == null) {
            return
        }

        this.isLandscape = isLandscape
        val newViewerType = resolveViewerType(isLandscape)

        // Portrait vertical goes through switchToVertical, which reuses the current layout manager
        // and skips the cases below.
        if (newViewerType == ViewerType.VERTICAL_FREE && !isLandscape) {
            switchToVertical()
            return
        }

        // isToDoubleMode means vertical to double pages; isSwapMode means double pages to
        // vertical, which resolveViewerType allows only in landscape. Either one asks
        // getCurrentPosition for the double-page conversion.
        val isToDoubleMode = (ViewerType.VERTICAL_FREE.equals(viewerType)
                && ViewerType.HORIZONTAL_DOUBLE_PAGER.equals(newViewerType))
        val isSwapMode = (ViewerType.HORIZONTAL_DOUBLE_PAGER.equals(viewerType)
                && ViewerType.VERTICAL_FREE.equals(newViewerType))

        savedPageIndex = pageAdapter!!.getCurrentPosition(isToDoubleMode || isSwapMode, isSwap)

        // Before the rebuild, the saved index, the adapter, the thumbnail view and the center
        // child's top offset go to a ConfigRunnable on the shared executor.
        if (isToDoubleMode) {
            val centerView: View? = ViewUtils.findVerticallyCenteredChild(pager)
            if (centerView != null) {
                SharedThreadPoolExecutors.executor.execute(
                    ConfigRunnable(
                        savedPageIndex,
                        pageAdapter,
                        binding.imageThumb,
                        centerView.top,
                        1
                    )
                )
            }

            viewerType = newViewerType
            rebuildAdapter(false)
        } else if (isSwapMode) {
            viewerType = newViewerType
            val currentIndex = pageAdapter!!.currentPageIndex
            SharedThreadPoolExecutors.executor.execute(
                EpubBitmapRunnable(
                    pageAdapter,
                    savedPageIndex,
                    binding.imageThumb,
                    currentIndex,
                    isSwap,
                    0
                )
            )
        } else {
            // Every other change rebuilds at once. Hiding is requested only for vertical, using
            // isNearPageTop on the still-current layout.
            viewerType = newViewerType
            rebuildAdapter(if (newViewerType == ViewerType.VERTICAL_FREE) isNearPageTop() else false)
        }

        pager!!.setViewerType(viewerType)
        scaleLayout!!.scaleListener = if (ViewerType.VERTICAL_FREE == viewerType) scaleListener else null
        if (binding.viewerMenu != null) {
            binding.viewerMenu
                .setReadDirection(
                    ViewerType.VERTICAL_FREE.equals(viewerType),
                    isTrialBook()
                )
        }
    }

    /**
     * Replaces the adapter with one for the current viewerType at savedPageIndex. It installs a
     * new layout manager, clears the cache before attaching the adapter and resets the seek bar
     * range, then scrolls to the page. It does nothing without metadata.
     */
    fun rebuildAdapter(hideMenu: Boolean) {
        if (epubManager == null || epubManager!!.metadata == null) return
        if (pageAdapter != null) pageAdapter!!.isReady = false

        pageAdapter = EpubGlobalLayoutAdapter(
            this,
            pager!!,
            epubManager!!,
            pageCache,
            getAdapterMode(),
            isReadDirectionChangeable,
            readDirectionFlag,
            this
        )
        pageAdapter!!.clickListener = this
        pageAdapter!!.viewerType = viewerType!!
        pageAdapter!!.footerView = this.getBookEndView()
        pageAdapter!!.notifyDataSetChanged()

        this.showMenuWithoutHints()

        // savedPageIndex is applied before the layout manager and adapter are attached, so
        // currentPageIndex is ready for the scroll below.
        pageAdapter!!.setCurrentPage(savedPageIndex)

        updateViewSize()

        pager!!.setItemViewCacheSize(
            if (MemoryUtils.isLowTotalFreeMemory())
                2 else (if (
                    MemoryUtils.isLowSpecDevice())
                4
            else
                6)
        )
        pager!!.layoutManager = createLayoutManager(viewerType)

        if (pageCache != null) pageCache!!.clearCache()

        pager!!.adapter = pageAdapter

        binding.viewerMenu.setSeekBarMax(
            maxOf((pageAdapter!!.metadata!!.getPageCount(false) - 1), 0)
        )
        binding.viewerMenu.setSeekBarDirection(pageAdapter!!.isRightToLeft)

        val newPos = pageAdapter!!.currentPageIndex

        // Vertical: when the target is the last item, stackFromEnd pins the list to its bottom
        // instead of scrolling; otherwise it scrolls there, and snapping is removed. Paged:
        // regular pages scroll aligned at once, the end view scrolls through a posted
        // PageScrollTask, and snapping is attached.
        if (ViewerType.VERTICAL_FREE == viewerType) {
            if (newPos == pager!!.adapter!!.itemCount - 1) {
                (pager!!.layoutManager as LinearLayoutManager).stackFromEnd = true
            } else {
                (pager!!.layoutManager as LinearLayoutManager).stackFromEnd = false
                pager!!.scrollToPosition(newPos)
            }
            pager!!.detachSnapHelper()
        } else {
            if (!pageAdapter!!.isBookEndPosition(newPos)) {
                pager!!.scrollToPositionAligned(newPos, false, true)
            } else {
                pager!!.post(PageScrollTask(this, newPos, 1))
            }

            pager!!.attachSnapHelper()
        }

        showReadModeToast(false)
    }

    /**
     * Clamps negative positions to 0. During a seek-bar drag the scroll goes through the debouncer
     * on the UI thread; if that throws, the scroll is posted directly. The menu, page info and
     * bookmark button are then refreshed, and stream preparation is cancelled when the pager is
     * not yet at the target.
     */
    fun scrollToPage(position: Int) {
        var page = position
        if (page < 0) {
            page = 0
        }
        if (isMenuDragging) {
            try {
                debouncer.runOnUI { PageScrollAction(this, page, 0).invoke() }
            } catch (e: Throwable) {
                runOnUiThread(PageScrollTask(this, page, 0))
                Timber.e(e)
            }
        } else {
            pager?.let { pager ->
                pager.scrollToPositionAligned(page, false, true)
            }
        }

        if (pageAdapter!!.isBookEndPosition(page)) {
            showMenu(true)
        } else {
            updatePageInfo(pageAdapter!!.previousPage, true)
        }
        updateBookmarkButton()

        if (pageAdapter != null && pager!!.currentPosition != page) {
            pageAdapter!!.cancelStreamPreparation()
        }
    }

    /**
     * Takes a single-page index. The adapter converts it, and its resulting currentPageIndex, not
     * the page number, is what gets scrolled to.
     */
    fun moveToPage(page: Int) {
        pageAdapter!!.setCurrentPage(page)
        scrollToPage(pageAdapter!!.currentPageIndex)
    }

    /**
     * Hook called at most once per opened book: from logScreenView in horizontal mode, or from
     * scrollListener when isScrolledToEnd reports the end.
     */
    open fun onReachEnd() {
    }

    /**
     * Logs a viewer page event with the page count and the 1-based current page, stepping back
     * over end views and capping at total. Nothing is logged without a product id, an adapter or
     * any pages.
     */
    fun sendViewerLog(clickTarget: String) {
        val productId = if (this.product == null) "" else this.product!!.id
        if (productId.isEmpty()) {
            return
        }
        val bookId =
            (if (isTrial) this.getTrialBookId() else this.getStoreBookId())
        val adapter = pageAdapter ?: return
        var paging = adapter.currentPage
        var index = adapter.currentPageIndex
        while (adapter.isBookEndPosition(index)) {
            index--
            paging--
        }
        val manager = this.epubManager
        val total = if (manager != null && manager.metadata?.pageList != null
        ) manager.metadata!!.pageList.size
        else 0

        if (total == 0) {
            return
        }

        val adjustedPaging = if (paging + 1 > total) total else (paging + 1)
        ViewerLogSender.logViewerPage(
            total,
            adjustedPaging,
            clickTarget,
            "store",
            if (this.product != null) this.product!!.id else "",
            bookId.orEmpty()
        )
    }

    /**
     * In portrait the adapter gets the screen height as viewWidth and the width as viewHeight; in
     * landscape it gets them unchanged. Example: a 1080x2340 portrait screen gives viewWidth 2340
     * and viewHeight 1080.
     */
    fun updateViewSize() {
        // 横持ちの時width/heightを実際と入れ替える
        if (isLandscape) {
            pageAdapter!!.viewWidth = (WindowUtils.getScreenWidth(this))
            pageAdapter!!.viewHeight = (WindowUtils.getScreenHeight(this))
        } else {
            pageAdapter!!.viewWidth = (WindowUtils.getScreenHeight(this))
            pageAdapter!!.viewHeight = (WindowUtils.getScreenWidth(this))
        }
    }

    /**
     * Besides the base logging, sets pendingMenuRefresh. In horizontal mode the first call fires
     * onReachEnd, and the three end flags all become true.
     */
    override fun logScreenView() {
        super.logScreenView()
        pendingMenuRefresh = true

        if (this.isHorizontalViewer) {
            if (!isScrollEndHandled) {
                onReachEnd()
                isScrollEndHandled = true
            }
            if (!reachedLastPage) {
                reachedLastPage = true
            }
            if (!reachedVolumeEnd) {
                reachedVolumeEnd = true
            }
            if (!reachedGuideEnd) {
                reachedGuideEnd = true
            }
        }
    }

    /**
     * Logs the screen view when the adapter's footer view attaches while isTrialBook reports the
     * current position as the end.
     */
    val childAttachListener: RecyclerView.OnChildAttachStateChangeListener =
        object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                if (view === pageAdapter?.footerView && this@BaseBookViewerActivity.isTrialBook()) {
                    this@BaseBookViewerActivity.logScreenView()
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }
        }

    /**
     * Tracks end-of-book reading in vertical mode only; zero deltas and the paged modes are
     * ignored. Unless shouldHandleScroll allows it, the only effect is clearing
     * pendingMenuRefresh.
     */
    val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dx == 0 && dy == 0) {
                    return
                }

                if (this@BaseBookViewerActivity.isHorizontalViewer) {
                    return
                }

                if (!shouldHandleScroll(recyclerView)) {
                    if (pendingMenuRefresh) {
                        pendingMenuRefresh = false
                    }
                    return
                }

                val footerView = pageAdapter!!.footerView

                if (isScrolledToEnd(recyclerView) && !isScrollEndHandled) {
                    onReachEnd()
                    isScrollEndHandled = true
                }

                // For a DradeDexView footer, the first time its header space, its footer layout or
                // its ad becomes visible sets reachedLastPage, reachedVolumeEnd or
                // reachedGuideEnd.
                if (footerView is DradeDexView) {
                    val guideView = footerView

                    if (guideView.isRecyclerViewVisible(guideView, recyclerView)) {
                        Timber.d("DradeDexView is visible")
                    }

                    if (guideView.isViewVisibleInWindow(recyclerView, guideView.viewBinding.headerSpace)
                        && !reachedLastPage
                    ) {
                        reachedLastPage = true
                    }

                    if (guideView.isViewVisibleInWindow(recyclerView, guideView.viewBinding.footerLayout)
                        && !reachedVolumeEnd
                    ) {
                        reachedVolumeEnd = true
                    }

                    if (guideView.isAdVisible(recyclerView) && !reachedGuideEnd) {
                        reachedGuideEnd = true
                    }
                }

                // The menu shows at the scroll end and hides elsewhere unless a seek-bar drag
                // locked it. pendingMenuRefresh picks immediate over animated.
                if (pager!!.isAtScrollEnd()) {
                    showMenu(pendingMenuRefresh)
                } else if (!isMenuLocked) {
                    hideMenu(pendingMenuRefresh)
                }

                // logScreenView sets pendingMenuRefresh, so the screen view is logged once until
                // something clears the flag again.
                if (!pendingMenuRefresh) {
                    logScreenView()
                }
            }
        }

    /**
     * Given to a new ScrollEndListener on each setupPager call.
     */
    val scrollEndRunnable: BookViewerTask =
        BookViewerTask(this, 4)

    /**
     * Forwards pinch gestures and touch end to the pager read at call time, so it follows a pager
     * replaced by setupPager. It is installed only in vertical mode.
     */
    val scaleListener: ScaleDetectLayout.ScaleDetectLayoutListener =
        object : ScaleDetectLayout.ScaleDetectLayoutListener {
            override fun onTouchEnd() {
                val pager = this@BaseBookViewerActivity.pager
                if (pager != null) {
                    pager.updateDradeDexViews()
                }
            }

            override fun onScale(detector: ScaleGestureDetector) {
                val pager = this@BaseBookViewerActivity.pager
                if (pager != null) {
                    pager.onScale(detector)
                }
            }

            override fun onScaleBegin(detector: ScaleGestureDetector) {
                val pager = this@BaseBookViewerActivity.pager
                if (pager != null) {
                    pager.onScaleBegin(detector)
                }
            }
        }

    /**
     * Removed by an immediate showMenu, by hideMenu when the menu closes, by seek-bar tracking,
     * and by onDestroy's clearing of mainHandler.
     */
    val hideMenuRunnable: BookViewerTask =
        BookViewerTask(this, 5)

    /**
     * Only the exit from full screen is recorded; onResume consumes the flag.
     */
    val fullScreenListener: OnVideoFullScreenListener =
        object : OnVideoFullScreenListener {
            override fun OnFullScreen(isFullScreen: Boolean) {
                if (!isFullScreen) {
                    returnedFromFullScreen = true
                }
            }
        }

    // Overrides follow the buttons as ViewerMenuActionHandler dispatches them (like button: onBookmarkClick,
    // close: onShareClick, unswapped next button: onPreviousEpisodeClick, ...), not the method names.
    inner class LineMangaMenuListenerImpl : ViewerMenuListener {
        fun getOuter() = this@BaseBookViewerActivity

        override fun onBookmarkClick() {
            setupViewer()
            trackMenuClick("like", null)
        }

        override fun onSettingsClick() {
            refreshView()
            trackMenuClick("comment", null)
        }

        /**
         * Starting a drag makes scrollToPage debounce, and cancels the pending auto-hide so the
         * menu stays up.
         */
        override fun onSeekBarStartTracking() {
            isMenuDragging = true
            mainHandler.removeCallbacks(hideMenuRunnable)
        }

        /**
         * The final position was already applied by onSeekBarProgressChanged; stopping only resets
         * the zoom and clears both drag flags.
         */
        override fun onSeekBarStopTracking(progress: Int) {
            ViewUtils.resetItemZoom(pager, true)

            isMenuDragging = false
            isMenuLocked = false
        }

        /**
         * Logs navigation_back, sets backPressed and finishes the activity.
         */
        override fun onShareClick() {
            sendViewerLog("navigation_back")
            backPressed = true
            this@BaseBookViewerActivity.finish()
        }

        override fun onBackClick() {
        }

        /**
         * Saves the bookmark list before leaving the viewer. The navigation screen is launched
         * with the book id, the table of contents and the hide flag only when the activity is at
         * least STARTED; the click is tracked in every case.
         */
        override fun onHelpClick() {
            // 先に栞の状態を保存
            val bookmarkPos = ArrayList<Int>()
            for (pair in bookmarkStates!!) {
                if (pair.second) {
                    bookmarkPos.add(pair.first)
                }
            }
            EpubReadingManager.updateEpubReadings(
                bookId!!,
                bookmarkPos
            )

            val launcher = bookNavigationLauncher
            launcher.pendingIntent = null

            if (this@BaseBookViewerActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                val bookNavigationInfoList = tocList
                val isHideBookmark = if (isReadDirectionChangeable) false else readDirectionFlag == 1

                val intent = Intent(this@BaseBookViewerActivity, BookNavigationActivity::class.java)
                intent.putExtra("book_id", this@BaseBookViewerActivity.bookId)
                intent.putExtra("navigation_info", bookNavigationInfoList)
                intent.putExtra("hide_bookmark", isHideBookmark)
                launcher.resultLauncher!!.launch(intent)
            }

            trackMenuClick("toc", null)
        }

        /**
         * In vertical mode the lock follows whether the user made the change. A user change
         * updates the hint, shows the menu and moves to the page.
         */
        override fun onSeekBarProgressChanged(page: Int, fromUser: Boolean) {
            if (!isHorizontalViewer) {
                isMenuLocked = fromUser
            }
            // Only changes made by the user move the pager; other changes update nothing here.
            if (fromUser) {
                updatePageInfo(page, true)
                showMenu(false)
            }
            if (fromUser) {
                moveToPage(page)
            }
        }

        override fun onEpisodeListClick() {
            shareBook()
            trackMenuClick("share", null)
        }

        override fun onReadDirectionChange() {
            val param = LineAnalyticsUtil.ParamBuilder().putValue("screen", "viewer").putValue("menu", "viewer_menu")
            param.putValue("click_target", "toggle_type")
            param.setNoReferrer()
            param.putValue("product_type", "store")
            param.putValue("book_id", getStoreBookId())
            param.setProductId(product?.id)
            // readDirectionFlag 2 means horizontal and switches to vertical with retryCount 1;
            // otherwise it switches to horizontal with retryCount 2. resolveViewerType reads
            // retryCount in portrait.
            if (readDirectionFlag == 2) {
                readDirectionFlag = 1
                retryCount = 1
                switchToVertical()
                param.putValue("toggle_type", "vertical")
            } else {
                // Horizontal: the zoom is reset before applyReadDirection is given the measured
                // orientation, and a UiDispatchRunnable is posted 10 ms later when a pager and
                // adapter exist.
                if (pager != null) {
                    pager!!.resetScale()
                }
                readDirectionFlag = 2
                retryCount = 2
                applyReadDirection(
                    WindowUtils.getScreenWidth(this@BaseBookViewerActivity) > WindowUtils.getScreenHeight(
                        this@BaseBookViewerActivity
                    ),
                    false
                )
                if (pager != null && pageAdapter != null) {
                    pager!!.postDelayed(UiDispatchRunnable(this, 1), 10)
                }
                param.putValue("toggle_type", "horizontal")
            }
            // The new flag is committed synchronously, so it is stored before the click is logged.
            val editor = PrefUtils.getInstance(this@BaseBookViewerActivity).preferences.edit()
            editor.putInt("PREF_KEY_VIEWER_READ_DIRECTION", readDirectionFlag)
            editor.commit()
            LineAnalyticsUtil.logClick(param.params)
            WebtoonAnalytics.logClick(
                "viewer",
                "viewer_menu",
                "toggle_type"
            ) { CallbackHandler(this@LineMangaMenuListenerImpl, 13).invoke(this) }
        }

        override fun onPreviousEpisodeClick() {
            trackMenuClick("next", ReadDirection.of(readDirectionFlag))
            openNextBook()
        }

        override fun onNextEpisodeClick() {
            trackMenuClick("prev", ReadDirection.of(readDirectionFlag))
            openPrevBook()
        }

        override fun onCommentClick() {
        }

        /**
         * Toggles the current page's bookmark by replacing its pair at the same index, keeping
         * index equal to page. The added hint shows only when a bookmark is added.
         */
        override fun onBrightnessClick() {
            if (bookmarkStates != null) {
                val isBookmarked: Boolean = isCurrentPageBookmarked()
                val index: Int = pageAdapter!!.currentPage
                bookmarkStates!!.removeAt(index)
                bookmarkStates!!.add(
                    index,
                    Pair(index, !isBookmarked)
                )

                if (!isBookmarked) {
                    binding.viewerMenu.showBookmarkAddedHint()
                }
                this@BaseBookViewerActivity.updateBookmarkButton()
            }

            trackMenuClick("marker", null)
        }

        /**
         * Logs a viewer_menu click for the store book to both analytics sinks; a toggle type is
         * added only when a read direction is given.
         */
        fun trackMenuClick(
            clickTarget: String,
            readDirection: ReadDirection?
        ) {
            val param = LineAnalyticsUtil.ParamBuilder().putValue("screen", "viewer").putValue("menu", "viewer_menu")
            param.putValue("product_type", "store")
            param.putValue("click_target", clickTarget)
            param.putValue("book_id", getStoreBookId())
            param.setProductId(product?.id)
            if (readDirection != null) {
                param.setToggleType(if (readDirection == ReadDirection.VERTICAL) "vertical" else "horizontal")
            }
            LineAnalyticsUtil.logClick(param.params)
            WebtoonAnalytics.logClick("viewer", "viewer_menu", clickTarget, DispatchLambda(27, this, readDirection))
        }
    }

    companion object {
        const val INITIAL_PAGE_INDEX = 0
    }
}
