/*
 * Click callback for a NextRemindComponentView that tells the view's listener a remind was added
 * or removed for one stored episode book.
 */
package app.belronor;

import android.view.View;

import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeBook;
import jp.quatenex.linemanga.android.ui.dradedex.component.NextRemindComponentListener;
import jp.quatenex.linemanga.android.ui.dradedex.component.NextRemindComponentView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NextRemindClickAction implements Function1 {
    /**
     * 0 reports onRemindEpisodeAdded; any other value reports onRemindEpisodeRemoved.
     */
    public final int variant;
    public final NextRemindComponentView view;
    public final DradeDexNextEpisodeBook book;

    public NextRemindClickAction(NextRemindComponentView nextRemindComponentView, DradeDexNextEpisodeBook dradeDexNextEpisodeBook, int i) {
        this.variant = i;
        this.view = nextRemindComponentView;
        this.book = dradeDexNextEpisodeBook;
    }

    /**
     * The clicked View argument is cast but never used, and a non-View argument throws
     * ClassCastException. The listener is fetched at click time, so one set after construction is
     * seen. A null listener turns the click into a no-op that still returns Unit.
     */
    public final Object invoke(Object obj) {
        View clickedView = (View) obj;
        switch (this.variant) {
            case 0:
                NextRemindComponentListener listener = this.view.getListener();
                if (listener != null) {
                    listener.onRemindEpisodeAdded(this.book);
                }
                return Unit.INSTANCE;
            default:
                NextRemindComponentListener listener2 = this.view.getListener();
                if (listener2 != null) {
                    listener2.onRemindEpisodeRemoved(this.book);
                }
                return Unit.INSTANCE;
        }
    }
}
