/*
 * Decides whether a book may be opened and hands it to a concrete viewer, keeping the shared book,
 * reservation and analytics state. A subclass sets the book, the sample and reserved flags and the
 * loading view, then calls startProceedTask. The task checks the reservation, local file, purchase
 * and DRM on a pool thread. Its result is handled on the main thread, which either shows an error
 * and finishes or calls openViewer. Lifecycle callbacks track the system auto-rotate setting,
 * register with the event bus, and on a back-press exit leave a recommendation parameter for the
 * main screen.
 */
package jp.quatenex.linemanga.android.viewer

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.ContentObserver
import android.graphics.PixelFormat
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.Window
import androidx.annotation.CallSuper
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import java.io.File
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.AdSdkDispatchRunnable
import jp.quatenex.linemanga.android.api.LineApi
import jp.quatenex.linemanga.android.api.MyMenuApi
import jp.quatenex.linemanga.android.api.ReserveBookRequestUtil
import jp.quatenex.linemanga.android.api.legacy.LegacyApi
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookPurchaseInfo
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.ViewerDrmType
import jp.quatenex.linemanga.android.data.api.LineOfficialAccountStatusResult
import jp.quatenex.linemanga.android.data.api.response.ReserveResult
import jp.quatenex.linemanga.android.data.utils.CollectionUtils
import jp.quatenex.linemanga.android.data.viewer.RestoreViewerScheme
import jp.quatenex.linemanga.android.data.viewer.RestoreViewerType
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.EpubDRMRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.eventbus.NoBookFileFoundEvent
import jp.quatenex.linemanga.android.model.API
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.task.AsyncResult
import jp.quatenex.linemanga.android.tracking.AnalyticsAdditionalInfoUtil
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.ToastUtility
import jp.quatenex.linemanga.android.ui.dradedex.recommend.DradeDexRecommendDialogManager
import jp.quatenex.linemanga.android.ui.sharesheet.ShareSheetController
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuView
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.utils.AlertDialogHelper
import jp.quatenex.linemanga.android.utils.BookDownloadStarter
import jp.quatenex.linemanga.android.utils.EventBusUtil
import jp.quatenex.linemanga.android.utils.OfficialAccountHelper
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.utils.ViewerUtil
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.BookEndView
import jp.quatenex.linemanga.android.viewer.util.ViewerNeloHelper
import org.apache.commons.lang3.StringUtils
import timber.log.Timber
import app.ui.callbacks3.ComponentClickAction
import app.bookshelf.realm.BookShelfRealmAction
import app.bookshelf.realm.EpubDrmCheck
import app.ui.callbacks.LambdaDispatcher
import viewer.callbacks.BaseViewerCallback
import viewer.callbacks.BookShelfDismissListener

/**
 * Abstract base for the viewer screens; subclasses supply the view, the book parameters and the
 * actual opening through the abstract members below.
 */
