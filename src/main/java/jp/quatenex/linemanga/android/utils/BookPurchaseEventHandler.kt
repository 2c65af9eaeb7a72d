/*
 * Turns the events a BookPurchaseViewModel emits into screen feedback for one activity: progress
 * dialogs, error snackbars and dialogs, the purchase confirmation dialog, downloads and moves to
 * the viewer or bookshelf. observeBookPurchaseEvent builds a coin purchase launcher, then collects
 * the view model's event flow within the activity lifecycle and dispatches each event by type
 * before passing it to the caller's extra handler. Progress dialogs are found again by fragment
 * tag, so start events show them and later exception or result events close them under the same
 * tag. Dialogs shown through showCommonDialog are also stored on the activity when it is a
 * BaseFragmentActivity.
 */
package jp.quatenex.linemanga.android.utils

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.view.View
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.analytics.ChargeDialogDismissListener
import app.callbacks3.ActionInvoker
import app.routing.CouponPurchaseHandler
import analytics.logging.LambdaDispatcher
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.BaseFragmentActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookPurchaseEvent
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.data.BookPurchaseResult
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.error.InvalidResponseException
import jp.quatenex.linemanga.android.data.eventbus.StoreBookPurchaseSuccessEvent
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.extensions.launchRepeatOnLifecycle
import jp.quatenex.linemanga.android.navigation.CoinPurchaseLauncher2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.purchase.PurchaseConfirmDialogHelper
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.extensions.showErrorOnUiThread
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.viewer.BookPurchaseViewModel
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * Bound to a single activity; every dialog, snackbar, string lookup and fragment manager call
 * below goes through it, so one handler instance should not outlive its activity.
 */
class BookPurchaseEventHandler(val activity: AppCompatActivity) {

    /**
     * Builds the OK, mission sticker and coupon dialogs used in the result branches.
     */
    private val alertDialogHelper = AlertDialogHelper(activity)
    /**
     * Supplies the old bookshelf mode flag and the open-viewer-after-purchase preference for the
     * confirmation dialog.
     */
    val prefUtils = PrefUtils.getInstance(activity)

