/*
 * Loads the store top content for the gender held in the saved state and turns it into the flat
 * item list the screen shows. Creating the view model starts one load. The repository flow drives
 * the loading flag and error events in uiState. Each emitted response is mapped section by section
 * into titles, banners, grid items and new-book rows, placed between a top and a bottom spacer.
 * The mapped list is kept in loadedItems, then trimmed so grid runs fill whole rows of three, and
 * published through uiStateFlow.
 */
package jp.quatenex.linemanga.android.feature_tankobon

import androidx.lifecycle.SavedStateHandle
import jp.quatenex.linemanga.android.data.recommend.Gender
import androidx.compose.runtime.Immutable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.api.BannerSection
import jp.quatenex.linemanga.android.data.api.response.BookDtoSection
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.api.response.TagSection
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.search.ThumbnailBelt
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem.BannerItem
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem.BottomMarginItem
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem.GridThumbItem
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem.SectionTitle
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem.SubscribedNewBookItem
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem.SubscribedNewBookItem.SubscribedNewBook
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem.TopMarginItem
import jp.quatenex.linemanga.android.repository.GenderContentFilterRepository
import jp.quatenex.linemanga.android.repository.StoreRepository
import jp.quatenex.linemanga.android.ui_core.extensions.TextResource
import jp.quatenex.linemanga.android.ui_core.extensions.ofResId
import jp.quatenex.linemanga.android.ui_core.extensions.ofText
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Reads the gender saved under the gender_type key and falls back to UNKNOWN when none is stored,
 * so callers always get a non-null value.
 */
fun SavedStateHandle.getGender(): Gender = get<Gender>("gender_type") ?: Gender.UNKNOWN

