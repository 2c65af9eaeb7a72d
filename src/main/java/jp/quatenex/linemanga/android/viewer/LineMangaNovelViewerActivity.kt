/*
 * Hosts a paged EPUB novel reader: it opens a DRM-protected book file into an EpubContainer, hands
 * it to the BookPageView from the layout binding, and runs a menu overlay, a font settings popup,
 * bookmarks and an end-of-book panel around it. onCreate wires the page view's tap, draw, analysis
 * and end-of-book listeners and builds the menu. openViewer then builds the container, applies the
 * stored text size and font, and picks the starting page. Taps, flings and menu callbacks share
 * flags such as isPageSlideAnimating, isSeekBarTracking and isViewerReady, which gate slides, menu
 * hiding and seek bar updates. Text size, font, reading position and bookmarks are read and
 * written through AccessReadingRealmExecutor, and the end panel slides in through
 * showEndOfBookPage and back out through slideInMenu.
 */
package jp.quatenex.linemanga.android.viewer

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import androidx.core.math.MathUtils
import androidx.core.os.bundleOf
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.talbeza.bookreader.AnalysisListener
import com.talbeza.bookreader.BookPageView
import com.talbeza.bookreader.Configuration
import com.talbeza.bookreader.DrawListener
import com.talbeza.bookreader.MarginSet
import com.talbeza.bookreader.PhysicalDirection
import com.talbeza.bookreader.TapEventListener
import com.talbeza.bookreader.TapEventListener.TargetType
import com.talbeza.bookreader.container.EpubNavigationItem
import com.talbeza.bookreader.container.PageProgressionDirection
import app.callbacks2.DismissHandler
import app.analytics.TrackingAction
import app.dispatch3.ViewerDispatchRunnable
import viewer.callbacks.NovelFontSizeCallback
import viewer.callbacks.NovelViewerTask
import viewer.callbacks.ViewerCallbackTask
import app.dispatch2.ActionFunction
import app.callbacks3.EventParamAction
import app.bookshelf.realm.SettingFloatSaver
import app.bookshelf.realm.ReadingLoader
import app.bookshelf.realm.SettingReader
import app.compose.trace.ListenerDispatcher
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.epub.EpubTocInfo
import jp.quatenex.linemanga.android.data.utils.CollectionUtils
import jp.quatenex.linemanga.android.database.realmexecutor.AccessReadingRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.AccessReading
import jp.quatenex.linemanga.android.database.realmexecutor.EpubOriginalDeliveryMetaDataExecutor
import jp.quatenex.linemanga.android.database.realmobject.OriginalDeliveryMetaData
import jp.quatenex.linemanga.android.databinding.LayoutAccessViewerBinding
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.feature_viewer.NovelViewer
import jp.quatenex.linemanga.android.feature_viewer.navigation.BookNavigationFragment
import jp.quatenex.linemanga.android.realm.AccessReadingManager
import jp.quatenex.linemanga.android.realm.EpubDRMManager
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuListener
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuView
import jp.quatenex.linemanga.android.ui.viewer.tutorial.ViewerTutorialDialogFragment
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import jp.quatenex.linemanga.android.ui_core.extensions.setUserOrientationIfLargeScreen
import jp.quatenex.linemanga.android.ui_core.log.ViewerLogSender
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils
import jp.quatenex.linemanga.android.viewer.access.EpubContainer
import jp.quatenex.linemanga.android.viewer.access.EpubMDReader
import jp.quatenex.linemanga.android.viewer.access.EpubOriginalDeliveryReader
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.BookEndView
import kotlin.jvm.internal.Ref
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference
import jp.quatenex.linemanga.android.R

/**
 * Viewer state lives in mutable fields of the activity. Listeners, posted runnables and animators
 * set up in onCreate and openViewer read and change these fields.
 */
