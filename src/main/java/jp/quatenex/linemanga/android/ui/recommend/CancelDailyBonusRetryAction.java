package jp.quatenex.linemanga.android.ui.recommend;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

/**
 * Callback that cancels the daily bonus retry. The work is handed to the view model's scope, not
 * the fragment's, and the view model is fetched on every invocation.
 */
public final class CancelDailyBonusRetryAction implements Function0 {
    public final HomeRecommendFragment fragment;

    public CancelDailyBonusRetryAction(HomeRecommendFragment homeRecommendFragment) {
        this.fragment = homeRecommendFragment;
    }

    @Override
    public final Object invoke() {
        HomeRecommendViewModel homeRecommendViewModel = this.fragment.getHomeRecommendViewModel();
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(homeRecommendViewModel), null, null, new HomeRecommendViewModel$cancelDailyBonusGachaRetry$1(homeRecommendViewModel, null), 3, null);
        return Unit.INSTANCE;
    }
}
