/*
 * Callback that removes its stored FreeBookRecommendListEvent from the view model and then runs
 * the supplied onDone callback, returning Unit. Every value of variant leads to the same two calls
 * in the same order, so variant does not change the behaviour.
 */
package app.booklist.recommend;

import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FreeBookRecommendEventRunner implements Function0 {
    public final int variant;
    public final FreeBookRecommendListViewModel viewModel;
    public final FreeBookRecommendListViewModel.FreeBookRecommendListEvent event;
    public final Function0 onDone;

    public FreeBookRecommendEventRunner(FreeBookRecommendListViewModel viewModel,
            FreeBookRecommendListViewModel.FreeBookRecommendListEvent event, Function0 onDone, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.event = event;
        this.onDone = onDone;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (variant) {
            case 0:
                Unit unit = Unit.INSTANCE;
                // removeEvent runs before onDone. If removeEvent throws, onDone is never invoked
                // and the exception reaches whoever called invoke.
                viewModel.removeEvent(event);
                onDone.invoke();
                return unit;
            default:
                Unit defaultUnit = Unit.INSTANCE;
                viewModel.removeEvent(event);
                onDone.invoke();
                return defaultUnit;
        }
    }
}
