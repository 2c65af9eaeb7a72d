/*
 * Turns one component of a home recommend section into its home item. Most functions first find
 * the component's position with components.orEmpty().indexOf(component), then build a mapper from
 * the section, section index, gender, view type and a kind number, and call it with that position
 * and a payload: either the component or one of its parts. Within each mapper class, each kind
 * number is used by exactly one function here, 0 to 8 for HomeRecommendComponentMapper2 and 0 to 9
 * for HomeRecommendComponentMapper. The custom tag and ranking functions build the item
 * themselves, using makeItemId for the id and limitItems for the item cap.
 */
package jp.quatenex.linemanga.android.repository.mapper

import app.home.recommend.HomeRecommendComponentMapper
import app.home.recommend.HomeRecommendComponentMapper2
import jp.quatenex.linemanga.android.data.api.recommend.BigBannersSection
import jp.quatenex.linemanga.android.data.api.recommend.BookshelfSection
import jp.quatenex.linemanga.android.data.api.recommend.CampaignBannerSection
import jp.quatenex.linemanga.android.data.api.recommend.CampaignRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.Component
import jp.quatenex.linemanga.android.data.api.recommend.CpPersonalRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.CustomTagSection
import jp.quatenex.linemanga.android.data.api.recommend.GiftTicketProductSection
import jp.quatenex.linemanga.android.data.api.recommend.ItemRecommendListSection
import jp.quatenex.linemanga.android.data.api.recommend.LineOriginalSection
import jp.quatenex.linemanga.android.data.api.recommend.MultiColumnsImpactSection
import jp.quatenex.linemanga.android.data.api.recommend.PeriodicBenefitRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.PersonalPeriodicRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.PersonalRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.PickUpAdImageSection
import jp.quatenex.linemanga.android.data.api.recommend.PickUpCatchCopySection
import jp.quatenex.linemanga.android.data.api.recommend.QuestSection
import jp.quatenex.linemanga.android.data.api.recommend.QuickMenuSection
import jp.quatenex.linemanga.android.data.api.recommend.RankingSection
import jp.quatenex.linemanga.android.data.api.recommend.RemindSection
import jp.quatenex.linemanga.android.data.api.recommend.SubscribedAuthorSection
import jp.quatenex.linemanga.android.data.api.recommend.TrendingNowSection
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItemType
import jp.quatenex.linemanga.android.data.recommend.SectionUiType
import jp.quatenex.linemanga.android.data.recommend.UiViewType
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRepository
import jp.quatenex.linemanga.android.repository.util.HomeRecommendSectionUtil

// The per-section mappers used by toHomeRecommendItems. Each maps one component to its home item,
// with the component's index in the section as the second part of the item id; most go through the
// kind-numbered component mappers of app.home.recommend (HomeRecommendComponentMapper for product
// sections, HomeRecommendComponentMapper2 for banner, menu and pick-up sections).

internal fun BigBannersSection.toBannerItem(component: BigBannersSection.Component, sectionIndex: Int, gender: Gender, type: UiViewType?) =
    HomeRecommendComponentMapper2(this, sectionIndex, gender, type, 2)(components.orEmpty().indexOf(component), component.items.orEmpty()) as HomeRecommendComponentItem

/**
 * Passes the whole component with kind 6 of HomeRecommendComponentMapper2. The non-null cast means
 * that a null result throws, unlike the nullable cast used for the catch copy, and a result of
 * another type throws ClassCastException.
 */
internal fun MultiColumnsImpactSection.toImpactProduct(component: MultiColumnsImpactSection.Component, sectionIndex: Int, gender: Gender, type: UiViewType?) =
    HomeRecommendComponentMapper2(this, sectionIndex, gender, type, 6)(components.orEmpty().indexOf(component), component) as HomeRecommendComponentItem

// Null when the component has no catch copy item.
internal fun PickUpCatchCopySection.toImpactCatchCopy(component: PickUpCatchCopySection.Component, sectionIndex: Int, gender: Gender, type: UiViewType?) =
    HomeRecommendComponentMapper2(this, sectionIndex, gender, type, 5)(components.orEmpty().indexOf(component), component) as HomeRecommendComponentItem?

internal fun CampaignBannerSection.toHorizontalThumbnailProductBadge(component: CampaignBannerSection.Component, sectionIndex: Int, gender: Gender, type: UiViewType?) =
    HomeRecommendComponentMapper2(this, sectionIndex, gender, type, 8)(components.orEmpty().indexOf(component), component.items.orEmpty()) as HomeRecommendComponentItem

