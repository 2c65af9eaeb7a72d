/*
 * Zero-argument click action that passes one stored StoreTopItem to a stored one-argument callback
 * and returns Unit.
 */
package app.storetop;

import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StoreItemClickAction implements Function0 {

    public final int variant;
    public final Function1 callback;
    public final StoreTopItem item;

    public StoreItemClickAction(Function1 function1, StoreTopItem storeTopItem, int i) {
        this.variant = i;
        this.callback = function1;
        this.item = storeTopItem;
    }

    public final Object invoke() {
        // Both branches are identical, so every variant delivers the item the same way, and the
        // callback's return value is dropped.
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
        }
    }
}
