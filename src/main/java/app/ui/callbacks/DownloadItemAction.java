/*
 * Adapts a one-argument callback into a no-argument action by capturing the bookshelf item it
 * should receive, so a click handler that takes no parameters can still report which item it
 * belongs to.
 */
package app.ui.callbacks;

import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfDownloadItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Passes the item to the callback; every variant does the same.
 */
public final class DownloadItemAction implements Function0 {
    public final int variant;
    public final Function1 callback;
    /**
     * Handed unchanged to the callback on each invoke; the action holds no other state.
     */
    public final AddToBookshelfDownloadItem item;

    public DownloadItemAction(Function1 callback, AddToBookshelfDownloadItem item, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.item);
                // Returns Kotlin's Unit singleton as Function0 expects; whatever the callback
                // returns is dropped.
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
        }
    }
}
