/*
 * Runs the legacy flow for checking, buying and opening one store book, plus the flow for
 * downloading a sample, using Android AsyncTasks whose results reach the caller through four
 * listener interfaces. A caller invokes checkState, which loads the book detail and coin balance
 * off the main thread and routes to one OnCheckStateListener callback. The default check listener
 * then asks for confirmation or calls purchase, whose PurchaseTask commits the buy and adds the
 * book to the bookshelf before OnPurchaseListener runs. downloadSample reserves and fetches a
 * sample through DownloadSampleTask and OnSampleDownloadListener, while state on the store (the
 * book left short of coins, the re-purchase flag, the sample-download guard) links these steps,
 * and every listener is a no-op until a setter or setDefaultListeners replaces it.
 */
package jp.quatenex.linemanga.android.model

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import de.greenrobot.event.EventBus
import java.io.File
import java.io.FileNotFoundException
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference
import jp.quatenex.linemanga.android.BaseFragmentActivity
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.BookApi
import jp.quatenex.linemanga.android.api.LineSDKApi
import jp.quatenex.linemanga.android.api.ReserveBookRequestUtil
import jp.quatenex.linemanga.android.api.commitToBuy
import jp.quatenex.linemanga.android.api.commitToBuySync
import jp.quatenex.linemanga.android.api.response.CommitResultResponse
import jp.quatenex.linemanga.android.data.api.response.ReserveResult
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.CoinData
import jp.quatenex.linemanga.android.data.CommitResult
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.ViewerDrmType
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.error.InvalidResponseException
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.database.realmobject.OriginalDeliveryMetaData
import jp.quatenex.linemanga.android.dialog.DialogManager
import jp.quatenex.linemanga.android.dialog.SimpleProgressDialogFragment
import jp.quatenex.linemanga.android.download.DownloadWorkManager
import jp.quatenex.linemanga.android.eventbus.StoreBookPurchaseSuccessEvent
import jp.quatenex.linemanga.android.extensions.showError
import jp.quatenex.linemanga.android.extensions.throwIfError
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.purchase.viewmodel.PurchaseResult
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.realm.EpubOriginalDeliveryMetaDataManager
import jp.quatenex.linemanga.android.service.BookDownloader
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity
import app.callbacks2.DialogDismissListener2
import jp.quatenex.linemanga.android.ui_core.extensions.showMessageDialog
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.utils.AdjustUtils
import jp.quatenex.linemanga.android.utils.AlertDialogHelper
import jp.quatenex.linemanga.android.utils.DownloadListener
import jp.quatenex.linemanga.android.utils.FileDownloader
import jp.quatenex.linemanga.android.utils.FileDownloaderImpl
import jp.quatenex.linemanga.android.utils.FileUtils
import jp.quatenex.linemanga.android.utils.FirebaseEventUtils
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.viewer.LineMangaBookViewerActivity
import jp.quatenex.linemanga.android.viewer.LineMangaNovelViewerActivity
import jp.quatenex.linemanga.android.viewer.util.DrmUtils
import timber.log.Timber

/**
 * The activity is a nullable var so that dispose can drop it, and the nested tasks keep only weak
 * references to it and to this store, so a task that finishes late returns quietly instead of
 * touching a dead screen.
 */
@Deprecated("")
class BookStore(private var activity: AppCompatActivity?) {

    /**
     * After onCheckStateStart, checkState and CheckStateTask end one check with at most one of the
     * other callbacks; onAlreadyHave and onAlreadyPurchased are reached through the public
     * openBookViewer.
     */
    interface OnCheckStateListener {
        fun onCheckStateStart(book: Book)
        fun onPeriodicBook(book: Book)
        fun onNotEnoughCoin(activity: Activity, book: Book, data: CoinData)
        fun onPassedFixedTerm(book: Book)
        fun onNotDistributeBook(book: Book)
        fun onCheckStateException(exception: Exception)
        fun onCheckStateSuccess(book: Book, data: CoinData)
        fun onAlreadyPurchased(book: Book, hasRewardPromotion: Boolean)
        fun onAlreadyHave(book: Book, hasRewardPromotion: Boolean)
    }


    /**
     * purchase calls onPurchaseStart synchronously, and PurchaseTask.onPostExecute later calls
     * exactly one of exception, success or failure, unless this store has been garbage collected
     * by then.
     */
    interface OnPurchaseListener {
        fun onPurchaseStart(book: Book)
        fun onPurchaseSuccess(book: Book, commitResult: CommitResult)
        fun onPurchaseFailure(book: Book, commitResult: CommitResult?)
        fun onPurchaseException(exception: Exception?)
    }


    /**
     * Start and Progress come only from a FileDownloaderImpl download of a light novel sample,
     * while Success can also come straight from DownloadSampleTask when the sample file is already
     * on disk, with no Start before it.
     */
    interface OnSampleDownloadListener {
        fun onSampleDownloadStart(book: Book, downloader: FileDownloader)
         fun onSampleDownloadSuccess(book: Book, outputFile: File)
         fun onSampleDownloadFailure(book: Book, file: File)
        fun onSampleDownloadProgress(book: Book, downloader: FileDownloader, percent: Int)
         fun onSampleDownloadException(exception: Exception?)
         fun onSampleDownloadCancel(book: Book)
    }


    /**
     * Navigation and dialog display are left to the host: showCommonDialog only hands its dialog
     * to onSetLastDialog, so with the default no-op listener those dialogs are never shown.
     */
    interface OnPostExecuteListener {
        fun onMoveToBookShelf(book: Book)
        fun onAddToBookShelf(book: Book)
        fun onOpenBookViewer(bookShelfData: BookShelfData, hasRewardPromotion: Boolean)
        fun onUpdateMyMenuNewBadgeView()
        fun onSetPurchaseResult(purchaseResult: PurchaseResult)
        fun onSetLastDialog(dialog: CommonDialog?)
    }

    /**
     * Kept only so that checkState can refuse a new check while this task still reports RUNNING.
     */
    private var mCheckStateTask: CheckStateTask? = null
    /**
     * No-op default so that callbacks can be invoked without null checks before
     * setOnCheckStateListener or setDefaultListeners is called.
     */
    private var onCheckStateListener: OnCheckStateListener = (object : OnCheckStateListener {
        override fun onCheckStateStart(book: Book) {

        }
        override fun onPeriodicBook(book: Book) {

        }
        override fun onNotEnoughCoin(activity: Activity, book: Book, data: CoinData) {

        }
        override fun onPassedFixedTerm(book: Book) {

        }
        override fun onNotDistributeBook(book: Book) {

        }
        override fun onCheckStateException(exception: Exception) {

        }
        override fun onCheckStateSuccess(book: Book, data: CoinData) {

        }
        override fun onAlreadyPurchased(book: Book, hasRewardPromotion: Boolean) {

        }
        override fun onAlreadyHave(book: Book, hasRewardPromotion: Boolean) {

        }
    })

