package jp.quatenex.linemanga.android.feature_bookshelf.series;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

/**
 * Holds the fragment rather than the view model, so the view model is looked up on each call.
 */
public final class SeriesNextPageLoader implements Function0 {
    public final SeriesProductListFragment2 fragment;

    public SeriesNextPageLoader(SeriesProductListFragment2 seriesProductListFragment2) {
        this.fragment = seriesProductListFragment2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SeriesProductListViewModel2 value = (SeriesProductListViewModel2) this.fragment.viewModel.getValue();
        // A call in any state other than LOADED, or when no next page is reported, does nothing.
        if (value.loadingState == SeriesProductListLoadingState.LOADED && value.uiState.getValue().hasNextPage) {
            BuildersKt.launch$default(ViewModelKt.getViewModelScope(value), null, null, new SeriesProductListViewModel2$loadNextPage$1(value, null), 3, null);
        }
        return Unit.INSTANCE;
    }
}
