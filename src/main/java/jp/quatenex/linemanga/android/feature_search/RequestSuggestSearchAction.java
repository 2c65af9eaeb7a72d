/*
 * Wraps a suggest-search request as a no-argument callback. Invoking it starts a coroutine in the
 * header view model's scope that works on the captured keyword, and it returns at once.
 */
package jp.quatenex.linemanga.android.feature_search;

import androidx.lifecycle.ViewModelKt;

import jp.quatenex.linemanga.android.data.SearchItem;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RequestSuggestSearchAction implements Function0 {
    public final SearchItem.Keyword $keyword;
    public final SearchHeaderViewModel $viewModel;

    public RequestSuggestSearchAction(SearchHeaderViewModel $viewModel2, SearchItem.Keyword $keyword2) {
        this.$viewModel = $viewModel2;
        this.$keyword = $keyword2;
    }

    @Override
    public final Object invoke() {
        requestSuggestSearch();
        return Unit.INSTANCE;
    }

    public final void requestSuggestSearch() {
        // The coroutine is tied to the view model's scope, so clearing the view model cancels it;
        // with the default start it is scheduled right away, and invoke does not wait for it to
        // finish.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this.$viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchHeaderViewModel$requestSuggestSearch$1$1(this.$viewModel, this.$keyword, null));
    }
}
