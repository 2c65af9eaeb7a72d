/*
 * Hosts the book viewer: opening a book goes straight to the viewer or through the purchase view
 * model, and reaching the end of the book logs analytics. Once the viewer is prepared it shows
 * either a first-run tutorial or the menu. Every launch request is forwarded unchanged to a
 * DefaultViewerLauncherDelegate. The end-of-book view, its data and refreshes all go through
 * bookEndViewHelper, which onCreate creates before super.onCreate and finishes wiring afterwards.
 * Each use of the helper is null-safe, so calls that arrive before onCreate do nothing.
 */
package jp.quatenex.linemanga.android.viewer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.ActivityResultAction
import dagger.hilt.android.AndroidEntryPoint
import viewer.callbacks.ViewerPurchaseHandler
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.eventbus.ChargeConfirmDialogDismiss
import jp.quatenex.linemanga.android.feature_viewer.ReadDirection
import jp.quatenex.linemanga.android.navigation.DefaultViewerLauncherDelegate
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.tracking.AdjustEventUtil
import jp.quatenex.linemanga.android.tracking.AdjustSendEvent
import jp.quatenex.linemanga.android.tracking.AppsFlyerManager
import jp.quatenex.linemanga.android.tracking.FirebaseEventUtils
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.viewer.ViewerPreference
import jp.quatenex.linemanga.android.ui.viewer.tutorial.ViewerTutorialDialogFragment
import jp.quatenex.linemanga.android.ui_core.eventbus.ReturnFromViewerEvent
import jp.quatenex.linemanga.android.ui_core.eventbus.ReturnFromViewerEventData
import jp.quatenex.linemanga.android.ui_core.eventbus.ReturnViewerType
import jp.quatenex.linemanga.android.ui_core.extensions.hideStatusBarCompat
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.ui_core.launcher.ViewerLauncherDelegate
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.utils.BookPurchaseEventHandler
import jp.quatenex.linemanga.android.viewer.ui.epubview.EpubGlobalLayoutAdapter
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.BookEndView
import jp.quatenex.linemanga.android.viewer.util.ViewerNeloHelper
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils

@AndroidEntryPoint
class LineMangaBookViewerActivity : Hilt_LineMangaBookViewerActivity<View>(), ViewerLauncherDelegate {



    /**
     * Every launch* override passes its arguments through to this delegate; initLaunchers(this) in
     * onCreate prepares it.
     */
    private val launcherDelegate = DefaultViewerLauncherDelegate()

    private val bookPurchaseViewModel: BookPurchaseViewModel by viewModels()
    private val bookViewerDradeDexViewModel: BookViewerDradeDexViewModel by viewModels()
    /**
     * Stays null until onCreate, so getBookEndView returns null and onContentReady, refreshBook
     * and isOpenDeferred skip their helper calls before then.
     */
    private var bookEndViewHelper: BookEndViewHelper? = null

    override fun getBookParams(): Map<String, String>? = null

    override fun launchViewerFromUri(activity: Activity, airTag: Uri?, book: Book, isSample: Boolean, startFirstPage: Boolean) {
        launcherDelegate.launchViewerFromUri(activity, airTag, book, isSample, startFirstPage)
    }

    override fun launchViewerFromUriWithFlags(activity: Activity, airTag: Uri?, book: Book, isGood: Boolean, isSample: Boolean, startFirstPage: Boolean) {
        launcherDelegate.launchViewerFromUriWithFlags(activity, airTag, book, isGood, isSample, startFirstPage)
    }

    override fun launchViewerWithRequest(context: Context, indiesBookId: String, isGood: Boolean, result: ActivityResultAction?) {
        launcherDelegate.launchViewerWithRequest(context, indiesBookId, isGood, result)
    }

    override fun launchViewerWithDate(context: Context, bookId: String?, isGood: Boolean, pageIndex: Int, date: Date?, listener: ViewerLauncherDelegate.OnActivityResultListener?, isBookUnique: Boolean) {
        launcherDelegate.launchViewerWithDate(context, bookId, isGood, pageIndex, date, listener, isBookUnique)
    }

