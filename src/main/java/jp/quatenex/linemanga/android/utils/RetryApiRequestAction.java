package jp.quatenex.linemanga.android.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class RetryApiRequestAction implements Function0  {
    public final String adUnitId;
    public final String placement;
    public final String userId;
    public final String rewardType;
    public final String extra;

    public RetryApiRequestAction(String s, String s2, String s3, String s4, String s5) {
        this.adUnitId = s;
        this.placement = s2;
        this.userId = s3;
        this.rewardType = s4;
        this.extra = s5;
    }

    @Override
    public final Object invoke() {
        // The counter is static, so it counts retries across all instances and is never reset
        // here.
        int rewardCounter = AppLovinMovieReward.rewardCounter + 1;
        AppLovinMovieReward.rewardCounter = rewardCounter;
        AppLovinMovieReward.RewardStack.appendLog("RETRY API REQUEST COUNT: " + rewardCounter);

        String adUnitId = this.adUnitId;
        String placement = this.placement;
        String userId = this.userId;
        String rewardType = this.rewardType;
        String extra = this.extra;
        // Resends the reward completion with the values captured at construction, always passing
        // true as the last argument.
        AppLovinMovieReward.postRewardCompleted(adUnitId, placement, userId, rewardType, extra, true);
        return Unit.INSTANCE;
    }
}