    private var onPurchaseListener: OnPurchaseListener = (object : OnPurchaseListener {
        override fun onPurchaseStart(book: Book) {
        }
        override fun onPurchaseSuccess(book: Book, commitResult: CommitResult) {
        }
        override fun onPurchaseFailure(book: Book, commitResult: CommitResult?) {
        }
        override fun onPurchaseException(exception: Exception?) {
        }
    })

    private var onSampleDownloadListener: OnSampleDownloadListener = (object : OnSampleDownloadListener {
        override fun onSampleDownloadStart(book: Book, downloader: FileDownloader) {
        }
        override fun onSampleDownloadSuccess(book: Book, outputFile: File) {
        }
        override fun onSampleDownloadFailure(book: Book, file: File) {
        }
        override fun onSampleDownloadProgress(book: Book, downloader: FileDownloader, percent: Int) {
        }
        override fun onSampleDownloadException(exception: Exception?) {
        }
        override fun onSampleDownloadCancel(book: Book) {
        }
    })

    private var postExecuteListener: OnPostExecuteListener = (object : OnPostExecuteListener {
        override fun onMoveToBookShelf(book: Book) {
        }
        override fun onAddToBookShelf(book: Book) {
        }
        override fun onOpenBookViewer(bookShelfData: BookShelfData, hasRewardPromotion: Boolean) {
        }
        override fun onUpdateMyMenuNewBadgeView() {
        }
        override fun onSetPurchaseResult(purchaseResult: PurchaseResult) {

        }
        override fun onSetLastDialog(dialog: CommonDialog?) {
        }
    })
    /**
     * Set by CheckStateTask when the price is above the coin balance, read by rePurchase, and
     * cleared by cancelPurchase and at the start of every checkState.
     */
    private var mLastNotEnoughCoinBook: Book? = null
    /**
     * Consulted only for books whose price is not above 0, where it both hides the
     * added-to-bookshelf toast and decides whether the viewer opens after the purchase.
     */
    private var isOpenViewerAfterPurchasingFreeBook: Boolean = false
    /**
     * Recomputed at the start of each checkState from whether a short-of-coins book was pending,
     * then passed to the purchase confirmation dialog.
     */
    private var isRePurchaseAfterCharge: Boolean = false
    /**
     * Guard that makes downloadSample return false while a sample task or download is active;
     * DownloadSampleTask and its download listener reset it on their terminal paths.
     */
    private var mSampleDownloading: Boolean = false

    /**
     * Carries what DownloadSampleTask.doInBackground collected to onPostExecute; fields are filled
     * in order, so an exception partway through leaves the later fields null.
     */
    class SampleFileResult {
        @JvmField
        var book: Book? = null
        @JvmField
        var product: Product? = null
        @JvmField
        var result: ReserveResult? = null
        @JvmField
        var sampleFile: File? = null

        val isSampleFileNull: Boolean
            get() = sampleFile == null

        fun hasBook(): Boolean {
            return book != null
        }

        fun hasProduct(): Boolean {
            return product != null
        }

        /**
         * A null result or a null or empty link both count as no link.
         */
        fun hasDownloadLink(): Boolean {
            return result != null && !TextUtils.isEmpty(result!!.downloadLink)
        }

        /**
         * sampleFile is assigned before anything is downloaded, so this is true only when a file
         * already exists at that cache path.
         */
        fun hasSampleFile(): Boolean {
            return sampleFile != null && sampleFile!!.exists()
        }
    }

    /**
     * A non-null exception means book and coin may be unset, and coin also stays null when
     * doInBackground returns early after loading the book.
     */
    class CheckStateResult {
        @JvmField
        var book: Book? = null
        @JvmField
        var coin: CoinData? = null
        @JvmField
        var exception: Exception? = null
    }

    /**
     * Inner class so that it can call the store's purchase, openBookViewer and
     * postExecuteListener, and can read isRePurchaseAfterCharge.
     */
    inner class DefaultCheckStateListener(private val activity: AppCompatActivity) : OnCheckStateListener {
        private val PROGRESS_DIALOG_TAG = "OnCheckStateListenerDialogFragment"
        private val mAlertDialogHelper: AlertDialogHelper
        private var mPurchaseConfirmDialog: CommonDialog? = null

        /**
         * Returns the dialog already registered under the tag if there is one; otherwise it builds
         * a new, unshown progress dialog on each access.
         */
        private val progressDialogFragment: CommonDialog
            get() {
                val f = activity.supportFragmentManager.findFragmentByTag(PROGRESS_DIALOG_TAG)
                if (f is CommonDialog) {
                    return f
                }

                val builder = CommonDialog.DialogBuilder()
                builder.dialog.showProgress = true
                builder.setMessage(activity.getString(R.string.loading_infomation))
                builder.dialog.dismissListener = DialogInterface.OnDismissListener { dialogInterface -> dialogInterface?.dismiss() }
                return builder.dialog
            }

        init {
            this.mAlertDialogHelper = AlertDialogHelper(activity)
        }

        /**
         * Shows the loading dialog under PROGRESS_DIALOG_TAG; every other callback of this
         * listener starts by dismissing the fragment found under that tag.
         */
        override fun onCheckStateStart(book: Book) {
            progressDialogFragment.show(activity.supportFragmentManager, PROGRESS_DIALOG_TAG)
        }

        override fun onPeriodicBook(book: Book) {
            dismissProgressDialogFragment()

            activity.showMessageDialog(activity.getString(R.string.error_default_message), null, null, null)

            Timber.i("onPeriodicBook %s", book.id)
        }

        /**
         * Opens the coin purchase screen with the shortfall; for a price of 300 and a balance of
         * 120 it passes 180 as lackingCoin, plus the price and balance.
         */
        override fun onNotEnoughCoin(activity: Activity, book: Book, data: CoinData) {
            dismissProgressDialogFragment()

            val lackingCoin = book.getSellingPrice() - data.totalCoin
            CoinPurchaseActivity
                    .start(activity, book.productId, book.id, lackingCoin, book.getSellingPrice(), data.totalCoin)
        }

        override fun onPassedFixedTerm(book: Book) {
            dismissProgressDialogFragment()

            val dialog = mAlertDialogHelper.createMessageDialog(activity.getString(R.string.fixed_term_passed, book.name), null)
            showCommonDialog(dialog)
        }

        override fun onNotDistributeBook(book: Book) {
            dismissProgressDialogFragment()

            val dialog = mAlertDialogHelper.createMessageDialog(activity.getString(R.string.no_distribution), null)
            showCommonDialog(dialog)
        }

        /**
         * An InvalidResponseException carrying an error code other than -1 shows that code in a
         * toast; any other exception goes to showError.
         */
        override fun onCheckStateException(exception: Exception) {
            dismissProgressDialogFragment()

            if (exception is InvalidResponseException && exception.errorCode != -1) {
                Utils.showToastText(activity.getString(R.string.error_purchase_failed_with_error_code, exception.errorCode.toString()))
            } else {
                activity.showError(exception)
            }
        }

        /**
         * A paid book opens a confirmation dialog whose confirm button calls confirmPurchaseClick;
         * a book priced 0 or below is purchased at once with no confirmation.
         */
        override fun onCheckStateSuccess(book: Book, data: CoinData) {
            dismissProgressDialogFragment()

            if (book.sellingPrice > 0) {
                mPurchaseConfirmDialog = mAlertDialogHelper.createPurchaseConfirmDialog(book, data, isRePurchaseAfterCharge, View.OnClickListener { view -> confirmPurchaseClick(book, view) }, View.OnClickListener { mPurchaseConfirmDialog?.dismiss() })
                showCommonDialog(mPurchaseConfirmDialog)

            } else {
                purchase(book)
            }
        }

        /**
         * 購入確定ボタン押下
         */
        private fun confirmPurchaseClick(book: Book, v: View) {
            purchase(book)

            sendPurchaseConfirmLA(book.id)

            mPurchaseConfirmDialog?.dismiss()
        }

        /**
         * Logs the confirmation click with fixed screen, menu and target values and the book id.
         */
        private fun sendPurchaseConfirmLA(bookId: String?) {
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.putValue("screen", "popup_book_purchase")
            builder.putValue("menu", "popup_book_purchase")
            builder.putValue("book_id", bookId)
            builder.putValue("click_target", "purchase")
            LineAnalyticsUtil.logClick(builder.params)
        }

        /**
         * Reached when the bookshelf had no record for the book: the host is asked to add it
         * first, then the record is looked up again, and the user goes to the shelf in download
         * mode, to the viewer when a record now exists, or nowhere when it is still missing.
         */
        override fun onAlreadyPurchased(book: Book, hasRewardPromotion: Boolean) {
            dismissProgressDialogFragment()

            postExecuteListener.onAddToBookShelf(book)

            val bookShelfData = getBookShelfData(activity, book)
            if (isEnabledDownloadMode(activity, bookShelfData)) {
                postExecuteListener.onMoveToBookShelf(book)
            } else if (bookShelfData != null) {
                openBookViewer(bookShelfData, hasRewardPromotion)
            }
        }

        /**
         * Without a bookshelf record nothing happens after the dialog is dismissed; a downloaded
         * book opens in the viewer, an undownloaded book in download mode is queued and the host
         * moves to the shelf, and any other book opens in the viewer.
         */
        override fun onAlreadyHave(book: Book, hasRewardPromotion: Boolean) {
            dismissProgressDialogFragment()

            val bookShelfData = getBookShelfData(activity, book) ?: return

            if (bookShelfData.isDownloaded()) {
                openBookViewer(bookShelfData, hasRewardPromotion)

            } else if (isEnabledDownloadMode(activity, bookShelfData)) {
                startDownload(activity, BookDownloader(activity), book)
                postExecuteListener.onMoveToBookShelf(book)

            } else {
                openBookViewer(bookShelfData, hasRewardPromotion)
            }
        }

        /**
         * Dismisses only when the fragment under the tag is a CommonDialog, so it does nothing if
         * the loading dialog was never shown.
         */
        private fun dismissProgressDialogFragment() {
            val f = activity.supportFragmentManager.findFragmentByTag(PROGRESS_DIALOG_TAG)
            if (f is CommonDialog) {
                f.dismiss()
            }
        }
    }

