/*
 * Adds one full-width grid row that holds the quick menu. It forwards five click handlers and one
 * coupon-animation-complete listener to QuickMenuLayout, and uses two visibility flags to decide
 * which badges appear. The row is keyed by section index and typed by section name.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import app.layout.modifier.RecommendClickAction
import app.layout.modifier.RecommendListenerAdapter
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.home.ListItemImpKey
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.QuickMenuLayout

/**
 * Layout: QuickMenuLayout（クイックメニュー）
 * HomeRecommendComponentItem.QuickMenu を処理
 */
internal fun LazyGridScope.quickMenu(
    index: Int,
    componentItem: HomeRecommendComponentItem.QuickMenu,
    noMarginModifier: Modifier,
    isZeroPassVisible: Boolean,
    isCouponVisible: Boolean,
    onQuickMenuItemZeroPassClick: RecommendClickAction,
    onQuickMenuItemGiftTicketClick: RecommendClickAction,
    onQuickMenuItemCouponClick: RecommendClickAction,
    onQuickMenuItemNewProductClick: RecommendClickAction,
    onQuickMenuItemRankingClick: RecommendClickAction,
    onQuickMenuItemCouponAnimationComplete: RecommendListenerAdapter,
) {
    // The key is ListItemImpKey(index, 0), so quick menus at different indices get different keys.
    // The content type is the section type name, which lets rows of the same section type be
    // reused.
    item(
        key = ListItemImpKey(index, 0),
        span = { GridItemSpan(maxLineSpan) },
        contentType = componentItem.type.sectionType.name
    ) {
        // isZeroPassVisible drives the ZeroPass badge, and isCouponVisible drives the gift-ticket
        // badge. The coupon item gets a click handler and an animation-complete listener from
        // here, but no badge flag.
        QuickMenuLayout(
            modifier = noMarginModifier,
            componentItem = componentItem,
            showZeroPassBadge = isZeroPassVisible,
            showGiftTicketBadge = isCouponVisible,
            onQuickMenuItemZeroPassClick = onQuickMenuItemZeroPassClick,
            onQuickMenuItemGiftTicketClick = onQuickMenuItemGiftTicketClick,
            onQuickMenuItemCouponClick = onQuickMenuItemCouponClick,
            onQuickMenuItemNewProductClick = onQuickMenuItemNewProductClick,
            onQuickMenuItemRankingClick = onQuickMenuItemRankingClick,
            onQuickMenuItemCouponAnimationComplete = onQuickMenuItemCouponAnimationComplete
        )
    }
}
