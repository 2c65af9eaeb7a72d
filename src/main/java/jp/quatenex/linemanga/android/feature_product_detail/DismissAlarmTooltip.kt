/*
 * Dismisses the episode alarm tooltip: clears the first-visit flag, records the exposure time,
 * registers the product when an id exists, then hides the tooltip.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import jp.quatenex.linemanga.android.data.ItemType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

internal suspend fun ProductDetailViewModel.dismissAlarmTooltip() {
    val productId = productDetail?.id
    val prefs = prefUtils
    prefs.sharedPreferences.edit().putBoolean("PREF_KEY_IS_FIRST_TIME_TO_ENTER_EPISODE_LIST", false).apply()
    val now = System.currentTimeMillis()
    prefs.sharedPreferences.edit()
        .putLong("PREF_KEY_EPISODE_ALARM_BALLOON_MESSAGE_EXPOSURE_TIME", now)
        .apply()
    if (productId != null) {
        // Collecting suspends until the flow ends; errors are logged and swallowed, so the tooltip
        // still hides afterwards.
        integratedProductRepository.addItem(ItemType.PRODUCT, productId)
            .catch { e -> logSaveBalloonMessageError(e) }
            .collect(AlarmTooltipCollector)
    }
    uiStateFlow.update { it.copy(visibleEpisodeAlarmTooltip = false) }
}
