/*
 * Handles a click on a book entry in a periodic series list. When invoked with the clicked View,
 * it takes the adapter's RecommendCallbackHub and asks it to open the stored BookDTO through
 * openIndiesBook. The adapter, the book and the kind are fixed at construction, so one instance
 * serves one bound item.
 */
package app.adapter.handlers;

import android.view.View;

import jp.quatenex.linemanga.android.adapter.BasePeriodicSeriesListAdapter;
import jp.quatenex.linemanga.android.adapter.PeriodicSeriesListAdapter;
import jp.quatenex.linemanga.android.data.BookDTO;

import app.layout.modifier.RecommendCallbackHub;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BookClickHandler implements Function1 {

    public final int kind;
    public final PeriodicSeriesListAdapter adapter;
    public final BookDTO dto;

    public BookClickHandler(PeriodicSeriesListAdapter periodicSeriesListAdapter, BookDTO bookDTO, int i) {
        this.kind = i;
        this.adapter = periodicSeriesListAdapter;
        this.dto = bookDTO;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        BookDTO dto = this.dto;
        BasePeriodicSeriesListAdapter periodicSeriesListAdapter = this.adapter;
        int i = this.kind;
        View view = (View) obj;
        int i2 = PeriodicSeriesListAdapter.DEFAULT_VIEW_TYPE;
        // Both kind branches do the same thing, so the kind value does not change the outcome. A
        // null callback skips the open and still returns Unit.
        switch (i) {
            case 0:
                RecommendCallbackHub recommendCallbackHub = periodicSeriesListAdapter.callback;
                if (recommendCallbackHub != null) {
                    recommendCallbackHub.openIndiesBook(dto);
                }
                return Unit.INSTANCE;
            default:
                RecommendCallbackHub recommendCallbackHub2 = periodicSeriesListAdapter.callback;
                if (recommendCallbackHub2 != null) {
                    recommendCallbackHub2.openIndiesBook(dto);
                }
                return Unit.INSTANCE;
        }
    }
}