    /**
     * Inner class so that it can use the store's postExecuteListener, the free-book flag,
     * startDownload and the private openBookViewer.
     */
    inner class DefaultPurchaseListener(private val activity: AppCompatActivity) : OnPurchaseListener {
        private val PROGRESS_DIALOG_TAG = "OnPurchaseListenerDialogFragment"
        private val mAlertDialogHelper: AlertDialogHelper
        @JvmField
        var mMissionStickerAlert: CommonDialog? = null

        /**
         * Same reuse-or-build rule as the check listener's getter, but with the processing message
         * and no dismiss listener.
         */
        private val progressDialogFragment: CommonDialog
            get() {
                val f = activity.supportFragmentManager.findFragmentByTag(PROGRESS_DIALOG_TAG)
                if (f is CommonDialog) {
                    return f
                }

                val builder = CommonDialog.DialogBuilder()
                builder.dialog.showProgress = true
                builder.setMessage(activity.getString(R.string.processing))
                return builder.dialog
            }

        init {
            this.mAlertDialogHelper = AlertDialogHelper(activity)
        }

        override fun onPurchaseStart(book: Book) {
            progressDialogFragment.show(activity.supportFragmentManager, PROGRESS_DIALOG_TAG)
        }

        /**
         * The progress dialog is removed with state loss allowed and the download is queued at
         * once; the event, analytics, mission sticker and viewer steps run 500 ms later on the
         * main looper.
         */
        override fun onPurchaseSuccess(book: Book, commitResult: CommitResult) {
            dismissProgressDialogFragment(true)

            if (isEnabledDownloadMode(activity, book)) {
                startDownload(activity, BookDownloader(activity), book)
            }

            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                book?.let {
                    val book_id = it.id

                    // Announces the purchased book id on the default EventBus.
                    val event = StoreBookPurchaseSuccessEvent(book_id)
                    EventBus.getDefault().post(event)

                    // リワードキャンペーンの申込み成功ダイアログを表示
                    if (commitResult.hasRewardPromotion()) {
                        postExecuteListener.onSetPurchaseResult(PurchaseResult(book, commitResult))
                    }

                    // Analytics failures are caught and logged so that they cannot stop the
                    // mission sticker and viewer steps that follow.
                    try {
                        val price = book.sellingPrice
                        // A paid book sends revenue events with its price, and sends extra events
                        // when the commit result marks a first purchased book or a first purchase.
                        if (price > 0) {
                            AdjustUtils.sendRevenueEvent("pciyeb", price.toFloat())
                            FirebaseEventUtils.logPurchase("purchased_book_price", book.sellingPrice)

                            if (commitResult.firstPurchasedBook) {
                                AdjustUtils.sendRevenueEvent("qzdtuq", book.sellingPrice.toFloat())
                                AdjustUtils.sendEvent("saz31d")
                                FirebaseEventUtils.logPurchase("first_purchased_book_price", book.sellingPrice)
                            }
                            if (commitResult.firstPurchase) {
                                AdjustUtils.sendEvent("wm64q1")
                                FirebaseEventUtils.logSelectItem("first_purchase")
                            }
                        } else {
                            // A free book gets the added-to-bookshelf toast only when the viewer
                            // is not going to open straight away.
                            if (!isOpenViewerAfterPurchasingFreeBook) {
                                Utils.showToast(R.string.added_to_bookshelf_2)
                            }
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }

                // A paid book decides from the stored preference whether to open the viewer; a
                // free book, for example price 0, uses isOpenViewerAfterPurchasingFreeBook
                // instead.
                val isPurchasedPaidBook = book?.sellingPrice ?: 0 > 0
                val needOpenViewerAfterBookPurchase: Boolean
                if (isPurchasedPaidBook) {
                    val prefUtils = PrefUtils.getInstance(activity)
                    needOpenViewerAfterBookPurchase = prefUtils.needOpenViewerAfterBookPurchase()
                } else {
                    needOpenViewerAfterBookPurchase = isOpenViewerAfterPurchasingFreeBook
                }

                // Only the first mission sticker in the commit result is used to build the dialog.
                if (commitResult.hasMissionSticker()) {
                    postExecuteListener.onUpdateMyMenuNewBadgeView()   // 商品NewバッジなどがつくBadgeを再表示

                    val missionSticker = commitResult.commitResultMissionStickers.get(0) as CommitResult.CommitResultMissionSticker

                    // The close button opens the viewer and then dismisses the sticker dialog only
                    // when the viewer should open; otherwise the negative listener is null.
                    val closeListener =
                            if (needOpenViewerAfterBookPurchase) {
                                View.OnClickListener {

                                    openBookViewer(activity, book, commitResult.hasRewardPromotion(), false)

                                    mMissionStickerAlert?.dismiss()
                                }
                            } else null

                    val lineShopUrl = missionSticker.lineShopUrl
                    val builder = CommonDialog.DialogBuilder()
                    builder.dialog.message = mAlertDialogHelper.getString(R.string.open_line_and_download)
                    builder.dialog.negativeButtonText = mAlertDialogHelper.getString(R.string.lm_close)
                    // The positive button opens the sticker's shop URL in the default browser, and
                    // does nothing when the URL is null.
                    builder.dialog.positiveClickListener = View.OnClickListener { lineShopUrl?.let { Utils.openUrlDefault(activity, it) } }
                    builder.dialog.negativeClickListener = closeListener
                    builder.dialog.dismissListener = DialogDismissListener2(mAlertDialogHelper, 9)
                    builder.dialog.title = mAlertDialogHelper.getString(R.string.got_a_new_sticker)
                    mAlertDialogHelper.dialog = builder.dialog
                    mMissionStickerAlert = builder.dialog

                    // With the viewer opening, the dialog is shown at once; in download mode it is
                    // queued in DialogManager; otherwise it is shown at once too.
                    if (needOpenViewerAfterBookPurchase) {
                        // 購入完了後すぐにビューワーを開くならば、ミッションスタンプ獲得ダイアログをそのまま表示する
                        showCommonDialog(mMissionStickerAlert)

                    } else if (isEnabledDownloadMode(activity, book)) {
                        // 即時にビューワー起動しない場合で本棚自動Upモードの場合、ダイアログをキューに積んでcallback表示
                        DialogManager.enqueue(mMissionStickerAlert, "MissionStickerDialog", { showMissionStickerAlert() }, DialogInterface.OnDismissListener {
                            // Dismissing the queued dialog removes the head of the queue and shows
                            // the next queued dialog.
                            DialogManager.removeFirst()
                            DialogManager.showNext()
                        })

                        // The queue is started here only when the info-delete notification
                        // preference is false; when it is true, this code does not start the
                        // queue.
                        if (!PrefUtils.getInstance(activity).needShowInfoDeleteNotification()) {
                            DialogManager.showNext()
                        }
                    } else {
                        // 本棚自動Upオフの場合、通常通りダイアログ表示
                        showCommonDialog(mMissionStickerAlert)
                    }

                } else if (needOpenViewerAfterBookPurchase) {
                    // Without a mission sticker the viewer opens directly when it should.
                    openBookViewer(activity, book, commitResult.hasRewardPromotion(), false)
                }
            }, 500)
        }

        /**
         * Error code 10007 gives a not-supported toast, 10011 and 10012 a no-service-region
         * dialog, the redirect error code a redirect dialog, and anything else a toast containing
         * the code.
         */
        override fun onPurchaseFailure(book: Book, commitResult: CommitResult?) {
            dismissProgressDialogFragment(false)

            if (commitResult != null && commitResult.errorCode != null && commitResult.errorCode.equals("10007")) {
                Utils.showToast(R.string.error_feature_not_supported)
            } else if (commitResult != null && ("10012" == commitResult.errorCode || "10011" == commitResult.errorCode)) {
                val alertDialogHelper = AlertDialogHelper(activity)
                val dialog = alertDialogHelper.createMessageDialog(activity.getString(R.string.error_no_service_region), null)
                dialog.show(activity.supportFragmentManager, "dialog_tag_no_service_region_message")
            } else if (commitResult != null && CommonErrorType.EBJ_REDIRECT.code == commitResult.errorCode) {
                val alertDialogHelper = AlertDialogHelper(activity)
                val dialog = alertDialogHelper.createMessageDialog(activity.getString(R.string.error_buy_commit_redirect_error), null)
                dialog.show(activity.supportFragmentManager, "dialog_tag_purchase_failed_by_redirect")
            } else {
                // commitResult can be null here, and then the null code is still formatted into
                // the failure message.
                val errorCode = commitResult?.errorCode
                Utils.showToastText(activity.getString(R.string.error_purchase_failed_with_error_code, errorCode))
            }
        }

        override fun onPurchaseException(exception: Exception?) {
            dismissProgressDialogFragment(false)

            if (exception != null) {
                activity.showError(exception)
            }
        }

        /**
         * A dialog that is not added is left alone; forceRemove picks dismissAllowingStateLoss,
         * and the plain failure paths use dismiss.
         */
        private fun dismissProgressDialogFragment(forceRemove: Boolean) {
            val f = activity.supportFragmentManager.findFragmentByTag(PROGRESS_DIALOG_TAG)
            if (f is CommonDialog) {
                if (!f.isAdded()) {
                    return
                }

                if (forceRemove) {
                    f.dismissAllowingStateLoss()
                } else {
                    f.dismiss()
                }

            }
        }

        private fun showMissionStickerAlert() {
            showCommonDialog(mMissionStickerAlert)
        }
    }

