/*
 * Backs the book detail screen. It reads a book id and two flags from SavedStateHandle, loads the
 * thumbnail list once, and later loads detail and top reviews when updateBookDetail is called. All
 * results go into one immutable state in uiStateFlow, which is replaced through update. One-off
 * actions such as dialogs, navigation, downloads and errors are added to the state's events list
 * and stay there until the UI calls removeEvent. Every repository flow is wrapped by
 * setupOnStartOnCompletionAndCatch, which keeps loadingCount in step with running loads and turns
 * failures into Error events.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookThumbnails
import jp.quatenex.linemanga.android.data.PrepareOpenBookViewerResult
import jp.quatenex.linemanga.android.data.download.DownloadStatus
import jp.quatenex.linemanga.android.data.error.ErrorCode
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.repository.BookDetailRepositoryImpl
import jp.quatenex.linemanga.android.repository.ReviewRepository
import jp.quatenex.linemanga.android.repository.WishListRepository
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkerUtilByInject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

/**
 * ioDispatcher is used only for the combined detail and review flow in updateBookDetail; the other
 * flows run in viewModelScope's own context.
 */
class BookDetailViewModel(
    private val bookDetailRepository: BookDetailRepositoryImpl,
    private val reviewRepository: ReviewRepository,
    private val wishListRepository: WishListRepository,
    private val downloadWorkerUtilByInject: DownloadWorkerUtilByInject,
    savedStateHandle: SavedStateHandle,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Each change is made with update on a copy of the current state, so concurrent coroutines do
     * not overwrite each other's fields.
     */
    internal val uiStateFlow = MutableStateFlow(BookDetailUiState())
    val uiState = uiStateFlow.asStateFlow()
    private var checkIntervalFlag: CheckIntervalBoolean? = null
    /**
     * Holds the running detail collection so that a new updateBookDetail call can cancel it before
     * starting another.
     */
    private var bookDetailJob: Job? = null

    /**
     * sentFlags index 0 is the button impression, 1 the sticker and 2 the review list; the flags
     * last as long as this ViewModel.
     */
    private var impSentData: ImpSentData = ImpSentData()

    // Book id whose purchase or viewer flow starts once its details are loaded
    private var pendingBookId: String? = null
    /**
     * Sends the same impression, with screen "description_book", to both analytics loggers.
     */
    private fun logBookDescriptionImpression(menu: String, bookId: String) {
        LineAnalyticsUtil.logImpressionMap(
            LineAnalyticsUtil.ParamBuilder()
                .setScreen("description_book")
                .setMenu(menu)
                .apply {
                    putValue("book_id", bookId)
                }
                .params
        )
        // Each impression goes to both loggers, so the counts in the two are expected to match.
        WebtoonAnalytics.logImpression("description_book", menu) { bookId(bookId) }
    }

    init {
        val bookId = savedStateHandle.get<String>("BOOK_ID")
        val openDialogFlag = savedStateHandle.get<Boolean>("is_open_dialog_flag") ?: false
        val isNextBook = savedStateHandle.get<Boolean>("is_next_book") ?: false
        // A later purchase or viewer step is queued only when the screen was opened with the
        // dialog flag. For example, id "b1" with the flag true gives pendingBookId "b1", and with
        // the flag false gives null.
        pendingBookId = if (openDialogFlag) bookId else null
        // A missing or empty id loads nothing and emits one Error event carrying code 3501_0001.
        if (bookId != null && bookId.isNotEmpty()) {
            // isNextBook selects the repository call with the WithFree suffix; both results are
            // handled the same way.
            if (isNextBook) {
                if (!uiStateFlow.value.isLoading()) {
                    viewModelScope.launch {
                        bookDetailRepository.getBookThumbnailsList2WithFree(bookId).setupOnStartOnCompletionAndCatch().collect { list ->
                            updateThumbnails(list, bookId)
                        }
                    }
                }
            } else {
                if (!uiStateFlow.value.isLoading()) {
                    viewModelScope.launch {
                        bookDetailRepository.getBookThumbnailsList2(bookId).setupOnStartOnCompletionAndCatch().collect { list ->
                            updateThumbnails(list, bookId)
                        }
                    }
                }
            }
        } else {
            uiStateFlow.update {
                val errorMessage = with(ErrorCode) { "To execute the process, it is necessary to be able to get bookId from savedStateHandle".toWithErrorCode("3501_0001") }
                it.copy(
                    events = it.events + BookDetailEvent.Error(Exception(errorMessage))
                )
            }
        }
    }

    /**
     * indexOfFirst returns -1 when the id is absent. For ids [a, b, c] and bookId "b",
     * initialBookIndex becomes 1.
     */
    private fun updateThumbnails(list: List<BookThumbnails>, bookId: String?) {
        uiStateFlow.update {
            val index = list.indexOfFirst { thumbnails ->
                thumbnails.id == bookId
            }
            it.copy(
                initialBookIndex = index,
                thumbnails = list
            )
        }
    }

    /**
     * Removes every event equal to the argument, so duplicate equal events are all cleared at
     * once.
     */
    fun removeEvent(event: BookDetailEvent) {
        val events = uiStateFlow.value.events.filter { e -> e != event }
        uiStateFlow.update {
            it.copy(
                events = events
            )
        }
    }

    /**
     * Sets bookDownloading when the id matches the loaded book and freeBookDownloading when it
     * matches its free book; a null id or any other id changes nothing.
     */
    fun updateWishListState(book: Book, value: Boolean) {
        book.id?.let {
            if (it == uiStateFlow.value.book?.id) {
                uiStateFlow.update { it.copy(bookDownloading = value) }
            } else if (it == uiStateFlow.value.book?.freeBook?.id) {
                uiStateFlow.update { it.copy(freeBookDownloading = value) }
            }
        }
    }

    fun onReadButtonClick(book: Book?) {
        if (book == null) {
            return
        }
        // An expired fixed-term book only raises PassedFixedTerm; no click is logged and nothing
        // is opened.
        if (book.isPassedFixedTerm) {
            uiStateFlow.update {
                it.copy(
                    events = it.events + BookDetailEvent.PassedFixedTerm
                )
            }
            return
        }
        // Logs only if a book is already in the state, because logDescriptionBookClick returns
        // early otherwise.
        logDescriptionBookClick("description_book_button", "read", null, null)
        openBookViewerOrStartDownload(book)
    }

    private fun openBookViewerOrStartDownload(book: Book) {
        // Ignores the request while the state reports loading, so repeated taps do not start
        // parallel preparations.
        if (uiStateFlow.value.isLoading()) {
            return
        }
        viewModelScope.launch {
            // Each emitted result appends one event. The only difference between the two download
            // cases is whether the book is added to the download queue.
            bookDetailRepository.prepareOpenBookViewer(book).setupOnStartOnCompletionAndCatch().collect { result ->
                val event = when (result) {
                    // stream 再生可能な状態
                    is PrepareOpenBookViewerResult.CanOpenBookViewerImmediately -> BookDetailEvent.OpenBookViewer(
                        bookShelfBookId = result.bookShelfDataId
                    )

                    // 再生を継続できないのでダウンロードが必要
                    // 最初からstreamに対応していない古い本
                    PrepareOpenBookViewerResult.NeedDownloadByOldBookShelfMode -> BookDetailEvent.StartDownload(
                        book = book,
                        shouldAddDownloadQueue = false
                    )

                    // stream 再生をサポートしていない状態
                    PrepareOpenBookViewerResult.NeedDownloadByStreamNotSupport -> BookDetailEvent.StartDownload(
                        book = book,
                        shouldAddDownloadQueue = true
                    )
                }
                uiStateFlow.update {
                    it.copy(
                        events = it.events + event
                    )
                }
            }
        }
    }

    /**
     * The extra key/value pair is added only when both are non-null.
     */
    fun logDescriptionBookClick(menu: String, clickTarget: String, key: String?, value: String?) {
        val book = uiStateFlow.value.book ?: return
        LineAnalyticsUtil.logClick(
            LineAnalyticsUtil.ParamBuilder()
                .setScreen("description_book")
                .setMenu(menu)
                .setBookId(book.id)
                .setClickTarget(clickTarget).apply {
                    if (key != null && value != null) {
                        putValue(key, value)
                    }
                }
                .params
        )
        // The second logger receives only the value, labelled "resource_id", so the key reaches
        // only the first logger's parameters.
        WebtoonAnalytics.logClick("description_book", menu, clickTarget) {
            bookId(book.id)
            if(key != null && value != null) {
                putParam(value, "resource_id")
            }
        }
    }

    /**
     * Each impression is logged the first time its condition holds. For example, calls (false,
     * true) and then (true, true) log button and review on the first call and sticker on the
     * second.
     */
    fun logImpressionsOnce(showSticker: Boolean, showReviewList: Boolean) {
        try {
            // Returning here leaves the flags unset, so a later call after the book loads can
            // still log.
            val book = uiStateFlow.value.book ?: return
            val bookId = book.id ?: return
            // The flag is read before it is set, so only the call that finds false logs.
            val before = impSentData.sentFlags[0]
            impSentData.sentFlags[0] = true
            if (!before) {
                logBookDescriptionImpression("description_book_button", bookId)
            }
            if (showSticker) {
                val before = impSentData.sentFlags[1]
                impSentData.sentFlags[1] = true
                if (!before) {
                    logBookDescriptionImpression("description_book_sticker", bookId)
                }
            }
            if (showReviewList) {
                val before = impSentData.sentFlags[2]
                impSentData.sentFlags[2] = true
                if (!before) {
                    logBookDescriptionImpression("description_book_review", bookId)
                }
            }
        } catch (e: Exception) {
            // Logging failures are only reported and never reach the caller.
            Timber.e(e)
        }
    }

    fun updateBookDetail(bookId: String?) {
        // Cancelling first ensures that only the latest book id's results reach the state.
        bookDetailJob?.cancel()
        bookDetailJob = null
        bookDetailJob = viewModelScope.launch {
            // A null id is passed on as an empty string. combine emits only after both flows have
            // emitted, and again whenever either of them emits.
            combine(
                bookDetailRepository.getLatestUniqueBookDetail(bookId.orEmpty()),
                bookDetailRepository.getBookReviewTopList2(bookId.orEmpty())
            ) { detailResult, reviewTopList ->
                detailResult to reviewTopList
            }.flowOn(context = ioDispatcher).setupOnStartOnCompletionAndCatch().collect {(detailResult, reviewTopList) ->
                val book = detailResult?.result?.book
                // Checks run in order: not found, out of region, periodic product, not
                // distributed. Only a book that passes all of them is put into the state.
                if (book == null || book.id.isNullOrEmpty()) {
                    uiStateFlow.update {
                        it.copy(
                            events = it.events + BookDetailEvent.ShowNotFoundDialog
                        )
                    }
                } else {
                    if (!book.is_distribution_region) {
                        uiStateFlow.update {
                            it.copy(
                                events = it.events + BookDetailEvent.ShowNoServiceRegionDialog
                            )
                        }
                        // return@collect skips only this emission, and these early returns leave
                        // pendingBookId set.
                        return@collect
                    }
                    val isPeriodic = book.is_periodic
                    val productId = book.productId
                    if (isPeriodic && !productId.isNullOrEmpty()) {
                        uiStateFlow.update {
                            it.copy(
                                events = it.events + BookDetailEvent.GoToProductDetail(productId = productId)
                            )
                        }
                        return@collect
                    }
                    if (!book.hasDistributed()) {
                        uiStateFlow.update {
                            it.copy(isNoDistribution = true)
                        }
                        return@collect
                    }
                    // bookDownloading is looked up with the requested bookId, not book.id. count
                    // goes up by one on each accepted emission.
                    uiStateFlow.update {
                        it.copy(
                            book = book,
                            wishListed = book.isWishList,
                            bookDownloading = bookId?.let { downloadWorkerUtilByInject.getDownloadStatus(bookId) } == DownloadStatus.DOWNLOADING,
                            freeBookDownloading = book.freeBook?.id?.let { downloadWorkerUtilByInject.getDownloadStatus(it) } == DownloadStatus.DOWNLOADING,
                            campaignFinishedOn = detailResult?.result?.campaign?.finishedOn,
                            missionSticker = detailResult?.result?.missionSticker,
                            reviewCount = reviewTopList?.reviewCount ?: 0,
                            reviews = reviewTopList?.reviews ?: emptyList(),
                            count = it.count + 1
                        )
                    }
                    // Continue the flow requested on opening for this book
                    if (pendingBookId == book.id) {
                        // An expired book raises PassedFixedTerm, a purchased book goes to the
                        // viewer or download path, and any other book raises PurchaseBook.
                        if (book.isPassedFixedTerm) {
                            uiStateFlow.update {
                                it.copy(
                                    events = it.events + BookDetailEvent.PassedFixedTerm
                                )
                            }
                        } else if (book.hasAlreadyPurchased()) {
                            openBookViewerOrStartDownload(book)
                        } else {
                            uiStateFlow.update {
                                it.copy(
                                    events = it.events + BookDetailEvent.PurchaseBook(book)
                                )
                            }
                        }
                    }
                    // Cleared after the first accepted emission, so later emissions do not repeat
                    // the purchase or viewer step.
                    pendingBookId = null
                }
            }
        }
    }

    /**
     * The user's own reviews and unknown ids are ignored.
     */
    fun onReviewIineClick(reviewId: Long) {
        viewModelScope.launch {
            val reviews = uiStateFlow.value.reviews ?: return@launch
            val review = reviews.firstOrNull { it.id == reviewId } ?: return@launch
            if (review.isMyselfPost) {
                return@launch
            }
            // collect suspends until the toggle flow ends. Because catch completes the flow
            // normally, the click at the end is logged even after a failure.
            reviewRepository.toggleReviewIine(review.id, review.finOfIine).setupOnStartOnCompletionAndCatch().collect {

                uiStateFlow.update {
                    // Matching uses equality with the snapshot taken at click time, so a review
                    // that has changed in the list since then is left as is. The toggle repeats on
                    // every emission of toggleReviewIine.
                    val latest = it.reviews?.map { r ->
                        if (r == review) {
                            // Both fields are computed from the old value. For example, finOfIine
                            // false with count 5 becomes true with count 6, and true with count 6
                            // becomes false with count 5.
                            r.copy(
                                finOfIine = !r.finOfIine,
                                iineCount = r.iineCount + (if (r.finOfIine) -1 else 1)
                            )
                        } else {
                            r
                        }
                    }
                    it.copy(reviews = latest)
                }
            }
            logDescriptionBookClick("description_book_review", "good", "review_id", review.id.toString())
        }
    }

    fun onWishButtonClick(book: Book) {
        viewModelScope.launch {
            // The current state picks the call: delete when wish-listed, otherwise create or
            // update.
            val wishListed = uiStateFlow.value.wishListed
            val productId = book.productId
            val result = if (wishListed) {
                wishListRepository.deleteWishList(productId)
            } else {
                wishListRepository.createOrUpdateWishList(productId)
            }
            result.setupOnStartOnCompletionAndCatch().collect { showWishListFirstTipDialog ->
                val intended = !wishListed
                book.isWishList = intended
                uiStateFlow.update { model ->
                    model.copy(
                        wishListed = intended
                    )
                }
                // The comparison with true treats a null emission as "no tip".
                if (showWishListFirstTipDialog == true) {
                    uiStateFlow.update { model ->
                        model.copy(
                            events = model.events + BookDetailEvent.ShowWishListFirstTip
                        )
                    }
                }
            }
        }
    }

    // Counts running loads and turns errors into events
    private fun <T> Flow<T>.setupOnStartOnCompletionAndCatch(): Flow<T> {
        // onStart adds one load before collection begins.
        return onStart {
            uiStateFlow.update { it.copy(loadingCount = it.loadingCount + 1) }
        }.onCompletion {
            // onCompletion runs on success, on failure and on cancellation, so each increment is
            // matched by one decrement.
            uiStateFlow.update { it.copy(loadingCount = it.loadingCount - 1) }
        }.catch { e ->
            uiStateFlow.update {
                // Because catch comes after onCompletion, an error is first counted as finished
                // and then turned into an Error event. The flow then ends without rethrowing.
                it.copy(
                    events = it.events + BookDetailEvent.Error(e)
                )
            }
        }
    }
}
