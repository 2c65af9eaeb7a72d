/*
 * Turns one home recommendation section from the API into the flat list of component items the
 * home screen renders, usually one item per usable component. A single extension function checks
 * the section's concrete subtype and runs a matching branch. Most branches drop components without
 * items, number the survivors through makeItemId(position, index), and wrap each in the matching
 * HomeRecommendComponentItem subtype with the caller's gender, uiViewType and logContext. Many
 * branches also pass item lists through HomeRecommendSectionUtil.limitItems with the section and
 * UI type. Section subtypes with no branch, and sections whose components are null, give an empty
 * list.
 */
package jp.quatenex.linemanga.android.extensions

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.recommend.BigBannersSection
import jp.quatenex.linemanga.android.data.api.recommend.BookshelfSection
import jp.quatenex.linemanga.android.data.api.recommend.CampaignBannerSection
import jp.quatenex.linemanga.android.data.api.recommend.CampaignRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.CustomTagSection
import jp.quatenex.linemanga.android.data.api.recommend.GiftTicketProductSection
import jp.quatenex.linemanga.android.data.api.recommend.HomeRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.ItemRecommendListSection
import jp.quatenex.linemanga.android.data.api.recommend.LineOriginalSection
import jp.quatenex.linemanga.android.data.api.recommend.PeriodicBenefitRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.PersonalPeriodicRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.PersonalRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.QuickMenuSection
import jp.quatenex.linemanga.android.data.api.recommend.RankingSection
import jp.quatenex.linemanga.android.data.api.recommend.RemindSection
import jp.quatenex.linemanga.android.data.api.recommend.SubscribedAuthorSection
import jp.quatenex.linemanga.android.data.api.recommend.TrendingNowPeriodicTitleSection
import jp.quatenex.linemanga.android.data.api.recommend.TrendingNowSection
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItemType
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.data.recommend.SectionUiType
import jp.quatenex.linemanga.android.data.recommend.UiViewType
import jp.quatenex.linemanga.android.repository.util.HomeRecommendSectionUtil
import jp.quatenex.linemanga.android.repository.provider.AppProviderToRepository
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRepository

/**
 * The position argument is this section's place among its siblings, and it is combined with each
 * component's index to build item ids. When appProviderToRepository is omitted, a new
 * DefaultAppProviderToRepository is built from LineManga.getInstance() on each call. That provider
 * is only handed on to limitItems. logContext, which defaults to null, is passed unchanged into
 * every item built here.
 */
