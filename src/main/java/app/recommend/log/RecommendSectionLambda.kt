/*
 * Supplies the small functions that the recommend screen's lazy grid and section handling call,
 * one behaviour per caseIndex, all behind a single (Any?) -> Any? signature. Span cases turn a
 * LazyGridItemSpanScope into a GridItemSpan. Getter cases return a field of a section component.
 * Check cases return a Boolean that is true when a component has nothing to show. Each case casts
 * its argument to the one type it expects, so a caller must pair the caseIndex with that type or
 * the cast throws ClassCastException.
 */
package app.recommend.log

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope


import jp.quatenex.linemanga.android.data.api.recommend.BigBannersSection
import jp.quatenex.linemanga.android.data.api.recommend.BookshelfSection
import jp.quatenex.linemanga.android.data.api.recommend.CampaignBannerSection
import jp.quatenex.linemanga.android.data.api.recommend.CampaignRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.Component
import jp.quatenex.linemanga.android.data.api.recommend.CpPersonalRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.GiftTicketProductSection
import jp.quatenex.linemanga.android.data.api.recommend.ItemRecommendListSection
import jp.quatenex.linemanga.android.data.api.recommend.LineOriginalSection
import jp.quatenex.linemanga.android.data.api.recommend.PeriodicBenefitRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.PersonalPeriodicRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.PersonalRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.PickUpAdImageSection
import jp.quatenex.linemanga.android.data.api.recommend.QuestSection
import jp.quatenex.linemanga.android.data.api.recommend.QuickMenuSection
import jp.quatenex.linemanga.android.data.api.recommend.RankingSection
import jp.quatenex.linemanga.android.data.api.recommend.RemindSection
import jp.quatenex.linemanga.android.data.api.recommend.SubscribedAuthorSection
import jp.quatenex.linemanga.android.data.api.recommend.TrendingNowSection
import jp.quatenex.linemanga.android.ui_core.widget.CouponSelector

/** Grid spans, item getters and empty-section checks for the recommend screen, chosen by [caseIndex]. */
class RecommendSectionLambda(val caseIndex: Int) : (Any?) -> Any? {
    /**
     * The result type depends on the case: GridItemSpan, Boolean, a component field, or Unit. The
     * return type is Any? so getter cases can pass a component's field through unchanged.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // The item spans the whole line.
                return GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
            }
            1 -> {
                val error = p1 as Throwable
                return Unit
            }
            2 -> {
                val scope = p1 as LazyGridItemSpanScope
                // maxCurrentLineSpan is the room left on the current line, not the whole width.
                // For example, in a 3-column grid with one cell already used it gives 2, where
                // maxLineSpan gives 3, so the item fills the rest of the line without wrapping.
                return GridItemSpan(scope.maxCurrentLineSpan)
            }
            3 -> {
                val scope = p1 as LazyGridItemSpanScope
                return GridItemSpan(scope.maxCurrentLineSpan)
            }
            4 -> {
                // Cases 4 to 7 repeat case 0's whole-line span, each for a different caller.
                return GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
            }
            5 -> {
                return GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
            }
            6 -> {
                return GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
            }
            7 -> {
                return GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
            }
            8 -> {
                val component = p1 as BigBannersSection.Component
                // True for both a null list and an empty list. Case 9 is the matching getter for
                // the same component type.
                return component.items.isNullOrEmpty()
            }
            9 -> {
                val component = p1 as BigBannersSection.Component
                // The list is returned as it is, with no emptiness check, so callers rely on case
                // 8 to skip empty banners first.
                return component.items
            }
            10 -> {
                val component = p1 as PersonalRecommendSection.Component
                return component.items.isNullOrEmpty()
            }
            11 -> {
                val component = p1 as CpPersonalRecommendSection.Component
                return component.items.isNullOrEmpty()
            }
            12 -> {
                val component = p1 as QuickMenuSection.Component
                // No emptiness check for QuickMenuSection exists in this class; the field is
                // handed back directly.
                return component.quickMenu
            }
            13 -> {
                val component = p1 as QuestSection.Component
                // The quest counts as empty only when both fields are missing. For example, url ""
                // with text "Go" gives false and the section still shows.
                return component.url.isNullOrEmpty() && component.text.isNullOrEmpty()
            }
            14 -> {
                val component = p1 as Component
                // A blank title also marks the section empty. For example, a title of "  " gives
                // true even when items has entries, because isNullOrBlank treats whitespace-only
                // text as blank.
                return component.title.isNullOrBlank() || component.items.isNullOrEmpty()
            }
            15 -> {
                val component = p1 as RankingSection.Component
                return component.items.isNullOrEmpty()
            }
            16 -> {
                val component = p1 as RemindSection.Component
                return component.items.isNullOrEmpty()
            }
            17 -> {
                val component = p1 as SubscribedAuthorSection.Component
                return component.items.isNullOrEmpty()
            }
            18 -> {
                val component = p1 as TrendingNowSection.Component
                return component.items.isNullOrEmpty()
            }
            19 -> {
                val component = p1 as PeriodicBenefitRecommendSection.Component
                return component.items.isNullOrEmpty()
            }
            20 -> {
                val component = p1 as PickUpAdImageSection.Component
                return component.items.isNullOrEmpty()
            }
            21 -> {
                val component = p1 as BookshelfSection.Component
                return component.items.isNullOrEmpty()
            }
            22 -> {
                val component = p1 as CampaignBannerSection.Component
                return component.items.isNullOrEmpty()
            }
            23 -> {
                val component = p1 as CampaignBannerSection.Component
                // This is the getter paired with case 22, which checks the same
                // CampaignBannerSection items for emptiness.
                return component.items
            }
            24 -> {
                val component = p1 as GiftTicketProductSection.Component
                return component.items.isNullOrEmpty()
            }
            25 -> {
                val component = p1 as CampaignRecommendSection.Component
                return component.items.isNullOrEmpty()
            }
            26 -> {
                val component = p1 as ItemRecommendListSection.Component
                return component.items.isNullOrEmpty()
            }
            27 -> {
                val component = p1 as LineOriginalSection.Component
                // The same title-or-items rule as case 14, applied to LineOriginalSection.
                return component.title.isNullOrBlank() || component.items.isNullOrEmpty()
            }
            28 -> {
                val component = p1 as PersonalPeriodicRecommendSection.Component
                return component.items.isNullOrEmpty()
            }
            else -> {
                val item = p1 as CouponSelector.CouponSelectorItem
                return Unit
            }
        }
    }
}