    /**
     * Tracks two dialogs: the download progress dialog with a close button, and the cancelling
     * dialog shown after the user presses close.
     */
    inner class DefaultSampleDownloadListener(private val activity: AppCompatActivity) : OnSampleDownloadListener {
        private var mDownloadProgressDialogFragment: CommonDialog? = null
        private var mProgressDialogFragment: CommonDialog? = null

        /**
         * Cancels the download, swaps the progress dialog for a cancelling dialog, and leaves that
         * dialog to be dismissed by onSampleDownloadCancel or onSampleDownloadException.
         */
        private fun cancelSampleDownloadStart(runningDownloader: FileDownloader, view: View) {
            runningDownloader.cancel(false)

            mDownloadProgressDialogFragment!!.dismiss()

            val builder = CommonDialog.DialogBuilder()
            builder.dialog.showProgress = true
            builder.setMessage(activity.getString(R.string.process_canceling))
            mProgressDialogFragment = builder.show(activity.supportFragmentManager, null)
        }

        /**
         * An older progress dialog that is still showing is dismissed before a new one is built;
         * if showing the new one throws, the download is cancelled and any dialog is removed.
         */
        override fun onSampleDownloadStart(book: Book, downloader: FileDownloader) {
            try {
                if (mDownloadProgressDialogFragment != null && mDownloadProgressDialogFragment!!.isShowing()) {
                    mDownloadProgressDialogFragment!!.dismiss()
                }

                val builder = CommonDialog.DialogBuilder()
                builder.dialog.cancelable = false
                builder.dialog.title = activity.getString(R.string.loading)
                builder.dialog.showProgress = true
                builder.dialog.negativeButtonText = activity.getString(R.string.lm_close)
                builder.dialog.negativeClickListener = View.OnClickListener { view -> cancelSampleDownloadStart(downloader, view) }
                mDownloadProgressDialogFragment = builder.show(activity.supportFragmentManager, SAMPLE_DOWNLOAD_DIALOG_TAG)
            } catch (e: Exception) {
                Timber.e(e)

                downloader.cancel(false)
                mDownloadProgressDialogFragment?.dismissAllowingStateLoss()
            }

        }

        /**
         * Opens the novel viewer on the downloaded file's URI in sample mode without animation;
         * for a book that is not a light novel only the progress dialog is dismissed.
         */
        override fun onSampleDownloadSuccess(book: Book, outputFile: File) {
            if (mDownloadProgressDialogFragment != null && mDownloadProgressDialogFragment!!.isShowing()) {
                mDownloadProgressDialogFragment!!.dismissAllowingStateLoss()
            }

            val uri = Uri.fromFile(outputFile)

            val context = activity

            if (book.is_light_novel) {
                context.startActivity(Intent(context, LineMangaNovelViewerActivity::class.java).apply {
                    putExtra("BOOK", book)
                    putExtra("SAMPLE", true)
                    putExtra("STREAM_MODE", false)
                    putExtra("START_FIRST_PAGE", false)
                    data = uri
                    flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                })
            }
        }

        /**
         * Only dismisses the progress dialog, with no message to the user.
         */
        override fun onSampleDownloadFailure(book: Book, file: File) {
            if (mDownloadProgressDialogFragment?.isAdded == true) {
                mDownloadProgressDialogFragment!!.dismissAllowingStateLoss()
            }
        }

        /**
         * Progress values are ignored by this default listener.
         */
        override fun onSampleDownloadProgress(book: Book, downloader: FileDownloader, progress: Int) {

        }

        /**
         * Removes both dialogs and shows the exception when one is given.
         */
        override fun onSampleDownloadException(exception: Exception?) {
            if (mDownloadProgressDialogFragment?.isAdded == true) {
                mDownloadProgressDialogFragment!!.dismissAllowingStateLoss()
            }

            if (exception != null) {
                activity.showError(exception)
            }
            dismissProgressDialog()
        }

        /**
         * Exceptions from dismissing are logged, so a dialog that is already gone does not break
         * the failure path.
         */
        private fun dismissProgressDialog() {
            if (mProgressDialogFragment != null) {
                try {
                    mProgressDialogFragment!!.dismissAllowingStateLoss()
                } catch (e: Exception) {
                    Timber.e(e)
                }

            }
        }

        override fun onSampleDownloadCancel(book: Book) {
            if (mDownloadProgressDialogFragment?.isAdded == true) {
                mDownloadProgressDialogFragment!!.dismissAllowingStateLoss()
            }
            dismissProgressDialog()
        }
    }