@AndroidEntryPoint
abstract class BaseViewerActivity : Hilt_BaseViewerActivity {

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Empty by default; subclasses may override it.
     */
    open fun onViewerReady(): Unit {}
    /**
     * backPressed is set only in onBackPressed; onPause reads it so the recommendation parameter
     * is built only when the reader left with the back key.
     */
    var book               = null as Book?; var backPressed = false
    /**
     * Used by the proceed task to log each error code, and by startProceedTask to mark the start
     * of the first-page load.
     */
    @JvmField val neloHelper = ViewerNeloHelper.getInstance()
    var stateFlag          = false
    var subStateFlag       = false
    /**
     * Reset to false on every onCreate.
     */
    var hasShownDialog     = false
    /**
     * Makes the task reserve the sample id and skip the shelf, purchase and DRM checks, gives a
     * sample restore type, and suppresses screen logging.
     */
    var isSampleBook       = false
    /**
     * Chooses the task's path: true means a reserve request decides the result; false means the
     * local file, shelf record, purchase and DRM decide it.
     */
    var isReserved         = false
    lateinit var prefUtils: PrefUtils
    /**
     * Written on the task's pool thread in doInBackground and read later on the main thread in
     * onPostExecute, isOriginalDelivery and isReadDirectionChangeable.
     */
    var reserveResult      = null as ReserveResult?
    var officialAccountHelper = null as OfficialAccountHelper?
    var officialAccountStatus = null as LineOfficialAccountStatusResult.Status?
    var isRestoreRequired  = false
    /**
     * Set before the helper is built, so checkOfficialAccount prompts at most once per activity
     * instance.
     */
    var isOfficialAccountRequested = false
    var readDirectionFlag  = 0
    var retryCount         = 0
    /**
     * Fixed at construction: the no-argument constructor makes a store viewer, the Int constructor
     * a periodic one.
     */
    val isPeriodic: Boolean
    /**
     * Latest task started; it keeps a second task from starting while this one runs, and onDestroy
     * cancels it.
     */
    var proceedTask        = null as StoreProceedTask?
    var loadingView        = null as View?
    var shareSheetController = null as ShareSheetController?
    lateinit var networkStater: NetworkStater
    /**
     * Its id goes into the screen analytics as the product id, and onPause builds the
     * recommendation parameter only when it is set.
     */
    var product            = null as Product?
    var isVerticalMode     = false
    // Whether the reader may switch the reading direction; set when the book's way of reading is applied.
    var canChangeWayOfRead = false
    val isTrial: Boolean get() = isSampleBook
    // The reserve result decides once it is known; before that the book's own flag does.
    val isReadDirectionChangeable: Boolean
        get() = reserveResult?.result?.enableChangeWayOfRead ?: (book?.enableChangeWayOfRead == true)
    /**
     * Empty string when no book is set.
     */
    fun getStoreBookId(): String = book?.id ?: ""
    fun getTrialBookId(): String = getSampleBookId()

    constructor() : super() {
        isPeriodic = false
    }

    // Viewer opened for a periodic product
    constructor(i: Int) : super() {
        // The Int argument is never read; only choosing this constructor matters.
        isPeriodic = true
    }

    abstract fun refreshView()
    abstract fun onContentReady()
    abstract fun isTrialBook(): Boolean
    abstract fun getBookParams(): Map<String, String>?
    abstract fun setupViewer()
    abstract fun openViewer(bookId: String?, filePath: String?)
    abstract fun openViewerWithOption(bookId: String?, filePath: String?, withOption: Boolean)
    abstract fun getViewerMenu(): ViewerMenuView?
    abstract fun getBookEndView(): BookEndView?
    fun isOriginalDelivery(forceReserve: Boolean): Boolean {
        // Unless forceReserve is true, the book's flag wins. Otherwise the reserve result's flag
        // is used, and true is the default. Example: forceReserve false with no book and no
        // reserve result gives true.
        if (!forceReserve) { if (book != null) return book!!.isOriginalDelivery }
        if (reserveResult != null) return reserveResult!!.isOriginalDelivery
        return true
    }
    /**
     * Id of the last book logged; a repeated call for the same id logs nothing.
     */
    var lastLoggedBookId = null as String?
    @CallSuper open fun logScreenView() {
        // Runs before the logging checks, so the account prompt can appear even for samples or
        // books already logged.
        checkOfficialAccount()
        val book = this.book
        // Impressions are logged only for a non-sample book with a non-empty id that differs from
        // the last one logged.
        if (book != null && !TextUtils.isEmpty(book.id) && !isSampleBook && book.id != lastLoggedBookId) {
            lastLoggedBookId = book.id
            val param = LineAnalyticsUtil.ParamBuilder()
            param.putValue("screen", "viewer")
            param.putValue("product_type", if (isPeriodic) "periodic" else "store")
            param.putValue("book_id", book.id)
            // An empty product id is sent when no product is set.
            param.setProductId(if (product == null) "" else product!!.id)
            val trackingParam = param.params
            LineAnalyticsUtil.logImpressionMap(HashMap(trackingParam))
            WebtoonAnalytics.logImpression("viewer", null) { BaseViewerCallback(this@BaseViewerActivity, 1).invoke(this) }
            // The second impression and the Webtoon event are sent only when the subclass returns
            // non-empty book parameters; those are first added to the same builder.
            if (CollectionUtils.isNotEmpty(getBookParams())) {
                for ((key, bookData) in getBookParams()!!) { param.putParam(key, bookData) }
                LineAnalyticsUtil.logImpressionMap(HashMap(trackingParam))
                val wParam = WebtoonParamBuilder().apply { addMapValues(getBookParams()) }
                WebtoonAnalytics.logEvent(WebtoonAnalytics.buildEventName("viewer", null, null, "IMPRESSION"), wParam, false)
            }
        }
    }
    /**
     * The book is stored even when nothing is saved. The restore scheme is written only for a live
     * activity and a non-empty product id, so the viewer can later be reopened from preferences.
     */
    open fun saveRestoreViewer(book: Book?) {
        this.book = book
        if (book == null || isFinishing) return
        val productId = book.productId
        val bookId = book.id
        if (TextUtils.isEmpty(productId)) return
        var type: RestoreViewerType = RestoreViewerType.BOOKSHELF
        // Periodic takes priority over sample. Example: a periodic viewer showing a sample saves
        // PERIODIC_PRODUCT.
        if (isPeriodic) {
            type = RestoreViewerType.PERIODIC_PRODUCT
        } else if (isSampleBook) {
            type = RestoreViewerType.SAMPLE_BOOK
        }
        PrefUtils.getInstance(this).setViewerScheme(RestoreViewerScheme(type, productId, bookId))
    }
    /**
     * Registered on the auto-rotate setting in onResume and removed in onPause; each change
     * reapplies the orientation rule. The Handler takes the looper of the thread that builds the
     * activity.
     */
    val rotationObserver = object : ContentObserver(Handler()) { override fun onChange(selfChange: Boolean) { updateOrientation() } }

