/*
 * Holds a paged list of tag books in one MutableStateFlow and appends pages to it. The list type,
 * tag id and name come from the saved state at construction, and init starts the first fetch.
 * fetchTagList requests uiState.page, appends the mapped books, and stores the next page and
 * hasNext. reload cancels the running fetch and resets paging before fetching again. One-off
 * actions are queued in events and stay there until consumedEvent removes them. Every row is built
 * by toItem, which also marks the book set through setBookId as downloading.
 */
package jp.quatenex.linemanga.android.feature_tankobon.tag_list

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.download.DownloadStatus
import jp.quatenex.linemanga.android.repository.StoreTagItemRepository
import jp.quatenex.linemanga.android.repository.StoreTagListType
import jp.quatenex.linemanga.android.ui_core.livedata.Event
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkerUtilByInject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Store tag list: pages of books for one tag (or the personal recent list), loaded from the
 * StoreTagItemRepository by the list type and tag id passed in the fragment arguments.
 */
@HiltViewModel
class StoreTagListViewModel @Inject constructor(
    private val tagItemRepository: StoreTagItemRepository,
    savedStateHandle: SavedStateHandle,
    private val downloadWorkerUtilByInject: DownloadWorkerUtilByInject,
) : ViewModel() {

    /**
     * A missing ID becomes an empty string, which fetchTagList sends to the repository as a null
     * tag id.
     */
    val tagId: String = savedStateHandle.get<String>("ID") ?: ""

    /**
     * An unknown or missing TAG_LIST_TYPE name falls back to UNKNOWN_LIST rather than throwing,
     * because find is used instead of valueOf.
     */
    internal val mutableUiState = MutableStateFlow(
        StoreTagListUiState(
            storeTagListType = StoreTagListType.entries.find { it.name == savedStateHandle.get<String>("TAG_LIST_TYPE") }
                ?: StoreTagListType.UNKNOWN_LIST,
            tagId = tagId,
            tagName = savedStateHandle.get<String>("NAME") ?: "",
        )
    )
    val uiState: StateFlow<StoreTagListUiState> = mutableUiState.asStateFlow()
    val state: StateFlow<StoreTagListUiState> get() = uiState

    /**
     * The book whose download was started here; it forces isDownloading on that row and is the
     * target of the post-purchase navigation.
     */
    private var downloadingBookId: String? = null

    /**
     * Kept so reload can cancel a fetch still in flight before it appends to the emptied list.
     */
    private var fetchJob: Job? = null

    init {
        fetchTagList()
    }

    fun fetchTagList() {
        val current = uiState.value
        // A call while loading, or after the last page or an error has set hasNext to false, does
        // nothing; reload is the way to start over.
        if (current.isLoading || !current.hasNext) return
        // The request uses the page read before isLoading is set.
        val flow = tagItemRepository.getTagItems(current.storeTagListType, tagId.ifEmpty { null }, current.page)
        mutableUiState.update { it.copy(isLoading = true) }
        fetchJob = viewModelScope.launch {
            flow.catch { throwable ->
                mutableUiState.update {
                    // A failure ends paging: hasNext becomes false, so later fetchTagList calls
                    // return early until reload, and the throwable is queued as an event.
                    it.copy(isLoading = false, isLoadCompletedBook = true, hasNext = false, events = it.events + StoreTagListEvent.ThrowableError(throwable))
                }
            }.collect { result ->
                val books = result.items.mapNotNull { it.book }
                // A name already given in the arguments is kept, and result.title only fills an
                // empty one. The first banner URL received stays. Books are appended, and items
                // without a book are dropped by mapNotNull. The next page is the returned page
                // plus one, so a response for page 1 leaves page 2 to request.
                mutableUiState.update {
                    it.copy(
                        tagName = it.tagName.ifEmpty { result.title },
                        tagBannerUrl = it.tagBannerUrl ?: result.tag?.bannerImageUrl,
                        items = it.items + books.map { book -> toItem(book) },
                        page = result.pagination.page + 1,
                        hasNext = result.pagination.hasNext,
                        isLoading = false,
                        isLoadCompletedBook = true,
                    )
                }
            }
        }
    }

    fun reload() {
        fetchJob?.cancel()
        // Resetting isLoading and hasNext lets the guard in fetchTagList pass for the new
        // first-page fetch.
        mutableUiState.update { it.copy(items = emptyList(), page = 1, hasNext = true, isLoading = false, isLoadCompletedBook = false) }
        fetchTagList()
    }

    fun refresh() = reload()

    fun consumedEvent(event: StoreTagListEvent) {
        mutableUiState.update { it.copy(events = it.events - event) }
    }

    fun readBook(bookId: String) {
        mutableUiState.update { it.copy(events = it.events + StoreTagListEvent.GoToBookViewer(bookId)) }
    }

    /** Marks the book being downloaded (null clears it) and refreshes the rows. */
    fun setBookId(bookId: String?) {
        downloadingBookId = bookId
        // Rows are rebuilt from their books, so isDownloading reflects the new id and the worker's
        // current status.
        mutableUiState.update { state -> state.copy(items = state.items.map { toItem(it.book) }) }
    }

    fun onPurchaseEvent(event: Event<Boolean>) {
        // Only a true content from getContentIfNotHandled counts, and nothing is queued unless
        // setBookId has set a book.
        if (event.getContentIfNotHandled() == true) {
            downloadingBookId?.let { id ->
                mutableUiState.update { it.copy(events = it.events + StoreTagListEvent.GoToStoreViewerAfterPurchase(id)) }
            }
        }
    }

    private fun toItem(book: Book): StoreTagListItem {
        // A row is downloading if it is the book set through setBookId or if the download worker
        // reports DOWNLOADING for its id.
        val downloading = book.id == downloadingBookId ||
            downloadWorkerUtilByInject.getDownloadStatus(book.id) == DownloadStatus.DOWNLOADING
        // rating is kept only when valuationCount is above zero and is null otherwise. The free,
        // thick-sample and browse flags all require the book to be not yet purchased. isHidden
        // marks books that are not purchasable.
        return StoreTagListItem(
            book = book,
            title = book.name ?: "",
            thumbnails = book.thumbnails ?: Thumbnails(null, null, null, null, null, null, null),
            rating = book.valuation.takeIf { book.valuationCount > 0 },
            ratingCount = book.valuationCount.toLong(),
            date = book.publicReleaseDate,
            subText = book.allAuthorNames ?: "",
            isFavorite = book.isWishList,
            isDownloading = downloading,
            isRead = book.hasAlreadyPurchased(),
            coinPrice = book.sellingPrice,
            originalCoinPrice = book.regularPrice,
            hasPurchaseInfo = !book.hasAlreadyPurchased() && book.freeBook != null,
            freeEndDate = book.freeBook?.fixed_term,
            isSampleThick = !book.hasAlreadyPurchased() && book.thickSampleBook != null,
            sampleEndDate = book.thickSampleBook?.fixed_term,
            isBrowsable = !book.hasAlreadyPurchased() && !book.sampleBookId.isNullOrBlank(),
            isHidden = !book.isPurchasable,
        )
    }

    /**
     * Immutable snapshot of the screen; each change is a copy made inside update.
     */
    data class StoreTagListUiState(
        val storeTagListType: StoreTagListType = StoreTagListType.UNKNOWN_LIST,
        val tagId: String = "",
        val tagName: String = "",
        val tagBannerUrl: String? = null,
        val items: List<StoreTagListItem> = emptyList(),
        val hasNext: Boolean = true,
        val nextCursor: String? = null,
        val page: Int = 1,
        val errorMessage: String? = null,
        val isLoading: Boolean = false,
        val isLoadCompletedBook: Boolean = false,
        val events: List<StoreTagListEvent> = emptyList(),
    ) {
        /**
         * listType, tab and tagListType all return storeTagListType, and hasMore returns hasNext.
         */
        val listType: StoreTagListType get() = storeTagListType
        val tab: StoreTagListType get() = storeTagListType
        val tagListType: StoreTagListType get() = storeTagListType
        val hasMore: Boolean get() = hasNext
    }

    data class StoreTagListItem(
        val book: Book,
        val title: String,
        val thumbnails: Thumbnails,
        val isPeriodic: Boolean = false,
        val periodicNo: Int = 0,
        val isNewBadge: Boolean = false,
        val rating: Float? = null,
        val ratingCount: Long? = null,
        val date: Date? = null,
        val subText: String = "",
        val isFavorite: Boolean = false,
        val isDownloading: Boolean = false,
        val isDownloadingSecondary: Boolean = false,
        val isRead: Boolean = false,
        val isReturnCoin: Boolean = false,
        val returnCoinAmount: Int? = null,
        val coinPrice: Int = 0,
        val originalCoinPrice: Int = 0,
        val hasPurchaseInfo: Boolean = false,
        val isFreeAfterPurchase: Boolean = false,
        val freeEndDate: String? = null,
        val isSampleThick: Boolean = false,
        val sampleEndDate: String? = null,
        val isBrowsable: Boolean = false,
        val isHidden: Boolean = false,
    ) {
        val detail: Book get() = book
        val hasDetail: Boolean get() = false
        val isPurchasable: Boolean get() = hasPurchaseInfo
        /**
         * A row is readable once purchased or when a sample can be browsed. Download is shown only
         * for purchased rows, and it is offered only while no download is running.
         */
        val isReadable: Boolean get() = isRead || isBrowsable
        val isDownloadVisible: Boolean get() = isRead
        val isDownloadable: Boolean get() = isRead && !isDownloading
        val isShared: Boolean get() = false
    }

    /**
     * consumedEvent removes only the first equal entry. Data classes compare by field, so two
     * GoToBookViewer events with the same id are equal.
     */
    sealed interface StoreTagListEvent {
        data class ThrowableError(val throwable: Throwable) : StoreTagListEvent
        data object ShowEventExpiredErrorStore : StoreTagListEvent
        data class GoToBookViewer(val bookId: String) : StoreTagListEvent
        data class GoToStoreViewerAfterPurchase(val bookId: String) : StoreTagListEvent
    }
}