    /**
     * Keeps only the target file and its temporary twin; for a target named x, the files x and
     * x.TMP stay and every other file in the cache directory is deleted.
     */
    private fun cleanSampleFileDirectory(destFile: File) {
        Timber.d("file name:%s ", destFile.name)

        val threadSafeDirectory: File
        try {
            // Without a cache directory there is nothing to clean, so the method returns.
            threadSafeDirectory = FileUtils.getDirectory(FileUtils.getCacheDirectoryPath(), false)
        } catch (e: FileNotFoundException) {
            return
        }

        // listFiles returns null when the directory cannot be listed, which also ends the cleanup.
        val cacheFiles = threadSafeDirectory.listFiles() ?: return

        val tmpFile = File(destFile.toString() + ".TMP")
        for (cacheFile in cacheFiles) {
            if (cacheFile.name != destFile.name && cacheFile.name != tmpFile.name) {
                FileUtils.deleteFile(cacheFile)
            }
        }
    }

    /**
     * Looks in the BookShelfManager first, then falls back to a Realm query on bookUniqueId;
     * copyFromRealm returns an unmanaged copy that can be used after the Realm instance closes,
     * and an empty id skips the query and returns null.
     */
    private fun getBookShelfData(context: Context, book: Book): BookShelfData? {
        var bookShelfData: BookShelfData? = BookShelfManager.getInstance().findByBookUniqueId(book.book_unique_id)

        if (bookShelfData == null) {
            // 見つからなければRealmから直接検索する
            val manager = BookShelfManager.getInstance()
            val bookUniqueId = book.book_unique_id
            if (!TextUtils.isEmpty(bookUniqueId)) {
                bookShelfData = BookShelfRealmExecutor.execute { realm ->
                    realm.where(BookShelfData::class.java)
                        .equalTo("bookUniqueId", bookUniqueId)
                        .findFirst()
                        ?.let { realm.copyFromRealm(it) }
                }
            }
        }
        return bookShelfData
    }

    /**
     * A null book counts as not in download mode.
     */
    private fun isEnabledDownloadMode(context: Context, book: Book?): Boolean {
        return if (book == null) {
            false
        } else isEnabledDownloadMode(context, getBookShelfData(context, book))

    }

    /**
     * True only when a bookshelf record exists and either that record is in download mode or the
     * old bookshelf mode preference is on; without a record the preference is ignored.
     */
    private fun isEnabledDownloadMode(context: Context, bookShelfData: BookShelfData?): Boolean {
        return if (bookShelfData == null) {
            false
        } else bookShelfData.isDownloadMode || PrefUtils.getInstance(context).isOldBookShelfMode()

    }

    /**
     * Skipped when the activity is finishing; a null activity after dispose does not block the
     * hand-off to onSetLastDialog.
     */
    private fun showCommonDialog(dialog: CommonDialog?) {
        if (activity != null && activity!!.isFinishing()) {
            return
        }

        postExecuteListener.onSetLastDialog(dialog)
    }

