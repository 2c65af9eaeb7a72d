/*
 * Turns a click into an item-click event for the book this handler was built with. invoke forwards
 * the stored book to whatever listener the DradeDexNextRemindView holds at that moment. kind only
 * chooses the flag passed along: true for 0, false for any other value.
 */
package dradedex;

import android.view.View;

import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeBook;
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexNextRemindView;
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.DradeDexNextRemindBookView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DradeDexNextRemindClickHandler implements Function1 {
    public final int kind;
    public final DradeDexNextRemindView view;
    public final DradeDexNextEpisodeBook book;

    public DradeDexNextRemindClickHandler(DradeDexNextRemindView view, DradeDexNextEpisodeBook book, int kind) {
        this.kind = kind;
        this.view = view;
        this.book = book;
    }

    @Override
    public final Object invoke(Object arg) {
        DradeDexNextEpisodeBook book = this.book;
        DradeDexNextRemindView view = this.view;
        int kind = this.kind;
        // The cast still runs, so an argument that is not a View throws ClassCastException even
        // though v is never read.
        View v = (View) arg;
        switch (kind) {
            case 0: {
                // The listener is looked up at click time, so one set or cleared after
                // construction is honoured; with none set, the click is dropped.
                DradeDexNextRemindBookView.DradeDexNextRemindBookViewListener listener = view.getListener();
                if (listener != null) {
                    listener.onItemClick(book, true);
                }
                return Unit.INSTANCE;
            }
            default: {
                DradeDexNextRemindBookView.DradeDexNextRemindBookViewListener listener = view.getListener();
                if (listener != null) {
                    listener.onItemClick(book, false);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
