/*
 * Retries a rewarded-video completion request. Each call bumps the shared AppLovinMovieReward
 * retry counter, logs the new count, and posts the completion again for the same reward, product,
 * book, network and creative, with the final flag set to true.
 */
package jp.quatenex.linemanga.android.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class RetryApiRequestAction implements Function0  {
    public final String rewardType;
    public final String productId;
    public final String bookId;
    public final String networkName;
    public final String creativeId;

    public RetryApiRequestAction(String rewardType, String productId, String bookId, String networkName, String creativeId) {
        this.rewardType = rewardType;
        this.productId = productId;
        this.bookId = bookId;
        this.networkName = networkName;
        this.creativeId = creativeId;
    }

    @Override
    public final Object invoke() {
        // The counter is static and shared by every retry, so the log shows the running total; for
        // example, a counter at 2 becomes 3 and logs 3.
        int rewardCounter = AppLovinMovieReward.rewardCounter + 1;
        AppLovinMovieReward.rewardCounter = rewardCounter;
        AppLovinMovieReward.RewardStack.appendLog("RETRY API REQUEST COUNT: " + rewardCounter);

        AppLovinMovieReward.postRewardCompleted(rewardType, productId, bookId, networkName, creativeId, true);
        return Unit.INSTANCE;
    }
}