    /**
     * The re-purchase flag is computed and the pending book cleared before the RUNNING check, so
     * even a refused call consumes the pending book.
     */
    fun checkState(book: Book) {
        isRePurchaseAfterCharge = mLastNotEnoughCoinBook != null
        mLastNotEnoughCoinBook = null

        // A refused call returns without calling onCheckStateStart.
        if (mCheckStateTask != null && mCheckStateTask!!.getStatus() === AsyncTask.Status.RUNNING) {
            return
        }

        onCheckStateListener.onCheckStateStart(book)

        // A periodic book is rejected here without any network call, after onCheckStateStart, so
        // the default listener shows its dialog and then dismisses it.
        if (book.is_periodic) {
            onCheckStateListener.onPeriodicBook(book)
            return
        }

        // The task captures the activity as it is now; after dispose it gets null, and its
        // doInBackground returns an empty result.
        mCheckStateTask = CheckStateTask(activity, this)
        mCheckStateTask!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, book.id)
    }

    /**
     * Calls onPurchaseStart on the calling thread, then commits in a new PurchaseTask.
     */
    fun purchase(book: Book) {
        onPurchaseListener.onPurchaseStart(book)
        PurchaseTask(activity, this, book).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls<Void>(0))
    }

    /**
     * Returns false while a previous sample is still in progress; otherwise it sets the guard and
     * starts a task for the book id.
     */
    fun downloadSample(book: Book): Boolean {
        if (mSampleDownloading) {
            return false
        }
        mSampleDownloading = true
        val bookId = book.id
        DownloadSampleTask(activity, this, bookId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls<Void>(0))

        return true
    }

    /**
     * Whether BookShelfManager already has the book decides between onAlreadyHave and
     * onAlreadyPurchased; context is not read.
     */
    fun openBookViewer(context: Context, book: Book, hasRewardPromotion: Boolean) {
        if (BookShelfManager.getInstance().exists(book.book_unique_id)) {
            onCheckStateListener.onAlreadyHave(book, hasRewardPromotion)
        } else {
            onCheckStateListener.onAlreadyPurchased(book, hasRewardPromotion)
        }
    }

    /**
     * In download mode the host moves to the shelf; otherwise the viewer opens only if a bookshelf
     * record is found.
     */
    private fun openBookViewerIfAvailable(activity: AppCompatActivity, book: Book, hasRewardPromotion: Boolean) {
        if (isEnabledDownloadMode(activity, book)) {
            postExecuteListener.onMoveToBookShelf(book)
        } else {
            val bookShelfData = getBookShelfData(activity, book)
            if (bookShelfData != null) {
                openBookViewer(bookShelfData, hasRewardPromotion)
            }
        }
    }

    /**
     * 購入を再開する
     */
    fun rePurchase() {
        // Runs a fresh check only when CheckStateTask left a book short of coins; that check marks
        // the confirmation as a re-purchase.
        if (mLastNotEnoughCoinBook != null) {
            checkState(mLastNotEnoughCoinBook!!)
        }
    }

    /**
     * ユーザが購入をキャンセルする
     */
    fun cancelPurchase() {
        // Dropping the pending book makes a later rePurchase do nothing.
        mLastNotEnoughCoinBook = null
    }

    /**
     * Tasks and listeners that still need the activity find null after this call.
     */
    fun dispose() {
        activity = null
    }

    fun setIsOpenViewerAfterPurchasingFreeBook(isOpenViewerAfterPurchasingFreeBook: Boolean) {
        this.isOpenViewerAfterPurchasingFreeBook = isOpenViewerAfterPurchasingFreeBook
    }

    fun setOnCheckStateListener(onCheckStateListener: OnCheckStateListener) {
        this.onCheckStateListener = onCheckStateListener
    }

    fun setOnPostExecuteListener(postExecuteListener: OnPostExecuteListener) {
        this.postExecuteListener = postExecuteListener
    }

    fun setOnPurchaseListener(onPurchaseListener: OnPurchaseListener) {
        this.onPurchaseListener = onPurchaseListener
    }

    fun setOnSampleDownloadListener(onSampleDownloadListener: OnSampleDownloadListener) {
        this.onSampleDownloadListener = onSampleDownloadListener
    }

    /**
     * With delayedShowDialog true the bookshelf step runs 1000 ms later on the main looper;
     * otherwise it runs at once.
     */
    private fun openBookViewer(activity: AppCompatActivity, book: Book, delayedShowDialog: Boolean, hasRewardPromotion: Boolean) {
        val runnable = Runnable { openBookViewerIfAvailable(activity, book, hasRewardPromotion) }

        if (delayedShowDialog) {
            Handler(Looper.getMainLooper()).postDelayed(runnable, 1000L)
        } else {
            runnable.run()
        }
    }

    private fun openBookViewer(bookShelfData: BookShelfData, hasRewardPromotion: Boolean) {
        postExecuteListener.onOpenBookViewer(bookShelfData, hasRewardPromotion)
    }

    /**
     * Throws if called after dispose, because each default listener needs the activity; the
     * post-execute listener is not set here.
     */
    fun setDefaultListeners() {
        setOnCheckStateListener(DefaultCheckStateListener(activity!!))
        setOnPurchaseListener(DefaultPurchaseListener(activity!!))
        setOnSampleDownloadListener(DefaultSampleDownloadListener(activity!!))
    }

    /**
     * Holds weak references so a finished check neither keeps the activity alive nor reaches a
     * collected store.
     */
    class CheckStateTask(context: Activity?, bookStore: BookStore) : AsyncTask<String, Void, CheckStateResult>() {
        private val mContext: WeakReference<Activity?>
        private val mBookStore: WeakReference<BookStore>

        init {
            mContext = WeakReference(context)
            mBookStore = WeakReference(bookStore)
        }

        override fun doInBackground(vararg params: String): CheckStateResult {
            val context = mContext.get()
            val bookId = params[0]

            val result = CheckStateResult()

            if (context == null) {
                return result
            }

            // Built only once the activity is known to be alive.
            val api = API(context)

            // The token is verified before any book request, and a failure is returned as the
            // result's exception.
            try {
                // トークンのチェックを行う
                LineSDKApi.instance.verifyTokenOrThrows("0801_0206")
            } catch (exception: Exception) {
                result.exception = exception
                return result
            }

            try {
                // Product reading settings are copied onto the book when the response has a
                // product.
                val response = api.getBookDetailV2(bookId, false, false, false)
                val book = response.book
                if (response.product != null) {
                    book.wayOfRead = response.product!!.wayOfRead
                    book.enableChangeWayOfRead = response.product!!.enableChangeWayOfRead
                    book.setProductReading(response.product!!.reading)
                }

                // The request epoch from the response is stored on the book.
                book.setBuyEpoch(response.requestEpoch)

                // set integrated product info
                val integratedProduct = response.integratedProduct
                // Integrated product data, when present, is copied onto the book after the product
                // fields.
                integratedProduct?.copyToBook(book)

                result.book = book

                // In these cases the coin request is skipped and result.coin stays null.
                if (book.finOfPurchase || book.isPassedFixedTerm || !book.hasDistributed() || book.is_periodic || !book.distribution_region) {
                    return result
                }
            } catch (exception: Exception) {
                result.exception = exception
                return result
            }

            try {
                // A failed coin request is returned as the exception while the loaded book stays
                // in the result.
                result.coin = api.coinData
            } catch (exception: Exception) {
                result.exception = exception
            }

            return result
        }

        /**
         * Checks run in a fixed order: exception, already purchased, expired, not distributed,
         * periodic, then coins, so an expired purchased book reports onPassedFixedTerm.
         */
        override fun onPostExecute(result: CheckStateResult) {
            val bookStore = mBookStore.get()
            val context = mContext.get()
            if (bookStore == null || context == null) {
                return
            }

            if (result.exception != null) {
                bookStore.onCheckStateListener.onCheckStateException(result.exception!!)
                return
            }

            // doInBackground leaves book null only with an exception or a missing activity, and
            // both cases have returned above.
            val book = result.book!!
            // A purchased book that has not expired goes to the public openBookViewer without a
            // reward promotion.
            if (book.isPurchased) {
                if (book.isPassedFixedTerm) {
                    // 購入済だけど期間切れの本
                    bookStore.onCheckStateListener.onPassedFixedTerm(book)
                } else {
                    // 購入済
                    bookStore.openBookViewer(context, book, false)
                }
                return
            }

            // 期間切れの本
            if (book.isPassedFixedTerm) {
                bookStore.onCheckStateListener.onPassedFixedTerm(book)
                return
            }

            if (!book.hasDistributed() || !book.distribution_region) {
                bookStore.onCheckStateListener.onNotDistributeBook(book)
                return
            }

            if (book.is_periodic) {
                bookStore.onCheckStateListener.onPeriodicBook(book)
                return
            }

            // コイン足りるかチェック
            val coin = result.coin!!
            // A price of 300 with 250 coins is not enough, while 300 with 300 coins passes, since
            // only a price above the balance fails.
            if (book.sellingPrice > coin.totalCoin) {
                bookStore.onCheckStateListener.onNotEnoughCoin(context, book, coin)
                // Remembered so that rePurchase can repeat the check after the user buys coins.
                bookStore.mLastNotEnoughCoinBook = book

            } else {
                bookStore.onCheckStateListener.onCheckStateSuccess(book, coin)
            }
        }
    }

    @Deprecated("")
    class PurchaseTask(context: Context?, bookStore: BookStore, @JvmField val book: Book) : AsyncTask<Void, Void, CommitResult>() {
        private var mException: Exception? = null
        private val mContext: WeakReference<Context?>
        private val mBookStore: WeakReference<BookStore>

        init {
            mContext = WeakReference(context)
            mBookStore = WeakReference(bookStore)
        }

        override fun doInBackground(vararg voids: Void): CommitResult? {
            val bookStore = mBookStore.get()
            val context = mContext.get()
            if (bookStore == null || context == null) {
                // With the store or context gone, an empty CommitResult is returned.
                return CommitResult()
            }
            var result: CommitResult? = null
            try {
                val bookApi = LineManga.createApi(BookApi::class.java)
                val call = bookApi!!.commitToBuy(book, 0)
                val response = call.execute()
                // The raw response is passed to ApiCallback, an error body is thrown as an
                // exception, and commitToBuySync then receives the call and response.
                ApiCallback.onResponseSync(call, response)
                (response.body() as ApiResponse?).throwIfError()
                commitToBuySync(book, call, response)

                // Only a valid body is turned into a CommitResult, and only then is the book added
                // to the bookshelf and the addition announced.
                if (response.body() != null && (response.body() as CommitResultResponse).isValid()) {
                    result = (response.body() as CommitResultResponse).result?.toCommitResult()
                    BookShelfManager.getInstance().addBooks(Collections.singletonList(book), true)
                    BookShelfManager.getInstance().notifyBookAdded(context, book)
                }
            } catch (e: Exception) {
                mException = e
                e.printStackTrace()
            }

            // A missing result without an exception becomes an exception, so onPostExecute never
            // reads a null commitResult.
            if (result == null && mException == null) {
                mException = NullPointerException("commit result is null")
            }

            return result
        }

        /**
         * Runs even when the context is gone, since it only needs the store to reach the listener.
         */
        override fun onPostExecute(commitResult: CommitResult?) {

            val bookStore = mBookStore.get() ?: return
            val exception = mException
            if (exception != null) {
                bookStore.onPurchaseListener.onPurchaseException(exception)

            } else if (commitResult!!.isSuccess) {
                bookStore.onPurchaseListener.onPurchaseSuccess(book, commitResult)

            } else {
                bookStore.onPurchaseListener.onPurchaseFailure(book, commitResult)
            }
        }
    }


    /**
     * Loads the book detail, reserves a light novel sample and prepares its cache path off the
     * main thread, then opens the image viewer or downloads the sample in onPostExecute.
     */
    class DownloadSampleTask(activity: AppCompatActivity?, bookStore: BookStore, private val bookId: String?) : AsyncTask<Void, Void, SampleFileResult?>() {

        private var mException: Exception? = null
        private val mBookStore: WeakReference<BookStore>
        private val activity: WeakReference<AppCompatActivity?>

        init {
            mBookStore = WeakReference(bookStore)
            this.activity = WeakReference(activity)
        }

        /**
         * The progress fragment is shown under its class name, and onPostExecute looks it up under
         * that same tag.
         */
        override fun onPreExecute() {
            super.onPreExecute()

            val activity = this.activity.get() ?: return
            SimpleProgressDialogFragment.newInstance().show(activity.supportFragmentManager, SimpleProgressDialogFragment::class.java.name)
        }

        override fun doInBackground(vararg voids: Void): SampleFileResult? {
            val activity = this.activity.get()
            val bookStore = mBookStore.get()
            if (activity == null || bookStore == null) {
                return null
            }

            val result = SampleFileResult()
            try {
                val api = API(activity)

                val response = api.getBookDetailV2(bookId, false, true, false)

                val book = response.book
                result.book = book

                book.setBuyEpoch(response.requestEpoch)

                // set integrated product info
                val integratedProduct = response.integratedProduct
                integratedProduct?.copyToBook(book)

                result.product = response.product

                // Only light novels reserve a sample; other books leave result.result and
                // sampleFile null.
                if (book.is_light_novel) {
                    val drmSeries = ViewerDrmType.NONE.value
                    // A null sampleIdForViewing is sent as an empty string.
                    result.result = ReserveBookRequestUtil.reserveBook(activity, book.sampleIdForViewing ?: "", drmSeries)

                    // For original delivery, the image metadata and the DRM key text are stored
                    // under the sample id before any download starts.
                    if (result.result != null && result.result!!.isOriginalDelivery && book.is_light_novel()) {
                        // オリジナル配信用のメタデータを保存
                        val originalDeliveryMetaData = OriginalDeliveryMetaData()
                        originalDeliveryMetaData.setImageData(book.sampleIdForViewing ?: "", result.result!!.result.fileSize, result.result!!.result.imageData)
                        originalDeliveryMetaData.bookId = book.sampleIdForViewing
                        EpubOriginalDeliveryMetaDataManager.storeOriginalDeliveryMetaData(originalDeliveryMetaData)
                        DrmUtils.storeDrmText(this.activity.get(), book.sampleIdForViewing, result.result!!.result.imageData.aesKey)
                    }

                    // Original delivery needs a CDN URL; any other delivery needs a non-empty
                    // download link.
                    val hasSampleSource = if (result.result != null && result.result!!.isOriginalDelivery) {
                        result.result!!.result.imageData.cdnUrl != null
                    } else {
                        result.hasDownloadLink()
                    }

                    if (hasSampleSource) {
                        // The sample goes to the cache directory under a name built from the
                        // sample id, and every other cached file except its .TMP twin is deleted.
                        val destFile = File(FileUtils.getDirectory(FileUtils.getCacheDirectoryPath(), false), FileUtils.getFileName(book.getSampleIdForViewing() ?: ""))
                        result.sampleFile = destFile

                        // キャッシュディレクトリ中の不要なファイルを削除する
                        bookStore.cleanSampleFileDirectory(destFile)
                    }
                }
            } catch (exception: Exception) {
                // The partial result is still returned, so a book loaded before the failure
                // reaches onPostExecute.
                mException = exception
                Timber.e(exception)
            }

            return result
        }

        override fun onPostExecute(result: SampleFileResult?) {
            val activity = this.activity.get()
            val bookStore = mBookStore.get()
            if (activity == null || bookStore == null) {
                return
            }


            // When the progress fragment cannot be found the guard is reset and nothing more
            // happens.
            val progressDialogFragment = activity.supportFragmentManager.findFragmentByTag(SimpleProgressDialogFragment::class.java.name) as SimpleProgressDialogFragment?
            if (progressDialogFragment == null) {
                bookStore.mSampleDownloading = false
                return
            }
            // result is null only when the activity or store was gone, and that case has already
            // returned, so result!! below cannot fail.
            progressDialogFragment.dismissAllowingStateLoss()

            // bookData null check
            if (!result!!.hasBook()) {
                // Without a book, any stored exception is shown; otherwise a cannot-start toast
                // appears.
                val exception = mException
                if (exception != null) {
                    activity.showError(exception)
                } else {
                    Utils.showToast(R.string.error_cannot_start_download)
                }
                bookStore.mSampleDownloading = false
                return
            }

            val book = result.book!!
            // Reading direction settings come from the product when one was loaded.
            if (result.hasProduct()) {
                book.setWayOfRead(result.product!!.wayOfRead)
                book.setEnableChangeWayOfRead(result.product!!.enableChangeWayOfRead)
            }
            // Image samples need no download and open in the book viewer started from the
            // application context, which needs FLAG_ACTIVITY_NEW_TASK.
            if (!book.is_light_novel) {
                // 画像形式のSample本ならそのままビューワー起動
                val intent = LineMangaBookViewerActivity.createIntent(activity, null, book, true, true, false)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.applicationContext.startActivity(intent)
                bookStore.mSampleDownloading = false
                return
            }

            // light novel
            if (result.result == null || result.result!!.isOriginalDelivery && result.result!!.result.imageData.cdnUrl == null || !result.result!!.isOriginalDelivery && !result.hasDownloadLink()) {
                // The same source rule as hasSampleSource decides the error: no reservation,
                // original delivery without a CDN URL, or other delivery without a link.
                activity.showMessageDialog(activity.getString(R.string.error_default_message), null, null, null)
                bookStore.mSampleDownloading = false
                return
            }

            // A sample file already on disk is reused without any download.
            if (result.hasSampleFile()) {
                bookStore.mSampleDownloading = false
                bookStore.onSampleDownloadListener.onSampleDownloadSuccess(book, result.sampleFile!!)

            } else {
                // Original delivery downloads from the CDN URL; other delivery uses the
                // reservation's download link.
                val downloadUrl = if (result.result!!.isOriginalDelivery) result.result!!.result.imageData.cdnUrl else result.result!!.downloadLink
                val downloader = FileDownloaderImpl(downloadUrl, result.sampleFile,
                        object : DownloadListener {
                            override fun onDownloadProgress(downloader: FileDownloader, currentBytes: Long, totalBytes: Long) {
                                // Converts bytes to a percentage, so 512 of 2048 bytes gives 25.
                                val progress = (currentBytes * 100.0f / totalBytes).toInt()
                                bookStore.onSampleDownloadListener.onSampleDownloadProgress(book, downloader, progress)
                            }

                            override fun onDownloadFailure(downloader: FileDownloader, exception: Exception?) {
                                bookStore.mSampleDownloading = false
                                bookStore.onSampleDownloadListener.onSampleDownloadFailure(book, downloader.outputFile)
                            }

                            override fun onDownloadSuccess(downloader: FileDownloader) {
                                bookStore.mSampleDownloading = false
                                // The book is marked as browsed only after a successful download.
                                PrefUtils.getInstance(activity).setBrowsed(book.id)
                                bookStore.onSampleDownloadListener.onSampleDownloadSuccess(book, downloader.outputFile)
                            }

                            override fun onDownloadStart(downloader: FileDownloader) {
                                bookStore.onSampleDownloadListener.onSampleDownloadStart(book, downloader)
                            }

                            override fun onDownloadException(downloader: FileDownloader, exception: Exception?) {
                                bookStore.mSampleDownloading = false
                                bookStore.onSampleDownloadListener.onSampleDownloadException(exception)
                            }

                            override fun onDownloadCancel(downloader: FileDownloader) {
                                bookStore.mSampleDownloading = false
                                bookStore.onSampleDownloadListener.onSampleDownloadCancel(book)
                            }
                        })
                // The download starts only after its listener has been attached.
                downloader.start()
            }
        }
    }

    companion object {
        /**
         * Tag of the sample download progress dialog shown by DefaultSampleDownloadListener.
         */
        const val SAMPLE_DOWNLOAD_DIALOG_TAG = "DownloadProgressDialog"

        /**
         * Needs a non-empty book id and a bookshelf record found by that id; otherwise it returns
         * without doing anything.
         */
        @Deprecated("")
        @JvmStatic
        fun startDownload(activity: BaseFragmentActivity?, book: Book?) {
            if (activity != null && book != null && !TextUtils.isEmpty(book.id)) {
                val bookShelfData = BookShelfManager.getInstance().findByBookId(book.id)
                        ?: return

                // Old bookshelf mode forces download mode on the record and updates the book's
                // auto download state.
                if (PrefUtils.getInstance(activity).isOldBookShelfMode()) {
                    bookShelfData.isDownloadMode = true
                    BookShelfManager.getInstance().updateAutoDownload(book.id)
                }

                // A book not in download mode, and not forced into it above, is not queued.
                if (!bookShelfData.isDownloadMode) {
                    return
                }

                // Queues the download and shows any message reported back in a message dialog on
                // the activity.
                DownloadWorkManager.enqueueDownload(activity, book, activity, { message: String ->
                    activity.showMessageDialog(message, null, null, null)
                })
            }
        }

        /**
         * Follows the same steps as the overload above, and is the one called by the default
         * listeners with a BookDownloader.
         */
        @JvmStatic
        fun startDownload(activity: AppCompatActivity?, bookDownloader: BookDownloader?, book: Book?) {
            if (activity != null && book != null && !TextUtils.isEmpty(book.id)) {
                val bookShelfData = BookShelfManager.getInstance().findByBookId(book.id)
                        ?: return

                if (PrefUtils.getInstance(activity).isOldBookShelfMode()) {
                    bookShelfData.isDownloadMode = true
                    BookShelfManager.getInstance().updateAutoDownload(book.id)
                }

                if (!bookShelfData.isDownloadMode) {
                    return
                }

                DownloadWorkManager.enqueueDownload(activity, book, activity, { message: String ->
                    activity.showMessageDialog(message, null, null, null)
                })
            }
        }
    }
}
