package jp.quatenex.linemanga.android.feature_recommend.home;

import androidx.lifecycle.ViewModelKt;

import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSender;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

/**
 * Resume handler. It logs the resume first, then requests a fetch in the view model's scope, which
 * is cancelled when the view model is cleared.
 */
public final class FetchDataAction implements Function0 {
    public final HomeRecommendLogSender logSender;
    public final HomeRecommendViewModel2 viewModel;

    public FetchDataAction(HomeRecommendLogSender homeLogSender, HomeRecommendViewModel2 homeRecommendViewModel2) {
        logSender = homeLogSender;
        viewModel = homeRecommendViewModel2;
    }

    @Override
    public final Object invoke() {
        logSender.logResume();
        HomeRecommendViewModel2 homeRecommendViewModel2 = viewModel;
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(homeRecommendViewModel2), null, null, new HomeRecommendViewModel2$fetchData$1(homeRecommendViewModel2, true, null), 3, null);
        return Unit.INSTANCE;
    }
}
