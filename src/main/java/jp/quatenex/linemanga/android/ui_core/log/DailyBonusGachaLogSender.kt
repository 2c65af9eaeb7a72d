/*
 * Logs daily bonus gacha events to both analytics backends: a click on the home floating button, a
 * click on the popup's loading error, and an impression when a reward completes. Each method fills
 * a LineAnalyticsUtil parameter map, then sends matching screen, menu and target values to
 * WebtoonAnalytics.
 */
package jp.quatenex.linemanga.android.ui_core.log

import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

object DailyBonusGachaLogSender {

    fun sendFloatingButtonClick(url: String) {
        val paramBuilder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "home")
            putValue("menu", "daily_bonus_gacha")
            putValue("click_target", "daily_bonus_gacha_floating_button")
            putValue("daily_bonus_gacha_url", url)
        }
        LineAnalyticsUtil.logClick(paramBuilder.params)
        // The URL goes to WebtoonAnalytics as an extra parameter under the same key as in the
        // LineAnalyticsUtil map.
        WebtoonAnalytics.logClick("home", "daily_bonus_gacha", "daily_bonus_gacha_floating_button") {
            putParam(url, "daily_bonus_gacha_url")
        }
    }

    /**
     * The caller's clickTarget is sent unchanged to both backends. The loading error event has no
     * extra parameters.
     */
    fun sendLoadingErrorClick(clickTarget: String) {
        val paramBuilder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "daily_bonus_gacha_popup")
            putValue("menu", "daily_bonus_gacha_popup_loading_error")
            putValue("click_target", clickTarget)
        }
        LineAnalyticsUtil.logClick(paramBuilder.params)
        WebtoonAnalytics.logClick("daily_bonus_gacha_popup", "daily_bonus_gacha_popup_loading_error", clickTarget)
    }

    fun sendRewardComplete(adNetworkName: String?, creativeId: String?) {
        val paramBuilder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "daily_bonus_gacha")
            putValue("menu", "daily_bonus_gacha_reward_complete")
            // A null network name or creative ID becomes an empty string in this map, while the
            // WebtoonAnalytics call below receives the raw nullable values.
            putValue("ad_network_name", adNetworkName.orEmpty())
            putValue("creative_id", creativeId.orEmpty())
        }
        // Reward completion is logged as an impression, not a click, so no click target is set.
        LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
        WebtoonAnalytics.logImpression("daily_bonus_gacha", "daily_bonus_gacha_reward_complete") {
            putParam(adNetworkName, "ad_network_name")
            putParam(creativeId, "creative_id")
        }
    }
}