    enum class DradeDexExtraType { REMIND, RECOMMEND, COLLECTING }

    /**
     * Outcome of doInBackground, carried in AsyncResult.data; onPostExecute turns every value
     * except RESULT_OK into a toast or error code and finishes the activity.
     */
    enum class StoreProceedTaskResult {
        RESULT_OK, RESULT_ERROR_DEFAULT, RESULT_ERROR_FILE_NOT_FOUND, RESULT_ERROR_FILE_DELETED, RESULT_INVALID_REQUEST, RESULT_DRM_EXCEPTION, RESULT_NOT_BUY
    }

    /**
     * Holds the activity only weakly, and each phase returns early when it is gone. filePath,
     * bookId and activityRef must be set before execution, as startProceedTask does; activityRef
     * is lateinit and throws if read unset.
     */
    class StoreProceedTask() : AsyncTask<Any?, Any?, AsyncResult<Any?>>() {
        var filePath                                      : String? = null; var bookId                              : String? = null
        lateinit var activityRef                          : WeakReference<BaseViewerActivity>; public override fun onPreExecute  () { super.onPreExecute(); val activity = activityRef.get(); if (activity == null) return; activity.showLoading() }
        /**
         * Runs on a pool thread. Returns with data set or with an exception; a null data with no
         * exception is also handled downstream.
         */
        public override fun doInBackground(vararg params: Any?): AsyncResult<Any?> {
            val activity = activityRef.get() ?: return AsyncResult()
            val result = AsyncResult<Any?>()
            val bookId = this.bookId
            // A blank id, or any periodic viewer, always yields RESULT_INVALID_REQUEST here.
            if (TextUtils.isEmpty(bookId)) { result.data = StoreProceedTaskResult.RESULT_INVALID_REQUEST; return result }
            if (activity.isPeriodic) { result.data = StoreProceedTaskResult.RESULT_INVALID_REQUEST; return result }

            // Looked up before branching, but only the non-reserved path uses it.
            val bookShelfData: BookShelfData? = BookShelfManager.getInstance().findBookShelfData(bookId)
            if (activity.isReserved) {
                try {
                    // Samples reserve the sample id with DRM NONE; other books reserve with the
                    // newest DRM value. On failure, data stays null and the exception is reported
                    // instead.
                    if (activity.isSampleBook) activity.reserveResult = ReserveBookRequestUtil.reserveBook(activity, activity.getSampleBookId(), ViewerDrmType.NONE.value) else activity.reserveResult = ReserveBookRequestUtil.reserveBook(activity, bookId!!, ViewerDrmType.getLatestValue())
                    result.data = StoreProceedTaskResult.RESULT_OK
                } catch (e: Exception) { Timber.e(e); result.exception = e }
            } else {
                // The reserve request is sent only when online, and its result is discarded. A
                // failure is only logged, so an offline reader still goes on to the local checks.
                if (activity.networkStater!!.isNetworkConnected) {
                    try {
                        if (activity.isSampleBook) ReserveBookRequestUtil.reserveBook(activity, activity.getSampleBookId(), ViewerDrmType.getLatestValue()) else ReserveBookRequestUtil.reserveBook(activity, bookId!!, ViewerDrmType.getLatestValue())
                    } catch (e: Exception) { Timber.e(e) }
                }
                val filePath = this.filePath
                if (TextUtils.isEmpty(filePath)) { result.data = StoreProceedTaskResult.RESULT_INVALID_REQUEST; return result }

                // Samples succeed without the shelf, purchase or DRM checks.
                if (activity.isSampleBook) { result.data = StoreProceedTaskResult.RESULT_OK; return result }
                if (bookShelfData == null) { result.data = StoreProceedTaskResult.RESULT_NOT_BUY; return result }
                // An existing file gets a first DRM check; if that sets the flag, the book opens
                // at once without the purchase check, otherwise it falls through to it.
                if (File(filePath).exists()) {
                    val key = PrefUtils.getInstance(activity.applicationContext).viewerUserKey
                    val hasAllowedRestricted = AtomicBoolean(false)
                    val epubDrmRealmExecutor = EpubDRMRealmExecutor
                    // The check runs only with a book id and a stored viewer user key; without
                    // them the flag stays false.
                    if (bookId != null && key != null) { epubDrmRealmExecutor.executeBlocking(EpubDrmCheck(bookId, hasAllowedRestricted, 1)) }
                    if (hasAllowedRestricted.get()) { result.data = StoreProceedTaskResult.RESULT_OK; return result }
                } else {
                    // A missing file gives FILE_NOT_FOUND after running a shelf action on the
                    // book's record.
                    result.data = StoreProceedTaskResult.RESULT_ERROR_FILE_NOT_FOUND
                    val mgr = BookShelfManager.getInstance()
                    mgr.runOnBookShelfData(bookId) { realm, data -> BookShelfRealmAction(mgr, 1).invoke(realm, data) as Boolean }
                    return result
                }
                var bookPurchaseInfo: BookPurchaseInfo? = null
                // A failing purchase lookup is logged and treated like a null result, giving
                // RESULT_NOT_BUY.
                try { bookPurchaseInfo = API(activity).isBought(bookId) } catch (e: Exception) { Timber.e(e) }
                if (bookPurchaseInfo == null || !bookPurchaseInfo.finOfPurchase) { result.data = StoreProceedTaskResult.RESULT_NOT_BUY; return result }
                try {
                    Timber.d("DRM path:%s", filePath)
                    // Reads the activity's prefUtils, which exists only after onCreate, so the
                    // task must not start before it.
                    val key = activity.prefUtils!!.viewerUserKey
                    val hasAllowedRestricted = AtomicBoolean(false)
                    val realmExecutor = EpubDRMRealmExecutor
                    if (bookId != null && key != null) { realmExecutor.executeBlocking(EpubDrmCheck(bookId, hasAllowedRestricted, 1)) }
                    // Only a set flag opens the book; a clear flag gives RESULT_DRM_EXCEPTION, and
                    // a thrown error is passed on as the exception.
                    if (hasAllowedRestricted.get()) { result.data = StoreProceedTaskResult.RESULT_OK; return result }
                    result.data = StoreProceedTaskResult.RESULT_DRM_EXCEPTION; return result
                } catch (e: Exception) { result.exception = e; Timber.e(e); return result }
            }
            // Reached only from the reserved branch, with RESULT_OK or with data null and an
            // exception.
            return result
        }
        /**
         * Runs on the main thread in a fixed order: exception, null data, non-OK result, reserve
         * checks, DRM type, then open. Every failure finishes the activity.
         */
        public override fun onPostExecute(result: AsyncResult<Any?>?) { val activity = activityRef.get(); if (activity == null) return; activity.hideLoading(); val hasError = result!!.exception != null; val logger = activity.neloHelper
            if (hasError) { logger.logError("0101_0008", null, result.exception); Utils.handleError(activity, result.exception, "0101_0008"); activity.finish(); return }
            if (result.data == null) { Utils.showErrorToast(activity, "0101_9999"); logger.logError("0101_9999", null, null); activity.finish(); return }
            // Missing or deleted files show their own toast and post NoBookFileFoundEvent without
            // an error code; the others map to codes. Example: RESULT_NOT_BUY logs and toasts
            // "0101_0007", then finishes.
            if (result.data != StoreProceedTaskResult.RESULT_OK) {
                var errorCode: String? = "0101_9999"
                when (result.data) {
                    StoreProceedTaskResult.RESULT_ERROR_FILE_NOT_FOUND -> {
                        ToastUtility.showStringResource(R.string.file_deleted_error_01)
                        EventBus.getDefault().post(NoBookFileFoundEvent())
                        errorCode = null
                    }
                    StoreProceedTaskResult.RESULT_ERROR_FILE_DELETED   -> {
                        ToastUtility.showStringResource(R.string.file_deleted_error_02)
                        EventBus.getDefault().post(NoBookFileFoundEvent())
                        errorCode = null
                    }
                    StoreProceedTaskResult.RESULT_INVALID_REQUEST      -> errorCode = "0101_0004"
                    StoreProceedTaskResult.RESULT_DRM_EXCEPTION        -> errorCode = "0101_0006"
                    StoreProceedTaskResult.RESULT_NOT_BUY              -> errorCode = "0101_0007"
                }
                if (errorCode != null) { logger.logError(errorCode, null, null); Utils.showErrorToast(activity, errorCode) }
                activity.finish(); return
            }
            // The reserved path depends on the result that doInBackground stored on the activity.
            if (activity.isReserved) {
                val reserveResult = activity.reserveResult
                val bookFilePath = this.filePath
                val bookId = this.bookId
                if (reserveResult == null || !reserveResult.isValid) {
                    Utils.showErrorToast(activity, "0101_0001"); logger.logError("0101_0001", null, null); activity.finish(); return
                }
                // Original delivery needs image data; otherwise a download link is needed.
                // Example: not original delivery and no link goes into the error branch and
                // finishes.
                if (!(if (reserveResult.isOriginalDelivery) reserveResult.result.imageData != null else reserveResult.hasDownloadLink())) {
                    if (reserveResult.error?.errorCode != null) {
                        if (reserveResult.error?.errorCode == "20002") { // Term expired
                            // Non-sample books show the expiry toast and run the delete task on
                            // the pool; samples log and toast "0101_0002" instead.
                            if (!activity.isSampleBook) {
                                ToastUtility.showStringResource(R.string.download_term_expired); ViewerUtil.TermExpiredBookDeleteTask(activity, bookId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                            } else { logger.logError("0101_0002", null, null); Utils.showErrorToast(activity, "0101_0002") }
                        } else if (reserveResult.error?.errorCode == "10007") {
                            ToastUtility.showStringResource(R.string.error_book_not_supported)
                        } else { logger.logError("0101_9999", null, null); Utils.showErrorToast(activity, "0101_9999") }
                    } else { logger.logError("0101_9999", null, null); Utils.showErrorToast(activity, "0101_9999") }
                    activity.finish(); return
                }
                // Original delivery opens straight away, skipping the DRM type switch.
                if (reserveResult.isOriginalDelivery) { activity.openViewer(bookId, bookFilePath); return }
                when (reserveResult.result.type) {
                    // A NONE type is accepted only for samples; any other book logs "0101_0003"
                    // and finishes.
                    ViewerDrmType.NONE         -> { if (!activity.isSampleBook) { logger.logError("0101_0003", null, null); Utils.showErrorToast(activity, "0101_0003"); activity.finish(); return } }
                    // Marks a restore as needed, runs a shelf action on the record, and shows a
                    // dialog that finishes the activity when dismissed.
                    ViewerDrmType.INFOCITY     -> { activity.isRestoreRequired = true; val mgr = BookShelfManager.getInstance(); mgr.runOnBookShelfData(bookId) { realm, data -> BookShelfRealmAction(mgr, 1).invoke(realm, data) as Boolean }; AlertDialogHelper(activity).showOkDialog(activity.getString(R.string.info_delete_notice_stream_mode), DialogInterface.OnDismissListener { activity.finish() }).showIn(activity.supportFragmentManager); return }
                    ViewerDrmType.UNIZON, ViewerDrmType.EBOOK -> {
                        // Light novels have their shelf record deleted and a new download started,
                        // then a dialog finishes the activity on dismiss.
                        if (activity.book!!.is_light_novel) { activity.isRestoreRequired = true; BookShelfManager.getInstance().deleteBookShelfData(bookId); BookDownloadStarter.startDownload(activity, activity.book!!); AlertDialogHelper(activity).showOkDialog(activity.getString(R.string.bookshelf_steam_not_support), DialogInterface.OnDismissListener { activity.finish() }).showIn(activity.supportFragmentManager); return }
                        val mgr = BookShelfManager.getInstance(); val viewerDrmType = reserveResult.result.type
                        // Otherwise the type is handed to the shelf executor, blocking the main
                        // thread until it finishes; then the book opens.
                        if (!TextUtils.isEmpty(bookId) && viewerDrmType != null) { BookShelfRealmExecutor.executeBlocking(LambdaDispatcher(mgr, 17, bookId, viewerDrmType)) }
                    }
                    else                       -> { if (reserveResult.result.type.value > ViewerDrmType.getLatestValue()) { activity.showLicenseKeyError(null, bookId); return } }
                }
            }
            // The common exit: a non-reserved RESULT_OK or a reserved result that passed every
            // check.
            activity.openViewer(this.bookId, this.filePath)
        }
    }
    /**
     * A new task starts unless the stored one is RUNNING; a finished or never-run task is
     * replaced. Fields are set before executeOnExecutor because doInBackground reads them on a
     * pool thread.
     */
    fun startProceedTask(bookId: String?, filePath: String?) {
        val pt = proceedTask
        if (pt == null || pt.status != AsyncTask.Status.RUNNING) {
            // The first-page load timing starts only on the reserved path.
            if (isReserved) { neloHelper.startFirstPageLoad() }
            val task = StoreProceedTask()
            task.filePath   = filePath
            task.bookId     = bookId
            task.activityRef = WeakReference(this)
            proceedTask   = task
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }
    /**
     * Empty string when there is no book or its id is blank.
     */
    fun getBookId(): String = if (book == null) "" else book!!.getId().run { if (StringUtils.isBlank(this)) "" else this }
    /**
     * Empty string when there is no book or its sample id is null or blank.
     */
    fun getSampleBookId(): String = if (book == null) "" else book!!.getSampleIdForViewing().run { if (this == null || StringUtils.isBlank(this)) "" else this }
        public override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A window feature must be requested before any content view is set, so subclasses set
            // their content after calling this.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFormat(PixelFormat.TRANSLUCENT)
            // Must run before startProceedTask, since the task reads this field on its thread.
            prefUtils   = PrefUtils.getInstance(this)
            hasShownDialog = false
            shareSheetController = ShareSheetController(this)
            shareSheetController!!.observeShareState(this, this) { BaseViewerCallback(this, 0).invoke(it) }
        }
    /**
     * Both loading toggles do nothing until a subclass assigns loadingView.
     */
    fun hideLoading() { if (loadingView != null) loadingView!!.setVisibility(View.GONE) }
    fun showLoading() { if (loadingView != null) loadingView!!.setVisibility(View.VISIBLE) }
        public override fun onDestroy() {
            super.onDestroy()
            val pt = proceedTask
            // cancel(false) does not interrupt the running work, but a cancelled AsyncTask skips
            // onPostExecute, so a finished activity is not reopened or finished again.
            if (pt != null && pt.status == AsyncTask.Status.RUNNING) { pt.cancel(false) }
            if (officialAccountHelper != null) {
                // Stops the helper and drops its listener, so its callbacks no longer reach this
                // activity.
                officialAccountHelper!!.stopped = true
                officialAccountHelper!!.inProgress = false
                officialAccountHelper!!.listener   = null
            }
            LineManga.getInstance()
        }
        public override fun onPause() {
            super.onPause()
            val book = this.book
            val product = this.product
            val isSample = isSampleBook
            val restoreRequired = isRestoreRequired
            val isNovelViewer = this is LineMangaNovelViewerActivity
            // The recommendation parameter is built only after a back-press with both book and
            // product known; DradeDexRecommendDialogManager picks it up from its static field.
            if (book != null && product != null && backPressed) {
                var canRecommend = true
                var isTerminate = false
                val hasNextBook: Boolean
                val hasConclusion: Boolean
                val hasRemind: Boolean
                if (book.is_periodic) {
                    hasConclusion = book.conclusion
                    // For periodic books, a remind is pending unless the book is concluded with no
                    // next book; then it depends on whether the recommendation was already shown
                    // for this id.
                    hasRemind = if (book.nextBook == null && hasConclusion) PrefUtils.getInstance(this).isRecommendShown(book.id) else true
                    if (!book.isFree) {
                        val now      = Calendar.getInstance()
                        val nextShow = Calendar.getInstance()
                        nextShow.timeInMillis = PrefUtils.getInstance(this).preferences.getLong("recommendNewLogicNextTime", 0L)
                        // Paid periodic books terminate only while the stored next-show time is in
                        // the future; free ones always do.
                        if (nextShow.after(now)) isTerminate = true
                    } else {
                        isTerminate = true
                    }
                    hasNextBook = true
                } else {
                    // For store books, a remind applies to samples, books with a next book, or
                    // when a restore is needed.
                    hasRemind = isSample || book.nextBook != null || restoreRequired
                    if (!isSample) {
                        val now   = Calendar.getInstance()
                        val temp = Calendar.getInstance()
                        temp.timeInMillis = PrefUtils.getInstance(this).preferences.getLong("recommendNewLogicNextTime", 0L)
                        // The stored time defaults to 0, which is never after now. Example: a
                        // non-sample with no stored time and no restore gets canRecommend false,
                        // so isTerminate false.
                        if (!temp.after(now) && !restoreRequired) canRecommend = false
                    }
                    isTerminate = canRecommend
                    hasNextBook  = false
                    hasConclusion = false
                }
                DradeDexRecommendDialogManager.pendingViewerParam = DradeDexRecommendDialogManager.ViewerParam(product.id, book.id, hasNextBook, hasConclusion, hasRemind, isTerminate, book.volume, book.is_periodic, isNovelViewer)
            }
            // Pairs with the registration in onResume, so the observer is active only while the
            // activity is in the foreground.
            contentResolver.unregisterContentObserver (rotationObserver)
        }
        /**
         * Watches the auto-rotate setting, including descendant URIs, then runs the share action
         * only if sharing is enabled.
         */
        public override fun onResume() { super.onResume(); contentResolver.registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), true, rotationObserver); if (shareSheetController != null) shareSheetController!!.runIfShareEnabled { ComponentClickAction(this, 1).invoke() } }
    /**
     * Event-bus subscriber methods receive events only between onStart and onStop.
     */
    public override fun onStart() { super.onStart(); EventBusUtil.register(this) }
    public override fun onStop() { super.onStop(); EventBusUtil.unregister(this) }
    open fun openMainWithBook(book: Book?, startFirstPage: Boolean) {
        // Finishes first, then starts the main screen on the next message of the thread's looper.
        // The book must be non-null when that runs, and CLEAR_TOP reuses a main activity already
        // in the task.
        finish(); Handler().post(object : Runnable { override fun run() { val intent = LineMangaMainActivity.createIntent(this@BaseViewerActivity)
        intent.putExtra("open_book_flag", true); intent.putExtra("open_next_book_flag", true); intent.putExtra("is_open_dialog_flag", book!!.isEnableBuy); intent.putExtra("book_data", book); intent.putExtra("intent_issue_time", System.currentTimeMillis()); intent.putExtra("START_FIRST_PAGE", startFirstPage); intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP; this@BaseViewerActivity.startActivity(intent) } }) }
    /**
     * Same sequence with only the open-book flag, the book and the issue time.
     */
    open fun finishAndOpenBook(book: Book?) { finish(); Handler().post { val intent = LineMangaMainActivity.createIntent(this); intent.putExtra("open_book_flag", true); intent.putExtra("book_data", book); intent.putExtra("intent_issue_time", System.currentTimeMillis()); intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP; startActivity(intent) } }
    /**
     * Follows the sensor when system auto-rotate is on; otherwise it locks to portrait.
     */
    fun updateOrientation() { if (Utils.isAutoRotateEnabled(this)) { setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR) } else { setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) } }
    /**
     * super finishes the activity, and onPause runs after this returns, so the flag is set in time
     * for it.
     */
    override fun onBackPressed() { super.onBackPressed(); backPressed = true }
    /**
     * Returns when finishing, with no status yet, already requested, or already a friend. Builds
     * the helper once, with a listener that toggles the loading view and reports the outcome in a
     * snackbar, then shows the paid prompt.
     */
    fun checkOfficialAccount() { if (this.isFinishing || officialAccountStatus == null || isOfficialAccountRequested || officialAccountStatus!!.isFriend) return; isOfficialAccountRequested = true; if (officialAccountHelper == null) { val helper = OfficialAccountHelper(); helper.viewerActivity = this; helper.api = LegacyApi.createApi(MyMenuApi::class.java); helper.lineApi = LegacyApi.createApi(LineApi::class.java); officialAccountHelper = helper; helper.relationStatus = officialAccountStatus; helper.listener = object : OfficialAccountHelper.OfficialAccountListener {
            override fun onUrlOpened() { hideLoading() }
            override fun onNoUrl() { hideLoading(); if (!isFinishing) { this@BaseViewerActivity.showSnackBar(getString(R.string.error_default_message), null, null, null) } }
            override fun onFinished(isAdded: Boolean) { hideLoading(); if (!isFinishing) { this@BaseViewerActivity.showSnackBar(getString(if (isAdded) R.string.added_official_account else R.string.error_default_message), null, null, null) } }
            override fun start() { showLoading() } } }
        officialAccountHelper!!.showPaidPrompt() }
    /**
     * Builds a click parameter and updates its referrer, then shares only when both the controller
     * and the book exist.
     */
    fun shareBook() { val param = LineAnalyticsUtil.ParamBuilder(); param.putValue("screen", "viewer"); param.putValue("menu", "viewer_end"); param.setClickTarget("share"); AnalyticsAdditionalInfoUtil.updateReferrer(param.params); if (shareSheetController != null && book != null) { shareSheetController!!.shareItem(ItemType.BOOK, book!!.getId(), book!!.productId) } }
    /**
     * Periodic or reserved viewers get the general license message, downloads the download one;
     * the dismiss listener receives the book id.
     */
    fun showLicenseKeyError(exception: Exception?, bookId: String?) { val msg = if (isPeriodic || isReserved) getString(R.string.license_key_error) else getString(R.string.license_key_error_download); runOnUiThread(AdSdkDispatchRunnable(this, 15, exception, msg)); AlertDialogHelper(this).showOkDialog(msg, BookShelfDismissListener(this, bookId)).showIn(supportFragmentManager) }
}
