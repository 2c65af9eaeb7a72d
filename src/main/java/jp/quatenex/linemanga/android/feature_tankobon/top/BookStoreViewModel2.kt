/*
 * Backs the store top screen with per-gender lists of display items built from the store
 * repository's top content, published through one StateFlow of BookStoreUiState. At start it reads
 * the saved gender once and loads that tab; later tab switches persist the new gender and load
 * only tabs with no items yet. Each loaded result is flattened into titles, banners, pager rows
 * and grid cells, cached untrimmed in itemCache, and cut to full grid rows for the UI. Clicks and
 * errors are appended to the state's events list, never removed here. Impressions go through one
 * StoreTopLogger per gender, whose loggedMap and loggedKeys persist between scroll callbacks.
 */
package jp.quatenex.linemanga.android.feature_tankobon.top

import androidx.compose.runtime.Immutable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.Locale
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.GenderContentFilters
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.StoreRankingGenreType
import jp.quatenex.linemanga.android.data.StoreRankingListGenreType
import jp.quatenex.linemanga.android.data.StoreTopResult
import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.api.BannerSection
import jp.quatenex.linemanga.android.data.api.response.BookDtoSection
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.api.response.TagSection
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.search.ThumbnailBelt
import jp.quatenex.linemanga.android.feature_tankobon.R
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopLogger
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopSectionType
import jp.quatenex.linemanga.android.repository.GenderContentFilterRepository
import jp.quatenex.linemanga.android.repository.StoreRepository
import jp.quatenex.linemanga.android.tracking.ItemListBuilder2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.extensions.TextResource
import jp.quatenex.linemanga.android.ui_core.extensions.ofResId
import jp.quatenex.linemanga.android.ui_core.extensions.ofText
import jp.quatenex.linemanga.android.ui_core.log.InAppNotificationLogSender
import kotlin.math.min
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BookStoreViewModel2(
    private val storeRepository: StoreRepository,
    private val genderContentFilterRepository: GenderContentFilterRepository,
) : ViewModel() {

    /**
     * Selects the grid row width used by applyGridLayout: 5 cells when true, 3 otherwise. Within
     * this class it is read only while a load result is being trimmed, so it must be set before
     * content arrives to affect the published lists.
     */
    internal var isWideLayout: Boolean = false

    /**
     * Every state change goes through update on this flow; uiState below is the same flow exposed
     * read-only.
     */
    internal val mutableUiState = MutableStateFlow(BookStoreUiState())
    val uiState: StateFlow<BookStoreUiState> = mutableUiState

    /**
     * Untrimmed output of buildItems per gender, replaced on every emission; the trimmed copy
     * lives in the state's itemList.
     */
    internal val itemCache = mutableMapOf<Gender, List<StoreTopItem>>()
    /**
     * One logger per gender keeps pager ranges and already-logged keys separate per tab;
     * currentLogger picks among them by the selected gender.
     */
    private val unknownGenderLogger = StoreTopLogger(Gender.UNKNOWN)
    private val femaleLogger = StoreTopLogger(Gender.FEMALE)
    private val maleLogger = StoreTopLogger(Gender.MALE)

    /**
     * first() takes a single value of the saved store-tab gender, so later changes to that setting
     * don't reload here; changeContentGender handles switching.
     */
    init {
        viewModelScope.launch {
            val gender = genderContentFilterRepository.observeGender(GenderContentFilters.TAB_STORE).first()
            mutableUiState.update { it.copy(selectedGender = gender) }
            loadTopContent(gender)
        }
    }

    /**
     * Suspends until the repository flow ends. onStart and onCompletion bracket isLoading, and
     * onCompletion runs on failure too, so the flag is cleared either way. catch sits downstream
     * of both and turns any upstream exception into a ShowError event instead of failing the
     * coroutine; exceptions thrown inside collect are not caught by it.
     */
    private suspend fun loadTopContent(gender: Gender) =
        storeRepository.topContent(gender.param)
            .onStart { mutableUiState.update { it.copy(isLoading = true) } }
            .onCompletion { mutableUiState.update { it.copy(isLoading = false) } }
            .catch { e -> mutableUiState.update { it.copy(events = it.events + UiEvent.ShowError(e)) } }
            .collect {
                // Each emission rebuilds and replaces the gender's whole list rather than merging
                // with earlier emissions.
                itemCache[gender] = buildItems(it)
                // The map is copied so the state already published is never mutated; only this
                // gender's entry changes and other tabs keep their lists.
                mutableUiState.update { uiState ->
                    uiState.copy(
                        itemList = uiState.itemList.toMutableMap().apply {
                            set(gender, applyGridLayout(itemCache[gender].orEmpty()))
                        })
                }
            }

    /**
     * The selected gender changes before the repository call, so the UI switches tabs at once and
     * shows any list already held for that gender.
     */
    fun changeContentGender(gender: Gender) = viewModelScope.launch {
        mutableUiState.update { it.copy(selectedGender = gender) }
        genderContentFilterRepository.applyGenderFilter(GenderContentFilters.TAB_STORE, gender)
        // A tab with a missing or empty list is fetched again; one with items is reused as is.
        if (uiState.value.itemList[gender].isNullOrEmpty()) loadTopContent(gender)
    }

    /**
     * Logs impressions for the items from first to last, both inclusive, in the selected gender's
     * list. Banner and subscribed-book pager rows are logged at once per page, while grid cells
     * are collected and handed to the logger in runs. With clearLoggedKeys set, the dedupe set is
     * emptied after logging, so the same items are logged again on the next call.
     */
    fun onScrolledOrStopped(first: Int, last: Int, clearLoggedKeys: Boolean) =
        viewModelScope.launch {
            val uiState = uiState.value
            val currentLogger = currentLogger()
            val itemList = uiState.itemList[uiState.selectedGender]
            // Any negative or out-of-range index ends the call without logging, e.g. last = 12 on
            // a 10-item list.
            if (itemList == null || last < 0 || first < 0 || itemList.getOrNull(first) == null || itemList.getOrNull(last) == null) return@launch
            // Gender and dedupe set come from the logger, so they stay consistent with the logger
            // picked above even if the selection changes later.
            val gender = currentLogger.gender
            val loggedKeys = currentLogger.loggedKeys
            val gridThumbItems = itemList
                .subList(first, last + 1)
                .mapNotNull {
                    when (it) {
                        is StoreTopItem.BannerItem -> {
                            val builder = ItemListBuilder2()
                            if (it.itemList.isNotEmpty()) {
                                // The page range comes from onPagerItemScrolled; with none
                                // recorded, only page 0 counts as visible. The end is clamped:
                                // with 3 banners and a range of 1 to 5, subList(1, 3) logs pages 1
                                // and 2 at positions 1 and 2.
                                val beacon = currentLogger.loggedMap[it] ?: 0 to 0
                                it.itemList
                                    .subList(beacon.first, min(beacon.second + 1, it.itemList.size))
                                    .forEachIndexed { index, bannerTag ->
                                        if (!loggedKeys.contains(bannerTag)) {
                                            // Marking the banner logged before sending means a
                                            // later scroll over the same page adds nothing until
                                            // loggedKeys is cleared.
                                            loggedKeys.add(bannerTag)
                                            builder.addRaw(
                                                mapOf(
                                                    "position" to (beacon.first + index),
                                                    "uri" to bannerTag.link,
                                                    "banner_id" to bannerTag.id,
                                                )
                                            )
                                        }
                                    }
                            }
                            // Nothing is sent when every visible page was already logged. The same
                            // urilist goes to both the LINE analytics impression map and a Webtoon
                            // IMPRESSION event, tagged with the gender's tab and this banner row's
                            // menu name.
                            if (builder.items.isNotEmpty()) {
                                val urilist = builder.toString()
                                val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                                paramBuilder.putValue("screen", "store")
                                paramBuilder.setTabIndex(gender.param)
                                paramBuilder.putValue("menu", it.analyticsMenuName)
                                paramBuilder.putValue("urilist", urilist)
                                LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
                                val webtoonParams = WebtoonParamBuilder()
                                webtoonParams.tab(gender.param)
                                webtoonParams.putParam(urilist, "urilist")
                                WebtoonAnalytics.sendEvent(
                                    WebtoonAnalytics.createEvent("store", it.analyticsMenuName, null, "IMPRESSION"),
                                    webtoonParams,
                                    false
                                )
                            }
                            // Returning null keeps pager rows out of the grid batching below.
                            null
                        }
                        is StoreTopItem.SubscribedNewBookItem -> {
                            val builder = ItemListBuilder2()
                            // Same windowing as banners, with the same default of page 0 only; an
                            // empty row gives subList(0, 0) and logs nothing.
                            val beacon = currentLogger.loggedMap[it] ?: 0 to 0
                            it.itemList
                                .subList(beacon.first, min(beacon.second + 1, it.itemList.size))
                                .forEachIndexed { index, book ->
                                    if (!loggedKeys.contains(book)) {
                                        loggedKeys.add(book)
                                        // Each new book is added as a book_id entry at its
                                        // absolute page position.
                                        builder.add("book_id", book.id, beacon.first + index, null)
                                    }
                                }
                            if (builder.items.isNotEmpty()) {
                                val urilist = builder.toString()
                                // The menu name is fixed to the personal recent list, because
                                // buildItems creates this row type only for that section.
                                val sectionType = StoreTopSectionType.PERSONAL_RECENT_LIST
                                val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                                paramBuilder.putValue("screen", "store")
                                paramBuilder.setTabIndex(gender.param)
                                paramBuilder.putValue("menu", sectionType.analyticsMenuName)
                                paramBuilder.putValue("urilist", urilist)
                                LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
                                val webtoonParams = WebtoonParamBuilder()
                                webtoonParams.tab(gender.param)
                                webtoonParams.putParam(urilist, "urilist")
                                WebtoonAnalytics.sendEvent(
                                    WebtoonAnalytics.createEvent(
                                        "store",
                                        sectionType.analyticsMenuName,
                                        null,
                                        "IMPRESSION"
                                    ),
                                    webtoonParams,
                                    false
                                )
                            }
                            null
                        }
                        is StoreTopItem.GridThumbItem -> if (loggedKeys.contains(it)) null else {
                            loggedKeys.add(it); it
                        }
                        else -> null
                    }
                }
            // Consecutive cells sharing sectionType and tagId form one batch, and a change of
            // either flushes the batch. E.g. cells A and B of a ranking section followed by C and
            // D of tag t1 log [A, B] and then [C, D].
            if (gridThumbItems.isNotEmpty()) {
                var sectionType = gridThumbItems[0].sectionType
                var tagId = gridThumbItems[0].tagId
                val gridList = arrayListOf<StoreTopItem.GridThumbItem>()
                gridThumbItems.forEach {
                    val laEventObject = LineAnalyticsUtil.LAEventObject()
                    laEventObject.position = it.positionInSection
                    laEventObject.name = if (it.isProduct) "product_id" else "book_id"
                    laEventObject.value = it.id
                    val bySectionType = it.sectionType == sectionType
                    val byTagId = it.tagId == tagId
                    if (bySectionType && byTagId) {
                        gridList.add(it)
                        tagId = it.tagId
                    } else {
                        // Flushes the finished run before starting a new one with the current
                        // cell.
                        currentLogger.logImpressions(gridList)
                        gridList.clear()
                        sectionType = it.sectionType
                        tagId = it.tagId
                        gridList.add(it)
                    }
                }
                // The final run has no following cell to trigger a flush, so it is sent here.
                if (gridList.isNotEmpty()) currentLogger.logImpressions(gridList)
            }
            // Only the dedupe set is cleared; the pager ranges in loggedMap are kept.
            if (clearLoggedKeys) loggedKeys.clear()
        }

    /**
     * A null selection, before the saved gender has been read, shares the UNKNOWN logger.
     */
    fun currentLogger(): StoreTopLogger = when (uiState.value.selectedGender) {
        null, Gender.UNKNOWN -> unknownGenderLogger
        Gender.FEMALE -> femaleLogger
        Gender.MALE -> maleLogger
    }

    /**
     * Trims grid items so that only full rows remain; a grid section shorter than one row
     * is removed together with the item before it.
     */
    internal fun applyGridLayout(list: List<StoreTopItem>): ArrayList<StoreTopItem> {
        // Cells are counted per run and the run is trimmed when a non-grid item ends it. With 3
        // columns, a title and 5 cells lose 2 cells, keeping 3; a title and 2 cells lose 3 items,
        // the title included. A run of exactly 0, 3 or 6 cells is left whole.
        var countGrid = 0
        val result = arrayListOf<StoreTopItem>()
        val count = if (isWideLayout) 5 else 3
        list.forEach {
            if (it is StoreTopItem.GridThumbItem) {
                countGrid++
                result.add(it)
            } else {
                // A run shorter than one row removes countGrid + 1 items, because the range
                // 0..countGrid is inclusive.
                if (countGrid in 1..count - 1) {
                    for (i in 0..countGrid) result.removeAt(result.lastIndex)
                } else {
                    val nt = countGrid % count
                    if (nt != 0) {
                        (0..nt - 1).forEach { result.removeAt(result.lastIndex) }
                    }
                }
                // Every list from buildItems ends with BottomMarginItem, so the last grid run also
                // reaches this branch and is trimmed.
                result.add(it)
                countGrid = 0
            }
        }
        return result
    }

    /**
     * Reselecting the current tab does nothing, so no filter write or reload happens.
     */
    fun onGenreSelected(gender: Gender) {
        if (gender != uiState.value.selectedGender) changeContentGender(gender)
    }

    /** A grid item opens its product or book; a linked tag section title opens the tag's list. */
    fun onItemClick(item: StoreTopItem) {
        // Casting titles to TextResource.Id relies on buildItems creating resource-id titles for
        // the ranking, recent and personal sections. Events are only appended to the state's list;
        // nothing here removes them.
        val event = when (item) {
            is StoreTopItem.GridThumbItem ->
                if (item.isProduct) NavigateEvent.Product(item.id) else NavigateEvent.Book(item.id, false)
            is StoreTopItem.SectionTitle -> if (!item.hasLink) null else when (item.sectionType) {
                // A null selection falls back to UNKNOWN for the ranking screen; the two ranking
                // sections differ only in the genre passed.
                StoreTopSectionType.BOOK_WEEKLY_RANKING -> NavigateEvent.StoreRanking2(item.title as TextResource.Id,
                    uiState.value.selectedGender ?: Gender.UNKNOWN, StoreRankingListGenreType.BookRanking)
                StoreTopSectionType.BOOK_RECENT_LIST -> NavigateEvent.StoreRanking2(item.title as TextResource.Id,
                    uiState.value.selectedGender ?: Gender.UNKNOWN, StoreRankingListGenreType.BookNew)
                // Other linked titles open a product tag list when they carry a tagId; a title
                // without one produces no event.
                StoreTopSectionType.PERSONAL_RECENT_LIST -> NavigateEvent.TagListForSubscribed(item.title as TextResource.Id)
                else -> item.tagId?.let { NavigateEvent.TagList(it, item.title, ItemType.PRODUCT) }
            }
            else -> null
        } ?: return
        mutableUiState.update { it.copy(events = it.events + event) }
    }

    /** A banner opens its link; a subscribed new book opens that book. */
    fun onPagerItemClick(item: StoreTopItem, index: Int) {
        // An index outside the row yields no event instead of throwing.
        val event = when (item) {
            is StoreTopItem.BannerItem -> item.itemList.getOrNull(index)?.let { NavigateEvent.Scheme(it.link, null) }
            is StoreTopItem.SubscribedNewBookItem -> item.itemList.getOrNull(index)?.let { NavigateEvent.Book(it.id, false) }
            else -> null
        } ?: return
        mutableUiState.update { it.copy(events = it.events + event) }
    }

    /** Records the pages of a pager row in view, which onScrolledOrStopped logs as impressions. */
    fun onPagerItemScrolled(item: StoreTopItem, first: Int, last: Int) {
        // Overwrites any earlier range for this item in the current gender's logger;
        // onScrolledOrStopped reads it on its next call.
        currentLogger().loggedMap[item] = first to last
    }

    /**
     * The state always takes the new notification, null included, which clears it. Only a non-null
     * one is logged, tagged MALE or FEMALE by the selected tab, or ALL for UNKNOWN or no
     * selection.
     */
    fun onNotificationUpdated(notification: NotificationListResponse.Notification?) {
        mutableUiState.update { it.copy(unreadNotification = notification) }
        if (notification == null) return
        viewModelScope.launch {
            val gender = when (uiState.value.selectedGender) {
                Gender.MALE -> InAppNotificationLogSender.Gender.MALE
                Gender.FEMALE -> InAppNotificationLogSender.Gender.FEMALE
                else -> InAppNotificationLogSender.Gender.ALL
            }
            InAppNotificationLogSender
                .sendNoticeWithGender("store", notification, gender)
        }
    }

    /**
     * Common type of the state's events list, so UI and navigation events share one queue.
     */
    sealed interface BookStoreEvent

    sealed class UiEvent : BookStoreEvent {
        data object ScrollToTop : UiEvent()
        /**
         * Carries the exception caught while loading top content.
         */
        class ShowError(val throwable: Throwable) : UiEvent()
    }

    sealed class NavigateEvent : BookStoreEvent {
        /**
         * genre is declared as StoreRankingGenreType, and onItemClick passes
         * StoreRankingListGenreType values here.
         */
        class StoreRanking2(
            val title: TextResource.Id,
            val gender: Gender,
            val genre: StoreRankingGenreType
        ) : NavigateEvent()

        class Book(val id: String, val includeSeries: Boolean) : NavigateEvent()
        class CustomTagList(val id: String) : NavigateEvent()
        class Product(val id: String) : NavigateEvent()
        class Scheme(val url: String, val title: String?) : NavigateEvent()

        class TagList(
            val id: String,
            val title: TextResource,
            val itemType: ItemType
        ) : NavigateEvent()

        class TagListForSubscribed(
            val title: TextResource.Id
        ) : NavigateEvent()
    }

    @Immutable
    data class BookStoreUiState(
        val selectedGender: Gender? = null,
        val itemList: Map<Gender, List<StoreTopItem>> = emptyMap(),
        val unreadNotification: NotificationListResponse.Notification? = null,
        val isLoading: Boolean = false,
        val events: List<BookStoreEvent> = emptyList(),
        val hasMyMenuNewBadge: Boolean = false
    )

    /**
     * These builders use no ViewModel state and turn one StoreTopResult into the flat item list.
     */
    companion object {
        /**
         * No sections yields an empty list without margin items, which changeContentGender later
         * treats as not loaded. Otherwise the list is framed by TopMarginItem and
         * BottomMarginItem, and each section's type is matched by sectionId with UNKNOWN as
         * fallback.
         */
        private fun buildItems(result: StoreTopResult): List<StoreTopItem> {
            if (result.sections.isEmpty()) return emptyList()
            val list = mutableListOf<StoreTopItem>()
            list.add(StoreTopItem.TopMarginItem)
            result.sections.forEach { section ->
                val sectionType =
                    StoreTopSectionType.entries.find { it.value == section.sectionId }
                        ?: StoreTopSectionType.UNKNOWN
                when (section) {
                    is BannerSection -> {
                        // Every banner component becomes its own BannerItem; outside the
                        // top-banner section each one is preceded by a campaign title with no
                        // link.
                        section.components.forEach {
                            if (sectionType != StoreTopSectionType.STORE_TOP_BANNERS)
                                list.add(
                                    StoreTopItem.SectionTitle(
                                        sectionType,
                                        TextResource.Id(R.string.campaign_contents, null),
                                        false
                                    )
                                )
                            list.add(
                                StoreTopItem.BannerItem(
                                    isTopBanner = sectionType == StoreTopSectionType.STORE_TOP_BANNERS,
                                    itemList = it.banners,
                                    analyticsMenuName = sectionType.analyticsMenuName
                                )
                            )
                        }
                    }
                    is BookDtoSection -> {
                        // The label lets continue@loop inside the map lambda skip straight to the
                        // next component.
                        loop@for (component in section.components) {
                            if (component.bookDTOs.isNotEmpty()) {
                                list.add(
                                    StoreTopItem.SectionTitle(
                                        sectionType,
                                        TextResource.Id(sectionType.titleResId, null),
                                        true
                                    )
                                )
                                if (sectionType == StoreTopSectionType.PERSONAL_RECENT_LIST) {
                                    list.add(
                                        StoreTopItem.SubscribedNewBookItem(
                                            ArrayList(component.bookDTOs.map {
                                                // A PRODUCT entry stops building this component's
                                                // subscribed row, so no row is added for it even
                                                // though its title was already added above.
                                                if (it.type == ItemType.PRODUCT) continue@loop
                                                StoreTopItem.SubscribedNewBookItem.SubscribedNewBook(
                                                    id = it.book.id,
                                                    title = it.book.name ?: String.EMPTY,
                                                    thumbnails = buildThumbnails(
                                                        it.book.thumbnails,
                                                        it.book.thumbnail,
                                                        null,
                                                        it.book.isNoImage
                                                    ),
                                                    description = TextResource.Raw(it.book.genreName
                                                        ?: String.EMPTY),
                                                    date = it.book.permitStart?.let {
                                                        // Release dates use yyyy/MM/dd in the device's
                                                        // default locale; a missing permitStart gives
                                                        // String.EMPTY.
                                                        SimpleDateFormat(
                                                            "yyyy/MM/dd",
                                                            Locale.getDefault()
                                                        ).format(it)
                                                    } ?: String.EMPTY,
                                                    hasNewBadge = it.book.isReleaseDate
                                                )
                                            })
                                        )
                                    )
                                } else {
                                    // Other book sections become grid cells with no tagId or
                                    // tagOrder, so impression batching splits them only by section
                                    // type.
                                    list.addAll(
                                        buildGridItems(sectionType, component.bookDTOs, null, null)
                                    )
                                }
                            }
                        }
                    }
                    is TagSection -> {
                        // sectionIndex is the component's index within the tag section. It is
                        // stored on the title and, as tagOrder, on each grid item.
                        section.components.forEachIndexed { sectionIndex, component ->
                            if (component.items.isNotEmpty()) {
                                // Tag titles use the tag's raw name and are always linked.
                                list.add(
                                    StoreTopItem.SectionTitle(
                                        sectionType = sectionType,
                                        title = TextResource.Raw(component.tag.name ?: String.EMPTY),
                                        hasLink = true,
                                        tagId = component.tag.id ?: String.EMPTY,
                                        tagOrder = sectionIndex
                                    )
                                )
                                // Cells carry the tag id and component index, which keep the
                                // batches of neighbouring tags apart in onScrolledOrStopped.
                                list.addAll(
                                    buildGridItems(
                                        sectionType,
                                        component.items,
                                        component.tag.id,
                                        sectionIndex
                                    )
                                )
                            }
                        }
                    }
                }
            }
            list.add(StoreTopItem.BottomMarginItem)
            return list
        }

        /**
         * positionInSection is the index in the input list, counting entries of other types that
         * are skipped: if entry 1 is neither BOOK nor PRODUCT, the cells get positions 0 and 2.
         */
        private fun buildGridItems(
            sectionType: StoreTopSectionType,
            list: List<BookDTO>,
            tagId: String?,
            tagOrder: Int?
        ): ArrayList<StoreTopItem> {
            val result = arrayListOf<StoreTopItem>()
            list.forEachIndexed { index, bookDTO ->
                when (bookDTO.type) {
                    ItemType.BOOK -> bookDTO.book.let {
                        result.add(
                            StoreTopItem.GridThumbItem(
                                id = it.id,
                                sectionType = sectionType,
                                isProduct = false,
                                title = it.name ?: String.EMPTY,
                                description = TextResource.Raw(it.genreName ?: String.EMPTY),
                                isDescriptionHighlighted = false,
                                thumbnails = buildThumbnails(it.thumbnails, it.thumbnail, null, it.isNoImage),
                                positionInSection = index,
                                isOriginal = it.thumbnailBelt == ThumbnailBelt.ORIGINAL,
                                ranking = it.ranking,
                                tagId = tagId,
                                tagOrder = tagOrder
                            )
                        )
                    }
                    // A campaign product shows the free_now string filled with its campaign book
                    // count, highlighted; other products show their genre name.
                    ItemType.PRODUCT -> bookDTO.product.let {
                        result.add(
                            StoreTopItem.GridThumbItem(
                                id = it.id, sectionType = sectionType, isProduct = true, title = it.name,
                                description = if (bookDTO.product.isCampaign) TextResource.Id(
                                    R.string.free_now,
                                    arrayOf(bookDTO.product.campaignBookCount.toString())
                                ) else TextResource.Raw(it.genre_name ?: String.EMPTY),
                                isDescriptionHighlighted = bookDTO.product.isCampaign,
                                thumbnails = buildThumbnails(
                                    it.thumbnails,
                                    it.thumbnail,
                                    it.backgroundColor,
                                    it.isNoImage
                                ),
                                positionInSection = index,
                                isOriginal = it.thumbnailBelt == ThumbnailBelt.ORIGINAL,
                                ranking = it.ranking,
                                tagId = tagId,
                                tagOrder = tagOrder
                            )
                        )
                    }
                    else -> {
                    }
                }
            }
            return result
        }

        /**
         * isNoImage keeps only the background colour with every image slot null. Otherwise the
         * supplied Thumbnails win, and without them the single thumbnail URL fills the third and
         * fourth slots with zero for both numeric arguments. Books always pass a null colour.
         */
        private fun buildThumbnails(
            thumbnails: Thumbnails?,
            thumbnail: String?,
            bgColor: String?,
            isNoImage: Boolean
        ) = when {
            isNoImage -> Thumbnails(null, null, null, null, null, null, bgColor)
            else -> thumbnails ?: Thumbnails(
                null,
                null,
                Thumbnail(0, 0, thumbnail),
                Thumbnail(0, 0, thumbnail),
                null,
                null,
                bgColor
            )
        }
    }
}
