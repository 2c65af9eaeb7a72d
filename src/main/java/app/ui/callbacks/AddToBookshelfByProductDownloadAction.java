/*
 * Binds a one-argument callback to a fixed download item, and when invoked with no arguments calls
 * the callback with that item and returns Unit. Every kind value takes the same path, so kind has
 * no effect on what is called.
 */
package app.ui.callbacks;

import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductDownloadItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AddToBookshelfByProductDownloadAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final AddToBookshelfByProductDownloadItem item;

    public AddToBookshelfByProductDownloadAction(Function1 callback, AddToBookshelfByProductDownloadItem item, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
        }
    }
}