    override fun launchViewerWithOptions(context: Context, bookId: String?, isSample: Boolean, isBookUnique: Boolean, pageIndex: Int?, date: Date?, listener: ViewerLauncherDelegate.OnActivityResultListener?, reverse: Boolean) {
        launcherDelegate.launchViewerWithOptions(context, bookId, isSample, isBookUnique, pageIndex, date, listener, reverse)
    }

    /**
     * A null viewerType falls back to VERTICAL_FREE, so the end view is built in vertical layout
     * unless a type is set.
     */
    override fun getBookEndView(): BookEndView? = bookEndViewHelper?.createEndView(viewerType ?: ViewerType.VERTICAL_FREE)

    override fun onContentReady() {
        bookEndViewHelper?.bindBook()
    }

    override fun refreshView() {}

    override fun setupViewer() {}

    /**
     * Trace of the three outcomes: shelf data that is selected opens the viewer even offline;
     * otherwise no network shows a snackbar and stops; otherwise the book opens directly only when
     * shelf data exists, the book is purchased and isReserved is true, and every other case goes
     * to checkStateOrPurchaseFreeBook.
     */
    fun openBook(book: Book, isPrevious: Boolean) {
        val bookShelfData: BookShelfData? = BookShelfManager.getInstance().findBookShelfDataById(book.book_unique_id)
        val viewModel: BookPurchaseViewModel = this.bookPurchaseViewModel
        if (bookShelfData != null && bookShelfData.selected) {
            viewModel.openBookViewer(false, book, isPrevious)
            return
        }
        // Checked only after the local shelf lookup, so a selected shelf entry can still be read
        // without a connection.
        if (!networkStater.isNetworkConnected) {
            showSnackBar("${getString(jp.quatenex.linemanga.android.R.string.network_error)}(2201_0001)", null, null, null)
            return
        }
        // Once past the early return, a non-null bookShelfData has selected == false, so the last
        // clause reduces to !isReserved.
        if (bookShelfData == null || !book.hasAlreadyPurchased() || (!this.isReserved && !bookShelfData.selected)) {
            viewModel.checkStateOrPurchaseFreeBook(book, false, null, true)
        } else {
            viewModel.openBookViewer(false, book, isPrevious)
        }
    }

    /**
     * Re-applies the screen orientation when the charge confirmation dialog is dismissed.
     */
    fun onEvent(chargeConfirmDialogDismiss: ChargeConfirmDialogDismiss) {
        updateOrientation()
    }

    /**
     * A null bookId returns after the base logging, so no read-complete is recorded.
     */
    override fun logScreenView() {
        super.logScreenView()
        val viewModel: BookViewerDradeDexViewModel = this.bookViewerDradeDexViewModel
        val id: String = bookId ?: return
        viewModel.putReadComplete(id)
    }

    override fun onCreate(bundle: Bundle?) {
        val id = bookId
        val helper: ViewerNeloHelper = neloHelper
        // The logging helper is tagged with this viewer type and the book id before super.onCreate
        // runs.
        helper.viewerType = "VIEWER_TYPE_MD_TANKOPON"
        helper.bookId = id
        // Intent extras are read into the helper before super.onCreate; its view model and
        // initialize() are only set up after super returns.
        bookEndViewHelper = BookEndViewHelper(this).also { it.readIntentExtras() }
        launcherDelegate.initLaunchers(this)
        super.onCreate(bundle)
        bookEndViewHelper?.viewModel = this.bookViewerDradeDexViewModel
        bookEndViewHelper?.initialize();
        overridePendingTransition(0, 0)
        BookPurchaseEventHandler(this).observeBookPurchaseEvent(this.bookPurchaseViewModel, ViewerPurchaseHandler(this, 0))
        // Comes from the extra that createIntent writes; an intent without it defaults to false.
        skipStartPage = getIntent().getBooleanExtra("START_FIRST_PAGE", false)
        hideStatusBarCompat()
        // Runs in lifecycleScope, so the emit is cancelled if the activity is destroyed before it
        // finishes.
        lifecycleScope.launch {
            ReturnFromViewerEvent.emitEvent(ReturnFromViewerEventData(ReturnViewerType.BOOK_VIEWER, this@LineMangaBookViewerActivity.bookId.orEmpty()))
        }
    }