/**
 * Uses kind 7 with the whole component as payload rather than its item list, unlike the banner and
 * badge mappers, which pass items.orEmpty().
 */
internal fun BookshelfSection.toBookshelfItem(component: BookshelfSection.Component, sectionIndex: Int, gender: Gender, type: UiViewType?) =
    HomeRecommendComponentMapper2(this, sectionIndex, gender, type, 7)(components.orEmpty().indexOf(component), component) as HomeRecommendComponentItem

// A component without a quick menu fails the mapper's cast.
internal fun QuickMenuSection.toQuickMenu(component: QuickMenuSection.Component, sectionIndex: Int, gender: Gender, type: UiViewType?) =
    HomeRecommendComponentMapper2(this, sectionIndex, gender, type, 0)(components.orEmpty().indexOf(component), component.quickMenu) as HomeRecommendComponentItem

/**
 * Uses kind 1 with the whole quest component; a mapper result that is not a
 * HomeRecommendComponentItem fails the cast.
 */
internal fun QuestSection.toQuest(component: QuestSection.Component, sectionIndex: Int, gender: Gender, type: UiViewType?) =
    HomeRecommendComponentMapper2(this, sectionIndex, gender, type, 1)(components.orEmpty().indexOf(component), component) as HomeRecommendComponentItem

/**
 * Uses kind 3 with the whole component and the same non-null cast.
 */
internal fun SubscribedAuthorSection.toSubscribedAuthor(component: SubscribedAuthorSection.Component, sectionIndex: Int, gender: Gender, type: UiViewType?) =
    HomeRecommendComponentMapper2(this, sectionIndex, gender, type, 3)(components.orEmpty().indexOf(component), component) as HomeRecommendComponentItem

/**
 * Uses kind 4 with the whole component and the same non-null cast.
 */
internal fun PickUpAdImageSection.toPickUpAdImage(component: PickUpAdImageSection.Component, sectionIndex: Int, gender: Gender, type: UiViewType?) =
    HomeRecommendComponentMapper2(this, sectionIndex, gender, type, 4)(components.orEmpty().indexOf(component), component) as HomeRecommendComponentItem

/**
 * Product sections use HomeRecommendComponentMapper, which also takes appProviderToRepository. Its
 * result is returned without a cast, so the return type is whatever that mapper's invoke declares.
 * This kind 6 belongs to that class and is separate from the kind 6 of
 * HomeRecommendComponentMapper2.
 */
internal fun CampaignRecommendSection.toCampaignRecommendItems(component: CampaignRecommendSection.Component, sectionIndex: Int, gender: Gender, type: UiViewType?, appProviderToRepository: DefaultAppProviderToRepository) =
    HomeRecommendComponentMapper(this, sectionIndex, gender, type, appProviderToRepository, 6)(components.orEmpty().indexOf(component), component)

/**
 * Uses kind 7 with the whole component. Example: in a section whose components are c0, c1 and c2,
 * passing c2 calls the mapper with position 2.
 */
internal fun GiftTicketProductSection.toGiftTicketProductItem(component: GiftTicketProductSection.Component, sectionIndex: Int, gender: Gender, type: UiViewType?, appProviderToRepository: DefaultAppProviderToRepository) =
    HomeRecommendComponentMapper(this, sectionIndex, gender, type, appProviderToRepository, 7)(components.orEmpty().indexOf(component), component)

/**
 * Uses kind 8 and passes the whole component as payload, not its items.
 */
internal fun ItemRecommendListSection.toPickUpProductItem(component: ItemRecommendListSection.Component, sectionIndex: Int, gender: Gender, type: UiViewType?, appProviderToRepository: DefaultAppProviderToRepository) =
    HomeRecommendComponentMapper(this, sectionIndex, gender, type, appProviderToRepository, 8)(components.orEmpty().indexOf(component), component)

/**
 * Uses kind 9, the highest kind used with HomeRecommendComponentMapper.
 */
internal fun LineOriginalSection.toLineOriginalItem(component: LineOriginalSection.Component, sectionIndex: Int, gender: Gender, type: UiViewType?, appProviderToRepository: DefaultAppProviderToRepository) =
    HomeRecommendComponentMapper(this, sectionIndex, gender, type, appProviderToRepository, 9)(components.orEmpty().indexOf(component), component)