    /**
     * Called once per view model to start handling its events. Each call makes its own coin
     * purchase launcher and its own collector, so a second call would process every event twice.
     */
    fun observeBookPurchaseEvent(
        bookPurchaseViewModel: BookPurchaseViewModel,
        extraHandler: (BookPurchaseEvent) -> Unit,
    ) {
        // When the coin purchase flow returns, its output gives the book that lacked coins and the
        // coupon chosen before charging, and CouponPurchaseHandler hands both back to the same
        // view model so the purchase can resume.
        val coinPurchaseLauncher = CoinPurchaseLauncher2(
            activity.lifecycle,
            activity.activityResultRegistry,
            { output: CoinPurchaseLauncher2.Output ->
                CouponPurchaseHandler(bookPurchaseViewModel)(output.lastNotEnoughCoinBook, output.lastSelectedCouponInfo)
            }
        )

        // The collector is tied to the activity lifecycle with CREATED as the bound state, not
        // STARTED.
        activity.launchRepeatOnLifecycle(lifecycleState = Lifecycle.State.CREATED) {
            // Events are handled one at a time in emission order, so a start event's dialog is
            // shown before the matching exception or result tries to close it.
            bookPurchaseViewModel.events.collect { bookPurchaseEvent ->
                val isTablet = activity.isTablet
                Timber.v("BookPurchaseEvent: $bookPurchaseEvent")
                // The built-in handling runs first for every event; extraHandler is called
                // afterwards whatever branch matched.
                when (bookPurchaseEvent) {
                    is BookPurchaseEvent.CheckStateStart -> showMessageDialog(
                        R.string.loading_infomation,
                        ON_CHECK_STATE_DIALOG_TAG
                    )
                    is BookPurchaseEvent.CheckStateException -> {
                        // The loading dialog from CheckStateStart is closed before any error is
                        // shown.
                        dismissCheckStateDialog()
                        // Only an InvalidResponseException yields an error code; any other
                        // throwable leaves code null.
                        val code = (bookPurchaseEvent.throwable as? InvalidResponseException)?.errorCode

                        // Both a missing code and -1 fall back to the generic error display; any
                        // other value, such as 500, is shown in the snackbar text as "500".
                        if (code == null || code == -1) {
                            activity.showErrorOnUiThread(bookPurchaseEvent.throwable)
                        } else {
                            activity.showSnackBar(
                                activity.getString(
                                    R.string.error_purchase_failed_with_error_code,
                                    code.toString()
                                ),
                                null,
                                null,
                                null
                            )
                        }
                    }
                    is BookPurchaseEvent.PurchaseStart -> showMessageDialog(
                        R.string.processing,
                        ON_PURCHASE_DIALOG_TAG
                    )
                    is BookPurchaseEvent.PurchaseException -> {
                        (activity.supportFragmentManager.findFragmentByTag(ON_PURCHASE_DIALOG_TAG) as? CommonDialog)
                            ?.takeIf { it.isAdded }?.dismiss()
                        // The purchase progress dialog is closed first, then the throwable goes to
                        // the generic error display, with no special handling of error codes.
                        activity.showErrorOnUiThread(bookPurchaseEvent.throwable)
                    }
                    is BookPurchaseEvent.OpenBookViewer -> {
                    }
                    is BookPurchaseEvent.MoveToBookShelf -> {
                    }
                    is BookPurchaseEvent.PurchaseResult -> {
                        // Every purchase result closes the check-state loading dialog before its
                        // own branch runs.
                        dismissCheckStateDialog()
                        when (val result = bookPurchaseEvent.result) {
                            is BookPurchaseResult.PassedFixedTerm -> {
                                dismissCheckStateDialog()
                                // The fixed-term message is formatted with the book's name.
                                activity.getString(R.string.fixed_term_passed, result.book.name).let {
                                    // No dialog is shown while the activity is finishing, so a
                                    // result that arrives during teardown is dropped silently.
                                    if (!activity.isFinishing) {
                                        showCommonDialog(alertDialogHelper.showOkDialog(it, null))
                                    }
                                }
                            }
                            is BookPurchaseResult.NotDistributeBook -> {
                                dismissCheckStateDialog()
                                activity.getString(R.string.no_distribution).let {
                                    if (!activity.isFinishing) {
                                        showCommonDialog(alertDialogHelper.showOkDialog(it, null))
                                    }
                                }
                            }
                            is BookPurchaseResult.AlreadyPurchased -> {
                                dismissCheckStateDialog()
                                // A purchased book that still needs its file starts a download and
                                // goes to the bookshelf; otherwise it opens straight in the
                                // viewer.
                                if (result.needToDownload) {
                                    BookDownloadStarter.startDownload(activity, result.book)
                                    bookPurchaseViewModel.moveToBookShelf(result.book, false)
                                } else bookPurchaseViewModel.openBookViewer(
                                    false,
                                    result.book,
                                    false
                                )
                            }
                            is BookPurchaseResult.NotFreeBook -> {
                                dismissCheckStateDialog()

                                // Phones are locked to portrait before the confirmation dialog
                                // appears; tablets keep their current orientation.
                                if (!isTablet) {
                                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                }

                                // These two come from the event, not the result: they mark a
                                // return from coin charging and the coupon chosen before it, so
                                // the dialog can restore that choice.
                                val isAfterCharge = bookPurchaseEvent.isAfterCharge
                                val lastSelectedCouponInfo = bookPurchaseEvent.lastSelectedCouponInfo
                                // A null finish type is passed to the view model as 0.
                                val purchase = { b: Book, finishType: Int?, couponInfo: CouponInfo? -> bookPurchaseViewModel.purchase(b, finishType ?: 0, couponInfo) }
                                // The callbacks below are built before the dialog exists, so they
                                // share this holder, which is filled when the dialog is created.
                                val purchaseConfirmDialog = Ref.ObjectRef<CommonDialog>()
                                val book = result.book
                                val coin = result.coin
                                // Purchases run in download mode when the old bookshelf preference
                                // is on or the book is a light novel.
                                val isOldBookShelfModeOrLightNovel = prefUtils.isOldBookShelfMode || book.is_light_novel
                                val hasRewardPromotion = book.hasRewardPromotion()
                                val hasCoupon = book.coupons.isNotEmpty()
                                // Stays 0 unless the reward promotion passes its minimum selling
                                // price check.
                                var bookRewardCoin = 0

                                // 리워드 dialog에 표기될 코인은 코인을 돌려 받을 수 있는 최대 금액임을 알리고자 함이므로
                                // book.rewardPromotion.reward 이 값을 이용는 book의 판매 가격보다 큰 reward인 경우는
                                // 판매 가격까지만 보여준다
                                if (book.rewardPromotion?.isMetMinimumSellingPrice(book.sellingPrice) == true) {
                                    if (book.hasRewardPromotion()) {
                                        bookRewardCoin = book.rewardPromotion!!.reward
                                    }
                                    // Caps the reward at the selling price: a reward of 300 on a
                                    // book selling for 200 gives 200, while a reward of 50 stays
                                    // 50. If the check passed but hasRewardPromotion is false, the
                                    // value is the smaller of the price and 0.
                                    bookRewardCoin = minOf(book.sellingPrice, bookRewardCoin)
                                }

                                // The confirm button calls this object with the check box state
                                // and the default and selected coupon items; it gets the launcher,
                                // so a lack of coins can lead to charging, and the dialog holder,
                                // so it can reach the dialog.
                                val purchaseCallback = BookPurchaseCallback(
                                    isOldBookShelfModeOrLightNovel,
                                    this@BookPurchaseEventHandler,
                                    book,
                                    coin,
                                    purchase,
                                    bookRewardCoin,
                                    hasRewardPromotion,
                                    hasCoupon,
                                    coinPurchaseLauncher,
                                    purchaseConfirmDialog
                                )
                                // Called from the dialog's second callback with no arguments; it
                                // gets the same dialog holder.
                                val actionInvoker = ActionInvoker(purchaseConfirmDialog, 26)
                                // Receives the coupon infos of the default and selected items from
                                // the dialog's third callback.
                                val lambdaDispatcher = LambdaDispatcher(book, 24)
                                // The open-viewer flag comes from the
                                // "openViewerAfterStoreBookPurchase" preference and defaults to
                                // true when it was never set.
                                val uiModel = PurchaseConfirmDialogHelper.PurchaseConfirmDialogUiModel(
                                    headerTitleForBookPurchase = book.name,
                                    totalCoin = coin.totalCoin,
                                    isAfterCharge = isAfterCharge,
                                    afterChargeSelectedCouponInfo = lastSelectedCouponInfo,
                                    sellingPrice = book.sellingPrice,
                                    regularPrice = book.regularPrice,
                                    isEnableCoinBack = book.hasRewardPromotion(),
                                    periodicCoinBackAmount = bookRewardCoin,
                                    purchaseBookList = listOf(book),
                                    coupons = book.coupons,
                                    isDownloadMode = isOldBookShelfModeOrLightNovel,
                                    isNeedOpenViewerAfterBookPurchase = prefUtils.preferences.getBoolean("openViewerAfterStoreBookPurchase", true),
                                    discountPriceText = book.regularPriceForDiscountPriceText
                                )

                                // The callbacks are, in order: confirm, the no-argument action,
                                // the default and selected coupon pair, the fund settlement law
                                // notice, and the terms of use.
                                purchaseConfirmDialog.element = PurchaseConfirmDialogHelper.createPurchaseConfirmDialog(
                                    activity,
                                    LayoutInflater.from(activity),
                                    uiModel,
                                    // The check box carries the open-viewer choice; the coupon chosen
                                    // when the dialog was built is the default one.
                                    { binding, defaultItem ->
                                        purchaseCallback(binding.couponCheckBox.isChecked, defaultItem, binding.couponSelector.getSelectedCouponItem())
                                    },
                                    { actionInvoker() },
                                    { defaultItem, selectedItem -> lambdaDispatcher(defaultItem?.couponInfo, selectedItem?.couponInfo) },
                                    { NoticeUtils.openNoticeEndpoint(activity, NoticeEndpoints.FundSettlementLaw, NoticeUtils.buildNoticeQuery()) },
                                    { NoticeUtils.openTermOfUse(activity) }
                                )

                                // The coin charge popup impression is logged to both analytics
                                // services only when the dialog reopens after a charge.
                                if (isAfterCharge) {
                                    LineAnalyticsUtil.logImpressionMap(LineAnalyticsUtil.ParamBuilder().apply { putValue("screen", "coin_charge_popup_1") }.params)
                                    WebtoonAnalytics.logImpression("coin_charge_popup_1")
                                }

                                // The purchase popup impression is logged every time the dialog is
                                // shown, along with whether the book has coupons.
                                BookPurchaseLogUtils.logPurchasePopupImpression(book.id, hasCoupon)
                                // Shown through showCommonDialog, so the activity also keeps a
                                // reference to the dialog.
                                showCommonDialog(purchaseConfirmDialog.element)
                            }
                            is BookPurchaseResult.PurchaseSuccess -> {
                                (activity.supportFragmentManager.findFragmentByTag(ON_PURCHASE_DIALOG_TAG) as? CommonDialog)
                                    ?.takeIf { it.isAdded }?.dismissAllowingStateLoss()

                                // The purchase progress dialog is closed with
                                // dismissAllowingStateLoss, so it is removed even after the
                                // activity state is saved. A download starts only in download
                                // mode; opening the viewer is left to PurchasePostSuccess.
                                if (result.isEnabledDownloadMode) {
                                    BookDownloadStarter.startDownload(activity, result.book)
                                }
                            }
                            is BookPurchaseResult.PurchasePostSuccess -> {
                                // Posts the purchased book's id on the default EventBus so
                                // subscribers elsewhere can react to the purchase.
                                EventBus.getDefault().post(
                                    StoreBookPurchaseSuccessEvent(
                                        result.book.id
                                    )
                                )

                                // Purchase tracking uses the commit result returned for this book.
                                BookPurchaseLogUtils.trackBookPurchase(
                                    activity,
                                    result.book,
                                    result.commitResult
                                )

                                // Only a free book, with selling price 0, that will not open the
                                // viewer gets the added-to-bookshelf snackbar.
                                if (result.book.sellingPrice == 0 && !result.isOpenViewerAfterPurchase) {
                                    activity.showSnackBar(
                                        activity.getString(
                                            R.string.added_to_bookshelf_2
                                        ),
                                        null,
                                        null,
                                        null
                                    )
                                }

                                // Deferred so that it can run either at once or after the mission
                                // sticker dialog; its last argument is true only for a free book.
                                val openViewer = { bookPurchaseViewModel.openBookViewer(false, result.book, result.book.sellingPrice == 0) }

                                // With a mission sticker, the sticker dialog comes first and the
                                // viewer waits for its button. Without one, the viewer opens only
                                // when requested, and otherwise nothing more happens.
                                if (result.commitResult.hasMissionSticker()) {
                                    if (result.isOpenViewerAfterPurchase) {
                                        val commitResult = result.commitResult
                                        if (commitResult.hasMissionSticker()) {
                                            // The click listener is created before the dialog, so
                                            // it reaches the dialog through this holder, which is
                                            // assigned just below.
                                            val dialogRef = Ref.ObjectRef<CommonDialog>()
                                            val dialog = alertDialogHelper.showMissionStickerDialog(
                                                commitResult.commitResultMissionStickers[0],
                                                View.OnClickListener {
                                                    // Closes the sticker dialog first, then opens the
                                                    // viewer, so the viewer opens only on that button.
                                                    dialogRef.element?.dismiss()
                                                    openViewer()
                                                }
                                            )
                                            // Must be set before any click can arrive; otherwise
                                            // the listener would find the holder empty and leave
                                            // the dialog open.
                                            dialogRef.element = dialog
                                            showCommonDialog(dialog)
                                        }
                                    } else {
                                        val commitResult = result.commitResult
                                        val isEnabledDownloadMode = result.isEnabledDownloadMode
                                        if (commitResult.hasMissionSticker()) {
                                            // Only the first mission sticker is shown, with no
                                            // button action, because the viewer is not opened in
                                            // this path.
                                            val dialog = alertDialogHelper.showMissionStickerDialog(
                                                commitResult.commitResultMissionStickers[0],
                                                null
                                            )
                                            if (isEnabledDownloadMode) {
                                                // In download mode the sticker dialog is queued, not
                                                // shown now; a queued mission sticker dialog is
                                                // replaced by this one. It shows when the queue
                                                // reaches it, and its dismissal moves the queue on.
                                                jp.quatenex.linemanga.android.dialog.DialogManager.enqueue(
                                                    dialog,
                                                    "MissionStickerDialog",
                                                    { showCommonDialog(dialog) },
                                                    DialogInterface.OnDismissListener {
                                                        jp.quatenex.linemanga.android.dialog.DialogManager.removeFirst()
                                                        jp.quatenex.linemanga.android.dialog.DialogManager.showNext()
                                                    }
                                                )
                                            } else {
                                                // Outside download mode, the sticker dialog is shown
                                                // at once.
                                                showCommonDialog(dialog)
                                            }
                                        }
                                    }
                                } else if (result.isOpenViewerAfterPurchase) {
                                    // No sticker, so the viewer opens straight away.
                                    openViewer.invoke()
                                }
                            }
                            is BookPurchaseResult.PurchaseFailure -> {
                                (activity.supportFragmentManager.findFragmentByTag(ON_PURCHASE_DIALOG_TAG) as? CommonDialog)
                                    ?.takeIf { it.isAdded }?.dismiss()
                                // The string error code is compared with literals and
                                // CommonErrorType codes in order; the first match wins, and any
                                // unmatched code is shown as raw text in the snackbar.
                                when (result.commitResult.errorCode) {
                                    "10007" -> activity.showSnackBar(
                                        activity.getString(R.string.error_feature_not_supported),
                                        null,
                                        null,
                                        null
                                    )
                                    "10012", "10011" -> {
                                        // Shown directly with its own fixed tag rather than
                                        // through showCommonDialog, so the activity does not keep
                                        // a reference to it; the same goes for the redirect and
                                        // campaign-price dialogs.
                                        alertDialogHelper.showOkDialog(activity.getString(R.string.error_no_service_region), null).let {
                                            it.show(
                                                activity.supportFragmentManager,
                                                "dialog_tag_no_service_region_message")
                                        }
                                    }
                                    // The redirect error gets its own OK dialog instead of the
                                    // generic snackbar.
                                    CommonErrorType.EBJ_REDIRECT.code -> {
                                        alertDialogHelper.showOkDialog(activity.getString(R.string.error_buy_commit_redirect_error), null).let {
                                            it.show(
                                                activity.supportFragmentManager,
                                                "dialog_tag_purchase_failed_by_redirect"
                                            )
                                        }
                                    }
                                    // Built inline with a title, a message and a single OK button,
                                    // since it needs a title that the OK dialog helper does not
                                    // set.
                                    CommonErrorType.CAMPAIGN_PRICE_DIFFERENT.code -> {
                                        CommonDialog.DialogBuilder().let {
                                            it.setTitle(activity.getString(R.string.error_buy_bulk_title))
                                            it.setMessage(activity.getString(R.string.bulk_purchase_error_campaign_price_different))
                                            it.setPositiveText(activity.getString(R.string.lm_ok))
                                            it.build()
                                        }.let {
                                            it.show(
                                                activity.supportFragmentManager,
                                                "dialog_tag_purchase_failed_by_campaign_price_different"
                                            )
                                        }
                                    }
                                    // The product id and book id from the commit error go to the
                                    // helper, which shows the dialog on the activity's fragment
                                    // manager.
                                    CommonErrorType.COUPON_EXPIRED.code -> {
                                        alertDialogHelper.showCouponExpiredDialog(
                                            activity.supportFragmentManager,
                                            result.commitResult.error.productId,
                                            result.commitResult.error.bookId
                                        )
                                    }
                                    // Same inputs as the expired coupon case, with the used-up
                                    // dialog.
                                    CommonErrorType.COUPON_USED_UP.code -> {
                                        alertDialogHelper.showCouponUsedUpDialog(
                                            activity.supportFragmentManager,
                                            result.commitResult.error.productId,
                                            result.commitResult.error.bookId
                                        )
                                    }
                                    else -> activity.showSnackBar(
                                        activity.getString(
                                            R.string.error_purchase_failed_with_error_code,
                                            result.commitResult.errorCode
                                        ),
                                        null,
                                        null,
                                        null
                                    )
                                }
                            }
                        }
                    }
                }
                // Runs after the built-in handling for every event, including OpenBookViewer and
                // MoveToBookShelf, which have no handling here.
                extraHandler(bookPurchaseEvent)
            }
        }
    }

