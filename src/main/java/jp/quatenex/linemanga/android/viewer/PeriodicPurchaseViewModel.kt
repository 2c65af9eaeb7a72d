/*
 * Drives the periodic-purchase flow for one screen. Each UI call (start, commit, gift ticket, zero
 * pass, retry) launches work on viewModelScope and reports back by posting events on the LiveData
 * fields. A single pendingRequest ties outcomes to the purchase opened by startPurchase. Settling
 * paths clear it, and those that report ids read it first, so one request yields one success,
 * viewer or reload event. The helper classes in this package call the internal members here to
 * show progress, report errors and settle the request.
 */
package jp.quatenex.linemanga.android.viewer

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.realm.exceptions.RealmException
import jp.quatenex.linemanga.android.api.extensions.apiErrorResponse
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.PeriodicCoinBack
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.data.purchase.PurchaseType
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore
import jp.quatenex.linemanga.android.datastore.pref.model.RetryInfoVideoRewardPref
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.GiftTicketRepository
import jp.quatenex.linemanga.android.repository.PeriodicPurchaseRepository
import jp.quatenex.linemanga.android.repository.ZeroPassRepository
import jp.quatenex.linemanga.android.ui.purchase.PurchaseConfirmDialogHelper
import jp.quatenex.linemanga.android.ui.purchase.PurchasePopupButtonBehavior
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import jp.quatenex.linemanga.android.utils.ZeroPassManager
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class PeriodicPurchaseViewModel(
    val periodicPurchaseRepository: PeriodicPurchaseRepository,
    val giftTicketRepository: GiftTicketRepository,
    val zeroPassRepository: ZeroPassRepository,
    val bookShelfRealmDao: BookShelfRealmDao,
    val prefUtils: PrefUtils,
    val appSharedPreferenceStore: AppSharedPreferenceStore,
    val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * The purchase awaiting an outcome, or null when none was started or it was already settled;
     * set by startPurchase and cleared by the paths that settle it.
     */
    internal var pendingRequest: PeriodicPurchaseRequest? = null

    val progressDialogEvent = MutableEventLiveData<PeriodicPurchaseEvent.ProgressDialog>()
    val purchaseConfirmDialogEvent =
        MutableEventLiveData<PurchaseConfirmDialogHelper.PurchasePeriodicConfirmDialogUiModel>()
    val retryCmRewardDialogEvent = MutableEventLiveData<PurchaseConfirmDialogHelper.RetryCMRewardDialogUiModel>()
    val openViewerEvent = MutableEventLiveData<PeriodicPurchaseEvent.OpenViewer>()
    val openCoinChargeEvent = MutableEventLiveData<PeriodicPurchaseEvent.OpenCoinCharge>()
    val preCommitPurchaseEvent = MutableEventLiveData<PeriodicPurchaseEvent.PreCommitPurchase>()
    val commitSuccessEvent = MutableEventLiveData<PeriodicPurchaseEvent.CommitSuccess>()
    val commitMeasurementEvent = MutableEventLiveData<PeriodicPurchaseEvent.CommitMeasurement>()
    val reloadEvent = MutableEventLiveData<PeriodicPurchaseEvent.Reload>()
    val dismissEvent = MutableEventLiveData<PeriodicPurchaseEvent.Dismiss>()
    val dealingErrorEvent = MutableEventLiveData<PeriodicPurchaseEvent.DealingError>()
    val ticketErrorEvent = MutableEventLiveData<PeriodicPurchaseEvent.TicketError>()
    val commonErrorEvent = MutableEventLiveData<PeriodicPurchaseEvent.CommonError>()

    /**
     * Returns the new request's id so the caller can match later events. A null book returns -1,
     * stores no request and launches nothing. pendingRequest is set before the launch so the async
     * step can settle it.
     */
    fun startPurchase(book: Book?, product: Product): Int {
        if (book == null) return -1

        val request = PeriodicPurchaseRequest(book, product)
        pendingRequest = request
        startPurchaseInternal(book, false)
        return request.requestId
    }

    fun startPurchaseInternal(
        book: Book?,
        isPreviouslyZeroPassApplied: Boolean,
    ) {
        // A null book is ignored without showing progress.
        if (book == null) return

        // Created outside the coroutine, so its stack trace is captured at this call; its message
        // names the book.
        val exception = Exception("book=$book")
        viewModelScope.launch {
            ShowProgressOnStart(this@PeriodicPurchaseViewModel).invoke()
            // The progress dialog is hidden on success and on failure.
            try {
                startPurchaseInternal(book, exception, isPreviouslyZeroPassApplied)
            } finally {
                showProgressDialog(false)
            }
        }
    }

    fun commitPeriodicBook(
        purchasePeriodicBook: Book,
        purchaseType: PurchaseType,
        sellingPrice: Int,
        periodicCoinBack: PeriodicCoinBack?,
        couponInfo: CouponInfo?,
    ) {
        // Returns before the commit runs; the outcome arrives only through the event fields.
        viewModelScope.launch {
            commitPeriodicBookBody(
                purchasePeriodicBook,
                purchaseType,
                couponInfo,
                periodicCoinBack,
                sellingPrice
            )
        }
    }

    fun openViewer(type: String?) {
        // Emits only while a request is pending, using that request's id and book id; clearing it
        // first makes a second call do nothing.
        pendingRequest?.let {
            pendingRequest = null
            openViewerEvent.setEvent(
                PeriodicPurchaseEvent.OpenViewer(
                    requestId = it.requestId,
                    bookId = it.book.id
                )
            )
        }
    }

    fun handleBuyOrRentalButtonPressed(
        buttonType: PurchasePopupButtonBehavior.PurchasePopupButtonType,
        couponInfo: CouponInfo?,
        buyDiscountZeroPassId: Int?,
        sellingPrice: Int,
        periodicCoinBack: PeriodicCoinBack?,
    ) {
        // Arguments are passed in the body's order, which differs from this method's signature.
        viewModelScope.launch {
            handleBuyOrRentalButtonPressedBody(
                couponInfo,
                buttonType,
                buyDiscountZeroPassId,
                sellingPrice,
                periodicCoinBack
            )
        }
    }

    fun handleRetryCmReward(retryInfoVideoRewardPref: RetryInfoVideoRewardPref) {
        viewModelScope.launch {
            handleRetryCmRewardBody(retryInfoVideoRewardPref)
        }
    }

    fun handleRetryCancelCmReward(retryInfoVideoRewardPref: RetryInfoVideoRewardPref) {
        viewModelScope.launch {
            handleRetryCancelCmRewardBody(retryInfoVideoRewardPref)
        }
    }

    fun reload() {
        // Like openViewer, this emits at most once per request and carries only the request id.
        pendingRequest?.let {
            pendingRequest = null
            reloadEvent.setEvent(
                PeriodicPurchaseEvent.Reload(
                    requestId = it.requestId
                )
            )
        }
    }

    fun useZeroPass(context: AppCompatActivity, book: Book) {
        viewModelScope.launch {
            zeroPassPurchaseBody(context, book)
        }
    }

    private suspend fun zeroPassPurchaseBody(context: AppCompatActivity, book: Book) {
        // Progress stays up while the pass is looked up on the IO dispatcher.
        showProgressDialog(true)

        try {
            val zeroPass = withContext(ioDispatcher) {
                // Only the first emitted pass is taken; an empty flow gives null and the current
                // pass is left unchanged.
                zeroPassRepository.use(book.id).firstOrNull()
            }
            if (zeroPass != null) {
                ZeroPassManager.currentZeroPass = zeroPass
            }

            // Passing true marks the purchase as having a zero pass applied. This call launches
            // its own coroutine and returns at once, so the finally below runs before that step
            // completes; the launched step shows and hides progress itself.
            startPurchaseInternal(book, true)
        } catch (exception: RealmException) {
            // Only Realm failures are turned into a ticket error here, and that error carries no
            // code.
            ticketErrorEvent.setEvent(PeriodicPurchaseEvent.TicketError(errorCode = null))
        } finally {
            showProgressDialog(false)
        }
    }

    fun useGiftTicket(book: Book) {
        viewModelScope.launch {
            showProgressDialog(true)
            // catch comes before onCompletion, so a failed use is reported first and progress is
            // hidden after; onCompletion also runs on normal completion and on cancellation.
            giftTicketRepository.useTicketForBook(book.id)
                .catch { useGiftTicketError(it) }
                .onCompletion { showProgressDialog(false) }
                .collect { useGiftTicketCollect(book, it) }
        }
    }

    /**
     * The request is dropped before the error is reported, as on the other ticket failures.
     */
    private fun useGiftTicketError(e: Throwable) {
        pendingRequest = null
        ticketErrorEvent.setEvent(PeriodicPurchaseEvent.TicketError(errorCode = extractErrorCode(e)))
    }

    /**
     * A used ticket opens the book; a refused one is reported like a failed use.
     */
    private fun useGiftTicketCollect(book: Book, used: Boolean) {
        if (used) {
            // Settles the pending request through openViewer; if none is pending, no event is
            // sent.
            openViewer(book.id)
        } else {
            pendingRequest = null
            ticketErrorEvent.setEvent(PeriodicPurchaseEvent.TicketError(errorCode = null))
        }
    }

    internal fun showProgressDialog(show: Boolean) {
        progressDialogEvent.setEvent(PeriodicPurchaseEvent.ProgressDialog(isShow = show))
    }

    internal fun showDealingError(errorCode: String?) {
        // The request is read before it is cleared so its product and book ids reach the event;
        // with no pending request both are null.
        val request = pendingRequest
        pendingRequest = null
        dealingErrorEvent.setEvent(
            PeriodicPurchaseEvent.DealingError(
                errorCode = errorCode,
                productId = request?.product?.id,
                bookId = request?.book?.id
            )
        )
    }

    internal fun extractErrorCode(e: Throwable): String? {
        // Null for non-HTTP errors and for responses whose error body has no code.
        return (e as? HttpException)?.apiErrorResponse?.error?.code
    }
}
