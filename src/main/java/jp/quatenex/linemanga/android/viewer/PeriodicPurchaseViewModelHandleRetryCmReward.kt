/*
 * Retries a failed bonus-coin grant after a video ad. It clears the pending request first and logs
 * the retry click to both analytics trackers. It then posts the reward completion again through
 * AppLovinMovieReward, using the reward type, product, book, network and creative id stored in the
 * retry info.
 */
package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.datastore.pref.model.RetryInfoVideoRewardPref
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.utils.AppLovinMovieReward

/**
 * CM視聴によるボーナスコイン付与失敗時のリトライ
 */
fun PeriodicPurchaseViewModel.handleRetryCmRewardBody(
    retryInfoVideoReward: RetryInfoVideoRewardPref,
) {
    // Cleared before anything else, so no purchase waits on this path, unlike the cancel handler,
    // which resumes the pending purchase.
    pendingRequest = null

    val adNetworkName = retryInfoVideoReward.adNetworkName
    LineAnalyticsUtil.logClick(
        LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "video_reward")
            putValue("menu", "video_reward_retry")
            putValue("click_target", "retry")
            putValue("ad_network_name", adNetworkName)
            putValue("creative_id", adNetworkName)
        }.params,
    )
    WebtoonAnalytics.logClick(
        pageName = "video_reward",
        category = "video_reward_retry",
        label = "retry",
    ) {
        putParam(adNetworkName, "ad_network_name")
        putParam(adNetworkName, "creative_id")
    }

    // Completion is posted again from the stored retry values.
    AppLovinMovieReward.postRewardCompleted(
        rewardType = retryInfoVideoReward.rewardTypeValue,
        productId = retryInfoVideoReward.productId,
        bookId = retryInfoVideoReward.bookId,
        networkName = retryInfoVideoReward.adNetworkName,
        creativeId = retryInfoVideoReward.adCreativeId,
        // A retry does not store the retry info again.
        skipPost = true,
    )
}
