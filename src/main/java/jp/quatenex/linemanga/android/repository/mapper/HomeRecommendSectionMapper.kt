/*
 * Converts one home recommendation section into a flat list of UI items by dispatching on the
 * section's concrete subtype. Most branches lazily walk the section's components, drop null
 * entries, and pass each one to a subtype-specific converter along with the section index, gender,
 * view type and sometimes the app provider. A null component list, or a subtype with no branch,
 * yields an empty list. Callers can therefore concatenate sections without null checks. The result
 * is typed List<Any>, so consumers must check each item's type themselves.
 */
package jp.quatenex.linemanga.android.repository.mapper

import jp.quatenex.linemanga.android.data.api.recommend.BigBannersSection
import jp.quatenex.linemanga.android.data.api.recommend.BookshelfSection
import jp.quatenex.linemanga.android.data.api.recommend.CampaignBannerSection
import jp.quatenex.linemanga.android.data.api.recommend.CampaignRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.CpPersonalRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.CustomTagSection
import jp.quatenex.linemanga.android.data.api.recommend.GiftTicketProductSection
import jp.quatenex.linemanga.android.data.api.recommend.HomeRecommendSection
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
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.data.recommend.SectionUiType
import jp.quatenex.linemanga.android.data.recommend.UiViewType
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRepository

/**
 * Every converter receives sectionIndex and type unchanged. Gender reaches every converter except
 * the ranking one.
 */