    /**
     * Records the dialog on a BaseFragmentActivity before showing it; for other activities it is
     * only shown.
     */
    fun showCommonDialog(dialog: CommonDialog) {
        (activity as? BaseFragmentActivity)?.commonDialog = dialog
        // Shown on the activity's own fragment manager.
        dialog.showDialog(activity.supportFragmentManager)
    }

    /**
     * Reuses the CommonDialog already under the tag if there is one; otherwise it builds a
     * progress dialog with the given message. Either way it then calls show with the same tag.
     */
    fun showMessageDialog(@StringRes resId: Int, tag: String) {
        (activity.supportFragmentManager.findFragmentByTag(tag) as? CommonDialog ?: CommonDialog.DialogBuilder()
            .also {
                // Marks the new dialog as a progress dialog before it is built.
                it.dialog.showProgress = true
                it.setMessage(activity.getString(resId))
                // The dismiss listener is set only on a newly built dialog; a reused one keeps
                // whatever it had.
                it.setDismissListener(ChargeDialogDismissListener(1))
            }.build()).show(activity.supportFragmentManager, tag)
    }

    /**
     * Closes the check-state dialog only if it is still added, so calling it when no dialog is
     * shown does nothing.
     */
    fun dismissCheckStateDialog() {
        (activity.supportFragmentManager.findFragmentByTag(ON_CHECK_STATE_DIALOG_TAG) as? CommonDialog)
            ?.takeIf { it.isAdded }?.dismiss()
    }

    companion object {
        /**
         * Used by showMessageDialog for CheckStateStart and by dismissCheckStateDialog to find the
         * same dialog again.
         */
        private const val ON_CHECK_STATE_DIALOG_TAG = "OnCheckStateListenerDialogFragment"
        /**
         * Not private, unlike the check-state tag, so code outside this class can also look up the
         * purchase progress dialog.
         */
        const val ON_PURCHASE_DIALOG_TAG = "OnPurchaseListenerDialogFragment"
    }
}
