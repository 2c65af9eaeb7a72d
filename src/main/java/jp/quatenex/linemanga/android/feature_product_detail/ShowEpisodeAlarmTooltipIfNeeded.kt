/*
 * Reads both notification switches and the system notification setting once. It then collects the
 * product's ownership flow and hands each emitted value to an EpisodeAlarmTooltipCollector built
 * from those readings.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import jp.quatenex.linemanga.android.data.ItemType
import kotlinx.coroutines.flow.catch

internal suspend fun ProductDetailViewModel.showEpisodeAlarmTooltipIfNeeded(
    productId: String,
    onShown: (() -> Unit)?,
) {
    val isChargeNotificationOn = prefUtils.isChargeNotificationOn
    val isNewPublicationNotificationOn = prefUtils.isNewPublicationNotificationOn
    val areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled()
    // An upstream error is only logged. The flow then completes, so no further value reaches the
    // collector and neither the tooltip nor onShown follows it.
    integratedProductRepository.isItemOwned(ItemType.PRODUCT, productId)
        .catch { logEpisodeAlarmTooltipError(it) }
        .collect(
            EpisodeAlarmTooltipCollector(
                areNotificationsEnabled = areNotificationsEnabled,
                isChargeNotificationOn = isChargeNotificationOn,
                isNewPublicationNotificationOn = isNewPublicationNotificationOn,
                model = this,
                onShown = onShown,
            ),
        )
}
