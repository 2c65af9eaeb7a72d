package jp.quatenex.linemanga.android.feature_product_detail

import jp.quatenex.linemanga.android.data.integratedproduct.PushNotificationStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Turns the alarm icon on with animation for each status that reports push notifications on. An
 * off status writes back the icon already in the state, so this collector can only switch the icon
 * on.
 */
internal class ToggleEpisodeAlarmOnCollector(
    private val model: ProductDetailViewModel,
) : FlowCollector<PushNotificationStatus> {
    override suspend fun emit(status: PushNotificationStatus) {
        model.uiStateFlow.update {
            it.copy(
                alarmIcon = if (status.pushNotificationOn) {
                    IconUpdateStatus.ON_WITH_ANIMATION
                } else {
                    model.uiStateFlow.value.alarmIcon
                },
            )
        }
    }
}
