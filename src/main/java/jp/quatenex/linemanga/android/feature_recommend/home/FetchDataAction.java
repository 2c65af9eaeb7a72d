/*
 * A no-argument callback that logs a resume event through logSender and then starts a data load on
 * viewModel's viewModelScope. invoke returns Unit straight away and does not wait for the load,
 * which runs in a coroutine that is cancelled along with that scope.
 */
package jp.quatenex.linemanga.android.feature_recommend.home;

import androidx.lifecycle.ViewModelKt;

import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSender;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class FetchDataAction implements Function0 {
    public final HomeRecommendLogSender logSender;
    public final HomeRecommendViewModel2 viewModel;

    public FetchDataAction(HomeRecommendLogSender homeLogSender, HomeRecommendViewModel2 homeRecommendViewModel2) {
        logSender = homeLogSender;
        viewModel = homeRecommendViewModel2;
    }

    @Override
    public final Object invoke() {
        // Logged before the launch, so the resume event is recorded even if the coroutine never
        // gets to run.
        logSender.logResume();
        HomeRecommendViewModel2 homeRecommendViewModel2 = viewModel;
        // Launched with the default start mode and no extra context; false goes to fetchData as
        // is.
        BuildersKt.launch(ViewModelKt.getViewModelScope(homeRecommendViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> FetchDataKt.fetchData(homeRecommendViewModel2, false, continuation));
        return Unit.INSTANCE;
    }
}
