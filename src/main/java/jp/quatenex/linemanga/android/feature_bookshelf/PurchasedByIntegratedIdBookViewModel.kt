/*
 * Holds the screen state for the books bought under one integrated product and turns user actions
 * into repository calls whose flow results are folded into a single state flow. The product id
 * comes once from the SavedStateHandle, and every repository call below uses it, except initialize
 * and savePosition, which take their own id. One-off outcomes such as errors, finished deletions,
 * campaign popups and finished download preparation are appended to the state's events list, and
 * in this class they leave it only through removeEvent. The grid scroll positions are kept in a
 * companion map, so they outlive any single instance.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks4.TextViewFactoryOrDownloadCanceller
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdBook
import jp.quatenex.linemanga.android.data.download.DownloadStatus
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.BookDownloadEditRepository
import jp.quatenex.linemanga.android.repository.BookShelfRepository
import jp.quatenex.linemanga.android.repository.DownloadRepository
import jp.quatenex.linemanga.android.repository.PurchasedBookshelfRepository
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkerUtilByInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.onCompletion
import download.DownloadStatusLookup
import androidx.compose.foundation.lazy.grid.LazyGridState

class PurchasedByIntegratedIdBookViewModel(
    private val downloadRepository: DownloadRepository,
    private val bookShelfRepository: BookShelfRepository,
    private val bookDownloadEditRepository: BookDownloadEditRepository,
    internal val prefUtils: PrefUtils,
    internal val networkStater: NetworkStater,
    private val purchasedBookshelfRepository: PurchasedBookshelfRepository,
    private val downloadWorkerUtilByInject: DownloadWorkerUtilByInject,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Falls back to -1 when the navigation argument is absent, and that value is then sent to the
     * repository as it is.
     */
    private val integratedId: Int = savedStateHandle.get<Int>("INTEGRATED_ID") ?: -1
    /**
     * Internal so that helpers in this package, such as the delete-selection toggle, can change
     * the state directly.
     */
    internal val mutableUiState = MutableStateFlow(PurchasedByIntegratedIdBookUiState())
    val uiState: StateFlow<PurchasedByIntegratedIdBookUiState> = mutableUiState.asStateFlow()

    internal val checkIntervalBoolean = CheckIntervalBoolean(300L)
    /**
     * Book ids already reported as impressions; it only grows, so each id is logged at most once
     * per ViewModel instance.
     */
    private val sentItemIds = mutableSetOf<String>()

    init {
        mutableUiState.update { it.copy(integratedId = integratedId) }
    }

    /** Loads the product's shelf books laid out in rows of [columnCount] columns. */
    fun fetchList(columnCount: Int, onComplete: (() -> Unit)? = null) {
        viewModelScope.launch {
            // Download status is looked up lazily per book id through the worker utility, so each
            // emitted list reflects the worker state at the time it was built.
            purchasedBookshelfRepository.fetchBookListByIntegratedId(
                integratedId,
                columnCount,
                DownloadStatusLookup { bookId -> downloadWorkerUtilByInject.getDownloadStatus(bookId) },
            )
                .onStart { mutableUiState.update { it.copy(loading = true) } }
                .onCompletion { mutableUiState.update { it.copy(loading = false) } }
                .catch { e ->
                    handleError(e)
                }
                .collect { list ->
                    mutableUiState.update {
                        it.copy(
                            list = list,
                        )
                    }
                    // Runs on every emission, not just the first, so a flow that emits twice calls
                    // the callback twice.
                    onComplete?.invoke()
                }
        }
    }

    /**
     * Called once when the screen enters composition: the shelf mode is read, and the grid goes back
     * to the row saved for this product and mode.
     */
    suspend fun initialize(integratedId: IntegratedProductId?, isEditMode: Boolean, gridState: LazyGridState) {
        mutableUiState.update { it.copy(isOldBookShelfMode = prefUtils.isOldBookShelfMode()) }
        // Launches its own coroutine, so the scroll below does not wait for the header check.
        confirmHeaderButtonEnable()
        // Nothing is restored on the first visit for a product and mode pair; the key is the
        // parameter, not the integratedId field.
        savedPositions[integratedId to isEditMode]?.let { gridState.scrollToItem(it) }
    }

    /** Remembers the first visible grid item for this product and mode while the app runs. */
    fun savePosition(integratedId: IntegratedProductId?, isEditMode: Boolean, index: Int) {
        savedPositions[integratedId to isEditMode] = index
    }

    /** Selects the book for deletion, or drops it from the selection. */
    fun updateDeleteItemList(item: BookShelfItem) {
        PurchasedByIntegratedIdBookToggleDeleteItem(this).invoke(item)
    }

    fun removeEvent(event: PurchasedByIntegratedIdBookEvent) {
        // Drops every entry equal to the event, so duplicates appended earlier are all removed
        // together.
        val events = mutableUiState.value.events.filter { it != event }
        mutableUiState.update { state ->
            state.copy(
                events = events,
            )
        }
    }

    /**
     * Returns true when the click was handled as a re-download or a cancel, and false when the
     * item is not downloading so the caller can act on it.
     */
    fun onBookClick(
        books: PurchasedByIntegratedIdBook,
        columnCount: Int,
        onDownloadBtnClick: TextViewFactoryOrDownloadCanceller,
    ): Boolean {
        val item = books.item
        val isDownloading = item.isDownloading()
        if (isDownloading) {
            // Marked as downloading but with no status found by the lookup, the book goes through
            // prepareDownloadBookData again instead of being cancelled.
            if (books.downloadStatus == DownloadStatus.NOT_FOUND) {
                Timber.d("onBookClick Status = re download start")
                prepareDownloadBookData(item, columnCount)
                return true
            } else {
                onDownloadBtnClick.invoke(item)
                // The reload is launched without waiting for the canceller, so it may still show
                // the old status.
                fetchList(columnCount)
                Timber.d("onBookClick Status = download cancel")
                return true
            }
        } else {
            Timber.d("onBookClick Status = not downloading")
            return false
        }
    }

    /**
     * 구매 책 목록 구좌 임프레션 로그 송신.
     *
     * 아직 송신하지 않은 구좌에 대해서만 part 로그를 송신한다.
     *
     * @param firstVisibleItemIndex 첫 번째 구좌 인덱스
     * @param lastVisibleItemIndex 마지막 구좌 인덱스 (포함하지 않음)
     */
    fun logBookListImpression(
        firstVisibleItemIndex: Int,
        lastVisibleItemIndex: Int,
        integratedProductId: IntegratedProductId,
    ) {
        val itemList = uiState.value.list
        if (itemList.isEmpty()) return

        val partsBuilder = LineAnalyticsUtil.ItemListBuilder()
        val sentCountBefore = sentItemIds.size
        // The end index is exclusive: with first = 2, last = 5 and a list of 4, i takes 2 and 3,
        // and at 4 getOrNull gives null and the loop breaks.
        val range = firstVisibleItemIndex until lastVisibleItemIndex
        for (i in range) {
            val item = itemList.getOrNull(i) ?: break
            val bookMid = item.item.id
            // A book already sent is skipped without stopping the loop, so later unsent books in
            // the same range are still logged.
            if (bookMid in sentItemIds) continue

            sentItemIds += bookMid
            partsBuilder.add(i, "book_id", bookMid)
            // One log per newly seen book is sent here, while the batched impression below is sent
            // once for the whole range.
            PurchasedByIntegratedIdLogSender.sendBuyBookListLog(
                index = i,
                tab = PurchasedByIntegratedIdLogSender.sourceOf(false),
                isEditMode = false,
                integratedProductId = integratedProductId,
                isSeries = prefUtils.isSeriesViewMode(),
            )
        }

        // 미송신 구좌가 없으면 송신하지 않는다.
        if (sentItemIds.size == sentCountBefore) return
        // The builder holds only the books added in this call, so the batch never repeats books
        // sent earlier.
        val partsString = partsBuilder.toString()
        LineAnalyticsUtil.logImpressionMap(
            PurchasedByIntegratedIdLogSender.buildBuyBookParams(
                menu = "bookshelf_buy_book_list",
                tab = PurchasedByIntegratedIdLogSender.sourceOf(false),
                itemList = partsString,
                isSeries = PurchasedByIntegratedIdLogSender.toFlagString(prefUtils.isSeriesViewMode()),
                productIds = integratedProductId,
            ).params,
        )
    }

    /**
     * 헤더 버튼 활성화 여부 확인
     */
    fun confirmHeaderButtonEnable() {
        viewModelScope.launch {
            // The header button is enabled only when a product is returned and hasDistributed() is
            // true; a null product disables it.
            purchasedBookshelfRepository.fetchProduct(integratedId, false)
                .catch { e -> handleError(e) }
                .collect { product ->
                    mutableUiState.update { state ->
                        state.copy(isHeaderButtonEnable = product?.hasDistributed() == true)
                    }
                }
        }
    }

    /**
     * 구매한 전권 책장에서 삭제
     */
    internal fun deleteBooksFromBookshelf() {
        viewModelScope.launch {
            bookShelfRepository.addBooks(uiState.value.deleteItemList)
                .catch { e -> handleError(e) }
                .collect {
                    // The selection is cleared and DeleteBookComplete posted on each emission of
                    // the repository flow; on failure the selection stays and an Error event is
                    // posted instead.
                    mutableUiState.update { state ->
                        state.copy(
                            deleteItemList = emptyList(),
                            events = state.events + PurchasedByIntegratedIdBookEvent.DeleteBookComplete,
                        )
                    }
                }
        }
    }

    /**
     * 캠페인 메세지 조회
     */
    internal fun fetchCampaignMessage2() {
        viewModelScope.launch {
            purchasedBookshelfRepository.fetchProductName(integratedId)
                .catch { e -> handleError(e) }
                .collect { integratedContentName ->
                    if (integratedContentName != null) {
                        // A null name posts nothing, so no popup is shown.
                        mutableUiState.update { state ->
                            state.copy(
                                events = state.events + PurchasedByIntegratedIdBookEvent.ShowCampaignPopup(integratedContentName),
                            )
                        }
                    }
                }
        }
    }

    internal fun prepareDownloadBookData(item: BookShelfItem, columnCount: Int) {
        viewModelScope.launch {
            bookShelfRepository.addBook(
                item = item,
            )
                .catch { e -> handleError(e) }
                .collect {
                    // fetchList launches its own coroutine, so the completion event below can be
                    // posted before the refreshed list arrives.
                    fetchList(columnCount)
                    mutableUiState.update { state ->
                        state.copy(
                            events = state.events + PurchasedByIntegratedIdBookEvent.PrepareDownloadBookDataComplete(
                                bookShelfItem = item,
                            ),
                        )
                    }
                }
        }
    }

    internal fun thumbDownload(item: BookShelfItem) {
        viewModelScope.launch {
            // Fetches the thumbnails for this unique id. Failures are only logged and never
            // reach the UI as Error events.
            downloadRepository.downloadThumbnails(item.bookUniqueId)
                .catch { e -> Timber.e(e) }
                .collect()
        }
    }

    /**
     * 업데이트 다운로드 리스트 변경
     */
    internal fun updateProgress(uniqueId: String, progress: Int, columnCount: Int) {
        viewModelScope.launch {
            // Each emission triggers a full list reload, and each reload launches a new coroutine.
            bookDownloadEditRepository.getBookState(progress, uniqueId)
                .catch { e -> handleError(e) }
                .collect { fetchList(columnCount) }
        }
    }

    /**
     * Errors only append an event; the current list, loading flag and selection are left as they
     * were.
     */
    private fun handleError(e: Throwable) {
        mutableUiState.update {
            it.copy(events = it.events + PurchasedByIntegratedIdBookEvent.Error(e))
        }
    }

    private companion object {
        /**
         * Shared by all instances and kept only in memory, keyed by product id and edit mode; it
         * is not written to the SavedStateHandle.
         */
        val savedPositions = mutableMapOf<Pair<IntegratedProductId?, Boolean>, Int>()
    }
}