fun HomeRecommendSection.toHomeRecommendItems(
    appProviderToRepository: DefaultAppProviderToRepository,
    sectionIndex: Int,
    gender: Gender,
    type: UiViewType?
): List<Any> =
    when (this) {
        is BigBannersSection -> {
            // Both the filter and the mapNotNull step remove nulls. mapNotNull is what hands the
            // converter non-null elements. asSequence runs the steps per element in one pass, and
            // toList keeps the original component order.
            components
                ?.asSequence()
                ?.filter { it != null }
                ?.mapNotNull { it }
                ?.map { this.toBannerItem(it, sectionIndex, gender, type) }
                ?.toList()
                ?: emptyList()
        }
        is MultiColumnsImpactSection -> {
            // Nothing removes nulls here, so every component reaches toImpactProduct. The output
            // has exactly one item per component.
            components
                ?.asSequence()
                ?.map { this.toImpactProduct(it, sectionIndex, gender, type) }
                ?.toList()
                ?: emptyList()
        }
        is PickUpCatchCopySection -> {
            // The converter itself may return null, and filterNotNull drops those results
            // afterwards. For example, three components where one converts to null give two items.
            components?.asSequence()
                ?.map { this.toImpactCatchCopy(it, sectionIndex, gender, type) }
                ?.filterNotNull()
                ?.toList()
                ?: emptyList()
        }
        is CampaignBannerSection -> {
            // Uses the same double null removal as the big banner branch before converting.
            components
                ?.asSequence()
                ?.filter { it != null }
                ?.mapNotNull { it }
                ?.map { this.toHorizontalThumbnailProductBadge(it, sectionIndex, gender, type) }
                ?.toList()
                ?: emptyList()
        }
        is CampaignRecommendSection -> {
            // Only the filter removes nulls here. The converter also receives
            // appProviderToRepository.
            this.components
                ?.asSequence()
                ?.filter { it != null }
                ?.map { this.toCampaignRecommendItems(it, sectionIndex, gender, type, appProviderToRepository) }
                ?.toList()
                ?: emptyList()
        }
        is CustomTagSection -> {
            // The comparison with == true makes a null type count as false. The flag is set only
            // for ACTIVITY_TYPE_CUSTOM_TAG sections shown to welcome users.
            val forWelcomRolled =
                type?.isForWelcomeUsers() == true && this.sectionType == SectionType.ACTIVITY_TYPE_CUSTOM_TAG
            // BIG_CUSTOM_TAG is checked first and keeps the section's own UI type, so the welcome
            // flag cannot override it. For example, an ACTIVITY_TYPE_CUSTOM_TAG section with a
            // null type falls through to GRID.
            val uiType =
                if (this.sectionType == SectionType.BIG_CUSTOM_TAG) this.sectionUiType
                else if (forWelcomRolled) SectionUiType.CAROUSEL
                else SectionUiType.GRID
            // The UI type is computed once, so every component of the section shares the same
            // layout choice.
            this.components
                ?.asSequence()
                ?.filter { it != null }
                ?.map { this.toCustomRecommendItems(it, sectionIndex, uiType, gender, type, appProviderToRepository) }
                ?.toList()
                ?: emptyList()
        }
        is BookshelfSection -> {
            // Like every branch above it except the campaign recommend and custom tag ones, this
            // converter is not given appProviderToRepository.
            components
                ?.asSequence()
                ?.filter { it != null }
                ?.map { this.toBookshelfItem(it, sectionIndex, gender, type) }
                ?.toList()
                ?: emptyList()
        }
        is GiftTicketProductSection -> {
            components
                ?.asSequence()
                ?.filter { it != null }
                ?.map { this.toGiftTicketProductItem(it, sectionIndex, gender, type, appProviderToRepository) }
                ?.toList()
                ?: emptyList()
        }
        is ItemRecommendListSection -> {
            components
                ?.asSequence()
                ?.filter { it != null }
                ?.map { this.toPickUpProductItem(it, sectionIndex, gender, type, appProviderToRepository) }
                ?.toList()
                ?: emptyList()
        }
        is LineOriginalSection -> {
            components
                ?.asSequence()
                ?.filter { it != null }
                ?.map { this.toLineOriginalItem(it, sectionIndex, gender, type, appProviderToRepository) }
                ?.toList()
                ?: emptyList()
        }
        is PersonalPeriodicRecommendSection -> {
            components
                ?.asSequence()
                ?.filter { it != null }
                ?.map { this.toPersonalPeriodicRecommendItem(it, sectionIndex, gender, type, appProviderToRepository) }
                ?.toList()
                ?: emptyList()
        }
        is PersonalRecommendSection -> {
            components
                ?.asSequence()
                ?.filter { it != null }
                ?.map { this.toPersonalRecommendItems(it, sectionIndex, gender, type, appProviderToRepository) }
                ?.toList()
                ?: emptyList()
        }
        is CpPersonalRecommendSection -> {
            components
                ?.asSequence()
                ?.filter { it != null }
                ?.map { this.toCpPersonalRecommendItems(it, sectionIndex, gender, type, appProviderToRepository) }
                ?.toList()
                ?: emptyList()
        }
        is QuickMenuSection -> {
            // Nulls are removed by mapNotNull alone, with no separate filter. The converter
            // receives no app provider.
            this.components
                ?.asSequence()
                ?.mapNotNull { it }
                ?.map { this.toQuickMenu(it, sectionIndex, gender, type) }
                ?.toList()
                ?: emptyList()
        }
        is QuestSection -> {
            components
                ?.asSequence()
                ?.filter { it != null }
                ?.map { this.toQuest(it, sectionIndex, gender, type) }
                ?.toList()
                ?: emptyList()
        }
        is RankingSection -> {
            // The layout is fixed to GRID whatever the view type or section settings are. Gender
            // is not passed, unlike every other branch.
            this.components
                ?.asSequence()
                ?.filter { it != null }
                ?.map { this.toRankingItems(it, sectionIndex, SectionUiType.GRID, type, appProviderToRepository) }
                ?.toList()
                ?: emptyList()
        }
        is RemindSection -> {
            // The converter receives appProviderToRepository along with the usual section index,
            // gender and view type.
            components
                ?.asSequence()
                ?.filter { it != null }
                ?.map { this.toRemind(it, sectionIndex, gender, type, appProviderToRepository) }
                ?.toList()
                ?: emptyList()
        }
        is SubscribedAuthorSection -> {
            components
                ?.asSequence()
                ?.filter { it != null }
                ?.map { this.toSubscribedAuthor(it, sectionIndex, gender, type) }
                ?.toList()
                ?: emptyList()
        }
        is TrendingNowSection -> {
            components
                ?.asSequence()
                ?.filter { it != null }
                ?.map { this.toTrendingNow(it, sectionIndex, gender, type, appProviderToRepository) }
                ?.toList()
                ?: emptyList()
        }
        is PeriodicBenefitRecommendSection -> {
            this.components
                ?.asSequence()
                ?.filter { it != null }
                ?.map { this.toPeriodicBenefit(it, sectionIndex, gender, type, appProviderToRepository) }
                ?.toList()
                ?: emptyList()
        }
        is PickUpAdImageSection -> {
            components
                ?.asSequence()
                ?.filter { it != null }
                ?.map { this.toPickUpAdImage(it, sectionIndex, gender, type) }
                ?.toList()
                ?: emptyList()
        }
        else -> {
            // A HomeRecommendSection subtype without a branch above contributes no items until a
            // case is added here.
            emptyList()
        }
    }
