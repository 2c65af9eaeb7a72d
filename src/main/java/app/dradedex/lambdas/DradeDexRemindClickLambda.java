/*
 * Turns a click on a reminder row into a call on the adapter's listener. It forwards the captured
 * book and position, plus a flag chosen by caseIndex. All four values are fixed at construction
 * and invoke reads only those fields, so one instance always reports the same row with the same
 * flag.
 */
package app.dradedex.lambdas;

import android.view.View;

import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeBook;
import jp.quatenex.linemanga.android.ui.dradedex.nextremind.DradeDexNextRemindRecyclerViewAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DradeDexRemindClickLambda implements Function1 {
    public final DradeDexNextRemindRecyclerViewAdapter adapter;
    public final DradeDexNextEpisodeBook book;
    public final int position;
    /**
     * Selects the flag passed to forwardItemClick: 0 sends true, any other value sends false.
     */
    public final int caseIndex;

    public DradeDexRemindClickLambda(DradeDexNextRemindRecyclerViewAdapter dradeDexNextRemindRecyclerViewAdapter, DradeDexNextEpisodeBook dradeDexNextEpisodeBook, int n, int n2) {
        this.caseIndex = n2;
        this.adapter = dradeDexNextRemindRecyclerViewAdapter;
        this.book = dradeDexNextEpisodeBook;
        this.position = n;
    }

    public final Object invoke(Object object) {
        int n = this.position;
        DradeDexNextEpisodeBook dradeDexNextEpisodeBook = this.book;
        DradeDexNextRemindRecyclerViewAdapter dradeDexNextRemindRecyclerViewAdapter = this.adapter;
        int n2 = this.caseIndex;
        View view = (View)object;
        // For example caseIndex 0 falls through to the call below with true, while caseIndex 1 or
        // 2 takes the default branch with false.
        switch (n2) {
            default: {
                dradeDexNextRemindRecyclerViewAdapter.getListener().forwardItemClick(dradeDexNextEpisodeBook, n, false);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        dradeDexNextRemindRecyclerViewAdapter.getListener().forwardItemClick(dradeDexNextEpisodeBook, n, true);
        return Unit.INSTANCE;
    }
}
