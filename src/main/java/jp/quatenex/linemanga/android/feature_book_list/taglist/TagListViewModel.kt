/*
 * Holds the screen state for a tag-driven list of books and turns book DTOs into per-row UI
 * states. Values from SavedStateHandle pick the list type and header title when the state flow is
 * created, and the init block starts the first load right after that. Each row's ownership,
 * download and offer flags are derived from the book itself, the bookshelf repository and the
 * download worker's status, and updateItemListStatus later recomputes only those flags on the rows
 * already shown. The sealed row types share an abstract view of those flags, so the refresh treats
 * every row kind the same way. Navigation and error events wait in the state until removeEvent
 * drops them.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist

import androidx.compose.runtime.Immutable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.api.response.Pagination
import jp.quatenex.linemanga.android.data.download.DownloadStatus
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListViewModel.TagListItemUiState.BookListItemUiState
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListViewModel.TagListItemUiState.BookRecommendByProductListItemUiState
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListViewModel.TagListItemUiState.HistoryBookListItemUiState
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListViewModel.TagListItemUiState.RecommendListItemUiState
import jp.quatenex.linemanga.android.repository.BookListTagItemRepository
import jp.quatenex.linemanga.android.repository.BookListTagListType
import jp.quatenex.linemanga.android.repository.BookShelfRepository
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkerUtilByInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject

/**
 * Hilt builds this ViewModel with the SavedStateHandle of its destination, so the "ID", "NAME",
 * "PRODUCT_ID" and "TAG_LIST_TYPE" entries read below come from the arguments the screen was
 * opened with.
 */