    /**
     * Restarts loading with the helper's own bookId and dataPath through the helper's activity
     * reference; does nothing if the helper is null.
     */
    override fun refreshBook() {
        bookEndViewHelper?.let {
            val bookId: String? = it.bookId
            val path: String? = it.dataPath
            it.activity.startProceedTask(bookId, path)
        }
    }

    /**
     * Logs the end-of-book impression. Missing values are sent as empty strings: a null product
     * gives an empty product_id. A next book whose productId is blank but whose id is "b2" gives
     * next_product_id "" and next_book_id "b2".
     */
    override fun onReachEnd() {
        LineAnalyticsUtil.logScreen("dradedex")
        WebtoonAnalytics.logPageView("dradedex")
        val paramBuilder: LineAnalyticsUtil.ParamBuilder = LineAnalyticsUtil.ParamBuilder()
        paramBuilder.putValue("screen", "dradedex")
        paramBuilder.putValue("menu", "viewer_end")
        paramBuilder.putValue("product_type", "store")
        val product: Product? = this.product
        paramBuilder.putValue("product_id", if (product == null) "" else product.id)
        paramBuilder.putValue("book_id", bookId)
        // Used first as the empty fallback for next_product_id, then overwritten with the next
        // book's id when that id is not blank.
        var str = ""
        val book: Book? = this.book
        val nextBook: Book? = book?.nextBook
        val productId: String? = nextBook?.productId
        paramBuilder.putValue("next_product_id", if (book == null || nextBook == null || StringUtils.isBlank(productId)) str else productId)
        val book2: Book? = this.book
        val nextBook2: Book? = book2?.nextBook
        if (nextBook2 != null) {
            val id = nextBook2.id
            if (!StringUtils.isBlank(id)) {
                str = id
            }
        }
        paramBuilder.putValue("next_book_id", str)
        // Only VERTICAL_FREE reports "vertical"; every other viewer type, including null, reports
        // "horizontal".
        paramBuilder.putValue("toggle_type", if (viewerType === ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
        LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
        WebtoonAnalytics.logImpression("dradedex", "viewer_end", ViewerPurchaseHandler(this, 1))
    }

    /**
     * First-read events fire while "first_time_reading" is unset or true, and the flag is then
     * reset through ViewerPreference. After that, one of three things happens: the tutorial is
     * shown once, or the menu is shown and hidden after the exposure time, or the menu is only
     * marked as showing.
     */
    override fun onViewerPrepared() {
        val prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(this)
        if (prefs.getBoolean("first_time_reading", true)) {
            AdjustEventUtil.sendEvent(AdjustSendEvent.FIRST_READ, prefUtils.getUUIdAndAdjustId())
            AppsFlyerManager.sendFirstRead()
            FirebaseEventUtils.logItemView("first_read")
            ViewerPreference.resetFirstTimeReading()
        }
        // Placed after the first-read block, so those events are still sent while a tutorial is
        // already open.
        if (ViewerTutorialDialogFragment.isShowing(supportFragmentManager)) return

        if (!prefs.getBoolean("paid_tutorial_shown", false)) {
            hideMenu(true)
            val adapter: EpubGlobalLayoutAdapter? = pageAdapter
            val isRightToLeft = adapter != null && adapter.isRightToLeft
            // The third flag is true when the direction can be changed or readDirectionFlag is not
            // 1. The fourth is true unless an adapter exists and reads right to left, so a null
            // adapter gives true.
            val setting = ViewerTutorialDialogFragment.Setting(
                ReadDirection.of(this.readDirectionFlag),
                false,
                isReadDirectionChangeable || this.readDirectionFlag != 1,
                !isRightToLeft
            )
            ViewerTutorialDialogFragment
                .newInstance(setting)
                .show(supportFragmentManager, ViewerTutorialDialogFragment.TAG)
            // Saved after show() is called, so later calls take the menu branches instead.
            prefs.edit().putBoolean("paid_tutorial_shown", true).apply()
        } else if (pageAdapter?.isReady == true) {
            mainHandler.post { showMenu(false) }
            // Hides the menu after viewer_popups_exposure_time milliseconds; both posts go through
            // mainHandler, so showing happens before the scheduled hide.
            mainHandler.postDelayed(
                hideMenuRunnable,
                resources.getInteger(jp.quatenex.linemanga.android.R.integer.viewer_popups_exposure_time).toLong()
            )
        } else {
            binding.viewerMenu.setMenuShowing(true)
        }
    }

    /**
     * Uses the end view's Rect and IntArray as scratch buffers and overwrites them on each call.
     * Example: a parent hit-rect bottom of 1800 and a comment at y 1500 with height 200 gives 1700
     * <= 1800, so it returns true; at y 1700 the comment reaches 1900 and the result is false.
     */
    override fun shouldHandleScroll(parentView: View): Boolean {
        val bookEndView = pageAdapter?.footerView as BookEndView?
        var isTracking = false
        if (bookEndView != null) {
            val commentView = bookEndView.binding.ratingCommentView
            // The rating comment only counts when it lies fully inside the parent's bounds.
            if (commentView.isShown) {
                val bounds: Rect = bookEndView.bounds
                parentView.getHitRect(bounds)
                val location: IntArray = bookEndView.location
                commentView.getLocationOnScreen(location)
                if (location.none { it < 0 } && bounds.bottom >= commentView.height + location[1]) {
                    isTracking = true
                }
            }
        }
        return isTracking
    }

    /**
     * In trial mode the current book itself is reopened; otherwise the next book opens, and
     * nothing happens if there is none.
     */
    override fun openNextBook() {
        var nextBook: Book = this.book ?: return
        if (!this.isTrial) {
            nextBook = nextBook.getNextBook() ?: return
        }
        openBook(nextBook, true)
    }

    /**
     * Does nothing when there is no current book or no previous book.
     */
    override fun openPrevBook() {
        val thisBook: Book = this.book ?: return
        val prevBook: Book = thisBook.getPrevBook() ?: return
        openBook(prevBook, true)
    }

    /**
     * Same bottom test as shouldHandleScroll, but it uses window coordinates and does not require
     * the comment view to be shown.
     */
    override fun isScrolledToEnd(parentView: RecyclerView): Boolean {
        val endView = pageAdapter?.footerView as BookEndView?
        var isAtEnd = false
        if (endView != null) {
            val bounds: Rect = endView.bounds
            parentView.getHitRect(bounds)
            val commentView = endView.binding.ratingCommentView
            val location: IntArray = endView.location
            commentView.getLocationInWindow(location)
            if (location.none { it < 0 } && bounds.bottom >= commentView.height + location[1]) {
                isAtEnd = true
            }
        }
        return isAtEnd
    }

    /**
     * A null book is ignored, and isBookUnique is not passed on.
     */
    override fun openMainWithBook(book: Book?, isBookUnique: Boolean) {
        openBook(book ?: return, false)
    }

    /**
     * Returns false only when offline and not reserved; in every other case it starts fetching the
     * end-of-book data and reports the open as deferred.
     */
    override fun isOpenDeferred(): Boolean {
        if (!networkStater.isNetworkConnected && !isReserved) return false
        bookEndViewHelper?.fetchBookDradeDex()
        return true
    }

    override fun finishAndOpenBook(book: Book?) {
        openBook(book ?: return, false)
    }

    companion object {
        /**
         * The START_FIRST_PAGE extra written here is read back in onCreate into skipStartPage.
         * CLEAR_TOP removes any activities above an existing instance in the task.
         */
        fun createIntent(context: Activity, uri: Uri?, book: Book?, isSample: Boolean, isStreamMode: Boolean, startFirstPage: Boolean): Intent =
            Intent(context, LineMangaBookViewerActivity::class.java).apply {
                data = uri
                putExtra("SAMPLE", isSample)
                putExtra("BOOK", book)
                putExtra("STREAM_MODE", isStreamMode)
                putExtra("START_FIRST_PAGE", startFirstPage)
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION or
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
    }
}