open class LineMangaNovelViewerActivity : Hilt_LineMangaNovelViewerActivity(), NovelViewer {
    lateinit var binding: LayoutAccessViewerBinding
    var menuView: ViewerMenuView? = null
    var readModeView: View? = null
    var epubContainer: EpubContainer? = null
    /**
     * Set in openViewer once the configuration is applied and before setContainer. Until then
     * updateSeekBarPage returns early, so early analysis callbacks leave the seek bar alone.
     */
    var isViewerReady = false
    var menuAutoShowPending = false
    var navigationInfo: ArrayList<EpubTocInfo>? = null
    /**
     * Defaults to right-to-left. isRightToLeft treats every value other than LEFT_TO_RIGHT as
     * right-to-left, null included. openViewer copies a non-null value onto the container.
     */
    var readDirection: PageProgressionDirection? = PageProgressionDirection.RIGHT_TO_LEFT
    /**
     * Set by onConfigurationChanged. From then on each draw start and finish makes onPageDrawn
     * post NovelViewerTask mode 2 on the page view.
     */
    var isConfigurationChanged = false
    /**
     * Guard shared by showEndOfBookPage, slideInMenu and page taps. It is set when a slide starts
     * and cleared by the animator's end and cancel callbacks, so no second slide or tap page turn
     * can start mid-animation.
     */
    var isPageSlideAnimating = false
    var isFontSettingsShown = false
    /**
     * Holds the 1-based page where the user let go of the seek bar. Seek bar progress 4 is stored
     * as lastPage 5.
     */
    var lastTrackingTouchInfo: LastTrackingTouchInfo? = null
    /**
     * True between the start and stop of a seek bar drag. setMenuVisible ignores calls while it is
     * set, so the menu neither hides nor reopens during a drag.
     */
    var isSeekBarTracking = false
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Handles only MSG_WHAT_AUTO_HIDE_MENU, by running hideMenuRunnable at once. Returning false
     * for any other what code leaves that message to the Handler's default handling.
     */
    val menuHideHandler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == MSG_WHAT_AUTO_HIDE_MENU) {
            hideMenuRunnable.run()
            true
        } else {
            false
        }
    }
    /**
     * The same task object is removed from mainHandler by showMenu(true), while the delayed
     * auto-hide itself goes through menuHideHandler as a message.
     */
    val hideMenuRunnable = NovelViewerTask(this, 4)
    var gestureDetector: GestureDetectorCompat? = null
    var fontSettingsPopup: PopupWindow? = null
    var fontDirectory: File? = null
    /**
     * Set when onConfigurationChanged dismisses an open font popup and schedules the delayed
     * NovelViewerTask mode 5.
     */
    var isPopupRestorePending = false
    var bookmarkChecked = false
    var bookEndViewHelper: BookEndViewHelper? = null
    var dradeDexViewModel: BookViewerDradeDexViewModel? = null
    var navigationItems: List<EpubNavigationItem>? = null
    var tocInfoList: ArrayList<EpubTocInfo>? = null
    // The store book being read.
    @get:JvmName("getBookIdOrNull")
    val bookId: String?
        get() = book?.id
    override fun getViewerMenu(): ViewerMenuView? = menuView
    override fun getBookParams(): Map<String, String>? = null
    override fun refreshView() {}
    override fun setupViewer() {}
    /**
     * Answers whether the end view container is visible right now. showEndOfBookPage makes it
     * visible, and slideInMenu makes it invisible when its slide ends or is cancelled.
     */
    override fun isTrialBook(): Boolean {
            val view = binding.endViewContainer
            return view != null && view.visibility == View.VISIBLE
        }
    /**
     * Builds a new end view on every call. bookEndViewHelper is created at the top of onCreate,
     * and the !! throws if this runs before that.
     */
    override fun getBookEndView(): BookEndView? = bookEndViewHelper!!.createEndView(ViewerType.HORIZONTAL_SINGLE_PAGER)

    /**
     * Whenever a tutorial dialog fragment attaches, including one re-attached after the activity
     * is re-created, it gets ViewerCallbackTask mode 2 as its dismiss listener.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is ViewerTutorialDialogFragment) {
            fragment.dismissListener = ViewerCallbackTask(this, 2)
        }
    }

    /**
     * An open fragment, such as the navigation screen added by showFragment, is popped first. Only
     * with an empty back stack is "system_back" logged and the activity left.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return
        }
        sendViewerLog("system_back")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The helper exists and has read its intent extras before super.onCreate runs. The view
        // model is attached to it a few lines below.
        bookEndViewHelper = BookEndViewHelper(this)
        bookEndViewHelper?.readIntentExtras()
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars. The applyInsetsPadding calls below pad the root
        // and the menu back inside them.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Results posted under the key book_navigation_result reach ViewerCallbackTask mode 3.
        // Because the listener is tied to this activity's lifecycle, they arrive only while it is
        // at least started.
        supportFragmentManager.setFragmentResultListener("book_navigation_result", this, ViewerCallbackTask(this, 3))

        // The activity-scoped view model is handed to the end view helper, so both work on the
        // same instance. showEndOfBookPage later reports completion through it.
        dradeDexViewModel = ViewModelProvider(this@LineMangaNovelViewerActivity)[BookViewerDradeDexViewModel::class.java]
            .also { bookEndViewHelper!!.viewModel = it }

        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFormat(PixelFormat.TRANSLUCENT)
        setOrientationForScreenSize()
        binding = DataBindingUtil.setContentView(this, R.layout.layout_access_viewer)
        val progress = findViewById<View>(R.id.progress)
        loadingView = progress
        progress?.setBackgroundColor(Color.WHITE)
        // Any view already in menuContainer is replaced by a fresh menu. book must be set by now,
        // or setTitle's book!! throws.
        menuView = ViewerMenuView(this).apply {
            this@LineMangaNovelViewerActivity.binding.menuContainer.removeAllViews()
            this@LineMangaNovelViewerActivity.binding.menuContainer.addView(this)
            ViewUtils.applyInsetsPadding(binding.root, true, false, true, true, false)
            ViewUtils.applyInsetsPadding(this, false, true, false, false, true)
            setTitle(book!!.name)
            setFooterMenuMode(ViewerMenuView.FooterMenuMode.InfocityNonPeriodic)
            setOnWebtoonMenuListener(NovelMenuListener())
            setFontSettingsButtonVisibility(true)
        }
        binding.bookPageView.setDrawingCacheBackgroundColor(Color.WHITE)
        binding.bookPageView.setPageAnimationType(BookPageView.PageAnimationType.SLIDE)
        // When the preference disables paging animation, a slide duration of 0 makes page turns
        // jump without sliding.
        if (PrefUtils.getInstance(this).getBoolean("PREF_KEY_IS_VIEWER_PAGING_ANIMATION_DISABLE")) {
            binding.bookPageView.setSlideAnimationDuration(0)
        }
        // Pinch zoom is clamped at 5x. onDoubleTap only toggles between 1x and 2x.
        binding.bookPageView.setMaxClampedScale(5.0f)
        binding.bookPageView.setTapEventListener(TapEventListenerImpl())
        binding.bookPageView.setPageChangeListener(NovelPageChangeListener(this))
        // Draw start and draw finish both go to onPageDrawn, which does nothing until a
        // configuration change has happened.
        binding.bookPageView.setDrawListener(
            object : DrawListener {
                override fun onDrawStarted() {
                    onPageDrawn()
                }

                override fun onDrawFinished() {
                    onPageDrawn()
                }
            },
        )
        binding.bookPageView.setAnalysisListener(
            object : AnalysisListener {
                override fun onAnalysisStarted() {
                    // When analysis starts, the page view's cache data is stored for the book with
                    // TrackingAction mode 9, the same write onPause does. This is skipped for
                    // periodic books and when no book id is known.
                    if (binding.bookPageView != null && !isPeriodic) {
                        val id = bookId
                        val cacheData = binding.bookPageView.cacheData
                        if (id != null) {
                            AccessReadingRealmExecutor.executeBlocking(TrackingAction(id, cacheData, 9))
                        }
                    }
                    // Posted to run after the current frame. updateSeekBarPage returns while the
                    // view is still analyzing, so this may do nothing, and onAnalysisFinished
                    // repeats it.
                    binding.bookPageView?.post {
                        updateSeekBarPage(currentPageNumber, false, true)
                    }
                }

                override fun onAnalysisFinished() {
                    // The seek bar and bookmark buttons that disableBookmarkControls hid and
                    // disabled come back once analysis ends. The seek bar is then resynced with
                    // the current page.
                    binding.bookPageView?.post {
                        menuView?.setSeekBarVisibility(View.VISIBLE)
                        menuView?.setBookmarkButtonEnabled(true)
                        menuView?.setBookmarkListButtonEnabled(true)
                        updateSeekBarPage(currentPageNumber, false, true)
                    }
                }
            },
        )
        binding.bookPageView.setEndOfBookListener { showEndOfBookPage() }
        binding.bookPageView.setViewerErrorListener(ListenerDispatcher(26))
        refreshEndView()

        // Fed every touch by dispatchTouchEvent before the views see it. It is used only to slide
        // the end view away with a horizontal fling while that view is visible.
        gestureDetector = GestureDetectorCompat(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                if (isTrialBook()) {
                    // The threshold is 200 dp per second in pixels. At density 3.0 a fling must be
                    // faster than 600 px/s.
                    val minFlingVelocity = (resources.displayMetrics.density * 200.0f).toInt()
                    // Right-to-left books need a leftward fling, meaning negative velocityX, and
                    // other books a rightward one. Either way it must be more horizontal than
                    // vertical. Example: velocityX -900 and velocityY 300 at density 3.0 passes
                    // for right-to-left.
                    val isRightEdge = if (isRightToLeft) {
                        Math.abs(velocityX) > Math.abs(velocityY) && velocityX < -minFlingVelocity
                    } else {
                        Math.abs(velocityX) > Math.abs(velocityY) && velocityX > minFlingVelocity
                    }

                    if (isRightEdge) {
                        slideInMenu(this@LineMangaNovelViewerActivity)
                    }
                }
                // The fling is not consumed. dispatchTouchEvent ignores this result anyway and
                // passes the event on.
                return super.onFling(e1, e2, velocityX, velocityY)
            }
        })

        readModeView = findViewById(R.id.read_mode)
        val i: ImageView = findViewById(R.id.read_mode_img)
        // The read mode hint shows the direction icon that matches isRightToLeft.
        i.setImageResource(
            if (isRightToLeft) R.drawable.viewer_direction_custompopup1 else R.drawable.viewer_direction_custompopup3,
        )
        findViewById<TextView>(R.id.read_mode_text).setText(R.string.horizontal_read)
        bookEndViewHelper!!.initialize()

        setUserOrientationIfLargeScreen()
    }

    /**
     * Closes the table of contents. A chosen entry moves the reader to its page; an empty result
     * means it was closed without a choice.
     */
    fun onNavigationResult(result: Bundle) {
        supportFragmentManager.popBackStack()
        val pageUrl = result.getString("result_page_url") ?: return
        binding.bookPageView.jumpToUri(Uri.parse(pageUrl))
    }

    /**
     * Builds a new end view, clears the container and fills it edge to edge. This runs in onCreate
     * and again on every configuration change. The book is re-bound through onContentReady only
     * when a book is set.
     */
    fun refreshEndView() {
        val endView = getBookEndView()
        binding.endViewContainer.removeAllViews()
        binding.endViewContainer.addView(endView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (book != null) {
            onContentReady()
        }
    }

    fun onPageDrawn() {
        if (isConfigurationChanged) {
            val view = binding.bookPageView
            if (view != null && binding.endViewContainer != null) {
                view.post(NovelViewerTask(this, 2))
            }
        }
    }

    /**
     * The page view is released and the container closed before super.onDestroy. A failing close
     * is only logged, and the reference is cleared either way. Everything pending on mainHandler
     * is dropped last.
     */
    override fun onDestroy() {
        binding.bookPageView?.release()
        epubContainer?.let {
            try {
                it.close()
            } catch (e: Exception) {
                Timber.e(e)
            }
            epubContainer = null
        }
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Saves state in this order. The text size is saved with SettingFloatSaver mode 0 only when it
     * is positive. Then, for non-periodic books only, the cache data is saved with mode 9 and the
     * current page uri with mode 10.
     */
    override fun onPause() {
        super.onPause()

        binding.bookPageView?.let { view ->
            if (view.configuration.textSize > 0) {
                val textSize = binding.bookPageView.configuration.textSize.toFloat()
                AccessReadingRealmExecutor.executeBlocking(SettingFloatSaver(textSize, 0))
            }

            // return@let leaves only the let block, so periodic books keep their text size but
            // skip the cache and position writes.
            if (isPeriodic) {
                return@let
            }

            if (!TextUtils.isEmpty(binding.bookPageView.cacheData)) {
                val id = bookId
                val cacheData = binding.bookPageView.cacheData
                if (id != null) {
                    AccessReadingRealmExecutor.executeBlocking(TrackingAction(id, cacheData, 9))
                }
            }
            // The current page is saved as the reading position (read back by ReadingLoader mode 0).
            binding.bookPageView.getCurrentUri { uri -> bookId?.let { AccessReadingRealmExecutor.executeBlocking(TrackingAction(it, uri?.toString(), 10)) } }
        }
    }

    public override fun onStart() {
        super.onStart()
        binding.bookPageView?.resume()
    }

    /**
     * Pauses the inner book view and stops any media playing on the page. An activeMediaIndex of
     * -1 means nothing is playing, and it is reset only when marsView exists to stop the media.
     */
    public override fun onStop() {
        super.onStop()
        binding.bookPageView?.let { view ->
            view.bookView?.onPause()
            val mediaIndex = view.activeMediaIndex
            if (mediaIndex >= 0) {
                val marsView = view.marsView
                if (marsView != null) {
                    marsView.stopMedia(mediaIndex)
                    view.activeMediaIndex = -1
                }
            }
        }
    }

    /**
     * Builds the container for filePath and hands it to the page view. A file that does not exist
     * leaves the viewer untouched. A null path, a failed DRM or metadata lookup, or any other
     * exception is logged and passed to showLicenseKeyError.
     */
    override fun openViewer(bookId: String?, filePath: String?) {
        try {
            val file = File(filePath!!)
            if (file.exists()) {
                // For periodic books the DRM bytes and stored metadata are looked up under
                // the sample book id, while the reader itself gets bookId.
                if (isOriginalDelivery(isReserved)) {
                    val epubBookId = if (isPeriodic) getSampleBookId() else bookId
                    val drmBytes = EpubDRMManager.fetchDrmBytes(epubBookId, PrefUtils.getInstance(this).viewerUserKey)
                    val metaDataRef = Ref.ObjectRef<Any?>()
                    EpubOriginalDeliveryMetaDataExecutor.executeBlocking(ReadingLoader(metaDataRef, epubBookId.orEmpty()))
                    val epubOriginalDeliveryMetaData = metaDataRef.element as OriginalDeliveryMetaData?

                    // Stored metadata wins, with the downloaded file's own length as the size.
                    // Without it, reserveResult must be set, and any failure here falls into the
                    // catch below and shows the license key error.
                    val reserveFileSize = if (epubOriginalDeliveryMetaData != null) {
                        file.length()
                    } else {
                        // A null fileSize from the reservation falls back to the downloaded file's
                        // length.
                        reserveResult!!.result.fileSize ?: file.length()
                    }
                    val imageDataSplit = if (epubOriginalDeliveryMetaData != null) {
                        epubOriginalDeliveryMetaData.getImageData()
                    } else {
                        reserveResult!!.result.imageData
                    }
                    // The DRM bytes are decoded as UTF-8 text for the key. The reader takes the
                    // real bookId through !!, so a null bookId throws into the catch below.
                    imageDataSplit.aesKey = String(drmBytes)
                    epubContainer = EpubContainer(EpubOriginalDeliveryReader(bookId!!, file, reserveFileSize, imageDataSplit))
                } else {
                    // Periodic books in this format open with null DRM bytes, and other books
                    // fetch theirs with the viewer user key.
                    val drmBytes = if (!isPeriodic) {
                        EpubDRMManager.fetchDrmBytes(bookId, PrefUtils.getInstance(this).viewerUserKey)
                    } else {
                        null
                    }
                    epubContainer = EpubContainer(EpubMDReader(file, drmBytes))
                }

                // Reflowable books keep their zoom scale across page changes, while fixed-layout
                // books do not.
                binding.bookPageView.setKeepScale(epubContainer!!.reader.isReflowable())
                val direction = readDirection
                if (direction != null) {
                    epubContainer!!.pageProgressionDirection = direction
                }
                if (epubContainer!!.publication != null) {
                    // The container's navigation items are kept only when it has a publication,
                    // and otherwise keep their previous value.
                    navigationItems = epubContainer!!.publication!!.navigationItems.asList()
                }
                // Configuration is applied and the viewer marked ready before setContainer. The
                // bookmark controls stay disabled until onAnalysisFinished turns them back on.
                applyViewerConfiguration()
                isViewerReady = true
                disableBookmarkControls()
                val readingBookId = this.bookId
                val pageUrl: String? = if (readingBookId == null) {
                    null
                } else {
                    val pageUrlRef = Ref.ObjectRef<Any?>()
                    AccessReadingRealmExecutor.executeBlocking(ReadingLoader(readingBookId, pageUrlRef, 0))
                    pageUrlRef.element as String?
                }
                // A saved url is used only for non-periodic books whose intent does not set
                // START_FIRST_PAGE. An empty url, a periodic book or START_FIRST_PAGE all start
                // the container with a null uri.
                if (!TextUtils.isEmpty(pageUrl) && !isPeriodic) {
                    val firstPage = intent.getBooleanExtra("START_FIRST_PAGE", false)
                    binding.bookPageView.setContainer(epubContainer, if (!firstPage) Uri.parse(pageUrl) else null)
                } else {
                    binding.bookPageView.setContainer(epubContainer, null)
                }
                // ViewerDispatchRunnable mode 12 runs once the page view reports the container
                // loaded. The end view data fetch follows straight away.
                binding.bookPageView.addOnLoadedCallback(ViewerDispatchRunnable(12, this, null))
                bookEndViewHelper?.fetchBookDradeDex()
            }
        } catch (e: Exception) {
            Timber.e(e.toString())
            neloHelper.extraInfo = "occurs exception in startViewer of LineMangaNovelViewerActivity"
            showLicenseKeyError(e, bookId)
        }
    }

    override fun openViewerWithOption(bookId: String?, filePath: String?, withOption: Boolean) {}

    /**
     * Fills the page view configuration before the container is set. It sets the stored text size,
     * a fixed margin set with ruby turned off, the stored font and the last page url.
     */
    fun applyViewerConfiguration() {
        val configuration = binding.bookPageView.configuration
        val textSizeRef = AtomicReference<Any?>(0.0f)
        AccessReadingRealmExecutor.executeBlocking(SettingReader(textSizeRef, 0))
        // Any stored Number is truncated, so 145.6 becomes 145. A missing value, a non-number or a
        // value of zero or below falls back to 130.
        val textSize = (textSizeRef.get() as? Number)?.toInt() ?: 0
        if (textSize > 0) {
            configuration.textSize = textSize
        } else {
            configuration.textSize = 130
        }
        configuration.rubyEnabled = false
        configuration.margins = MarginSet(18, 35, 18, 35)
        configuration.bookDirectory = ":not(html) { columns: initial !important; }"

        // The font is stored by enum name with SettingReader mode 1. An unknown name makes valueOf
        // throw, which is logged and treated as no choice, so MINCHO is applied.
        val fontKeyRef = AtomicReference<Any?>()
        AccessReadingRealmExecutor.executeBlocking(SettingReader(fontKeyRef, 1))
        val fontKey: String? = fontKeyRef.get() as? String
        var fontType: FontType? = null
        if (!TextUtils.isEmpty(fontKey)) {
            fontType = try {
                FontType.valueOf(fontKey!!)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }

        // Both font files are copied out of assets each time the configuration is applied, so
        // either face can be picked later in the popup.
        copyFontAsset(FontType.fileNameOf(FontType.GOTHIC))
        configuration.language = getString(FontType.fontFamilyOf(FontType.GOTHIC))
        copyFontAsset(FontType.fileNameOf(FontType.MINCHO))
        configuration.fontName = getString(FontType.fontFamilyOf(FontType.MINCHO))
        // applyFontType returns early when the face already matches the configuration. In that
        // case neither the stored key nor the page view changes.
        applyFontType(fontType ?: FontType.MINCHO)

        var lastPageUrl: String? = null
        val epubBookId = bookId
        if (epubBookId != null) {
            val pageUrlRef = AtomicReference<String>()
            AccessReadingRealmExecutor.executeBlocking(ActionFunction(27, epubBookId, pageUrlRef))
            lastPageUrl = pageUrlRef.get()
        }

        // Restores the last position in the book if the last page url is valid
        // and the book is not in its periodic state.
        if (!TextUtils.isEmpty(lastPageUrl) && !isPeriodic) {
            binding.bookPageView.initialPageUrl = lastPageUrl
        }
    }

    /**
     * The read mode hint is visible for the length of the delayed alpha exit animation and is set
     * to GONE when it ends. fillAfter keeps the final alpha in place.
     */
    fun fadeOutReadMode() {
        val an: Animation = AnimationUtils.loadAnimation(this, R.anim.alpha_exit_delay)
        an.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    readModeView!!.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {
                    readModeView!!.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            },
        )
        an.fillAfter = true
        readModeView!!.startAnimation(an)
    }

    /**
     * Removing the listener before adding it again keeps a single registration when the same
     * listener is passed on repeated calls. The fragment replaces fragment_container's content on
     * the back stack, so onBackPressed pops it.
     */
    fun showFragment(fragment: Fragment, tag: String?, listener: FragmentManager.OnBackStackChangedListener?) {
        val fragmentManager = supportFragmentManager
        if (listener != null) {
            fragmentManager.removeOnBackStackChangedListener(listener)
            fragmentManager.addOnBackStackChangedListener(listener)
        }
        val transaction = fragmentManager.beginTransaction()
        transaction.addToBackStack(null)
        transaction.replace(R.id.fragment_container, fragment, tag)
        // commitAllowingStateLoss lets this commit even after the activity's state is saved. In
        // that case the transaction is not part of the saved state.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Copies an asset into filesDir/fonts and creates the folder on first use. An existing file
     * whose length equals stream.available() is kept and the copy skipped. Otherwise the file is
     * written in 1 KB chunks, and any IO failure is only logged.
     */
    fun copyFontAsset(assetFilename: String) {
        try {
            assets.open(assetFilename).use { stream ->
                if (fontDirectory == null) {
                    fontDirectory = File(filesDir, "fonts")
                    if (!fontDirectory!!.exists()) {
                        fontDirectory!!.mkdir()
                    }
                }
                val fontFile = File(fontDirectory, assetFilename)
                if (fontFile.exists()) {
                    if (fontFile.length() == stream.available().toLong()) {
                        return
                    }
                    fontFile.deleteOnExit()
                }
                val output: OutputStream = FileOutputStream(fontFile)
                output.use {
                    val buffer = ByteArray(1024)
                    var length: Int
                    while ((stream.read(buffer).also { length = it }) != -1) {
                        output.write(buffer, 0, length)
                    }
                    output.flush()
                }
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    /**
     * Returns quietly before the menu exists. Otherwise it hides the menu with animation and hides
     * the page hint.
     */
    fun hideMenu() {
        val menu = menuView ?: return
        menu.showMenu(this, false)
        menuView!!.hidePageHint()
    }

    /**
     * gestureDetector is set in onCreate and sees every event before normal dispatch. It only
     * watches for flings and never stops the event.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        gestureDetector!!.onTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Showing the menu also hides the page hint and the read direction popup. The visible flag
     * then goes to closeMenu.
     */
    fun setMenuVisible(visible: Boolean) {
        // The seek bar is being dragged, leave the menu as it is
        if (isSeekBarTracking) return
        // The font settings popup is showing, don't hide the menu
        if (!visible && fontSettingsPopup?.isShowing == true) return
        menuView?.let { menuView ->
            if (visible) {
                menuView.hidePageHint()
                menuView.hideReadDirectionChangePop()
            }
            menuView.closeMenu(this, visible)
        }
    }

    /**
     * With cancelTimer, a pending auto-hide is removed from both handlers and the hint and popup
     * are hidden. Without it, the menu shows and any scheduled hide still fires.
     */
    fun showMenu(cancelTimer: Boolean) {
        if (cancelTimer) {
            mainHandler.removeCallbacks(hideMenuRunnable)
            menuHideHandler.removeMessages(MSG_WHAT_AUTO_HIDE_MENU)
        }
        if (menuView != null) {
            menuView!!.visibility = View.VISIBLE
            menuView!!.showMenu(this, cancelTimer)
            if (cancelTimer) {
                menuView!!.hidePageHint()
                menuView!!.hideReadDirectionChangePop()
            }
        }
    }

    /**
     * A null exit event is logged as an empty click target, and the current page comes from
     * currentPageNumber, so it is 1 before any page is known.
     */
    fun sendViewerLog(viewer_exit_event: String?) {
        val p = product
        // A missing product is logged as an empty id, and periodic books log the sample id.
        // The page view's total page count goes out as the total page count.
        val product_id = if (p == null) "" else p.id
        val book_id = if (isPeriodic) getSampleBookId() else bookId

        ViewerLogSender.logViewerPage(
            totalPage = binding.bookPageView.totalPageCount,
            currentPage = currentPageNumber,
            clickTarget = viewer_exit_event.orEmpty(),
            productType = "store",
            productId = product_id.orEmpty(),
            bookId = book_id.orEmpty(),
        )
    }

    /**
     * Slides the page view out and the end view in over 300 ms with deceleration. It does nothing
     * while the end view is already visible or another slide is running. At the end it logs a
     * screen view and reports the book as read, which needs a non-null bookId.
     */
    fun showEndOfBookPage() {
        if (isTrialBook()) return
        if (isPageSlideAnimating) {
            return
        }
        isPageSlideAnimating = true

        menuView?.apply {
            setBookmarkButtonChecked(false)
            setBookMarkButtonClickable(false)
            postDelayed(NovelViewerTask(this@LineMangaNovelViewerActivity, 6), 10)
        }

        // Right-to-left moves both views right by one view width and left-to-right moves them
        // left. For a 1080 px wide view, right-to-left animates 0 to 1080, and the end view starts
        // at -1080 and lands at 0.
        val targetOffset = if (isRightToLeft) binding.bookPageView.width.toFloat() else -binding.bookPageView.width.toFloat()
        val animator = ValueAnimator.ofFloat(0f, targetOffset)
        animator.duration = 300
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            private var old = 0f
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val pos = animation.animatedValue as Float
                // Only the whole-pixel change since the last frame is added, so both views move in
                // the same steps and the steps add up to the full target. Example: old 10.6 and
                // pos 25.3 give 25 - 10 = 15.
                val dt = pos.toInt() - old.toInt()
                val view = binding.bookPageView
                view.translationX = view.translationX + dt
                binding.endViewContainer.translationX = binding.endViewContainer.translationX + dt
                old = pos
            }
        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.endViewContainer.visibility = View.VISIBLE
                // The end view becomes visible one width away on the side opposite the motion,
                // while the page view starts at x 0.
                binding.endViewContainer.x = -targetOffset
                binding.bookPageView.x = 0f
            }

            override fun onAnimationRepeat(animation: Animator) {}
            // End and cancel both clear the flag and put both views back at x 0. The end view
            // stays visible, so isTrialBook stays true until slideInMenu runs.
            override fun onAnimationEnd(animation: Animator) {
                isPageSlideAnimating = false
                binding.bookPageView.x = 0f
                binding.endViewContainer.x = 0f
            }

            override fun onAnimationCancel(animation: Animator) {
                isPageSlideAnimating = false
                binding.bookPageView.x = 0f
                binding.endViewContainer.x = 0f
            }
        })
        animator.start()
        super.logScreenView()
        dradeDexViewModel!!.putReadComplete(bookId!!)
    }

    /**
     * Marks the configuration as changed and rebuilds the end view. An open font popup is
     * dismissed, and with the page view present NovelViewerTask mode 5 is posted 300 ms later with
     * isPopupRestorePending set.
     */
    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        isConfigurationChanged = true
        refreshEndView()

        if (fontSettingsPopup != null && fontSettingsPopup!!.isShowing) {
            fontSettingsPopup!!.dismiss()
            val delay = 300L
            val view = binding.bookPageView
            if (view != null) {
                isPopupRestorePending = true
                view.postDelayed(NovelViewerTask(this, 5), delay)
            }
        }
    }

    /**
     * Called by refreshEndView whenever a book is set. The helper binds the book to the newly
     * built end view.
     */
    override fun onContentReady() {
        bookEndViewHelper!!.bindBook()
    }

    /**
     * Null does nothing. A new face is stored by its enum name with EventParamAction mode 9 and
     * applied, and refresh(true) re-lays out the pages with it.
     */
    fun applyFontType(fontType: FontType?) {
        if (fontType == null) {
            return
        }
        if (binding.bookPageView == null || fontType.fontFace == binding.bookPageView.configuration.fontFace) {
            return // do nothing when actually selected the same item
        }
        val fontKey = fontType.name
        AccessReadingRealmExecutor.executeBlocking(EventParamAction(fontKey, 9))

        binding.bookPageView.configuration.fontFace = fontType.fontFace
        binding.bookPageView.refresh(true)
    }

    /**
     * The first of the page view's visible page numbers, which are 1-based. It is 1 when the page
     * view reports none yet.
     */
    val currentPageNumber: Int
        @IntRange(from = 1)
        get() = binding.bookPageView.currentPageNumbers?.get(0) ?: 1

    /**
     * Rebuilds the bookmark button state. It starts unchecked and becomes checked when any stored
     * bookmark's 0-based pageIndex plus 1 equals the current page, so pageIndex 4 matches page 5.
     * With no readings stored it stays unchecked.
     */
    override fun dismissOverlay() {
        if (binding.bookPageView == null || binding.bookPageView.currentPageNumbers == null) {
            return
        }
        val menu = menuView ?: return
        menu.setBookmarkButtonChecked(false)
        val readingList = AccessReadingManager.loadReadings(bookId)
        if (!CollectionUtils.isNotEmpty(readingList)) {
            return
        }
        val pageNumbers = binding.bookPageView.currentPageNumbers ?: return
        val currentPageNumber = pageNumbers[0]
        for (reading in readingList.flatMap { it.tocInfoList.orEmpty() }) {
            if (currentPageNumber == reading.pageIndex + 1) {
                menuView!!.setBookmarkButtonChecked(true)
                break
            }
        }
    }

    /**
     * Routes taps from the page view. Edge zones turn pages, the middle toggles the menu, and
     * links open.
     */
    inner class TapEventListenerImpl : TapEventListener {
        override fun onTap(event: TapEventListener.TapEvent) {
            val view = binding.bookPageView
            val marsView = view.marsView
            // Any text selection is cleared on every tap, even one the page view already handled.
            if (marsView != null && marsView.hasSelection()) {
                marsView.clearSelection()
            }
            if (event.handled) {
                return
            }
            val uri = event.uri
            when (event.targetType) {
                TargetType.NONE, TargetType.HIGHLIGHT, TargetType.IMAGE, TargetType.VIDEO -> {
                    if (isPageSlideAnimating) return

                    // Unless zoomed in, the left 35% of the width turns back and the right 35%
                    // turns forward. For a 1000 px view, x below 350 is prev, x above 650 is next
                    // and the middle toggles the menu. When zoomed in, every tap lands in the
                    // middle branch.
                    val width = binding.bookPageView.width
                    val zoomed = binding.bookPageView.scale > 1f
                    val prev = event.x < width * 7 / 20f && !zoomed
                    val next = event.x > width * 13 / 20f && !zoomed

                    // On the last page of a book with more than one page, a tap on the forward
                    // side shows the end page instead of turning. The forward side is the left
                    // edge for right-to-left books and the right edge otherwise.
                    if (currentPageNumber > 1 && currentPageNumber == binding.bookPageView.totalPageCount) {
                        if (prev && isRightToLeft || next && !isRightToLeft) {
                            showEndOfBookPage()
                            return
                        }
                    }

                    if (prev) binding.bookPageView.navigate(PhysicalDirection.LEFT)
                    else if (next) binding.bookPageView.navigate(PhysicalDirection.RIGHT)
                    else if (menuView!!.isMenuShowing) setMenuVisible(false)
                    else {
                        // When menuAutoShowPending is set, the page hint is refreshed, and the
                        // direction popup is shown only when the direction button is visible.
                        if (menuAutoShowPending) {
                            menuView!!.updatePageHint()
                            if (menuView!!.readDirectionBtnVisibility == View.VISIBLE) menuView!!.showReadDirectionChangePop()
                            else menuView!!.hideReadDirectionChangePop()
                        }
                        showMenu(false)
                    }
                }
                // External links open through an ACTION_VIEW intent, while internal links jump
                // within the book only when a uri is present.
                TargetType.EXTERNAL_LINK ->
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                TargetType.INTERNAL_LINK -> if (uri != null) {
                    binding.bookPageView.jumpToUri(uri)
                }
                else -> {}
            }
        }

        /**
         * Double tap toggles between 2x and 1x. Any zoom above 1x, even from a pinch up to 5x,
         * goes back to 1x.
         */
        override fun onDoubleTap() {
            if (binding.bookPageView.scale > 1f) {
                binding.bookPageView.scale = 1f
            } else {
                binding.bookPageView.scale = 2f
            }
        }
    }

    // The menu reports each button through the listener method wired to it in ViewerMenuView:
    // font settings as onBackClick, the bookmark as onBrightnessClick, the bookmark list as
    // onHelpClick, close as onShareClick and share as onEpisodeListClick.
    inner class NovelMenuListener : ViewerMenuListener {
        /**
         * Cancels a pending auto-hide so the menu cannot disappear while the seek bar is being
         * dragged.
         */
        override fun onSeekBarStartTracking() {
            isSeekBarTracking = true
            menuHideHandler.removeMessages(MSG_WHAT_AUTO_HIDE_MENU)
        }

        /**
         * Seek bar progress is 0-based, so releasing at progress 4 records page 5. The menu
         * auto-hides 2000 ms after release unless another drag starts first.
         */
        override fun onSeekBarStopTracking(progress: Int) {
            isSeekBarTracking = false
            lastTrackingTouchInfo = LastTrackingTouchInfo(progress + 1)
            menuHideHandler.sendEmptyMessageDelayed(MSG_WHAT_AUTO_HIDE_MENU, TIMEOUT_MENU_AUTO_HIDE)
        }

        /**
         * Toggles the font settings popup. It checks isShowing because dismissFontSettings keeps
         * the popup reference.
         */
        override fun onBackClick() {
            if (fontSettingsPopup != null && fontSettingsPopup!!.isShowing) {
                dismissFontSettings()
            } else {
                isFontSettingsShown = true
                showFontSettingsPopup(createFontSettingsView())
            }
        }

        /**
         * Toggles a bookmark on the current page. The button must be enabled, and it is disabled
         * until analysis finishes. Each stored bookmark whose pageIndex plus 1 equals the page has
         * its url passed to TrackingAction mode 8, and the button is unchecked.
         */
        override fun onBrightnessClick() {
            if (binding.bookPageView == null || binding.bookPageView.currentPageNumbers == null) {
                return
            }
            val menu = menuView
            if (menu == null || !menu.binding.bookmarkBtn.isEnabled) {
                return
            }
            val pageNumbers = binding.bookPageView.currentPageNumbers ?: return
            val currentPageNumber = pageNumbers[0]
            val readingList = AccessReadingManager.loadReadings(bookId)
            var isBookmarked = false
            if (CollectionUtils.isNotEmpty(readingList)) {
                for (reading in readingList.flatMap { it.tocInfoList.orEmpty() }) {
                    if (currentPageNumber == reading.pageIndex + 1) {
                        val id = bookId
                        val pageUrl = reading.pageUrl
                        if (id != null && pageUrl != null) {
                            AccessReadingRealmExecutor.executeBlocking(TrackingAction(id, pageUrl, 8))
                        }
                        isBookmarked = true
                    }
                }
            }
            if (!isBookmarked) {
                // The current page is added to the reading's bookmarks (0-based page index).
                binding.bookPageView.getCurrentUri { uri ->
                    val id = bookId
                    if (id != null && uri != null) AccessReadingRealmExecutor.executeBlocking { realm ->
                        val reading = AccessReadingManager.getReading(realm, id) ?: AccessReading().apply { setBookId(id) }
                        realm.beginTransaction()
                        reading.tocInfoList = ArrayList(reading.tocInfoList.orEmpty()).apply { add(EpubTocInfo(currentPageNumber - 1, null, uri.toString(), 0)) }
                        realm.copyToRealm(reading)
                        realm.commitTransaction()
                    }
                    // The button is checked only when the page uri is known. With a null uri or no
                    // book id, nothing is stored and the button is left as it was.
                    menuView?.setBookmarkButtonChecked(true)
                }
            } else {
                menuView!!.setBookmarkButtonChecked(false)
            }
        }

        /**
         * Only user drags act here. Progress is 0-based, so progress 9 jumps to page 10. A drag
         * while the end view is visible slides it away first.
         */
        override fun onSeekBarProgressChanged(progress: Int, fromUser: Boolean) {
            if (fromUser) {
                if (isTrialBook()) {
                    slideInMenu(this@LineMangaNovelViewerActivity)
                }
                val position = progress + 1
                updateSeekBarPage(position, true, false)
                binding.bookPageView.jumpToPage(position, null)
                showMenu(false)
            }
        }

        // The novel viewer has no comments, likes or direction switch.
        override fun onSettingsClick() {}
        override fun onBookmarkClick() {}
        override fun onReadDirectionChange() {}
        override fun onCommentClick() {}

        /**
         * A periodic book reopens itself, while other books move to getNextBook. Nothing happens
         * when there is no book or no next book.
         */
        override fun onNextEpisodeClick() {
            var book: Book? = book
            if (book == null) return

            if (!isPeriodic) {
                book = book.getNextBook()
            }
            if (book == null) return

            openMainWithBook(book, true)
        }

        override fun onPreviousEpisodeClick() {
            val prevBook = book?.getPrevBook() ?: return
            openMainWithBook(prevBook, true)
        }

        /**
         * Logs "navigation_back" and sets backPressed before finishing, so this exit is told apart
         * from the system back logged in onBackPressed.
         */
        override fun onShareClick() {
            sendViewerLog("navigation_back")
            backPressed = true

            finish()
        }

        /**
         * Opens BookNavigationFragment on the back stack with the book id and navigationInfo. book
         * must be set, or the !! throws.
         */
        override fun onHelpClick() {
            showFragment(
                BookNavigationFragment().apply {
                    arguments = bundleOf(
                        "book_id" to book!!.id,
                        "navigation_info" to navigationInfo,
                    )
                },
                null, null
            )
        }

        override fun onEpisodeListClick() {
            shareBook()
        }
    }

    val isRightToLeft: Boolean
        get() = readDirection != PageProgressionDirection.LEFT_TO_RIGHT

    /**
     * Sizes that truncate to 0 or below throw, so 0.9f fails and 131.7f applies 131. The bookmark
     * controls stay disabled until the next analysis finishes. The untruncated size is what gets
     * stored.
     */
    fun setFontSize(size: Float) {
        val configuration = binding.bookPageView.configuration
        val textSize = size.toInt()
        if (textSize <= 0) {
            throw IllegalArgumentException()
        }
        configuration.textSize = textSize
        disableBookmarkControls()

        binding.bookPageView.refresh(true)
        AccessReadingRealmExecutor.executeBlocking(SettingFloatSaver(size, 0))
    }

    /**
     * Wires the close, small, big and default buttons to NovelFontSizeCallback modes 0 to 3. The
     * rows are added in MINCHO, GOTHIC order, so each row index equals the enum ordinal used for
     * selectedPosition. The row is GOTHIC only when the current face is GOTHIC's, otherwise
     * MINCHO.
     */
    fun createFontSettingsView(): View {
        val view = LayoutInflater.from(this).inflate(R.layout.viewer_font_settings, null)
        ViewUtils.setOnClickAction(view.findViewById<View>(R.id.close), NovelFontSizeCallback(this, 0))
        ViewUtils.setOnClickAction(view.findViewById<View>(R.id.font_small), NovelFontSizeCallback(this, 1))
        ViewUtils.setOnClickAction(view.findViewById<View>(R.id.font_big), NovelFontSizeCallback(this, 2))
        ViewUtils.setOnClickAction(view.findViewById<View>(R.id.font_default), NovelFontSizeCallback(this, 3))
        val list = view.findViewById<ListView>(R.id.font_list)
        var selectedItem = FontType.MINCHO.ordinal
        if (FontType.GOTHIC.fontFace == binding.bookPageView.configuration.fontFace) {
            selectedItem = FontType.GOTHIC.ordinal
        }
        val fontLabelResIDs = intArrayOf(FontType.MINCHO.displayNameResId, FontType.GOTHIC.displayNameResId)
        val adapter = FontListAdapter(this, 0)
        adapter.selectedPosition = selectedItem
        for (resId in fontLabelResIDs) {
            adapter.add(getString(resId))
        }
        list.setAdapter(adapter)
        list.setOnItemClickListener(FontItemClickListener(this, adapter))
        return view
    }

    /**
     * Ties each font choice to its label, the page view font face, a family-name string resource
     * and the asset file that copyFontAsset copies. The enum name is the key that applyFontType
     * stores and applyViewerConfiguration reads back.
     */
    enum class FontType(
        @field:StringRes @get:StringRes val displayNameResId: Int,
        val fontFace: Configuration.FontFace,
        @param:StringRes private val fontFamily: Int,
        private val fileName: String,
    ) {
        MINCHO(
            R.string.morisawa_mincho, Configuration.FontFace.AUTHOR, R.string.mincho_family_name,
            "A-OTF-RyuminPro-Regular.otf.enc",
        ),
        GOTHIC(
            R.string.morisawa_gothic, Configuration.FontFace.SANS_SERIF, R.string.gothic_family_name,
            "A-OTF-GothicBBBPro-Medium.otf.enc",
        );

        /**
         * The family-name resource and file name are private, so callers outside the enum read
         * them through these two helpers.
         */
        companion object {
            fun fileNameOf(fontType: FontType): String {
                return fontType.fileName
            }

            fun fontFamilyOf(fontType: FontType): Int {
                return fontType.fontFamily
            }
        }
    }

    /**
     * The 1-based page recorded when a seek bar drag ends. isConsumed starts false, and toString
     * prints both fields.
     */
    class LastTrackingTouchInfo(val lastPage: Int) {
        var isConsumed = false
        override fun toString(): String {
            return "LastTrackingTouch{isConsumed=$isConsumed, lastPage=$lastPage}"
        }
    }

    /**
     * Marks the row at selectedPosition with the selected text state and a visible check. The
     * separator under the last row is hidden.
     */
    class FontListAdapter(context: Context, resId: Int) : ArrayAdapter<String>(context, resId) {
        var selectedPosition = 0

        /**
         * Recycled rows are reused, so every state-dependent view is set on each call. Otherwise a
         * row could keep another row's check mark.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                    .inflate(R.layout.viewer_font_list_item, parent, false)
            }
            val item = getItem(position)
            val textView = convertView!!.findViewById<TextView>(R.id.font_name)
            textView.text = item
            textView.isSelected = position == selectedPosition
            convertView.findViewById<View>(R.id.check).visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
            // With two fonts, row 0 shows its separator and row 1 hides it.
            convertView.findViewById<View>(R.id.bottom_sep).visibility = if (position < count - 1) View.VISIBLE else View.GONE
            return convertView
        }
    }

    /**
     * Dismisses any open popup, then shows a focusable popup over progressContainer's visible area
     * minus the status bar height. A 1080x2000 area with an 80 px status bar gives a 1080x1920
     * popup at the area's top-left. The seek bar is hidden while the popup is open.
     */
    fun showFontSettingsPopup(popupContent: View) {
        dismissFontSettings()
        val rect = Rect()
        binding.progressContainer.getGlobalVisibleRect(rect)
        val statusBarHeight = WindowUtils.getStatusBarHeight(binding.progressContainer, true)
        val popup = PopupWindow(popupContent, rect.width(), rect.height() - statusBarHeight, true)
        popup.setBackgroundDrawable(ColorDrawable())
        popup.isOutsideTouchable = false
        popup.animationStyle = R.style.AnimationViewerPopupWindow
        popup.showAtLocation(binding.progressContainer, Gravity.NO_GRAVITY, rect.left, rect.top)
        // DismissHandler mode 2 runs however the popup closes, whether by dismissFontSettings, a
        // configuration change or the popup itself.
        popup.setOnDismissListener(DismissHandler(this, 2))
        fontSettingsPopup = popup
        menuView!!.animator.start()
        menuView!!.setFontSettingsButtonChecked(true)
        menuView!!.setSeekBarVisibility(View.INVISIBLE)
    }

    /**
     * The reference is kept after dismissing, so callers must check isShowing rather than null.
     * The seek bar comes back whenever a popup has ever been created.
     */
    fun dismissFontSettings() {
        if (fontSettingsPopup != null) {
            fontSettingsPopup!!.dismiss()
            menuView!!.setSeekBarVisibility(View.VISIBLE)
        }
    }

    /**
     * Hides the seek bar and disables the bookmark buttons.
     */
    fun disableBookmarkControls() {
        menuView!!.setSeekBarVisibility(View.INVISIBLE)
        menuView!!.setBookmarkButtonEnabled(false)
        menuView!!.setBookmarkListButtonEnabled(false)
    }

    /**
     * Does nothing while analysis runs or before openViewer has prepared the viewer. The page is
     * clamped to the range 1 to the total, and the seek bar is 0-based with a max of total - 1.
     * With 120 pages, position 130 shows page 120 of 120 and progress 119.
     */
    fun updateSeekBarPage(@IntRange(from = 1) position: Int, showSeekBarHint: Boolean, updateProgress: Boolean) {
        if (binding.bookPageView.isAnalyzing()) {
            return
        }
        if (!isViewerReady) {
            return
        }
        val totalPage = binding.bookPageView.totalPageCount
        val clampedPageOneOrigin = MathUtils.clamp(position, 1, totalPage)
        menuView!!.setSeekBarMax(totalPage - 1)
        menuView!!.setSeekBarDirection(isRightToLeft)
        menuView!!.setPageInfo(clampedPageOneOrigin, totalPage)
        if (updateProgress) {
            menuView!!.setSeekBarProgress(clampedPageOneOrigin - 1)
        }
        if (showSeekBarHint) {
            menuView!!.updatePageHint()
        }
    }

    companion object {
        const val INITIAL_PAGE_INDEX = 0
        /**
         * The what code that menuHideHandler acts on, sent only as the delayed message after a
         * seek bar drag.
         */
        private const val MSG_WHAT_AUTO_HIDE_MENU = 8400
        /**
         * Delay in milliseconds between releasing the seek bar and the menu auto-hide.
         */
        private const val TIMEOUT_MENU_AUTO_HIDE = 2000L

        @JvmStatic
        fun slideInMenu(activity: LineMangaNovelViewerActivity) {
            // This only acts while the end view is visible (isTrialBook()) and no other slide is
            // running.
            if (!activity.isTrialBook() || activity.isPageSlideAnimating) return
            activity.isPageSlideAnimating = true
            activity.menuView?.let { menu ->
                val isEnabled = menu.binding.bookmarkListBtn.isEnabled
                activity.menuView!!.setBookmarkButtonEnabled(isEnabled)
                activity.menuView!!.setBookMarkButtonClickable(true)
                activity.setMenuVisible(true)
                activity.dismissOverlay()
            }
            val binding = activity.binding
            // The direction is opposite to showEndOfBookPage. For right-to-left at 1080 px, the
            // page view starts at x 1080 and moves to 0, while the end view moves from 0 to -1080.
            val targetOffset = if (activity.isRightToLeft) -binding.bookPageView.width.toFloat() else binding.bookPageView.width.toFloat()
            val animator = ValueAnimator.ofFloat(0f, targetOffset)
            animator.duration = 300
            animator.interpolator = DecelerateInterpolator()
            animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                private var old = 0f
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val pos = animation.animatedValue as Float
                    val dt = pos.toInt() - old.toInt()
                    val view = activity.binding.bookPageView
                    view.translationX = view.translationX + dt
                    activity.binding.endViewContainer.translationX = activity.binding.endViewContainer.translationX + dt
                    old = pos
                }
            })
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    activity.binding.endViewContainer.x = 0f
                    activity.binding.bookPageView.x = -targetOffset
                }

                override fun onAnimationRepeat(animation: Animator) {}
                // End and cancel both hide the end view and park it one width away, which turns
                // isTrialBook false. The page view ends at x 0 and the flag is cleared.
                override fun onAnimationEnd(animation: Animator) {
                    activity.binding.endViewContainer.visibility = View.INVISIBLE
                    activity.isPageSlideAnimating = false
                    activity.binding.bookPageView.x = 0f
                    activity.binding.endViewContainer.x = targetOffset
                }

                override fun onAnimationCancel(animation: Animator) {
                    activity.binding.endViewContainer.visibility = View.INVISIBLE
                    activity.isPageSlideAnimating = false
                    activity.binding.bookPageView.x = 0f
                    activity.binding.endViewContainer.x = targetOffset
                }
            })
            animator.start()
        }
    }
}
