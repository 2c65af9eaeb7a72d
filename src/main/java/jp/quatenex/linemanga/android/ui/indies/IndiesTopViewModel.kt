/*
 * Builds the list of items for the indies top screen and publishes it as a state flow. getIndies
 * sets Loading and fetches sections from IndiesRepository. It turns each recognised section into
 * an IndiesTopItem that carries a view type, contents type, title and contents, appends two footer
 * items, and ends in Success or Failed. createProductSectionItem and createTagSectionItem do the
 * per-section conversion and cap how many products each row holds. sendNotificationImpLog stands
 * apart: it reads the current gender filter and sends a notification impression log with it.
 */
package jp.quatenex.linemanga.android.ui.indies

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.GenreWord
import jp.quatenex.linemanga.android.data.GenderContentFilters
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.indies.IndiesBannerSection
import jp.quatenex.linemanga.android.data.indies.IndiesGenreSection
import jp.quatenex.linemanga.android.data.indies.IndiesHomeProductSection
import jp.quatenex.linemanga.android.data.indies.IndiesHomeTagSection
import jp.quatenex.linemanga.android.data.indies.IndiesSection
import jp.quatenex.linemanga.android.data.indies.IndiesSectionType
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.repository.GenderContentFilterRepository
import jp.quatenex.linemanga.android.repository.IndiesRepository
import jp.quatenex.linemanga.android.ui_core.data.CustomItemContentsType
import jp.quatenex.linemanga.android.ui_core.data.CustomItemViewType
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.log.InAppNotificationLogSender
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class IndiesTopViewModel(
    private val application: Application,
    private val indiesRepository: IndiesRepository,
    private val genderContentFilterRepository: GenderContentFilterRepository
) : ViewModel() {

    /**
     * Screen states carried by sections: Init until the first load starts, Loading while fetching,
     * then Success with the ordered items or Failed with the error.
     */
    sealed class IndiesSectionsResult {
        class Init : IndiesSectionsResult()
        class Loading : IndiesSectionsResult()
        class Success(val sections: ArrayList<IndiesTopItem>) : IndiesSectionsResult()
        class Failed(val error: Throwable?) : IndiesSectionsResult()
    }

    /**
     * Within this class only getIndies writes this holder, and the UI reads it through the
     * read-only sections view.
     */
    internal val _sections = MutableStateFlow<IndiesSectionsResult>(IndiesSectionsResult.Init())
    val sections: StateFlow<IndiesSectionsResult> = _sections

    /**
     * Each call launches a coroutine in viewModelScope, so the work is cancelled when the
     * ViewModel is cleared. Items in Success keep the order of the sections in the response, with
     * unrecognised sections dropped.
     */
    fun getIndies() {
        viewModelScope.launch {
            _sections.value = IndiesSectionsResult.Loading()

            // The first lambda receives the fetched section list and the second receives the
            // error. A null list is treated as empty.
            indiesRepository.getIndies().fold(
                { result ->
                    val sectionSuccess = arrayListOf<IndiesTopItem>()
                    // Only the first tag section is shown as the recommendation block.
                    var isInHome = true
                    for (sectionData in result.orEmpty()) {
                        // The safe cast turns anything that is not an IndiesSection into null,
                        // which falls to the else branch. A known type whose object is not the
                        // expected subclass adds nothing and logs nothing.
                        when ((sectionData as? IndiesSection)?.getSectionType()) {
                            IndiesSectionType.BIG_BANNERS -> {
                                if (sectionData is IndiesBannerSection) {
                                    sectionSuccess.add(
                                        IndiesTopItem().apply {
                                            viewType = CustomItemViewType.BANNER_INDIES_TOP
                                            // Contents stay unset when the section has no
                                            // components. Otherwise each banner item maps
                                            // one-to-one onto a BannerData.
                                            contents = sectionData.components?.items?.mapTo(ArrayList()) {
                                                BannerData(
                                                    imageUrl = it.imageUrl,
                                                    link = it.targetUri,
                                                    backgroundColor = it.backgroundHexColor,
                                                    imageHeight = it.imageHeight,
                                                    imageWidth = it.imageWidth
                                                )
                                            }
                                        }
                                    )
                                }
                            }
                            IndiesSectionType.RANKING -> {
                                if (sectionData is IndiesHomeProductSection) {
                                    createProductSectionItem(
                                        sectionData,
                                        contentsType = CustomItemContentsType.INDIES_RANKING,
                                        viewType = CustomItemViewType.PERIODIC_RANKING,
                                        count = if (isTablet(application)) 18 else 20
                                    ).run {
                                        sectionSuccess.add(this)
                                    }
                                }
                            }
                            IndiesSectionType.UPDATE_LIST -> {
                                if (sectionData is IndiesHomeProductSection) {
                                    // Passing a title makes the row use this fixed label instead
                                    // of the title sent with the section.
                                    createProductSectionItem(
                                        sectionData,
                                        title = application.getString(R.string.update_order),
                                        contentsType = CustomItemContentsType.INDIES_UPDATE,
                                        viewType = CustomItemViewType.CUSTOM_ITEM_HORIZON
                                    ).run {
                                        sectionSuccess.add(this)
                                    }
                                }
                            }
                            IndiesSectionType.GENRES -> {
                                if (sectionData is IndiesGenreSection) {
                                    sectionSuccess.add(
                                        IndiesTopItem().apply {
                                            viewType = CustomItemViewType.GENRE
                                            contentsType = CustomItemContentsType.INDIES_GENRE
                                            // Genre contents are filled only when components
                                            // exist, and each genre becomes a GenreWord with the
                                            // server's id and name.
                                            sectionData.components?.let { component ->
                                                contents = component.items.mapTo(ArrayList()) {
                                                    GenreWord().apply {
                                                        id = it.genreId
                                                        name = it.name
                                                    }
                                                }
                                            }
                                            // Unlike the product rows, which
                                            // createProductSectionItem marks enabled, the genre
                                            // row is set disabled and gets a fixed string as its
                                            // name.
                                            enabled = false
                                            name = application.getString(R.string.genre)
                                        }
                                    )
                                }
                            }
                            IndiesSectionType.RECENT_LIST -> {
                                if (sectionData is IndiesHomeProductSection) {
                                    createProductSectionItem(
                                        sectionData,
                                        title = application.getString(R.string.new_arrival),
                                        contentsType = CustomItemContentsType.INDIES_RECENT,
                                        viewType = CustomItemViewType.CUSTOM_ITEM_HORIZON
                                    ).run {
                                        sectionSuccess.add(this)
                                    }
                                }
                            }
                            IndiesSectionType.TRENDING_NOW -> {
                                if (sectionData is IndiesHomeProductSection) {
                                    createProductSectionItem(
                                        sectionData,
                                        title = application.getString(R.string.heatingup_order),
                                        contentsType = CustomItemContentsType.INDIES_HEATING_UP,
                                        viewType = CustomItemViewType.CUSTOM_ITEM_HORIZON_WITH_BTN_AND_RATING
                                    ).run {
                                        sectionSuccess.add(this)
                                    }
                                }
                            }
                            IndiesSectionType.INDIES_TAG -> {
                                if (sectionData is IndiesHomeTagSection) {
                                    // The first tag section to reach this point becomes the
                                    // RECOMMEND_INDIES_TOP block, with 4 products on phones or 6
                                    // on tablets. Every later one is a horizontal row of 6.
                                    val tagSection = if (isInHome) {
                                        createTagSectionItem(
                                            sectionData,
                                            contentsType = CustomItemContentsType.INDIES_TAG_NORMAL,
                                            viewType = CustomItemViewType.RECOMMEND_INDIES_TOP,
                                            count = if (isTablet(application)) 6 else 4
                                        )
                                    } else {
                                        createTagSectionItem(
                                            sectionData,
                                            contentsType = CustomItemContentsType.INDIES_TAG_NORMAL,
                                            viewType = CustomItemViewType.CUSTOM_ITEM_HORIZON,
                                            count = 6
                                        )
                                    }
                                    tagSection.run {
                                        sectionSuccess.add(this)
                                    }
                                    // This is cleared only after a tag section was actually added.
                                    // So for sections [tag A, ranking, tag B], A becomes the
                                    // recommendation block and B a horizontal row.
                                    isInHome = false
                                }
                            }
                            else -> {
                                Timber.d("unknown indies section")
                            }
                        }
                    }

                    // The footer spacer and footer are appended only when at least one section was
                    // added, so an empty or null response yields an empty Success list rather than
                    // footers alone.
                    if (sectionSuccess.isNotEmpty()) {
                        sectionSuccess.add(
                            IndiesTopItem().apply {
                                viewType = CustomItemViewType.FOOTER_SPACE
                            }
                        )
                        sectionSuccess.add(
                            IndiesTopItem().apply {
                                viewType = CustomItemViewType.FOOTER
                            }
                        )
                    }

                    _sections.value = IndiesSectionsResult.Success(
                        sectionSuccess
                    )
                },
                { e ->
                    _sections.value = IndiesSectionsResult.Failed(
                        e
                    )
                }
            )
        }
    }

    /**
     * Turns a product section into one row. A non-empty title wins, otherwise the section's own
     * title is used. The products are cut to their first count entries, so 8 products with the
     * default count of 6 give 6 BookDTOs.
     */
    private fun createProductSectionItem(
        section: IndiesHomeProductSection,
        title: String = "",
        contentsType: CustomItemContentsType,
        viewType: CustomItemViewType,
        count: Int = 6
    ): IndiesTopItem {

        return IndiesTopItem().apply {
            this.viewType = viewType
            this.contentsType = contentsType
            // With no components the row keeps only its types and enabled flag, and name and
            // contents stay unset.
            section.components?.let {
                name = if (title.isEmpty()) {
                    it.title
                } else {
                    title
                }
                val products = if (it.items.size <= count) {
                    it.items
                } else {
                    // subList is only a view, but mapTo copies the products into a new ArrayList
                    // of BookDTOs.
                    it.items.subList(0, count)
                }
                contents = products.mapTo(ArrayList()) { product ->
                    BookDTO.getBookDTO(product)
                }
            }
            enabled = true
        }
    }

    /**
     * Builds one row from the first tag in the section's items only, so any further tags in the
     * same section are ignored.
     */
    private fun createTagSectionItem(
        section: IndiesHomeTagSection,
        contentsType: CustomItemContentsType,
        viewType: CustomItemViewType,
        count: Int = 6
    ): IndiesTopItem {

        return IndiesTopItem().apply {
            this.viewType = viewType
            this.contentsType = contentsType
            enabled = true
            section.components?.let { component ->
                val homeTag = component.items.first()
                name = homeTag.tag.tagName
                // Uses the same cap as product rows: at most count products of this tag, in their
                // original order.
                val products = if (homeTag.items.size <= count) {
                    homeTag.items
                } else {
                    homeTag.items.subList(0, count)
                }
                contents = products.mapTo(ArrayList()) { product ->
                    BookDTO.getBookDTO(product)
                }
                // The tag id goes into subtitle, and the tag name goes into both name and
                // description.
                subtitle = homeTag.tag.tagId
                description = homeTag.tag.tagName
            }
        }
    }

    /**
     * The notification listener calls this with the screen name. It launches a coroutine that
     * reads the gender filter for GenderContentFilters.TAB_ORIGINAL once and sends the impression
     * log with it.
     */
    fun sendNotificationImpLog(screenName: String, newest: NotificationListResponse.Notification) {
        viewModelScope.launch {
            // first() suspends until the flow emits one value and then stops collecting, so later
            // gender changes do not affect this log.
            val gender = when (genderContentFilterRepository.observeGender(GenderContentFilters.TAB_ORIGINAL).first()) {
                Gender.MALE -> InAppNotificationLogSender.Gender.MALE
                Gender.FEMALE -> InAppNotificationLogSender.Gender.FEMALE
                else -> InAppNotificationLogSender.Gender.ALL
            }
            InAppNotificationLogSender.sendNoticeWithGender(screenName, newest, gender)
        }
    }
}
