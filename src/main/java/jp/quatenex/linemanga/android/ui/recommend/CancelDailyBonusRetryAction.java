/*
 * Kotlin no-argument callback that stops the daily bonus gacha retry on a HomeRecommendFragment's
 * view model.
 */
package jp.quatenex.linemanga.android.ui.recommend;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancelDailyBonusRetryAction implements Function0 {
    public final HomeRecommendFragment fragment;

    public CancelDailyBonusRetryAction(HomeRecommendFragment homeRecommendFragment) {
        this.fragment = homeRecommendFragment;
    }

    @Override
    public final Object invoke() {
        // The view model is looked up when the callback runs, not when it is built, so it uses
        // whatever the fragment returns at that moment.
        HomeRecommendViewModel homeRecommendViewModel = this.fragment.getHomeRecommendViewModel();
        homeRecommendViewModel.cancelDailyBonusGachaRetry();
        return Unit.INSTANCE;
    }
}