fun HomeRecommendSection.toHomeRecommendComponentItems(
    position: Int,
    gender: Gender,
    uiViewType: UiViewType?,
    logContext: Map<String, String>? = null,
    appProviderToRepository: AppProviderToRepository = DefaultAppProviderToRepository(LineManga.getInstance()),
): List<HomeRecommendComponentItem> {
    // Each branch follows the same shape: a safe call on the nullable components, a lazy sequence
    // so filtering and mapping run in one pass, and toList to materialize the result. The final
    // elvis turns a null components list into an empty list instead of null.
    return when (this) {
        is BigBannersSection -> components
            ?.asSequence()
            ?.filterNot {
                // Components whose items are null or empty are removed before indexing. As a
                // result, indexes count only the survivors: for components [empty, A, B], A gets
                // index 0 and B gets index 1.
                it.items.isNullOrEmpty()
            }
            ?.mapNotNull {
                // After the filter above, every remaining items list is non-null and non-empty.
                // This mapNotNull therefore drops nothing; it only narrows the element type so the
                // banner list can be passed as non-null.
                it.items
            }
            ?.mapIndexed { index, items ->
                HomeRecommendComponentItem.BigBanner(
                    HomeRecommendComponentItemType(
                        sectionType,
                        HomeRecommendComponentItemType.makeItemId(position, index),
                    ),
                    gender,
                    uiViewType,
                    logContext,
                    items,
                ).changeBannersOrder(clickedBigBannerIds)
            }
            ?.toList()
            ?: emptyList()
        is BookshelfSection -> components
            ?.asSequence()
            ?.filterNot {
                // Bookshelf items are passed through without limitItems, so every item of a kept
                // component reaches the UI item. A null title becomes an empty string.
                it.items.isNullOrEmpty()
            }
            ?.mapIndexed { index, component ->
                HomeRecommendComponentItem.Bookshelf(
                    HomeRecommendComponentItemType(
                        sectionType,
                        HomeRecommendComponentItemType.makeItemId(position, index),
                        sectionUiType,
                    ),
                    gender,
                    uiViewType,
                    logContext,
                    component.title ?: "",
                    component.items ?: emptyList(),
                )
            }
            ?.toList()
            ?: emptyList()
        is CampaignBannerSection -> components
            ?.asSequence()
            ?.filterNot {
                // Same filter as the big banner branch. The index used for the id therefore skips
                // components that were dropped here.
                it.items.isNullOrEmpty()
            }
            ?.mapNotNull {
                // This narrows items to the non-null type. Unlike the big banner branch, the item
                // type here also carries sectionUiType, and the result gets no banner reordering
                // step.
                it.items
            }
            ?.mapIndexed { index, items ->
                HomeRecommendComponentItem.CampaignBanner(
                    HomeRecommendComponentItemType(
                        sectionType,
                        HomeRecommendComponentItemType.makeItemId(position, index),
                        sectionUiType,
                    ),
                    gender,
                    uiViewType,
                    logContext,
                    items,
                )
            }
            ?.toList()
            ?: emptyList()
        is CampaignRecommendSection -> components
            ?.asSequence()
            ?.filterNot {
                // Kept components have their items trimmed by limitItems, using the section's own
                // sectionType and sectionUiType. A missing title becomes an empty string.
                it.items.isNullOrEmpty()
            }
            ?.mapIndexed { index, component ->
                HomeRecommendComponentItem.CampaignRecommend(
                    HomeRecommendComponentItemType(
                        sectionType,
                        HomeRecommendComponentItemType.makeItemId(position, index),
                        sectionUiType,
                    ),
                    gender,
                    uiViewType,
                    logContext,
                    component.title ?: "",
                    HomeRecommendSectionUtil.limitItems(
                        appProviderToRepository,
                        component.items ?: emptyList(),
                        sectionType,
                        sectionUiType,
                    ),
                )
            }
            ?.toList()
            ?: emptyList()
        is CustomTagSection -> {
            // This local sectionUiType shadows the section's own property. The computed value is
            // used both in the item type and in limitItems, so the item limit follows the chosen
            // layout.
            val sectionUiType = if (uiViewType?.isForWelcomeUsers() == true &&
                sectionType == SectionType.ACTIVITY_TYPE_CUSTOM_TAG) {
                // CAROUSEL is chosen only when uiViewType is non-null, isForWelcomeUsers returns
                // true, and the section type is ACTIVITY_TYPE_CUSTOM_TAG. A null uiViewType or any
                // other section type falls through to GRID.
                SectionUiType.CAROUSEL
            } else {
                SectionUiType.GRID
            }
            // The title passes the filter below only when it is non-blank, so the empty-string
            // fallback for the title cannot be reached for a kept component.
            components
                ?.asSequence()
                ?.filterNot {
                    // Custom tag components also need a non-blank title to be kept; a component
                    // with items but a title of " " is dropped. This filter runs before indexing,
                    // so ids stay consecutive over the kept components.
                    it.title.isNullOrBlank() || it.items.isNullOrEmpty()
                }
                ?.mapIndexed { index, component ->
                    HomeRecommendComponentItem.CustomTag(
                        HomeRecommendComponentItemType(
                            sectionType,
                            HomeRecommendComponentItemType.makeItemId(position, index),
                            sectionUiType,
                        ),
                        gender,
                        uiViewType,
                        logContext,
                        component.title ?: "",
                        component.tag,
                        HomeRecommendSectionUtil.limitItems(
                            appProviderToRepository,
                            component.items ?: emptyList(),
                            sectionType,
                            sectionUiType,
                        ),
                    )
                }
                ?.toList()
                ?: emptyList()
        }
        is GiftTicketProductSection -> components
            ?.asSequence()
            ?.filterNot {
                // Gift ticket components with no items are dropped. The remaining item lists are
                // trimmed by limitItems using the section's own UI type.
                it.items.isNullOrEmpty()
            }
            ?.mapIndexed { index, component ->
                HomeRecommendComponentItem.GiftTicket(
                    HomeRecommendComponentItemType(
                        sectionType,
                        HomeRecommendComponentItemType.makeItemId(position, index),
                        sectionUiType,
                    ),
                    gender,
                    uiViewType,
                    logContext,
                    component.title ?: "",
                    HomeRecommendSectionUtil.limitItems(
                        appProviderToRepository,
                        component.items ?: emptyList(),
                        sectionType,
                        sectionUiType,
                    ),
                )
            }
            ?.toList()
            ?: emptyList()
        is ItemRecommendListSection -> components
            ?.asSequence()
            ?.filterNot {
                // Besides the id, the surviving component's index is passed to the item as its own
                // argument. The title, item and items are passed without null fallbacks, unlike
                // the other branches.
                it.items.isNullOrEmpty()
            }
            ?.mapIndexed { index, component ->
                HomeRecommendComponentItem.ItemRecommendList(
                    HomeRecommendComponentItemType(
                        sectionType,
                        HomeRecommendComponentItemType.makeItemId(position, index),
                        sectionUiType,
                    ),
                    gender,
                    uiViewType,
                    logContext,
                    index,
                    component.title,
                    component.item,
                    HomeRecommendSectionUtil.limitItems(
                        appProviderToRepository,
                        component.items,
                        sectionType,
                        sectionUiType,
                    ),
                )
            }
            ?.toList()
            ?: emptyList()
        is LineOriginalSection -> components
            ?.asSequence()
            ?.filterNot {
                // As with custom tags, a component needs both a non-blank title and at least one
                // item. The tag is passed through as is.
                it.title.isNullOrBlank() || it.items.isNullOrEmpty()
            }
            ?.mapIndexed { index, component ->
                HomeRecommendComponentItem.LineOriginal(
                    HomeRecommendComponentItemType(
                        sectionType,
                        HomeRecommendComponentItemType.makeItemId(position, index),
                        sectionUiType,
                    ),
                    gender,
                    uiViewType,
                    logContext,
                    component.title ?: "",
                    component.tag,
                    HomeRecommendSectionUtil.limitItems(
                        appProviderToRepository,
                        component.items ?: emptyList(),
                        sectionType,
                        sectionUiType,
                    ),
                )
            }
            ?.toList()
            ?: emptyList()
        is PersonalPeriodicRecommendSection -> components
            ?.asSequence()
            ?.filterNot {
                // This is the only call that gives limitItems an explicit maxCount. The value is
                // read from the integer resource home_recommend_personal_periodic_max_count
                // through the application instance on each mapped component.
                it.items.isNullOrEmpty()
            }
            ?.mapIndexed { index, component ->
                HomeRecommendComponentItem.PersonalPeriodicRecommend(
                    HomeRecommendComponentItemType(
                        sectionType,
                        HomeRecommendComponentItemType.makeItemId(position, index),
                        sectionUiType,
                    ),
                    gender,
                    uiViewType,
                    logContext,
                    component.title ?: "",
                    HomeRecommendSectionUtil.limitItems(
                        appProviderToRepository,
                        (component.items ?: emptyList()).toList(),
                        sectionType,
                        sectionUiType,
                        maxCount =
                            LineManga.getInstance().resources.getInteger(R.integer.home_recommend_personal_periodic_max_count),
                    ),
                )
            }
            ?.toList()
            ?: emptyList()
        is PersonalRecommendSection -> components
            ?.asSequence()
            ?.filterNot {
                // Components without items are dropped. Titles default to an empty string, and
                // items are trimmed by limitItems with the section's own type and UI type.
                it.items.isNullOrEmpty()
            }
            ?.mapIndexed { index, component ->
                HomeRecommendComponentItem.PersonalRecommend(
                    HomeRecommendComponentItemType(
                        sectionType,
                        HomeRecommendComponentItemType.makeItemId(position, index),
                        sectionUiType,
                    ),
                    gender,
                    uiViewType,
                    logContext,
                    component.title ?: "",
                    HomeRecommendSectionUtil.limitItems(
                        appProviderToRepository,
                        component.items ?: emptyList(),
                        sectionType,
                        sectionUiType,
                    ),
                )
            }
            ?.toList()
            ?: emptyList()
        is QuickMenuSection -> components
            ?.asSequence()
            ?.mapNotNull {
                // Quick menu components are not filtered on items. Instead, a component is dropped
                // when its quickMenu is null, and indexes count only components with a non-null
                // quickMenu.
                it.quickMenu
            }
            ?.mapIndexed { index, component ->
                HomeRecommendComponentItem.QuickMenu(
                    HomeRecommendComponentItemType(
                        sectionType,
                        HomeRecommendComponentItemType.makeItemId(position, index),
                        sectionUiType,
                    ),
                    gender,
                    uiViewType,
                    logContext,
                    component,
                )
            }
            ?.toList()
            ?: emptyList()
        is RankingSection -> {
            // Unlike the custom tag rule, ranking picks CAROUSEL for any section type whenever
            // uiViewType reports isForWelcomeUsers. It picks GRID when uiViewType is null or does
            // not report it.
            val sectionUiType = if (uiViewType?.isForWelcomeUsers() == true) {
                SectionUiType.CAROUSEL
            } else {
                SectionUiType.GRID
            }
            // The locally chosen layout, not the section's sectionUiType, goes into both the item
            // type and limitItems.
            components
                ?.asSequence()
                ?.filterNot {
                    // Ranking items take their gender from each component rather than the gender
                    // argument. A single ranking section can therefore yield items with different
                    // genders.
                    it.items.isNullOrEmpty()
                }
                ?.mapIndexed { index, component ->
                    HomeRecommendComponentItem.Ranking(
                        HomeRecommendComponentItemType(
                            sectionType,
                            HomeRecommendComponentItemType.makeItemId(position, index),
                            sectionUiType,
                        ),
                        component.gender,
                        uiViewType,
                        logContext,
                        component.title ?: "",
                        HomeRecommendSectionUtil.limitItems(
                            appProviderToRepository,
                            component.items ?: emptyList(),
                            sectionType,
                            sectionUiType,
                        ),
                    )
                }
                ?.toList()
                ?: emptyList()
        }
        is RemindSection -> components
            ?.asSequence()
            ?.filterNot {
                // Remind components without items are dropped, and the rest are trimmed by
                // limitItems with the section's own type and UI type.
                it.items.isNullOrEmpty()
            }
            ?.mapIndexed { index, component ->
                HomeRecommendComponentItem.Remind(
                    HomeRecommendComponentItemType(
                        sectionType,
                        HomeRecommendComponentItemType.makeItemId(position, index),
                        sectionUiType,
                    ),
                    gender,
                    uiViewType,
                    logContext,
                    component.title ?: "",
                    HomeRecommendSectionUtil.limitItems(
                        appProviderToRepository,
                        component.items ?: emptyList(),
                        sectionType,
                        sectionUiType,
                    ),
                )
            }
            ?.toList()
            ?: emptyList()
        is SubscribedAuthorSection -> components
            ?.asSequence()
            ?.filterNot {
                // Subscribed author items are passed without limitItems, so the full list of each
                // kept component reaches the UI item.
                it.items.isNullOrEmpty()
            }
            ?.mapIndexed { index, component ->
                HomeRecommendComponentItem.SubscribedAuthor(
                    HomeRecommendComponentItemType(
                        sectionType,
                        HomeRecommendComponentItemType.makeItemId(position, index),
                        sectionUiType,
                    ),
                    gender,
                    uiViewType,
                    logContext,
                    component.title ?: "",
                    component.items ?: emptyList(),
                )
            }
            ?.toList()
            ?: emptyList()
        is TrendingNowPeriodicTitleSection -> {
            // Only the first component is read, and its items and any later components are
            // ignored.
            val title = components
                ?.firstOrNull()
                ?.title
            // Null components, an empty components list, or a null first title all lead here and
            // give no item. A blank but non-null title still produces an item.
            if (title == null) {
                emptyList()
            } else {
                // At most one item comes from this section, and its id always uses index 0.
                listOf(
                    HomeRecommendComponentItem.TrendingNowPeriodicTitle(
                        HomeRecommendComponentItemType(
                            sectionType,
                            HomeRecommendComponentItemType.makeItemId(position, 0),
                            sectionUiType,
                        ),
                        gender,
                        uiViewType,
                        logContext,
                        title,
                    )
                )
            }
        }
        is TrendingNowSection -> components
            ?.asSequence()
            ?.filterNot {
                // The title is passed as is, without the empty-string fallback used elsewhere.
                // Items are trimmed by limitItems.
                it.items.isNullOrEmpty()
            }
            ?.mapIndexed { index, component ->
                HomeRecommendComponentItem.TrendingNow(
                    HomeRecommendComponentItemType(
                        sectionType,
                        HomeRecommendComponentItemType.makeItemId(position, index),
                        sectionUiType,
                    ),
                    gender,
                    uiViewType,
                    logContext,
                    component.title,
                    HomeRecommendSectionUtil.limitItems(
                        appProviderToRepository,
                        component.items ?: emptyList(),
                        sectionType,
                        sectionUiType,
                    ),
                )
            }
            ?.toList()
            ?: emptyList()
        is PeriodicBenefitRecommendSection -> components
            ?.asSequence()
            ?.filterNot {
                // Components without items are dropped. Items are copied into a List before
                // limitItems, which gets the default limit, as no maxCount is passed.
                it.items.isNullOrEmpty()
            }
            ?.mapIndexed { index, component ->
                HomeRecommendComponentItem.PeriodicBenefitRecommend(
                    HomeRecommendComponentItemType(
                        sectionType,
                        HomeRecommendComponentItemType.makeItemId(position, index),
                        sectionUiType,
                    ),
                    gender,
                    uiViewType,
                    logContext,
                    component.title ?: "",
                    HomeRecommendSectionUtil.limitItems(
                        appProviderToRepository,
                        (component.items ?: emptyList()).toList(),
                        sectionType,
                        sectionUiType,
                    ),
                )
            }
            ?.toList()
            ?: emptyList()
        else -> emptyList()
    }
}
