/*
 * Holds the state of a paged list of free recommended books for one tag and loads it page by page
 * from the repository. Creating the ViewModel starts the first load. Each later loadBookList call
 * asks for the next page using nextPage and the cursor of the last item, then appends the mapped
 * rows to listItems. The loading flag, the pagination fields and a queue of one-shot events all
 * live in one MutableStateFlow, which the UI reads through uiState. The UI calls removeEvent after
 * handling an event, and deleteItem drops rows locally without calling the repository.
 */
package jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist

import androidx.compose.runtime.Immutable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.api.recommend.TagStatus
import jp.quatenex.linemanga.android.data.api.response.Pagination
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.error.CommonErrorTypeException
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.repository.FreeBookRecommendListRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Date

class FreeBookRecommendListViewModel(
    private val tagItemRepository: FreeBookRecommendListRepository,
) : ViewModel() {

    /**
     * Visible within the module and writable, while uiState exposes the same flow read-only;
     * changes here go through update so each one starts from the latest state.
     */
    internal val mutableUiState = MutableStateFlow(FreeBookRecommendListUiState())
    val uiState: StateFlow<FreeBookRecommendListUiState> = mutableUiState.asStateFlow()

    init {
        // The first page loads as soon as the ViewModel exists, using the defaults: page 1, a null
        // cursor and hasNext true.
        loadBookList()
    }

    /**
     * Drops every row whose bookDTO id equals itemId; rows with a null bookDTO never match and
     * stay. Pagination fields are untouched, so the next load still continues from the last server
     * cursor.
     */
    fun deleteItem(itemId: String) {
        viewModelScope.launch {
            mutableUiState.update { oldState ->
                val newListItems = oldState.listItems.filter {
                    it.bookDTO?.id != itemId
                }
                oldState.copy(listItems = newListItems)
            }
        }
    }

    fun removeEvent(event: FreeBookRecommendListEvent) {
        // Removal is by equality, so data object events match themselves and data class events
        // match by contents; every equal copy in the queue goes at once.
        val newEvents = mutableUiState.value.events.filter { it != event }
        mutableUiState.update { oldState ->
            oldState.copy(events = newEvents)
        }
    }

    fun loadBookList() {
        viewModelScope.launch {
            // A call made while a request is running, or after a page reported no next page, does
            // nothing.
            if (uiState.value.isLoadingBookList) return@launch
            if (!uiState.value.hasNext) return@launch

            // Both values come from the previous page: nextPage is its page number plus one, and
            // afterPage is its last item's cursor, null before the first page.
            val pageNumber = mutableUiState.value.nextPage
            val afterPage = mutableUiState.value.afterPage
            tagItemRepository.getRecommendTagItems(pageNumber, afterPage)
                .catch { throwable ->
                    val event = when ((throwable as? CommonErrorTypeException)?.error) {
                        // Only a CommonErrorTypeException carries an error code; these two codes
                        // become PeriodExpiredError, and any other code or throwable is wrapped in
                        // ThrowableError.
                        CommonErrorType.PERIOD_HAS_EXPIRED,
                        CommonErrorType.OBJECT_NOT_FOUND,
                            -> FreeBookRecommendListEvent.PeriodExpiredError
                        else -> FreeBookRecommendListEvent.ThrowableError(throwable)
                    }
                    // The error is turned into a queued event instead of being rethrown, so
                    // collection ends normally and onCompletion still clears the loading flag.
                    mutableUiState.update { oldState ->
                        oldState.copy(events = oldState.events + event)
                    }
                }
                .onStart {
                    // Set before the request emits, so together with onCompletion the flag stays
                    // true for the whole request, whether it ends with data or with an error.
                    mutableUiState.update { oldState ->
                        oldState.copy(isLoadingBookList = true)
                    }
                }
                .onCompletion {
                    mutableUiState.update { oldState ->
                        oldState.copy(isLoadingBookList = false)
                    }
                }
                .collect { recommendTag ->
                    if (recommendTag == null) return@collect
                    val hasNext = recommendTag.pagination.hasNext
                    // For example, a response for page 2 with hasNext true sets nextPage to 3 for
                    // the following call.
                    val nextPage = recommendTag.pagination.page + 1
                    // The cursor comes from the last returned item. It is null when the page is
                    // empty.
                    val afterPage = recommendTag.items.lastOrNull()?.cursor
                    // Items of an expired tag are still appended; the expiry only adds
                    // ShowEventExpiredError to the queue.
                    val isTagExpired = recommendTag.tag?.tagStatus == TagStatus.PERIOD_EXPIRED

                    mutableUiState.update { oldState ->
                        val newListItems = recommendTag.items.mapIndexed { index: Int, bookDTO: BookDTO ->
                            val productId = bookDTO.product.id
                            val bookName = bookDTO.product.name
                            val thumbnails = bookDTO.product.thumbnails
                            // Only the final row of the final page is marked. With three items and
                            // hasNext false, index 2 gets true; with hasNext true, no row on the
                            // page is marked.
                            val isLastItem = (index == recommendTag.items.lastIndex) && !hasNext
                            val ratingStars = bookDTO.product.roundedValuation
                            val ratingValuationCount = bookDTO.product.valuationCount
                            // The campaign end is kept both as a parsed Date, which may be null,
                            // and as the raw string in campaignFinishedOn.
                            val productCampaignFinishedOnDate = DateFormatUtils.parseYYYYMMDD(bookDTO.product.campaignFinishedOn)
                            val productCampaignBookCount = bookDTO.product.campaignBookCount
                            val genreName = bookDTO.product.genre_name
                            FreeBookRecommendListItemUiState(
                                bookDTO = bookDTO,
                                bookName = bookName,
                                thumbnails = thumbnails,
                                productCampaignFinishedOnDate = productCampaignFinishedOnDate,
                                productCampaignBookCount = productCampaignBookCount,
                                genreName = genreName,
                                ratingStars = ratingStars,
                                ratingValuationCount = ratingValuationCount,
                                isLastItem = isLastItem,
                                campaignFinishedOn = bookDTO.product.campaignFinishedOn,
                                campaignBookCount = bookDTO.product.campaignBookCount,
                                isDailyFree = bookDTO.product.isDailyFree,
                                enableZeroPass = bookDTO.product.enableZeroPass,
                                isPeriodic = bookDTO.product.is_periodic,
                                productId = productId
                            )
                        }

                        // New rows are appended, so the list grows page by page. The banner fields
                        // are replaced by each page's tag and become null if a page has no tag.
                        oldState.copy(
                            tagBannerImageUrl = recommendTag.tag?.bannerImageUrl,
                            tagBannerClickUrl = recommendTag.tag?.uri,
                            listItems = oldState.listItems + newListItems,
                            currentPagination = recommendTag.pagination,
                            afterPage = afterPage,
                            nextPage = nextPage,
                            hasNext = recommendTag.pagination.hasNext,
                            isInitialized = true,
                            events = if (isTagExpired) {
                                oldState.events + FreeBookRecommendListEvent.ShowEventExpiredError
                            } else {
                                oldState.events
                            },
                        )
                    }
                }
        }
    }

    /**
     * One-shot signals that stay in the events list until the UI removes them with removeEvent.
     */
    sealed class FreeBookRecommendListEvent {
        data object PeriodExpiredError : FreeBookRecommendListEvent()
        data object ShowEventExpiredError : FreeBookRecommendListEvent()
        data class GoToBookViewer(val book: BookDTO) : FreeBookRecommendListEvent()
        data class ThrowableError(val throwable: Throwable) : FreeBookRecommendListEvent()
    }

    /**
     * The defaults describe the state before any page arrives; hasNext starts true so that the
     * first loadBookList call is allowed.
     */
    @Immutable
    data class FreeBookRecommendListUiState(
        val tagBannerImageUrl: String? = null,
        val tagBannerClickUrl: String? = null,
        val isInitialized: Boolean = false,
        val isLoadingBookList: Boolean = false,
        val isLoadingOpenStoreViewer: Boolean = false,
        /** 도서 목록 */
        val listItems: List<FreeBookRecommendListItemUiState> = emptyList(),
        /** 현재 페이지 */
        val currentPagination: Pagination? = null,
        val afterPage: String? = null,
        /** 다음 페이지 */
        val nextPage: Int = 1,
        val hasNext: Boolean = true,
        val events: List<FreeBookRecommendListEvent> = emptyList()
    )

    /** 도서 목록의 리스트 아이템 UiState */
    data class FreeBookRecommendListItemUiState(
        val bookDTO: BookDTO?,
        val bookName: String,
        val thumbnails: Thumbnails,
        val productCampaignFinishedOnDate: Date?,
        val productCampaignBookCount: Int?,
        val genreName: String,
        val ratingStars: Float?,
        val ratingValuationCount: Int?,
        val isLastItem: Boolean,
        val isShowDeleteOption: Boolean = true,
        val campaignFinishedOn: String,
        val campaignBookCount: Int,
        val isDailyFree: Boolean,
        val enableZeroPass: Boolean,
        val isPeriodic: Boolean,
        val productId: String
    )

}
