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
        // The view model skips the call unless a page is loaded and a next page is reported.
        this.fragment.loadNextPage();
        return Unit.INSTANCE;
    }
}
