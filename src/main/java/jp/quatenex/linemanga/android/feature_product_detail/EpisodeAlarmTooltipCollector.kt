/*
 * Decides, for each Boolean the ownership flow emits, whether to make the episode alarm tooltip
 * visible in the view model's UI state or to run the caller's callback instead. It reads the given
 * notification switches, values in shared preferences and the view model's periodic-mode flag.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class EpisodeAlarmTooltipCollector(
    private val areNotificationsEnabled: Boolean,
    private val isChargeNotificationOn: Boolean,
    private val isNewPublicationNotificationOn: Boolean,
    private val model: ProductDetailViewModel,
    private val onShown: (() -> Unit)?,
) : FlowCollector<Boolean> {
    override suspend fun emit(isHiddenEpisodeExists: Boolean) {
        val hasPushNotificationEnabledAtLeastOnce =
            if (areNotificationsEnabled && (isChargeNotificationOn || isNewPublicationNotificationOn)) {
                // 設定の通知をONにしている場合は1回（初回）だけ表示
                model.prefUtils.sharedPreferences.getBoolean("PREF_KEY_IS_FIRST_TIME_TO_ENTER_EPISODE_LIST", true)
            } else if (model.isPeriodicMode) {
                val expDays = model.prefUtils.sharedPreferences.getInt("PREF_KEY_EPISODE_ALARM_OFF_MESSAGE_EXPOSURE_CYCLE", 1)
                val startDate = model.prefUtils.sharedPreferences.getLong("PREF_KEY_EPISODE_ALARM_BALLOON_MESSAGE_EXPOSURE_TIME", 0L)
                // Whole days since the stored start time, truncated: 10 hours ago gives 0, 30
                // hours ago gives 1, so the default cycle of 1 covers only the first day.
                val dayDiff = (System.currentTimeMillis() - startDate) / (24 * 3600 * 1000)

                // A start time of 0, the default when none is stored, never qualifies.
                if (startDate != 0L && expDays > dayDiff) {
                    // 今回の表示ターゲット
                    true
                } else {
                    false
                }
            } else {
                // 一期間ごとの表示タイミング設定なし
                false
            }
        // Cleared on every emission, so each setting of the flag covers one check only.
        model.isPeriodicMode = false
        // The callback runs only on the path that leaves the tooltip hidden.
        if (isHiddenEpisodeExists || !hasPushNotificationEnabledAtLeastOnce) {
            onShown?.invoke()
        } else {
            model.uiStateFlow.update {
                it.copy(visibleEpisodeAlarmTooltip = true)
            }
        }
    }
}
