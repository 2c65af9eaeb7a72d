/*
 * Handles cancelling the retry of a video-reward grant. It logs the cancel click to both analytics
 * trackers and stores the retry info's book id under its product id in the shared preference
 * store. It then restarts the purchase of the pending request's book, if there is one, by calling
 * startPurchaseInternal with false.
 */
package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.datastore.pref.model.RetryInfoVideoRewardPref
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

suspend fun PeriodicPurchaseViewModel.handleRetryCancelCmRewardBody(
    retryInfoVideoReward: RetryInfoVideoRewardPref,
) {
    val adNetworkName = retryInfoVideoReward.adNetworkName
    LineAnalyticsUtil.logClick(
        LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "video_reward")
            putValue("menu", "video_reward_retry")
            putValue("click_target", "cancel")
            putValue("ad_network_name", adNetworkName)
            putValue("creative_id", adNetworkName)
        }.params,
    )
    WebtoonAnalytics.logClick(
        pageName = "video_reward",
        category = "video_reward_retry",
        label = "cancel",
    ) {
        putParam(adNetworkName, "ad_network_name")
        putParam(adNetworkName, "creative_id")
    }

    appSharedPreferenceStore.saveKeyValue(
        key = retryInfoVideoReward.productId,
        value = retryInfoVideoReward.bookId,
    )

    // 本の購入を実行する
    pendingRequest?.let {
        startPurchaseInternal(it.book, false)
    }
}
