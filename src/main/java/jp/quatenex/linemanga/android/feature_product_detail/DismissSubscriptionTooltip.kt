/*
 * Records the subscription tooltip as seen in preferences, then hides it in UI state.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.update

internal suspend fun ProductDetailViewModel.dismissSubscriptionTooltip() {
    prefUtils.putBoolean("product_detail_subscribe_tooltip", true)
    uiStateFlow.update { it.copy(visibleEpisodeSubscribeTooltip = false) }
}
