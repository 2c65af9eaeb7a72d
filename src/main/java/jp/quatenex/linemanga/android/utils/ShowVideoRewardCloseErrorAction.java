/*
 * When invoked, passes the video-reward close-error dialog key to
 * AppLovinMovieReward.RewardStack.flushLog and returns Unit.
 */
package jp.quatenex.linemanga.android.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowVideoRewardCloseErrorAction implements Function0 {

    @Override
    public final Object invoke() {
        AppLovinMovieReward.RewardStack.flushLog("jp.quatenex.linemanga.videoRewardCloseErrorDialog");
        return Unit.INSTANCE;
    }
}
