/*
 * Runs a book's purchase and sample-download flows and turns the repository flows into one-shot
 * events on two shared flows for the screen to collect. checkStateOrPurchaseFreeBook first
 * verifies the LINE token and then asks the purchase repository for a result, while purchase buys
 * with a coupon. Both pass the repository a callback that downloads thumbnails for a book's unique
 * id. Two boolean flags stop a second check or sample download from starting while one is running.
 * Navigation events can be delayed by one second.
 */
package jp.quatenex.linemanga.android.viewer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.api.LineSDKApi
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookPurchaseEvent
import jp.quatenex.linemanga.android.data.BookPurchaseResult
import jp.quatenex.linemanga.android.data.SampleDownloadEvent
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.repository.BookPurchaseRepository
import jp.quatenex.linemanga.android.repository.DownloadRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

class BookPurchaseViewModel(
    private val purchaseRepository: BookPurchaseRepository,
    private val downloadRepository: DownloadRepository
) : ViewModel() {
    private val ioDispatcher = Dispatchers.IO

    /**
     * Read and written on the main dispatcher, which viewModelScope uses. It is cleared in
     * onCompletion or on token failure, so it is released after success, error or cancellation.
     */
    private var isCheckingState = false

    /**
     * There is no replay or buffer. Events emitted while nobody collects are lost, and emit
     * suspends until current collectors take the value.
     */
    private val mutableEvents = MutableSharedFlow<BookPurchaseEvent>()
    val events: SharedFlow<BookPurchaseEvent> = mutableEvents

    private val mutableSampleEvents = MutableSharedFlow<SampleDownloadEvent>()
    val sampleEvents: SharedFlow<SampleDownloadEvent> = mutableSampleEvents

    fun checkStateOrPurchaseFreeBook(
        book: Book?,
        keepState: Boolean,
        couponInfo: CouponInfo?,
        isFromDetail: Boolean
    ) {
        // A null book or a check already in progress returns silently, with no event.
        if (book == null || isCheckingState) return
        isCheckingState = true
        viewModelScope.launch {
            // The LINE token is verified first; a failure is reported as a check-state exception
            val isTokenValid = withContext(ioDispatcher) {
                try {
                    LineSDKApi.getInstance().verifyTokenOrThrows("0801_0206")
                    true
                } catch (e: Exception) {
                    mutableEvents.emit(BookPurchaseEvent.CheckStateException(e))
                    false
                }
            }

            // The flag must be reset here. The purchase flow, whose onCompletion would reset it,
            // is never collected on this path.
            if (!isTokenValid) {
                isCheckingState = false
                return@launch
            }

            // Operator order matters. catch is upstream of onCompletion, so an error becomes a
            // CheckStateException before the flag is released. Errors thrown in onStart are caught
            // as well.
            purchaseRepository.purchaseBook(book) {
                // Thumbnail errors are only logged, so they never fail the purchase flow.
                downloadRepository.downloadThumbnails(it.bookUniqueId).catch { Timber.e(it) }.collect()
            }.onStart { mutableEvents.emit(BookPurchaseEvent.CheckStateStart(book)) }
                .catch { mutableEvents.emit(BookPurchaseEvent.CheckStateException(it)) }
                .onCompletion { isCheckingState = false }
                .collect {
                    // Only NotFreeBook carries keepState and couponInfo. PurchasePostSuccess is
                    // copied with isFromDetail set, and every other result is wrapped unchanged.
                    mutableEvents.emit(
                        when (it) {
                            is BookPurchaseResult.NotFreeBook -> BookPurchaseEvent.PurchaseResult(
                                it,
                                keepState,
                                couponInfo
                            )
                            is BookPurchaseResult.PurchasePostSuccess -> {
                                BookPurchaseEvent.PurchaseResult(
                                    it.copy(
                                        isFromDetail = isFromDetail
                                    )
                                )
                            }
                            else -> BookPurchaseEvent.PurchaseResult(it)
                        }
                    )
                }
        }
    }

    /**
     * Guards downloadSample the same way isCheckingState guards the check. It is reset in
     * onCompletion.
     */
    private var isDownloadingSample = false

    fun downloadSample(book: Book) {
        if (isDownloadingSample) return
        isDownloadingSample = true
        viewModelScope.launch {
            // Each download state from the repository becomes a State event, preceded by Init. A
            // failure becomes an Exception event instead of escaping the scope.
            downloadRepository.getSampleDownloadState(book.id)
                .onStart { mutableSampleEvents.emit(SampleDownloadEvent.Init(book)) }
                .catch { mutableSampleEvents.emit(SampleDownloadEvent.Exception(it)) }
                .onCompletion { isDownloadingSample = false }
                .collect { mutableSampleEvents.emit(SampleDownloadEvent.State(it)) }
        }
    }

    fun moveToBookShelf(
        book: Book,
        showSnackBar: Boolean = false
    ) {
        viewModelScope.launch {
            // With showSnackBar true, the event comes 1000 ms later. Otherwise it is emitted at
            // once.
            if (showSnackBar) delay(1000L)
            mutableEvents.emit(BookPurchaseEvent.MoveToBookShelf(book))
        }
    }

    fun openBookViewer(showSnackBar: Boolean, book: Book, isFree: Boolean) {
        viewModelScope.launch {
            if (showSnackBar) delay(1000L)
            mutableEvents.emit(BookPurchaseEvent.OpenBookViewer(book, isFree))
        }
    }

    fun purchase(
        book: Book,
        finishType: Int,
        couponInfo: CouponInfo?
    ) {
        // Nothing blocks a second call, so each call collects its own purchase flow. Failures
        // become PurchaseException events.
        viewModelScope.launch {
            purchaseRepository.purchaseBookWithCoupon(book, finishType, couponInfo) {
                downloadRepository.downloadThumbnails(it.bookUniqueId).catch { Timber.e(it) }.collect()
            }.onStart { mutableEvents.emit(BookPurchaseEvent.PurchaseStart(book)) }
                .catch { mutableEvents.emit(BookPurchaseEvent.PurchaseException(it)) }
                .collect {
                    mutableEvents.emit(
                        BookPurchaseEvent.PurchaseResult(
                            it
                        )
                    )
                }
        }

    }
}