@HiltViewModel
class TagListViewModel
@Inject
constructor(
    internal val tagItemRepository: BookListTagItemRepository,
    private val savedStateHandle: SavedStateHandle,
    internal val bookshelfRepository: BookShelfRepository,
    internal val prefUtils: PrefUtils,
    private val downloadWorkerUtilByInject: DownloadWorkerUtilByInject
) : ViewModel() {

    // Read once at construction and stays null when the "ID" entry is absent; later changes to the
    // handle are not seen here.
    internal val tagId: String? = savedStateHandle.get("ID")
    // Falls back to an empty string, so headerTitle in the initial state is never null.
    internal val tagName: String = savedStateHandle.get("NAME") ?: ""
    // Nullable like tagId, and read once at construction.
    internal val productId: String? = savedStateHandle["PRODUCT_ID"]


    // This must stay below tagName, because Kotlin runs property initializers in declaration
    // order. If it moved above, headerTitle would be built while tagName is still unset.
    internal val _uiState = MutableStateFlow(TagListUiState(tagListType = resolveTagListType(), headerTitle = tagName))
    // Read-only view for the UI. Every write goes through _uiState.
    val uiState: StateFlow<TagListUiState> = _uiState.asStateFlow()
    // Maps the "TAG_LIST_TYPE" entry onto an enum constant by its exact name. For example,
    // "BOOK_LIST" gives BOOK_LIST, while "book_list", an unknown name or a missing entry all give
    // UNKNOWN_LIST. That type makes convert return no rows.
    internal fun resolveTagListType(): BookListTagListType {
        val routeTagListType = savedStateHandle.get<String?>("TAG_LIST_TYPE")
        // The comparison is case-sensitive and checks every entry in declaration order. The first
        // constant whose name matches wins.
        return BookListTagListType.entries.find {
            it.name == routeTagListType
        } ?: BookListTagListType.UNKNOWN_LIST
    }

    // Runs after every property initializer above, so _uiState already exists when the first load
    // starts.
    init {
        loadBookList()
    }

    // Fire-and-forget: returns at once and runs loadBookListFlow in viewModelScope, so the work is
    // cancelled when the ViewModel is cleared. Calling it twice starts two independent loads.
    internal fun loadBookList() {
        viewModelScope.launch {
            loadBookListFlow()
        }
    }

    // Puts paging back to its starting point (first page, hasNext true, no cursor or pagination)
    // and empties the rows and the banner before loading again. Events, loading flags,
    // isInitialized, tagListType and headerTitle are kept as they are.
    fun resetBookList() {
        _uiState.update {
            it.copy(
                tagBannerImageUrl = null,
                tagBannerClickUrl = null,
                listItems = emptyList(),
                currentPagination = null,
                afterPage = null,
                nextPage = 1,
                hasNext = true
            )
        }
        // This runs after the update, so the new load sees nextPage 1 and an empty listItems
        // rather than the old paging values.
        loadBookList()
    }

    // Turns one batch of DTOs into rows of the class that matches tagListType. The books are
    // converted one after another, because each one suspends on the bookshelf lookup. Each DTO
    // must yield a non-null Book, otherwise the !! throws a NullPointerException. When addSeparate
    // is false, only the last book of the batch is marked isLastItem; when it is true, no row in
    // the batch is marked.
    internal suspend fun convert(
        tagListType: BookListTagListType,
        books: List<BookDTO>,
        addSeparate: Boolean
    ): List<TagListItemUiState> {
        // Example: three books with addSeparate false give isLastItem false, false, true. The same
        // three books with addSeparate true give false for all of them.
        val bookUiItems =
            when (tagListType) {
                BookListTagListType.BOOK_LIST -> books.mapIndexed { index, bookDTO ->
                    val book = bookDTO.getBook()!!
                    // Is true only when the campaign info is present and reports itself available.
                    // Missing info counts as false.
                    val isGarriFenAvailable = bookDTO.garriFenPromotionCampaignInfo?.isAvailable == true
                    convertBookListItem(
                        book = book,
                        isGarriFenAvailable,
                        isLastItem = index == books.lastIndex && addSeparate.not()
                    )
                }

                // Unlike the other branches, this one also passes the DTO, so recommend rows keep
                // it in bookDTO.
                BookListTagListType.RECOMMEND_LIST -> books.mapIndexed { index, bookDTO ->
                    val book = bookDTO.getBook()!!
                    val isGarriFenAvailable = bookDTO.garriFenPromotionCampaignInfo?.isAvailable == true
                    convertRecommendListItem(
                        book = book,
                        bookDTO = bookDTO,
                        isGarriFenAvailable = isGarriFenAvailable,
                        isLastItem = index == books.lastIndex && addSeparate.not()
                    )
                }

                BookListTagListType.BOOK_HISTORY_LIST -> books.mapIndexed { index, bookDTO ->
                    val book = bookDTO.getBook()!!
                    val isGarriFenAvailable = bookDTO.garriFenPromotionCampaignInfo?.isAvailable == true
                    convertHistoryBookListItem(
                        book = book,
                        isGarriFenAvailable,
                        isLastItem = index == books.lastIndex && !addSeparate
                    )
                }

                BookListTagListType.BOOK_RECOMMEND_BY_PRODUCT_ID_LIST -> books.mapIndexed { index, bookDTO ->
                    val book = bookDTO.getBook()!!
                    val isGarriFenAvailable = bookDTO.garriFenPromotionCampaignInfo?.isAvailable == true
                    convertBookRecommendByProductListItem(
                        book = book,
                        isGarriFenAvailable,
                        isLastItem = index == books.lastIndex && !addSeparate
                    )
                }

                // Unknown types produce no rows, whatever books were passed in.
                BookListTagListType.UNKNOWN_LIST -> emptyList()
            }
        return bookUiItems
    }

    // Builds a history row. An item counts as owned when the book reports it was purchased or the
    // bookshelf's first emitted value for its id is true. A false or null emission means not
    // owned.
    private suspend fun convertHistoryBookListItem(
        book: Book,
        isGarriFenAvailable: Boolean,
        isLastItem: Boolean
    ): HistoryBookListItemUiState {
        // Uses first(), so the call suspends until the repository emits once, and then takes only
        // that current answer.
        val isOwnedBook = book.hasAlreadyPurchased() ||
                bookshelfRepository.containsBook(book.id).first() == true
        // Without a free campaign book, that book is never counted as owned. With one, buying the
        // main book also counts as owning it.
        val isOwnedFreeCampaignBook = if (book.freeBook == null) {
            false
        } else {
            book.hasAlreadyPurchased() ||
                    bookshelfRepository.containsBook(book.freeBook!!.id).first() == true
        }
        // The three offers are mutually exclusive, and an owned book gets none of them. Priority
        // is free campaign, then thick sample, then sample. Example: an unowned book that has both
        // a freeBook and a thickSampleBook gets hasFreeCampaignBook true and the other two false.
        val hasFreeCampaignBook = !isOwnedBook && book.freeBook != null
        val hasThickSampleBook = !isOwnedBook && book.thickSampleBook != null && !hasFreeCampaignBook
        // A plain sample also needs a non-blank sampleBookId and book.enableBuy true, so a book
        // that cannot be bought shows no sample offer.
        val hasSampleBook = !isOwnedBook && !book.sampleBookId.isNullOrBlank() && book.enableBuy &&
                !hasThickSampleBook && !hasFreeCampaignBook
        // Only the DOWNLOADING status counts. Any other status, including a finished download,
        // gives false.
        val isDownLoadingThisBook = downloadWorkerUtilByInject.getDownloadStatus(book.id) == DownloadStatus.DOWNLOADING
        // Is false when there is no free campaign book or it has no id.
        val isDownloadingFreeCampaignBook = book.freeBook?.id?.let {
            downloadWorkerUtilByInject.getDownloadStatus(it) == DownloadStatus.DOWNLOADING
        } ?: false
        // A null promotion gives hasRewardPromotion false and a null reward.
        val rewardPromotion = book.rewardPromotion
        // The purchase button flag is set to true for every row built here.
        return HistoryBookListItemUiState(
            isPeriodic = book.is_periodic,
            bookName = book.name,
            productName = book.productName ?: "",
            thumbnails = book.thumbnails,
            distributionDate = book.permitStart,
            genreName = book.genreName,
            sellingPrice = book.sellingPrice,
            regularPrice = book.regularPrice,
            isShowPurchaseButton = true,
            isAlreadyOwnedThisBook = isOwnedBook,
            isDownLoadingThisBook = isDownLoadingThisBook,
            hasRewardPromotion = rewardPromotion?.isAvailable() ?: false,
            rewardPromotionReward = rewardPromotion?.reward,
            hasBookBulkCampaign = isGarriFenAvailable,
            isDownloadingFreeCampaignBook = isDownloadingFreeCampaignBook,
            isAlreadyOwnedFreeCampaignBook = isOwnedFreeCampaignBook,
            hasFreeCampaignBook = hasFreeCampaignBook,
            hasThickSampleBook = hasThickSampleBook,
            hasSampleBook= hasSampleBook,
            enableBuyBook = book.isEnableBuy(),
            fixedTermThickSampleBook = book.thickSampleBook?.fixed_term,
            fixedTermFreeCampaignBook = book.freeBook?.fixed_term,
            isNewRelease = book.isReleaseDate,
            ratingStars = book.getRoundedValuation(),
            ratingValuationCount = book.valuationCount,
            isLastItem = isLastItem,
            book = book
        )
    }

    // Same ownership, offer and download rules as the history row. The only difference is that the
    // free campaign download check is done inline in the constructor call.
    private suspend fun convertBookRecommendByProductListItem(
        book: Book,
        isGarriFenAvailable: Boolean,
        isLastItem: Boolean
    ): BookRecommendByProductListItemUiState {
        val isOwnedBook = book.hasAlreadyPurchased() ||
                bookshelfRepository.containsBook(book.id).first() == true
        val isOwnedFreeCampaignBook = if (book.freeBook == null) {
            false
        } else {
            book.hasAlreadyPurchased() ||
                    bookshelfRepository.containsBook(book.freeBook!!.id).first() == true
        }
        val hasFreeCampaignBook = !isOwnedBook && book.freeBook != null
        val hasThickSampleBook = !isOwnedBook && book.thickSampleBook != null && !hasFreeCampaignBook
        val hasSampleBook = !isOwnedBook && !book.sampleBookId.isNullOrBlank() && book.enableBuy &&
                !hasThickSampleBook && !hasFreeCampaignBook
        val isDownLoadingThisBook = downloadWorkerUtilByInject.getDownloadStatus(book.id) == DownloadStatus.DOWNLOADING
        val rewardPromotion = book.rewardPromotion
        return BookRecommendByProductListItemUiState(
            isPeriodic = book.is_periodic,
            bookName = book.name,
            productName = book.productName ?: "",
            thumbnails = book.thumbnails,
            distributionDate = book.permitStart,
            genreName = book.genreName,
            sellingPrice = book.sellingPrice,
            regularPrice = book.regularPrice,
            isShowPurchaseButton = true,
            isAlreadyOwnedThisBook = isOwnedBook,
            isDownLoadingThisBook = isDownLoadingThisBook,
            hasRewardPromotion = rewardPromotion?.isAvailable() ?: false,
            rewardPromotionReward = rewardPromotion?.reward,
            hasBookBulkCampaign = isGarriFenAvailable,
            isDownloadingFreeCampaignBook = book.freeBook?.id?.let {
                downloadWorkerUtilByInject.getDownloadStatus(it) == DownloadStatus.DOWNLOADING
            } ?: false,
            isAlreadyOwnedFreeCampaignBook = isOwnedFreeCampaignBook,
            hasFreeCampaignBook = hasFreeCampaignBook,
            hasThickSampleBook = hasThickSampleBook,
            hasSampleBook = hasSampleBook,
            enableBuyBook = book.isEnableBuy(),
            fixedTermThickSampleBook = book.thickSampleBook?.fixed_term,
            fixedTermFreeCampaignBook = book.freeBook?.fixed_term,
            isNewRelease = book.isReleaseDate,
            ratingStars = book.getRoundedValuation(),
            ratingValuationCount = book.valuationCount,
            isLastItem = isLastItem,
            book = book
        )
    }

    // Builds a plain book-list row with the same ownership, offer priority and download rules as
    // the history row.
    private suspend fun convertBookListItem(
        book: Book,
        isGarriFenAvailable: Boolean,
        isLastItem: Boolean
    ): BookListItemUiState {
        val isOwnedBook = book.hasAlreadyPurchased() ||
                bookshelfRepository.containsBook(book.id).first() == true
        val isOwnedFreeCampaignBook = if (book.freeBook == null) {
            false
        } else {
            book.hasAlreadyPurchased() ||
                    bookshelfRepository.containsBook(book.freeBook!!.id).first() == true
        }
        val hasFreeCampaignBook = !isOwnedBook && book.freeBook != null
        val hasThickSampleBook = !isOwnedBook && book.thickSampleBook != null && !hasFreeCampaignBook
        val hasSampleBook = !isOwnedBook && !book.sampleBookId.isNullOrBlank() && book.enableBuy &&
                !hasThickSampleBook && !hasFreeCampaignBook
        val isDownLoadingThisBook = downloadWorkerUtilByInject.getDownloadStatus(book.id) == DownloadStatus.DOWNLOADING
        val rewardPromotion = book.rewardPromotion
        return BookListItemUiState(
            isPeriodic = book.is_periodic,
            bookName = book.name,
            productName = book.productName ?: "",
            thumbnails = book.thumbnails,
            distributionDate = book.permitStart,
            genreName = book.genreName,
            sellingPrice = book.sellingPrice,
            regularPrice = book.regularPrice,
            isShowPurchaseButton = true,
            isAlreadyOwnedThisBook = isOwnedBook,
            isDownLoadingThisBook = isDownLoadingThisBook,
            hasRewardPromotion = rewardPromotion?.isAvailable() ?: false,
            rewardPromotionReward = rewardPromotion?.reward,
            hasBookBulkCampaign = isGarriFenAvailable,
            hasFreeCampaignBook = hasFreeCampaignBook,
            hasThickSampleBook = hasThickSampleBook,
            hasSampleBook = hasSampleBook,
            isDownloadingFreeCampaignBook = book.freeBook?.id?.let {
                downloadWorkerUtilByInject.getDownloadStatus(it) == DownloadStatus.DOWNLOADING
            } ?: false,
            isAlreadyOwnedFreeCampaignBook = isOwnedFreeCampaignBook,
            enableBuyBook = book.isEnableBuy(),
            fixedTermThickSampleBook = book.thickSampleBook?.fixed_term,
            fixedTermFreeCampaignBook = book.freeBook?.fixed_term,
            isNewRelease = book.isReleaseDate,
            ratingStars = book.getRoundedValuation(),
            ratingValuationCount = book.valuationCount,
            isLastItem = isLastItem,
            book = book
        )
    }

    // Builds a recommend row. It differs from the other row kinds in three ways: it keeps the
    // source DTO, it sets isShowDeleteOption to true, and it hides ratings for periodic books.
    private suspend fun convertRecommendListItem(
        book: Book,
        bookDTO: BookDTO,
        isGarriFenAvailable: Boolean,
        isLastItem: Boolean
    ): RecommendListItemUiState {
        val isOwnedBook = book.hasAlreadyPurchased() ||
                bookshelfRepository.containsBook(book.id).first() == true
        val isOwnedFreeCampaignBook = if (book.freeBook == null) {
            false
        } else {
            book.hasAlreadyPurchased() ||
                    bookshelfRepository.containsBook(book.freeBook!!.id).first() == true
        }
        val hasFreeCampaignBook = !isOwnedBook && book.freeBook != null
        val hasThickSampleBook = !isOwnedBook && book.thickSampleBook != null && !hasFreeCampaignBook
        val hasSampleBook = !isOwnedBook && !book.sampleBookId.isNullOrBlank() && book.enableBuy &&
                !hasThickSampleBook && !hasFreeCampaignBook
        val isDownLoadingThisBook = downloadWorkerUtilByInject.getDownloadStatus(book.id) == DownloadStatus.DOWNLOADING
        val rewardPromotion = book.rewardPromotion
        // Ownership and offer flags follow the same rules as the history row, so an owned book
        // shows no free campaign, thick sample or sample offer.
        return RecommendListItemUiState(
            isPeriodic = book.is_periodic,
            bookName = book.name,
            productName = book.productName ?: "",
            thumbnails = book.thumbnails,
            distributionDate = book.permitStart,
            genreName = book.genreName,
            sellingPrice = book.sellingPrice,
            regularPrice = book.regularPrice,
            isShowPurchaseButton = true,
            isAlreadyOwnedThisBook = isOwnedBook,
            isDownLoadingThisBook = isDownLoadingThisBook,
            hasRewardPromotion = rewardPromotion?.isAvailable() ?: false,
            rewardPromotionReward = rewardPromotion?.reward,
            hasBookBulkCampaign = isGarriFenAvailable,
            isDownloadingFreeCampaignBook = book.freeBook?.id?.let {
                downloadWorkerUtilByInject.getDownloadStatus(it) == DownloadStatus.DOWNLOADING
            } ?: false,
            isAlreadyOwnedFreeCampaignBook = isOwnedFreeCampaignBook,
            hasFreeCampaignBook = hasFreeCampaignBook,
            hasThickSampleBook = hasThickSampleBook,
            hasSampleBook = hasSampleBook,
            enableBuyBook = book.isEnableBuy(),
            fixedTermThickSampleBook = book.thickSampleBook?.fixed_term,
            fixedTermFreeCampaignBook = book.freeBook?.fixed_term,
            isNewRelease = book.isReleaseDate,
            ratingStars = book.getRoundedValuation().takeIf { !book.is_periodic },
            ratingValuationCount = book.valuationCount.takeIf { !book.is_periodic },
            isLastItem = isLastItem,
            isShowDeleteOption = true,
            book = book,
            bookDTO = bookDTO
        )
    }

    // Drops every queued event equal to the given one. Data classes and data objects compare by
    // content, so two identical PeriodExpiredError entries are both removed. ThrowableError
    // matches through the throwable's own equals.
    fun removeEvent(event: TagListEvent) {
        // The filtered list is built from the value read here, and update then writes that list.
        val updatedEvents = _uiState.value.events.filter { it != event }
        _uiState.update { state ->
            state.copy(events = updatedEvents)
        }
    }

    // Recomputes ownership and download flags for the rows already loaded, without fetching the
    // list again. Other row fields stay as they were. The work runs in viewModelScope and suspends
    // on the bookshelf lookups.
    fun updateItemListStatus() {
        viewModelScope.launch {
            // The rows are captured once, so the recomputed list lines up index by index with this
            // snapshot, even if the state changes while the lookups suspend.
            val snapshot = _uiState.value.listItems
            // map keeps the order and length of the snapshot, so items[i] is always the recomputed
            // form of snapshot[i].
            val items = snapshot.map { item ->
                val book = item.book ?: return@map item
                // A row whose book is null is returned unchanged, so it keeps its old flags.
                val freeBookId = book.freeBook?.id
                // The rules match the converters: a purchase counts as owning both books, and the
                // free campaign flags stay false when there is no free campaign book id. Because
                // copyWithFlags only ever clears offers, a refresh can hide an offer but never
                // bring one back.
                item.copyWithFlags(
                    isOwnedBook = book.hasAlreadyPurchased() ||
                        bookshelfRepository.containsBook(book.id).first() == true,
                    isDownloadingBook =
                        downloadWorkerUtilByInject.getDownloadStatus(book.id) == DownloadStatus.DOWNLOADING,
                    isDownloadingFreeCampaign = freeBookId != null &&
                        downloadWorkerUtilByInject.getDownloadStatus(freeBookId) == DownloadStatus.DOWNLOADING,
                    isOwnedFreeCampaign = freeBookId != null && (book.hasAlreadyPurchased() ||
                        bookshelfRepository.containsBook(freeBookId).first() == true),
                )
            }
            // Merges into the latest state rather than overwriting it with the snapshot. Rows that
            // were added or replaced while the refresh ran are kept as they are.
            _uiState.update { state ->
                state.copy(listItems = state.listItems.map { current ->
                    val index = snapshot.indexOfFirst { it === current }
                    // A row that is not found in the snapshot gives index -1 and is left
                    // unchanged.
                    if (index >= 0) items[index] else current
                })
            }
        }
    }

    // Marked @Immutable for Compose, so the state is only changed by replacing the whole value
    // through copy. The lists inside must not be mutated in place.
    @Immutable
    data class TagListUiState(
        val tagListType: BookListTagListType = BookListTagListType.UNKNOWN_LIST,
        val headerTitle: String = "",
        val tagId: String? = null,
        val tagBannerImageUrl: String? = null,
        val tagBannerClickUrl: String? = null,
        val isInitialized: Boolean = false,
        val isLoadingBookList: Boolean = false,
        val isLoadingOpenStoreViewer: Boolean = false,
        val listItems: List<TagListItemUiState> = emptyList(),
        val currentPagination: Pagination? = null,
        val afterPage: String? = null,
        val nextPage: Int = 1,
        val hasNext: Boolean = true,
        val events: List<TagListEvent> = emptyList()
    )

    // Row model for the list. The abstract members give updateItemListStatus one uniform view of
    // the book and its flags across all four row kinds, whatever each one calls its own
    // properties.
    sealed class TagListItemUiState {
        /**
         * Nullable so a row can exist without a book. updateItemListStatus leaves such rows
         * untouched.
         */
        abstract val book: Book?
        abstract val bookDTO: BookDTO?
        abstract val isOwnedBook: Boolean
        /**
         * This name and the ones below it map onto the differently named constructor properties of
         * each row class.
         */
        abstract val isDownloadingBook: Boolean
        abstract val hasFreeCampaign: Boolean
        abstract val hasThickSample: Boolean
        abstract val hasSample: Boolean
        abstract val isDownloadingFreeCampaign: Boolean
        abstract val isOwnedFreeCampaign: Boolean

        /**
         * Returns a copy of the same row kind with only the book replaced. Every other field,
         * including the flags, stays as it is.
         */
        abstract fun copyWithBook(book: Book?): TagListItemUiState

        // Replaces the ownership and download flags of the book and of its free campaign book,
        // and clears the free campaign, thick sample and sample offers once the book is owned
        abstract fun copyWithFlags(
            isOwnedBook: Boolean,
            isDownloadingBook: Boolean,
            isDownloadingFreeCampaign: Boolean,
            isOwnedFreeCampaign: Boolean
        ): TagListItemUiState

        /**
         * Row for BOOK_LIST. It is built by convertBookListItem and holds no DTO.
         */
        data class BookListItemUiState(
            val isPeriodic: Boolean,
            val bookName: String,
            val productName: String,
            val thumbnails: Thumbnails,
            val distributionDate: Date?,
            val genreName: String,
            val sellingPrice: Int,
            val regularPrice: Int,
            val isShowPurchaseButton: Boolean,
            val hasRewardPromotion: Boolean,
            val rewardPromotionReward: Int?,
            val hasBookBulkCampaign: Boolean,
            val enableBuyBook: Boolean,
            val fixedTermThickSampleBook: String?,
            val fixedTermFreeCampaignBook: String?,
            val isNewRelease: Boolean,
            val ratingStars: Float?,
            val ratingValuationCount: Int?,
            val isLastItem: Boolean,
            override val book: Book?,
            val isAlreadyOwnedThisBook: Boolean,
            val isDownLoadingThisBook: Boolean,
            val hasFreeCampaignBook: Boolean,
            val hasThickSampleBook: Boolean,
            val hasSampleBook: Boolean,
            val isDownloadingFreeCampaignBook: Boolean,
            val isAlreadyOwnedFreeCampaignBook: Boolean,
        ) : TagListItemUiState() {
            /**
             * Always null for this row kind. Only RecommendListItemUiState keeps its DTO.
             */
            override val bookDTO: BookDTO? get() = null
            /**
             * These getters only forward to the stored constructor properties, so copying through
             * those properties changes what the abstract view reports.
             */
            override val isOwnedBook: Boolean get() = isAlreadyOwnedThisBook
            override val isDownloadingBook: Boolean get() = isDownLoadingThisBook
            override val hasFreeCampaign: Boolean get() = hasFreeCampaignBook
            override val hasThickSample: Boolean get() = hasThickSampleBook
            override val hasSample: Boolean get() = hasSampleBook
            override val isDownloadingFreeCampaign: Boolean get() = isDownloadingFreeCampaignBook
            override val isOwnedFreeCampaign: Boolean get() = isAlreadyOwnedFreeCampaignBook
            /**
             * copy keeps the concrete type, so the result is still a BookListItemUiState.
             */
            override fun copyWithBook(book: Book?): TagListItemUiState = copy(book = book)
            /**
             * Offers can only go from true to false here. For example, hasSampleBook true with
             * isOwnedBook true becomes false, and a later call with isOwnedBook false keeps it
             * false.
             */
            override fun copyWithFlags(
                isOwnedBook: Boolean,
                isDownloadingBook: Boolean,
                isDownloadingFreeCampaign: Boolean,
                isOwnedFreeCampaign: Boolean
            ): TagListItemUiState = copy(
                isAlreadyOwnedThisBook = isOwnedBook,
                isDownLoadingThisBook = isDownloadingBook,
                isDownloadingFreeCampaignBook = isDownloadingFreeCampaign,
                isAlreadyOwnedFreeCampaignBook = isOwnedFreeCampaign,
                hasFreeCampaignBook = hasFreeCampaignBook && !isOwnedBook,
                hasThickSampleBook = hasThickSampleBook && !isOwnedBook,
                hasSampleBook = hasSampleBook && !isOwnedBook
            )
        }

        /**
         * Row for BOOK_RECOMMEND_BY_PRODUCT_ID_LIST. It is built by
         * convertBookRecommendByProductListItem and has the same fields as the plain book row.
         */
        data class BookRecommendByProductListItemUiState(
            val isPeriodic: Boolean,
            val bookName: String,
            val productName: String,
            val thumbnails: Thumbnails,
            val distributionDate: Date?,
            val genreName: String,
            val sellingPrice: Int,
            val regularPrice: Int,
            val isShowPurchaseButton: Boolean,
            val hasRewardPromotion: Boolean,
            val rewardPromotionReward: Int?,
            val hasBookBulkCampaign: Boolean,
            val enableBuyBook: Boolean,
            val fixedTermThickSampleBook: String?,
            val fixedTermFreeCampaignBook: String?,
            val isNewRelease: Boolean,
            val ratingStars: Float?,
            val ratingValuationCount: Int?,
            val isLastItem: Boolean,
            override val book: Book?,
            val isAlreadyOwnedThisBook: Boolean,
            val isDownLoadingThisBook: Boolean,
            val hasFreeCampaignBook: Boolean,
            val hasThickSampleBook: Boolean,
            val hasSampleBook: Boolean,
            val isDownloadingFreeCampaignBook: Boolean,
            val isAlreadyOwnedFreeCampaignBook: Boolean,
        ) : TagListItemUiState() {
            /**
             * Always null, so this row carries no DTO.
             */
            override val bookDTO: BookDTO? get() = null
            override val isOwnedBook: Boolean get() = isAlreadyOwnedThisBook
            override val isDownloadingBook: Boolean get() = isDownLoadingThisBook
            override val hasFreeCampaign: Boolean get() = hasFreeCampaignBook
            override val hasThickSample: Boolean get() = hasThickSampleBook
            override val hasSample: Boolean get() = hasSampleBook
            override val isDownloadingFreeCampaign: Boolean get() = isDownloadingFreeCampaignBook
            override val isOwnedFreeCampaign: Boolean get() = isAlreadyOwnedFreeCampaignBook
            override fun copyWithBook(book: Book?): TagListItemUiState = copy(book = book)
            /**
             * Follows the same clearing rule as the other row kinds: an owned book loses all three
             * offers, and a later refresh does not bring them back.
             */
            override fun copyWithFlags(
                isOwnedBook: Boolean,
                isDownloadingBook: Boolean,
                isDownloadingFreeCampaign: Boolean,
                isOwnedFreeCampaign: Boolean
            ): TagListItemUiState = copy(
                isAlreadyOwnedThisBook = isOwnedBook,
                isDownLoadingThisBook = isDownloadingBook,
                isDownloadingFreeCampaignBook = isDownloadingFreeCampaign,
                isAlreadyOwnedFreeCampaignBook = isOwnedFreeCampaign,
                hasFreeCampaignBook = hasFreeCampaignBook && !isOwnedBook,
                hasThickSampleBook = hasThickSampleBook && !isOwnedBook,
                hasSampleBook = hasSampleBook && !isOwnedBook
            )
        }

        /**
         * Row for BOOK_HISTORY_LIST. It is built by convertHistoryBookListItem and has the same
         * fields as the plain book row.
         */
        data class HistoryBookListItemUiState(
            val isPeriodic: Boolean,
            val bookName: String,
            val productName: String,
            val thumbnails: Thumbnails,
            val distributionDate: Date?,
            val genreName: String,
            val sellingPrice: Int,
            val regularPrice: Int,
            val isShowPurchaseButton: Boolean,
            val hasRewardPromotion: Boolean,
            val rewardPromotionReward: Int?,
            val hasBookBulkCampaign: Boolean,
            val enableBuyBook: Boolean,
            val fixedTermThickSampleBook: String?,
            val fixedTermFreeCampaignBook: String?,
            val isNewRelease: Boolean,
            val ratingStars: Float?,
            val ratingValuationCount: Int?,
            val isLastItem: Boolean,
            override val book: Book?,
            val isAlreadyOwnedThisBook: Boolean,
            val isDownLoadingThisBook: Boolean,
            val hasFreeCampaignBook: Boolean,
            val hasThickSampleBook: Boolean,
            val hasSampleBook: Boolean,
            val isDownloadingFreeCampaignBook: Boolean,
            val isAlreadyOwnedFreeCampaignBook: Boolean,
        ) : TagListItemUiState() {
            /**
             * Always null for history rows.
             */
            override val bookDTO: BookDTO? get() = null
            override val isOwnedBook: Boolean get() = isAlreadyOwnedThisBook
            override val isDownloadingBook: Boolean get() = isDownLoadingThisBook
            override val hasFreeCampaign: Boolean get() = hasFreeCampaignBook
            override val hasThickSample: Boolean get() = hasThickSampleBook
            override val hasSample: Boolean get() = hasSampleBook
            override val isDownloadingFreeCampaign: Boolean get() = isDownloadingFreeCampaignBook
            override val isOwnedFreeCampaign: Boolean get() = isAlreadyOwnedFreeCampaignBook
            override fun copyWithBook(book: Book?): TagListItemUiState = copy(book = book)
            /**
             * Offers are cleared once the book is owned and stay cleared afterwards, as in the
             * other row kinds.
             */
            override fun copyWithFlags(
                isOwnedBook: Boolean,
                isDownloadingBook: Boolean,
                isDownloadingFreeCampaign: Boolean,
                isOwnedFreeCampaign: Boolean
            ): TagListItemUiState = copy(
                isAlreadyOwnedThisBook = isOwnedBook,
                isDownLoadingThisBook = isDownloadingBook,
                isDownloadingFreeCampaignBook = isDownloadingFreeCampaign,
                isAlreadyOwnedFreeCampaignBook = isOwnedFreeCampaign,
                hasFreeCampaignBook = hasFreeCampaignBook && !isOwnedBook,
                hasThickSampleBook = hasThickSampleBook && !isOwnedBook,
                hasSampleBook = hasSampleBook && !isOwnedBook
            )
        }

        /**
         * Row for RECOMMEND_LIST. It is the only kind that stores its source DTO and a
         * delete-option flag. Its rating fields are null for periodic books.
         */
        data class RecommendListItemUiState(
            val isPeriodic: Boolean,
            val bookName: String,
            val productName: String,
            val thumbnails: Thumbnails,
            val distributionDate: Date?,
            val genreName: String,
            val sellingPrice: Int,
            val regularPrice: Int,
            val isShowPurchaseButton: Boolean,
            val isAlreadyOwnedThisBook: Boolean,
            val isDownLoadingThisBook: Boolean,
            val hasRewardPromotion: Boolean,
            val rewardPromotionReward: Int?,
            val hasBookBulkCampaign: Boolean,
            val isDownloadingFreeCampaignBook: Boolean,
            val isAlreadyOwnedFreeCampaignBook: Boolean,
            val hasFreeCampaignBook: Boolean,
            val hasThickSampleBook: Boolean,
            val hasSampleBook: Boolean,
            val enableBuyBook: Boolean,
            val fixedTermThickSampleBook: String?,
            val fixedTermFreeCampaignBook: String?,
            val isNewRelease: Boolean,
            val ratingStars: Float?,
            val ratingValuationCount: Int?,
            val isLastItem: Boolean,
            val isShowDeleteOption: Boolean,
            override val book: Book?,
            override val bookDTO: BookDTO?,
        ) : TagListItemUiState() {
            /**
             * bookDTO is not overridden here, because the constructor property already fulfils it.
             */
            override val isOwnedBook: Boolean get() = isAlreadyOwnedThisBook
            override val isDownloadingBook: Boolean get() = isDownLoadingThisBook
            override val hasFreeCampaign: Boolean get() = hasFreeCampaignBook
            override val hasThickSample: Boolean get() = hasThickSampleBook
            override val hasSample: Boolean get() = hasSampleBook
            override val isDownloadingFreeCampaign: Boolean get() = isDownloadingFreeCampaignBook
            override val isOwnedFreeCampaign: Boolean get() = isAlreadyOwnedFreeCampaignBook
            /**
             * Keeps bookDTO and isShowDeleteOption as they are; only the book changes.
             */
            override fun copyWithBook(book: Book?): TagListItemUiState = copy(book = book)
            /**
             * Same one-way clearing of the offers as the other row kinds, while the stored DTO is
             * carried over unchanged.
             */
            override fun copyWithFlags(
                isOwnedBook: Boolean,
                isDownloadingBook: Boolean,
                isDownloadingFreeCampaign: Boolean,
                isOwnedFreeCampaign: Boolean
            ): TagListItemUiState = copy(
                isAlreadyOwnedThisBook = isOwnedBook,
                isDownLoadingThisBook = isDownloadingBook,
                isDownloadingFreeCampaignBook = isDownloadingFreeCampaign,
                isAlreadyOwnedFreeCampaignBook = isOwnedFreeCampaign,
                hasFreeCampaignBook = hasFreeCampaignBook && !isOwnedBook,
                hasThickSampleBook = hasThickSampleBook && !isOwnedBook,
                hasSampleBook = hasSampleBook && !isOwnedBook
            )
        }
    }

    // Events queued in TagListUiState.events. They are removed one by one through removeEvent, by
    // equality.
    sealed class TagListEvent {
        /**
         * Its book may be null, unlike GoToBookViewer, which always carries one.
         */
        data class GoToStoreViewerAfterPurchase(val book: Book?) : TagListEvent()
        data class GoToBookViewer(val book: Book) : TagListEvent()
        /**
         * Has no payload. As a data object, every instance is equal to every other, which matters
         * when removeEvent filters by equality.
         */
        data object PeriodExpiredError : TagListEvent()
        data object ShowEventExpiredError : TagListEvent()
        /**
         * Equality follows the wrapped throwable's equals, so removal depends on matching that
         * same throwable.
         */
        data class ThrowableError(val throwable: Throwable) : TagListEvent()
    }
}