/**
 * Uses kind 0 with the whole component.
 */
internal fun PersonalPeriodicRecommendSection.toPersonalPeriodicRecommendItem(component: PersonalPeriodicRecommendSection.Component, sectionIndex: Int, gender: Gender, type: UiViewType?, appProviderToRepository: DefaultAppProviderToRepository) =
    HomeRecommendComponentMapper(this, sectionIndex, gender, type, appProviderToRepository, 0)(components.orEmpty().indexOf(component), component)

/**
 * Uses kind 1. Two components that are equal to each other both map with the first one's position,
 * because indexOf stops at the first match.
 */
internal fun PersonalRecommendSection.toPersonalRecommendItems(component: PersonalRecommendSection.Component, sectionIndex: Int, gender: Gender, type: UiViewType?, appProviderToRepository: DefaultAppProviderToRepository) =
    HomeRecommendComponentMapper(this, sectionIndex, gender, type, appProviderToRepository, 1)(components.orEmpty().indexOf(component), component)

/**
 * Uses kind 2 with the whole component.
 */
internal fun CpPersonalRecommendSection.toCpPersonalRecommendItems(component: CpPersonalRecommendSection.Component, sectionIndex: Int, gender: Gender, type: UiViewType?, appProviderToRepository: DefaultAppProviderToRepository) =
    HomeRecommendComponentMapper(this, sectionIndex, gender, type, appProviderToRepository, 2)(components.orEmpty().indexOf(component), component)

/**
 * Uses kind 3. Because of components.orEmpty(), a section with null components still maps, with
 * position -1; so does a component that is not in the section.
 */
internal fun RemindSection.toRemind(component: RemindSection.Component, sectionIndex: Int, gender: Gender, type: UiViewType?, appProviderToRepository: DefaultAppProviderToRepository) =
    HomeRecommendComponentMapper(this, sectionIndex, gender, type, appProviderToRepository, 3)(components.orEmpty().indexOf(component), component)

/**
 * Uses kind 4 with the whole component.
 */
internal fun TrendingNowSection.toTrendingNow(component: TrendingNowSection.Component, sectionIndex: Int, gender: Gender, type: UiViewType?, appProviderToRepository: DefaultAppProviderToRepository) =
    HomeRecommendComponentMapper(this, sectionIndex, gender, type, appProviderToRepository, 4)(components.orEmpty().indexOf(component), component)

/**
 * Uses kind 5 with the whole component.
 */
internal fun PeriodicBenefitRecommendSection.toPeriodicBenefit(component: PeriodicBenefitRecommendSection.Component, sectionIndex: Int, gender: Gender, type: UiViewType?, appProviderToRepository: DefaultAppProviderToRepository) =
    HomeRecommendComponentMapper(this, sectionIndex, gender, type, appProviderToRepository, 5)(components.orEmpty().indexOf(component), component)

// The section's UI type is the one the caller chose (carousel or grid), used for the item type and
// the item cap alike.
internal fun CustomTagSection.toCustomRecommendItems(component: Component, sectionIndex: Int, uiType: SectionUiType, gender: Gender, type: UiViewType?, appProviderToRepository: DefaultAppProviderToRepository) =
    HomeRecommendComponentItem.CustomTag(
        HomeRecommendComponentItemType(sectionType, HomeRecommendComponentItemType.makeItemId(sectionIndex, components.orEmpty().indexOf(component)), uiType),
        gender,
        type,
        component.logContext,
        component.title.orEmpty(),
        component.tag,
        HomeRecommendSectionUtil.limitItems(appProviderToRepository, component.items.orEmpty(), sectionType, uiType),
    )

// Each ranking carries its own gender, taken from the component rather than the caller.
internal fun RankingSection.toRankingItems(component: RankingSection.Component, sectionIndex: Int, uiType: SectionUiType, type: UiViewType?, appProviderToRepository: DefaultAppProviderToRepository) =
    HomeRecommendComponentItem.Ranking(
        HomeRecommendComponentItemType(sectionType, HomeRecommendComponentItemType.makeItemId(sectionIndex, components.orEmpty().indexOf(component)), uiType),
        component.gender,
        type,
        component.logContext,
        component.title.orEmpty(),
        HomeRecommendSectionUtil.limitItems(appProviderToRepository, component.items.orEmpty(), sectionType, uiType),
    )