@HiltViewModel
class StoreTopViewModel(
    private val storeRepository: StoreRepository,
    private val genderContentFilterRepository: GenderContentFilterRepository,
    private val savedStateHandle: SavedStateHandle,
    logger: StoreTopLogger
) : ViewModel() {

    /**
     * Constructor used by Hilt; it creates the logger from the saved gender, so the logger's tab
     * matches the gender whose content is loaded.
     */
    @Inject
    constructor(
        storeRepository: StoreRepository,
        genderContentFilterRepository: GenderContentFilterRepository,
        savedStateHandle: SavedStateHandle
    ) : this(
        storeRepository,
        genderContentFilterRepository,
        savedStateHandle,
        StoreTopLogger(savedStateHandle.getGender())
    )

    /**
     * The single holder of screen state; it is changed only through update, and the UI sees the
     * read-only view below.
     */
    private val uiState = MutableStateFlow(StoreTopUiState())
    val uiStateFlow: StateFlow<StoreTopUiState> = uiState.asStateFlow()

    /**
     * Untrimmed list mapped from the latest response and replaced on each emission; a response
     * with no sections leaves it empty.
     */
    private var loadedItems: List<StoreTopItem> = emptyList()

    init {
        savedStateHandle.getGender()

        // A fresh state has isLoading false and an empty list, so constructing the view model
        // starts a load.
        if (!uiState.value.isLoading && uiState.value.itemList.isEmpty()) {
            loadData()
        }
    }

    /**
     * Each call launches a new collection in viewModelScope, which ends when the view model is
     * cleared.
     */
    private fun loadData() {
        viewModelScope.launch {
            // The gender is read from the saved state again at load time, and its param selects
            // the content.
            storeRepository.topContent(savedStateHandle.getGender().param)
                .onStart {
                    uiState.update {
                        it.copy(isLoading = true)
                    }
                }
                .onCompletion {
                    // onCompletion runs after both success and failure, so isLoading returns to
                    // false either way.
                    uiState.update {
                        it.copy(isLoading = false)
                    }
                }.catch {
                    // catch handles only errors thrown upstream of it, so an exception inside the
                    // collect block does not become a ShowError; each handled error appends one
                    // event.
                    uiState.update {
                        it.copy(events = it.events + UiEvent.ShowError())
                    }
                }.collect { storeTopResponse ->
                    loadedItems = storeTopResponse.sections.takeIf { it.isNotEmpty() }?.let { sections ->
                        mutableListOf<StoreTopItem>().apply {
                            // The top spacer always comes first when there is at least one
                            // section.
                            add(TopMarginItem)
                            // A section id that matches no StoreTopSectionType value maps to
                            // UNKNOWN and still goes through the branches below.
                            sections.forEach { section ->
                                val sectionType =
                                    StoreTopSectionType.values().find { type -> type.value == section.sectionId }
                                        ?: StoreTopSectionType.UNKNOWN
                                // Sections that are not banner, book or tag sections add nothing.
                                when (section) {
                                    is BannerSection -> {
                                        // Every banner component becomes its own banner row. Only
                                        // the STORE_TOP_BANNERS section gets no title and is
                                        // marked as the top banner; every other banner section
                                        // gets a campaign title before each of its components.
                                        section.components.forEach {
                                            if (sectionType != StoreTopSectionType.STORE_TOP_BANNERS) {
                                                add(
                                                    SectionTitle(
                                                        sectionType = sectionType,
                                                        title = ofResId(R.string.campaign_contents),
                                                        hasLink = false
                                                    )
                                                )
                                            }
                                            val isLarge = sectionType == StoreTopSectionType.STORE_TOP_BANNERS
                                            add(
                                                BannerItem(
                                                    analyticsMenuName = sectionType.analyticsMenuName,
                                                    itemList = it.banners,
                                                    isTopBanner = isLarge
                                                )
                                            )
                                        }
                                    }
                                    is BookDtoSection -> {
                                        section.components.forEach {
                                            // A component with no books adds nothing, not even its
                                            // title.
                                            if (it.bookDTOs.isNotEmpty()) {
                                                val displayTitle = ofResId(sectionType.titleResId)
                                                add(
                                                    SectionTitle(
                                                        sectionType = sectionType,
                                                        title = displayTitle,
                                                        hasLink = true
                                                    )
                                                )
                                                // The recent list becomes a single
                                                // SubscribedNewBookItem instead of grid items, so
                                                // the row-of-three trimming leaves it untouched.
                                                if (sectionType == StoreTopSectionType.PERSONAL_RECENT_LIST) {
                                                    // A product in the list skips the whole new-book row of this component
                                                    add(SubscribedNewBookItem(
                                                        itemList = ArrayList(it.bookDTOs.map { item ->
                                                            if (item.type != ItemType.PRODUCT) {
                                                                // A missing name or genre becomes an empty string;
                                                                // missing thumbnails are rebuilt from the single
                                                                // thumbnail, with no background color.
                                                                SubscribedNewBook(
                                                                    id = item.book.id,
                                                                    title = item.book.name ?: String.EMPTY,
                                                                    thumbnails = item.book.thumbnails.orDefault(item.book.thumbnail, null),
                                                                    description = (item.book.genreName ?: String.EMPTY).ofText(),
                                                                    date = item.book.permitStart?.run {
                                                                        // A null permitStart gives an empty date; otherwise
                                                                        // it is formatted as yyyy/MM/dd in the device's
                                                                        // default locale.
                                                                        SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                                                                            .format(this) ?: String.EMPTY } ?: String.EMPTY,
                                                                    hasNewBadge = item.book.isReleaseDate
                                                                )
                                                            } else {
                                                                return@forEach
                                                            }
                                                        })
                                                    ))
                                                } else {
                                                    // Every other book section becomes grid thumbnails,
                                                    // which the trimming below cuts to full rows.
                                                    addAll(
                                                        buildGridItems(
                                                            sectionType = sectionType,
                                                            list = it.bookDTOs,
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                    is TagSection -> {
                                        // tagOrder is the component's index within the tag
                                        // section, counted before empty components are skipped.
                                        // For example, if component 1 is empty, components 0 and 2
                                        // keep orders 0 and 2.
                                        section.components.forEachIndexed { tagOrder, component ->
                                            if (component.items.isNotEmpty()) {
                                                val displayTitle =
                                                    (component.tag.name ?: String.EMPTY).ofText()
                                                // The title gets an empty tagId when the tag has
                                                // none, while the grid items below receive the
                                                // nullable id unchanged.
                                                add(
                                                    SectionTitle(
                                                        sectionType = sectionType,
                                                        title = displayTitle,
                                                        hasLink = true,
                                                        tagId = component.tag.id ?: String.EMPTY,
                                                        tagOrder = tagOrder
                                                    )
                                                )
                                                addAll(
                                                    buildGridItems(
                                                        sectionType = sectionType,
                                                        list = component.items,
                                                        tagId = component.tag.id,
                                                        tagOrder = tagOrder
                                                    )
                                                )
                                            }
                                        }
                                    }
                                    else -> Unit
                                }
                            }
                            // The trailing spacer is a non-grid item, so the trimming pass below
                            // also handles the last grid run.
                            add(BottomMarginItem)
                        }
                    }.orEmpty()
                    // Example: title, 7 grids, title, 2 grids, bottom spacer. At the second title
                    // gridCount is 7, so 7 % 3 = 1 grid is removed, leaving 6. At the spacer
                    // gridCount is 2, so 3 items are removed: both grids and the title before
                    // them. Runs of exactly 3 or 6 lose nothing.
                    uiState.update { state ->
                        // Grid items are trimmed to full rows of three; a run of one or two
                        // is dropped together with the item before it
                        val newList = mutableListOf<StoreTopItem>()
                        var gridCount = 0
                        loadedItems.forEach {
                            if (it is GridThumbItem) {
                                gridCount += 1
                                newList.add(it)
                            } else {
                                // For a short run, the extra removal reaches the preceding
                                // non-grid item, which in the lists built above is that run's
                                // SectionTitle.
                                if (gridCount in 1..2) {
                                    repeat(gridCount + 1) { _ ->
                                        newList.removeAt(newList.lastIndex)
                                    }
                                } else {
                                    repeat(gridCount % 3) { _ ->
                                        newList.removeAt(newList.lastIndex)
                                    }
                                }
                                newList.add(it)
                                // Resetting here counts each run between non-grid items on its
                                // own.
                                gridCount = 0
                            }
                        }
                        // Only the trimmed copy reaches the UI; loadedItems keeps the full list.
                        state.copy(itemList = newList)
                    }
                }
        }
    }

    /**
     * Only BOOK and PRODUCT entries become grid items; any other type is dropped. positionInSection
     * keeps the index in the input list, so dropped entries leave gaps in it.
     */
    private fun buildGridItems(
        sectionType: StoreTopSectionType,
        list: List<BookDTO>,
        tagId: String? = null,
        tagOrder: Int? = null
    ): MutableList<StoreTopItem.GridThumbItem> =
        mutableListOf<StoreTopItem.GridThumbItem>().apply {
            list.forEachIndexed { index, item ->
                when (item.type) {
                    // Books pass no background color to the thumbnail fallback, and their
                    // description is always the genre and never highlighted.
                    ItemType.BOOK -> {
                        add(
                            GridThumbItem(
                                id = item.book.id,
                                sectionType = sectionType,
                                isProduct = false,
                                title = item.book.name ?: String.EMPTY,
                                description = (item.book.genreName ?: String.EMPTY).ofText(),
                                isDescriptionHighlighted = false,
                                thumbnails = item.book.thumbnails.orDefault(item.book.thumbnail, null),
                                positionInSection = index,
                                isOriginal = item.book.thumbnailBelt == ThumbnailBelt.ORIGINAL,
                                ranking = item.book.ranking,
                                tagId = tagId,
                                tagOrder = tagOrder
                            )
                        )
                    }
                    // Campaign products show the free_now string with the campaign book count as
                    // its argument and are highlighted; other products show their genre name or an
                    // empty string. Products also pass their background color to the thumbnail
                    // fallback.
                    ItemType.PRODUCT -> {
                        add(
                            GridThumbItem(
                                id = item.product.id,
                                sectionType = sectionType,
                                isProduct = true,
                                title = item.product.name,
                                description = if (item.product.isCampaign) TextResource.Id(
                                    R.string.free_now,
                                    arrayOf(item.product.campaignBookCount.toString())
                                ) else (item.product.genre_name ?: String.EMPTY).ofText(),
                                isDescriptionHighlighted = item.product.isCampaign,
                                thumbnails = item.product.thumbnails.orDefault(
                                    item.product.thumbnail,
                                    item.product.backgroundColor
                                ),
                                positionInSection = index,
                                isOriginal = item.product.thumbnailBelt == ThumbnailBelt.ORIGINAL,
                                ranking = item.product.ranking,
                                tagId = tagId,
                                tagOrder = tagOrder
                            )
                        )
                    }
                    else -> Unit
                }
            }
        }

    /**
     * Returns the receiver when it is non-null. Otherwise it builds Thumbnails that place the
     * single thumbnail string, with both numeric arguments 0, in the third and fourth slots and
     * carry the given background color.
     */
    private fun Thumbnails?.orDefault(
        string: String?,
        backGroundColor: String?
    ) = this ?: run {
        Thumbnails(
            null,
            null,
            Thumbnail(0, 0, string),
            Thumbnail(0, 0, string),
            null,
            null,
            backGroundColor
        )
    }

    /**
     * A snapshot replaced through copy on every change; events gains one entry for each load
     * error.
     */
    @Immutable
    data class StoreTopUiState(
        val itemList: List<StoreTopItem> = emptyList(),
        val isLoading: Boolean = false,
        val unreadNotification: NotificationListResponse.Notification? = null,
        val events: List<Any> = emptyList()
    )

    /**
     * ShowError is a class rather than an object, so each error adds a separate instance and
     * repeated errors stay distinct in the events list.
     */
    sealed class UiEvent {
        class ShowError : UiEvent()
    }
}
