/*
 * Holds the state of a periodic-series viewer screen. It loads reservation results, book details
 * and after-read recommendation sections from repositories, toggles likes, registers read
 * completion and sends impression logs. Each loader runs a Flow in viewModelScope, reports
 * failures through errorEvent and publishes its result in LiveData. downloadBookInfo and
 * fetchDradeDexSections both drive the shared downloading flag, and each sets one of the two flags
 * combined into readyToShow, so the screen is ready only after both have finished. Recommendation
 * impressions are deduplicated through an in-memory set of product ids.
 */
package jp.quatenex.linemanga.android

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callbacks2.ProductLogAction
import app.callbacks2.RecommendProductLogAction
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
import jp.quatenex.linemanga.android.ui.dradedex.itemrecommend.DradeDexItemRecommendUtil
import jp.quatenex.linemanga.android.ui.dradedex.itemrecommend.putLastFreeVolume
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.viewer.BookLikeInfo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class OriginalPeriodicViewModel(
    application: Application,
    private val iineRepository: IineRepository,
    private val lineMangaProgressiveBookViewerRepository: LineMangaProgressiveBookViewerRepositoryImpl,
    private val recommendRepository: RecommendRepository,
) : AndroidViewModel(application) {

    // region Events

    /** 画面に通知するイベント */
    sealed class Event {
        /**
         * This is the only event subtype. putReadComplete posts it only when the repository
         * returns a non-null response.
         */
        class ReadCompleteEvent(val response: ReadCompleteQuestResponse) : Event()
    }

    /** エラーイベント */
    private val errorEvent = MutableEventLiveData<Throwable>()
    val errorEventView: MutableEventLiveData<Throwable> = errorEvent

    /** 読書完了イベント */
    private val readCompleteEvent = MutableEventLiveData<Event>()
    val readCompleteEventView: MutableEventLiveData<Event> = readCompleteEvent

    // endregion

    // region ViewModel states

    var isFirstLoad = false

    var isLastVolume = false

    var isSubscribed = false

    var isFetchingSections = false

    var isFetchingDetail = false

    var isTogglingLike = false

    var isDownloading = false

    var isReadCompleteSent = false

    /**
     * This flag is read once per sendRecommendI2IImpressionLogIfNeeded2 call. True picks
     * getMaxRecommendCount and false picks limitRecommendCount, and the value is also logged as
     * show_recommend_more.
     */
    var showRecommendMore = false

    var currentPosition = -1

    // One-shot flags of the end-guide logs and popups; the viewer resets them when it moves to another episode.
    var isLapImpressionSent = false
    var isCampaignBannerImpressionSent = false
    var isNextEpisodeImpressionSent = false
    var isNextRemindImpressionSent = false
    var isAuthorImpressionSent = false
    var isNextRemindButtonClicked = false
    var isRecommendButtonClicked = false
    var isFavoritePopupRequested = false

    /**
     * The initial state is zero likes, not liked. toggleBookLikeInfo derives its next state from
     * whatever value is held here.
     */
    private val _bookLikeInfo = MutableLiveData(BookLikeInfo(0, false))
    val bookLikeInfo: MutableLiveData<BookLikeInfo> = _bookLikeInfo

    fun setBookLikeInfo(newBookLikeInfo: BookLikeInfo) {
        _bookLikeInfo.value = newBookLikeInfo
    }

    private val _bookDownloadInfo = MutableLiveData<BookDownloadInfo?>(null)
    val bookDownloadInfo: MutableLiveData<BookDownloadInfo?> = _bookDownloadInfo

    private val _bookDetailResult = MutableLiveData<BookDetailResult?>(null)
    val bookDetailResult: MutableLiveData<BookDetailResult?> = _bookDetailResult

    /** ダウンロードまたは DradeDex セクションの取得中かを示す LiveData */
    private val _downloading = MutableLiveData(false)
    /**
     * Both downloadBookInfo and fetchDradeDexSections write this flag. Each sets it true on start
     * and false on completion, so it reflects whichever loader changed it last.
     */
    val downloading: MutableLiveData<Boolean> = _downloading

    /** ダウンロード処理中かを示す LiveData */
    private val downloadCompleted = MutableLiveData(false)

    /** DradeDex セクションの取得状態を示す LiveData */
    private val sectionsLoaded = MutableLiveData(false)

    /**
     * Ready means both loaders have completed. downloadCompleted turns true in downloadBookInfo's
     * onCompletion, and sectionsLoaded turns true in fetchDradeDexSections's. For example, with
     * the download done and sections pending the value is false, and once sections finish it
     * becomes true.
     */
    internal fun updateReadyState(readyState: MediatorLiveData<Boolean>) {
        readyState.value = (downloadCompleted.value == true) && (sectionsLoaded.value == true)
    }

    /**
     * Each change of either source recomputes readiness. A loader restarting sets its flag false
     * again, so readyToShow drops back to false.
     */
    val readyToShow: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>(false).apply {
        addSource(downloadCompleted) { updateReadyState(this@apply) }
        addSource(sectionsLoaded) { updateReadyState(this@apply) }
    }

    /** 既読後のおすすめ情報 */
    private val _dradeDexSectionList = MutableLiveData<DradeDexSectionList?>(null)
    val dradeDexSectionList: MutableLiveData<DradeDexSectionList?> = _dradeDexSectionList

    // endregion

    // region methods

    /** ブックのいいね状態を変更する */
    fun toggleBookLikeInfo(bookId: String) {
        // The like state is read once when the coroutine starts, and success moves the count by
        // one from that snapshot; for example, 10 liked becomes 9 not liked after a delete. A
        // missing value counts as 0 not liked, so the first toggle calls createOrUpdate and shows
        // 1 liked.
        viewModelScope.launch {
            // 既に取得済みの値を取得し、isLiked が true の場合は delete、false の場合は update を実行する
            val currentBookLikeInfo = bookLikeInfo.value ?: BookLikeInfo(0, false)

            if (currentBookLikeInfo.isLiked) {
                iineRepository.delete(bookId)
                    .catch { e ->
                        errorEvent.postEvent(e)
                        // On failure the snapshot is written back unchanged, which re-emits the
                        // prior state to observers after the error event.
                        setBookLikeInfo(BookLikeInfo(currentBookLikeInfo.likeCount, currentBookLikeInfo.isLiked))
                    }
                    .collect {
                        setBookLikeInfo(BookLikeInfo(currentBookLikeInfo.likeCount - 1, false))
                    }
            } else {
                iineRepository.createOrUpdate(bookId)
                    .catch { e ->
                        errorEvent.postEvent(e)
                        setBookLikeInfo(BookLikeInfo(currentBookLikeInfo.likeCount, currentBookLikeInfo.isLiked))
                    }
                    .collect {
                        setBookLikeInfo(BookLikeInfo(currentBookLikeInfo.likeCount + 1, true))
                    }
            }
        }
    }

    /** 既読を登録する */
    fun putReadComplete(bookId: String) {
        // A null response ends that collect step without posting, so the screen only hears of
        // completions that carry a response.
        viewModelScope.launch {
            lineMangaProgressiveBookViewerRepository
                .putReadComplete(bookId)
                .catch { e -> errorEvent.postEvent(e) }
                .collect { response -> readCompleteEvent.postEvent(Event.ReadCompleteEvent(response ?: return@collect)) }
        }
    }

    /** 予約結果と作品詳細を取得する */
    fun downloadBookInfo(bookId: String) {
        viewModelScope.launch {
            // The reservation call runs first, and flatMapConcat then fetches the book detail for
            // each reservation result in turn and pairs the two. A null reservation result throws
            // at !! and reaches errorEvent, leaving bookDownloadInfo unset. onCompletion runs on
            // success, after a caught failure and on cancellation, so downloadCompleted ends true
            // in each case.
            lineMangaProgressiveBookViewerRepository.postReserveToPeriodicResult(bookId)
                .flatMapConcat { reserveResultResponse ->
                    lineMangaProgressiveBookViewerRepository.getBookDetail(bookId).map { bookDetail ->
                        BookDownloadInfo(
                            reserveResult = reserveResultResponse!!,
                            // A missing detail fails the load, which reports it through errorEvent.
                            bookDetailResult = bookDetail.first ?: error("no book detail for $bookId"),
                        )
                    }
                }
                .onStart {
                    // Before the reservation call starts, this marks loading and clears download
                    // completion, so readyToShow turns false.
                    _downloading.postValue(true)
                    downloadCompleted.postValue(false)
                }
                .catch { e -> errorEvent.postEvent(e) }
                .onCompletion { _downloading.postValue(false); downloadCompleted.postValue(true) }
                .collect { _bookDownloadInfo.value = it }
        }
    }

    fun fetchBookDetailResult(bookId: String) {
        viewModelScope.launch {
            // Only the first element of the detail result is stored, and it may be null. A failure
            // goes to errorEvent and leaves the previous value in place.
            lineMangaProgressiveBookViewerRepository.getBookDetail(bookId)
                .catch { e -> errorEvent.postEvent(e) }
                .collect { _bookDetailResult.value = it.first }
        }
    }

    /** 既読後のおすすめを取得する */
    fun fetchDradeDexSections(bookId: String) {
        viewModelScope.launch {
            // catch sits before onCompletion, so a failed fetch still marks sectionsLoaded true.
            // readyToShow can then proceed with whatever section list is already held.
            recommendRepository.getDradeDexRecommendSectionList(bookId)
                .catch { e -> errorEvent.postEvent(e) }
                .onStart {
                    _downloading.postValue(true)
                    sectionsLoaded.postValue(false)
                }
                .onCompletion {
                    _downloading.postValue(false)
                    sectionsLoaded.postValue(true)
                }
                .collect { _dradeDexSectionList.value = it }
        }
    }

    /** インプレッションログを送信済みの作品 ID */
    private val impressedProductIds = mutableSetOf<String>()

    /**
     * DradeDex の DradeDexI2ISection のインプレッションログを重複チェック付きで送信します。
     */
    fun sendRecommendI2IImpressionLogIfNeeded2(
        bookId: String,
        productId: String,
        viewerType: ViewerType,
        isLastFreeVolume: Boolean,
        dradeDexExperimentOption: DradeDexExperimentOption?,
        isLastVolume: Boolean,
    ) {
        // The section data and showRecommendMore are read before launching, so the logs use the
        // state at call time. Only the first DradeDexI2ISection is logged, and when there is none,
        // items is empty and nothing is sent.
        val sectionList = _dradeDexSectionList.value
        val i2iSection = sectionList?.sections?.filterIsInstance<DradeDexI2ISection>()?.firstOrNull()
        val logContext = i2iSection?.logContext
        val items = i2iSection?.items ?: emptyList()
        val showsRecommendMore = showRecommendMore

        // Ids collected here are added to impressedProductIds only after both kinds of log have
        // been sent.
        val newIds = mutableSetOf<String>()
        viewModelScope.launch {
            val maxCount = if (showsRecommendMore) {
                DradeDexItemRecommendUtil.getMaxRecommendCount(
                    items.size,
                    isLastFreeVolume,
                    dradeDexExperimentOption,
                    viewerType
                )
            } else {
                DradeDexItemRecommendUtil.limitRecommendCount(
                    items.size,
                    isLastFreeVolume,
                    dradeDexExperimentOption,
                    viewerType
                )
            }

            // 1. 重複チェックして itemListBuilder2 に rawData を追加
            val itemListBuilder2 = ItemListBuilder2()
            // This walks the first maxCount items, so maxCount must not exceed items.size.
            // Example: with items A, B, C, a maxCount of 2 and A already logged, the result is one
            // entry for B with position 1.
            for (index in 0 until maxCount) {
                val recommendItem = items[index]
                val isDuplicate = impressedProductIds.any { it == recommendItem.productId }
                if (!isDuplicate) {
                    // Each entry holds the item's index as position and its product id, followed
                    // by the item's own logContext entries, which overwrite those keys if they
                    // share a name.
                    val rawMap = buildMap<String, Any> {
                        put("position", index)
                        put("recommend_book_id", recommendItem.productId)
                        recommendItem.logContext?.let { putAll(it) }
                    }
                    itemListBuilder2.addRaw(rawMap)
                    newIds.add(recommendItem.productId)
                }
            }
            // Nothing is logged when every counted item was already impressed, and the id set then
            // stays unchanged.
            if (itemListBuilder2.isNotEmpty()) {
                val paramBuilder = LineAnalyticsUtil.ParamBuilder().apply {
                    putValue("screen", "viewer")
                    putValue("product_type", "periodic")
                    putValue("book_id", bookId)
                    putValue("product_id", productId)
                    putValue("itemlist", itemListBuilder2.toString())
                    putValue("menu", "viewer_end_item_recommend")
                    // VERTICAL_FREE maps to vertical, and any other viewer type is logged as
                    // horizontal.
                    putValue("toggle_type", if (viewerType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
                    putValue("show_recommend_more", showsRecommendMore.toString())
                    // This is the function parameter, which shadows the isLastVolume property.
                    putValue("is_last_volume", isLastVolume.toString())
                    putLastFreeVolume(showsRecommendMore)
                    putAllParams(logContext)
                }

                LineAnalyticsUtil.logImpressionMap(paramBuilder.params)

                // This repeats the same duplicate test. impressedProductIds does not change until
                // after this loop, so each item in the itemlist also gets exactly one
                // WebtoonAnalytics impression with the same index.
                for (index in 0 until maxCount) {
                    val recommendItem = items[index]
                    val isDuplicate = impressedProductIds.any { it == recommendItem.productId }
                    if (!isDuplicate) {
                        // Mode 2 logs its bookId argument as the product id and productId as the book id.
                        WebtoonAnalytics.logImpression("viewer", "viewer_end_item_recommend") {
                            RecommendProductLogAction(productId, bookId, viewerType, true, isLastVolume,
                                isLastFreeVolume, index, recommendItem, logContext.orEmpty()).invoke(this)
                        }
                    }
                }

                // 2. 送信完了後に ID を登録
                impressedProductIds.addAll(newIds)
            }
        }
    }

    companion object {
        /**
         * JvmStatic makes the builder callable as a static method from Java. Each call returns a
         * new builder preset to the dradedex screen.
         */
        @JvmStatic
        fun createDradeDexParamBuilder(): LineAnalyticsUtil.ParamBuilder {
            return LineAnalyticsUtil.ParamBuilder().apply {
                putValue("screen", "dradedex")
            }
        }
    }

    /** DradeDex の広告枠用のログパラメータを作成する */
    fun createViewerEndAdLogParams(
        productId: String,
        bookId: String,
        toggleType: String,
        showRecommendMore: Boolean,
    ): LinkedHashMap<String, String> {
        // The showRecommendMore parameter shadows the property of the same name, and it is the
        // parameter that putLastFreeVolume receives here. The builder's params map is returned as
        // filled in by these calls.
        val paramBuilder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "dradedex")
            putValue("menu", "viewer_end_ad")
        }
        paramBuilder.putValue("product_type", "periodic")
        paramBuilder.putValue("product_id", productId)
        paramBuilder.putValue("book_id", bookId)
        paramBuilder.putValue("toggle_type", toggleType)
        paramBuilder.putLastFreeVolume(showRecommendMore)
        return paramBuilder.params
    }

    /**
     * Every tag is logged on each call, with no duplicate check: one itemlist impression plus one
     * WebtoonAnalytics impression per tag. An empty list still sends the itemlist impression with
     * no items.
     */
    fun sendTagListImpressionLogIfNeeded(tags: List<SearchResultTag>, productId: String, viewerType: ViewerType) {
        viewModelScope.launch {
            val paramBuilder = createDradeDexParamBuilder()
            val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()
            tags.forEachIndexed { index, tag ->
                val eventObject = LineAnalyticsUtil.NameValueEventObject()
                // Position is the tag's index in the list, and null values in the tag's logContext
                // are logged as empty strings.
                eventObject.putInt(index, "position")
                tag.logContext?.forEach { entry ->
                    eventObject.putString(entry.key, entry.value ?: "")
                }
                itemListBuilder.addNameValues(eventObject)
            }
            paramBuilder.setItemList(itemListBuilder.toString())
            paramBuilder.setMenu("dradedex_search_tag_list")
            paramBuilder.putValue("product_id", productId)
            paramBuilder.putValue("product_type", "periodic")
            paramBuilder.putValue("toggle_type", if (viewerType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
            LineAnalyticsUtil.logImpressionMap(paramBuilder.params)

            tags.forEachIndexed { index, tag ->
                WebtoonAnalytics.logImpression("dradedex", "dradedex_search_tag_list") {
                    // The same index is used as the itemlist position, so both logs agree on each
                    // tag's place.
                    ProductLogAction(productId, viewerType, index, tag).invoke(this)
                }
            }
        }
    }

    // endregion
}
