/*
 * Holds the state behind a progressive book viewer and sends its analytics impressions. Each
 * public action launches a coroutine in viewModelScope that collects a repository flow, writes the
 * result into a StateFlow or SharedFlow for the screen to observe, and routes thrown errors to
 * errorEventsAlias. Book detail, like state and download info are kept as StateFlows, while
 * DradeDex sections and read-complete responses are emitted as events. The mutable flags and
 * impressionSentProductIds are plain fields shared between the screen and the logging methods,
 * which read or update them to tell whether an impression has already been sent.
 */
package jp.quatenex.linemanga.android.viewer

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.api.response.ReadCompleteQuestResponse
import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.api.response.DradeDexExperimentOption
import jp.quatenex.linemanga.android.data.search.SearchResultTag
import jp.quatenex.linemanga.android.data.viewer.DradeDexI2ISection
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionList
import jp.quatenex.linemanga.android.repository.IineRepository
import jp.quatenex.linemanga.android.repository.LineMangaProgressiveBookViewerRepositoryImpl
import jp.quatenex.linemanga.android.repository.RecommendRepository
import jp.quatenex.linemanga.android.tracking.ItemListBuilder2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.dradedex.itemrecommend.DradeDexItemRecommendUtil
import jp.quatenex.linemanga.android.ui.dradedex.itemrecommend.putLastFreeVolume
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class LineMangaProgressiveBookViewerViewModel(
    application: Application,
    private val iineRepository: IineRepository,
    private val repository: LineMangaProgressiveBookViewerRepositoryImpl,
    private val recommendRepository: RecommendRepository
) : AndroidViewModel(application) {

    /**
     * Null until the first detail result arrives; only the first element of each repository pair
     * is stored.
     */
    private val mutableBookDetailResult = MutableStateFlow<BookDetailResult?>(null)
    val bookDetailResultFlow = mutableBookDetailResult.asStateFlow()

    /**
     * Starts at zero likes and not liked; replaced as a whole by changeBookLikeInfo, which
     * toggleBookLikeInfo also uses.
     */
    private val mutableBookLikeInfo = MutableStateFlow(BookLikeInfo(0, false))
    val bookLikeInfoFlow = mutableBookLikeInfo.asStateFlow()

    /**
     * Null until downloadBookInfo has combined a reservation result with its book detail.
     */
    private val mutableBookDownloadInfo = MutableStateFlow<BookDownloadInfo?>(null)
    val bookDownloadInfoFlow = mutableBookDownloadInfo.asStateFlow()

    /**
     * Created without replay or buffer, so emit waits for current subscribers, and an error raised
     * while nobody collects is dropped.
     */
    private val errorEvents = MutableSharedFlow<Throwable>()
    val errorEventsAlias: SharedFlow<Throwable> = errorEvents

    /**
     * A replay of one keeps the latest section list, so a collector that subscribes after
     * fetchDradeDexSections still receives it.
     */
    private val mutableDradeDexSections = MutableSharedFlow<DradeDexSectionList>(1)
    val dradeDexSections = mutableDradeDexSections.asSharedFlow()

    /**
     * No replay, so a read-complete event emitted before the screen starts collecting is lost.
     */
    private val mutableReadCompleteEvents = MutableSharedFlow<Event>()
    val readCompleteEvents = mutableReadCompleteEvents.asSharedFlow()

    var isFirstLoad: Boolean = false
    var showRecommendMore: Boolean = false

    // True while downloadBookInfo is collecting
    var isBookInfoDownloading: Boolean = false
    var lastReadCompleteBookId: String? = null

    var isDradeDexVisible: Boolean = false

    var tagListImpressionSent = false
    // One-shot flags of the end-guide logs and the expanded state of its lists; reset per episode.
    var isLapImpressionSent = false
    var isCampaignBannerImpressionSent = false
    var isNextEpisodeImpressionSent = false
    var isNextRemindImpressionSent = false
    var isNextRemindExpanded = false
    var isRecommendI2IExpanded = false
    var recommendI2IImpressionSent = false
    var readCompleteSent = false

    var liking = false

    // Product IDs whose recommend impression has already been logged
    val impressionSentProductIds = LinkedHashSet<String>()

    var lastPosition: Int = -1

    fun changeBookLikeInfo(newBookLikeInfo: BookLikeInfo) {
        mutableBookLikeInfo.value = newBookLikeInfo
    }

    fun fetchBooDetailResult(bookId: String) {
        viewModelScope.launch {
            // An error goes to errorEvents and ends the collection, while each later emission
            // overwrites the previously stored detail.
            repository.getBookDetail(bookId).catch {
                errorEvents.emit(it)
            }.collect {
                mutableBookDetailResult.value = it.first
            }
        }
    }

    fun downloadBookInfo(bookId: String) {
        viewModelScope.launch {
            // Each reservation result starts a new detail request, and flatMapConcat finishes that
            // inner flow before taking the next reservation, so download infos arrive in
            // reservation order.
            repository.reservePeriodic(bookId)
                .flatMapConcat { reservePair ->
                    val reserveResult = reservePair.first
                    // Both pair values are asserted non-null; a null throws inside the flow,
                    // reaches the catch below like any other failure, and no download info is set.
                    repository.getBookDetail(bookId).map { detailPair ->
                        BookDownloadInfo(reserveResult!!, detailPair.first!!)
                    }
                }
                .onStart {
                    // Set before the reservation call starts.
                    isBookInfoDownloading = true
                }
                .catch { errorEvents.emit(it) }
                .onCompletion {
                    // Placed after catch, so the flag is cleared on normal completion, after a
                    // handled error, and when viewModelScope is cancelled.
                    isBookInfoDownloading = false
                }
                .collect {
                    mutableBookDownloadInfo.value = it
                }
        }
    }

    fun fetchDradeDexSections(bookId: String) {
        viewModelScope.launch {
            recommendRepository.getDradeDexRecommendSectionList(bookId)
                .catch { errorEvents.emit(it) }
                .collect {
                    // A null section list is skipped rather than emitted.
                    mutableDradeDexSections.emit(it ?: return@collect)
                }
        }
    }

    fun putReadComplete(bookId: String) {
        viewModelScope.launch {
            // The id is recorded before the request and is cleared on failure, so a failed call
            // for the same book can be made again.
            if (lastReadCompleteBookId == bookId) return@launch
            lastReadCompleteBookId = bookId

            repository.putReadComplete(bookId)
                .catch {
                    // Cleared only if no other book was recorded in the meantime, so a newer
                    // putReadComplete call keeps its own guard.
                    if (lastReadCompleteBookId == bookId) lastReadCompleteBookId = null
                    errorEvents.emit(it)
                }
                .collect {
                    // A null response produces no event.
                    mutableReadCompleteEvents.emit(Event.ReadCompleteEvent(it ?: return@collect))
                }
        }
    }

    fun toggleBookLikeInfo(bookId: String) {
        viewModelScope.launch {
            // The snapshot is taken once, and both success and failure derive the new value from
            // it rather than from what the flow holds when the response arrives. For example, a
            // liked book with 10 likes becomes 9 and not liked after delete succeeds, while a
            // failed delete restores 10 and liked.
            val currentBookLikeInfo = bookLikeInfoFlow.value
            if (currentBookLikeInfo.isLiked) {
                iineRepository.delete(bookId)
                    .catch {
                        // On failure the state is set back to the snapshot, undoing any change
                        // made to the flow while the request ran.
                        errorEvents.emit(it)
                        changeBookLikeInfo(
                            BookLikeInfo(currentBookLikeInfo.likeCount, currentBookLikeInfo.isLiked)
                        )
                    }
                    .collect {
                        changeBookLikeInfo(
                            BookLikeInfo(currentBookLikeInfo.likeCount - 1, false)
                        )
                    }
            } else {
                // Mirrors the delete branch: success yields the snapshot count plus one and liked.
                iineRepository.createOrUpdate(bookId)
                    .catch {
                        errorEvents.emit(it)
                        changeBookLikeInfo(
                            BookLikeInfo(currentBookLikeInfo.likeCount, currentBookLikeInfo.isLiked)
                        )
                    }
                    .collect {
                        changeBookLikeInfo(
                            BookLikeInfo(currentBookLikeInfo.likeCount + 1, true)
                        )
                    }
            }
        }
    }

    fun sendRecommendI2IImpressionLogIfNeeded2(
        bookId: String,
        productId: String,
        toggleType: ViewerType,
        notLastFreeVolume: Boolean,
        option: DradeDexExperimentOption?,
        recommendSection: DradeDexI2ISection?,
        isLastVolume: Boolean
    ) {
        viewModelScope.launch {
            // Copied once, so the count choice and every logged show_recommend_more value use the
            // same setting even if the field changes while this coroutine runs.
            val showRecommendMore = this@LineMangaProgressiveBookViewerViewModel.showRecommendMore
            val recommendItemList = recommendSection?.items ?: listOf()
            val recommendSectionLogContext: Map<String, String>? = recommendSection?.logContext
            val newImpressionSentProductIds = mutableSetOf<String>()
            // With showRecommendMore the util's maximum count is used, otherwise its limited
            // count. Either value must not exceed the item list size, since items are read by
            // index below.
            val recommendCount = if (showRecommendMore) {
                DradeDexItemRecommendUtil.getMaxRecommendCount(
                    recommendItemList.size,
                    notLastFreeVolume,
                    option,
                    toggleType
                )
            } else {
                DradeDexItemRecommendUtil.limitRecommendCount(
                    recommendItemList.size,
                    notLastFreeVolume,
                    option,
                    toggleType
                )
            }
            val itemListBuilder = ItemListBuilder2()
            // Only the first recommendCount items are considered. Position is the index in the
            // section list, so skipped items leave gaps in the positions of the batch.
            for (i in 0 until recommendCount) {
                val item = recommendItemList[i]
                // Items whose product id was already logged are skipped; the set is only searched
                // inside the loop, not updated.
                if (impressionSentProductIds.none { it == item.productId }) {
                    itemListBuilder.addRaw(
                        buildMap<String, Any> {
                            put("position", i)
                            put("recommend_book_id", recommendItemList[i].productId)
                            item.logContext?.let { putAll(it) }
                        }
                    )
                    newImpressionSentProductIds.add(item.productId)
                    // Each new item gets its own impression right away and is also added to the
                    // batched item list.
                    WebtoonAnalytics.logImpression("viewer", "viewer_end_item_recommend") {
                        WebtoonParamBuilder().apply {
                            addNameValueEvent(
                                LineAnalyticsUtil.NameValueEventObject().apply {
                                    putInt(i, "position")
                                    putString("recommend_book_id", recommendItemList[i].productId)
                                    putString("book_id", bookId)
                                    putString("show_recommend_more", showRecommendMore.toString())
                                    putString("is_last_volume", isLastVolume.toString())
                                    item.logContext?.forEach { (n, v) -> putString(n, v) }
                                    recommendSectionLogContext?.forEach { (n, v) -> putString(n, v) }
                                }
                            )
                            productId(productId)
                            productType("periodic")
                            // VERTICAL_FREE maps to vertical and any other viewer type to
                            // horizontal; every toggle_type in this class uses the same mapping.
                            toggleType(if (toggleType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
                        }
                    }
                }
            }
            // The batched log is sent only when at least one new item exists, and the new ids are
            // remembered only then, after the per-item logs have already gone out. For example,
            // with A and B already sent and a count of 3 over A, B, C, only C is logged, at
            // position 2, and added to the set.
            if (itemListBuilder.isNotEmpty()) {
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.putValue("screen", "viewer")
                builder.putValue("product_type", "periodic")
                builder.putValue("book_id", bookId)
                builder.putValue("product_id", productId)
                builder.putValue("itemlist", itemListBuilder.toString())
                builder.putValue("menu", "viewer_end_item_recommend")
                builder.putValue(
                    "toggle_type",
                    if (toggleType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal"
                )
                builder.putValue("show_recommend_more", showRecommendMore.toString())
                builder.putValue("is_last_volume", isLastVolume.toString())
                builder.putLastFreeVolume(notLastFreeVolume)
                builder.putAllParams(recommendSectionLogContext)
                LineAnalyticsUtil.logImpressionMap(builder.params)
                impressionSentProductIds.addAll(newImpressionSentProductIds)
            }
            impressionSentProductIds.addAll(impressionSentProductIds)
        }
    }

    fun sendTagListImpressionLogIfNeeded(
        tags: List<SearchResultTag>,
        bookId: String,
        toggleType: ViewerType
    ) {
        viewModelScope.launch {
            val paramBuilder = LineAnalyticsUtil.ParamBuilder()
            paramBuilder.putValue("screen", "dradedex")
            // Unlike the recommend logger, nothing here records which tags were sent, so each call
            // logs every tag again. A null log value becomes an empty string.
            val impressionLogBuilders = tags.mapIndexed { index, tag ->
                val logBuilder = LineAnalyticsUtil.NameValueEventObject().apply {
                    putInt(index, "position")
                    tag.logContext?.forEach { (n, v) ->
                        putString(n, v ?: "")
                    }
                }
                logBuilder
            }
            val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()
            impressionLogBuilders.forEach { logBuilder ->
                itemListBuilder.addNameValues(logBuilder)
                val webtoonParams = WebtoonParamBuilder().apply {
                    addNameValueEvent(logBuilder)
                    productId(bookId)
                    productType("periodic")
                    toggleType(if (toggleType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
                }
                // One impression per tag, built from the same name-value object that goes into the
                // item list.
                WebtoonAnalytics.logEvent(WebtoonAnalytics.buildEventName("dradedex", "dradedex_search_tag_list", null, "IMPRESSION"),
                    webtoonParams,
                    false
                )
            }
            // The batched log is sent even when tags is empty, in which case no items are added to
            // the item list.
            paramBuilder.setItemList(itemListBuilder.toString())
            paramBuilder.setMenu("dradedex_search_tag_list")
            paramBuilder.putValue("product_id", bookId)
            paramBuilder.putValue("product_type", "periodic")
            paramBuilder.putValue(
                "toggle_type",
                if (toggleType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal"
            )
            LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
        }
    }

    companion object {
        /**
         * Builds the fixed dradedex viewer_end_ad parameters for a product and book. toggleType is
         * passed through as given, unlike the ViewerType mapping used by the logging methods.
         */
        fun buildDradeDexParams(
            productId: String,
            bookId: String,
            toggleType: String,
            notLastFreeVolume: Boolean
        ): Map<String, String> {
            val paramBuilder =
                LineAnalyticsUtil.ParamBuilder().apply {
                    putValue("screen", "dradedex")
                    putValue("menu", "viewer_end_ad")
                    putValue("product_type", "periodic")
                }
            paramBuilder.putValue("product_id", productId)
            paramBuilder.putValue("book_id", bookId)
            paramBuilder.putValue("toggle_type", toggleType)
            paramBuilder.putLastFreeVolume(notLastFreeVolume)
            return paramBuilder.params
        }
    }

    /**
     * Events emitted on readCompleteEvents; ReadCompleteEvent wraps a non-null read-complete
     * response.
     */
    sealed class Event {
        class ReadCompleteEvent(val response: ReadCompleteQuestResponse) : Event()
    }
}
