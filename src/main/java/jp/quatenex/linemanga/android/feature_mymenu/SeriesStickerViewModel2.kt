/*
 * Holds the screen state for one sticker's book list. The sticker id comes from the saved state,
 * and pages of books are fetched from the repository and appended to the list. One-off events such
 * as errors are queued in the state until the UI consumes them through handleEvent. Each fetched
 * book becomes a list item whose buttons depend on purchase, bookshelf and download status, and
 * updateItemListStatus rebuilds those buttons for items already loaded.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.api.response.MissionStickerBookListResult2
import jp.quatenex.linemanga.android.data.download.DownloadStatus
import jp.quatenex.linemanga.android.repository.BookShelfRepository
import jp.quatenex.linemanga.android.repository.StickerBookListRepository
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkerUtilByInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SeriesStickerViewModel2(
    private val stickerBookListRepository: StickerBookListRepository,
    private val bookshelfRepository: BookShelfRepository,
    private val downloadWorkerUtilByInject: DownloadWorkerUtilByInject,
    private val networkStater: NetworkStater,
    savedStateHandle: SavedStateHandle
): ViewModel() {
    private val _uiStateFlow = MutableStateFlow(SeriesStickerUiState())
    val uiState: StateFlow<SeriesStickerUiState> = _uiStateFlow.asStateFlow()

    internal val stickerId: String? =
        savedStateHandle["KEY_STICKER_ID"]

    /**
     * Set after each result to the page the server reports, falling back to the requested page
     * number.
     */
    @JvmField internal var page = 1
    @JvmField internal var loadingState = StoreRankingListLoadingState.INITIAL

    init {
        // Fetches the first page on creation; with no network or no sticker id, only an error
        // event is queued.
        loadItems(1)
    }

    fun handleEvent(event: SeriesStickerEvent) {
        // Removes every event equal to the given one, so repeated copies of the same event are
        // consumed together.
        val remainingEvents = _uiStateFlow.value.events.filter { it != event }
        _uiStateFlow.update {
            it.copy(events = remainingEvents)
        }
    }

    fun loadItems(pageNumber: Int) {
        // The network check runs before the sticker id check, so a missing id while offline
        // reports only NetworkError.
        if (!networkStater.isNetworkConnected) {
            _uiStateFlow.update {
                it.copy(events = it.events + SeriesStickerEvent.NetworkError)
            }
            return
        }
        stickerId?.let {
            viewModelScope.launch {
                // The loading state becomes LOADING on start and LOADED on completion, including
                // after an error handled by catch, since catch ends the flow normally for
                // onCompletion.
                stickerBookListRepository.getMissionStickerBookList(pageNumber, it)
                    .onStart { loadingState = StoreRankingListLoadingState.LOADING }
                    .catch { e ->
                        _uiStateFlow.update { uiState ->
                            uiState.copy(events = uiState.events + SeriesStickerEvent.Error(e))
                        }
                    }
                    .onCompletion { loadingState = StoreRankingListLoadingState.LOADED }
                    .collect { result -> handleResult(result, pageNumber) }
            }
        } ?: run {
            _uiStateFlow.update {
                it.copy(events = it.events + SeriesStickerEvent.StickerNotFoundError)
            }
        }
    }

    private suspend fun handleResult(result: MissionStickerBookListResult2, pageNumber: Int) {
        val missionSticker = result.missionSticker
        // Example: if page 2 is requested and the response has no page, page becomes 2.
        page = missionSticker.page ?: pageNumber
        val currentListItems = _uiStateFlow.value.listItems.orEmpty()
        // Items from each page are appended to those already shown, while the header info is
        // replaced by the latest page's values.
        val seriesStickerListItems = currentListItems + convertSeriesStickerListItem(missionSticker.books)
        val title = missionSticker.title.orEmpty()
        val description = missionSticker.description.orEmpty()
        val keyVisualUrl = missionSticker.keyVisualUrl.orEmpty()
        val copyright = "©${missionSticker.copyright.orEmpty()}"
        _uiStateFlow.update {
            it.copy(seriesStickerInfo = SeriesStickerInfo(
                title = title,
                description = description,
                imageUrl = keyVisualUrl,
                copyright = copyright,
                    ),
                listItems = seriesStickerListItems,
                canLoadMore = missionSticker.hasNext)
        }
    }

    private suspend fun convertSeriesStickerListItem(bookDTOList: List<BookDTO>): List<SeriesStickerListItem> {
        val seriesStickerListItems = mutableListOf<SeriesStickerListItem>()

        // Only entries of type BOOK become list items; other types are dropped and the order is
        // kept.
        bookDTOList.forEach { bookDTO ->
            if (bookDTO.type == ItemType.BOOK) {
                seriesStickerListItems.add(createListItem(bookDTO.book, bookDTO.id))
            }
        }
        return seriesStickerListItems
    }

    private suspend fun createListItem(book: Book, bookDtoId: String): SeriesStickerListItem {
        // Books not purchased may still be on the bookshelf
        val hasOwn = book.hasAlreadyPurchased() ||
            bookshelfRepository.containsBook(book.id).firstOrNull() == true
        // Download state is looked up with the id passed in, which is the DTO id on first load and
        // the book id on refresh.
        val isDownloading = downloadWorkerUtilByInject.getDownloadStatus(bookDtoId) == DownloadStatus.DOWNLOADING
        // Owned books show DOWNLOADING or READ; unowned books show BUY only if buying is enabled,
        // otherwise NOTHING.
        val button = if (hasOwn) {
            if (isDownloading) {
                SeriesStickerPrimaryActionButtonType.DOWNLOADING
            } else {
                SeriesStickerPrimaryActionButtonType.READ
            }
        } else {
            if (book.enableBuy) {
                SeriesStickerPrimaryActionButtonType.BUY
            } else {
                SeriesStickerPrimaryActionButtonType.NOTHING
            }
        }
        // A sample button is offered only for a buyable, unowned book that has a non-empty sample
        // id.
        val secondaryButton = if (book.sampleBookId.isNullOrEmpty() || !book.enableBuy || hasOwn) {
            SeriesStickerSecondaryActionButtonType.NOTHING
        } else {
            SeriesStickerSecondaryActionButtonType.READ_SAMPLE
        }
        return SeriesStickerListItem(
            book = book,
            primaryActionButtonType = button,
            secondaryActionButtonType = secondaryButton,
        )
    }

    fun updateItemListStatus() {
        viewModelScope.launch {
            _uiStateFlow.update {
                // Each item is rebuilt with fresh ownership and download lookups; a null list
                // stays null. update may re-run this block if the state changes meanwhile,
                // repeating the lookups.
                val newList = it.listItems?.map { oldItem ->
                    createListItem(oldItem.book, oldItem.book.id)
                }
                it.copy(listItems = newList)
            }
        }
    }
}
