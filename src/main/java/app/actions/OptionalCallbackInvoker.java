/*
 * Wraps a one-argument callback and a purchase-history item into a no-argument action that, when
 * run, passes the item to the callback if one was given and returns Unit.
 */
package app.actions;

import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BuyHistoryUIModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OptionalCallbackInvoker implements Function0 {
    /**
     * Selects a switch branch, but both branches run the same code, so any value gives the same
     * result.
     */
    public final int kind;
    public final Function1 function;
    public final BuyHistoryUIModel model;

    public OptionalCallbackInvoker(Function1 function1, BuyHistoryUIModel buyHistoryUIModel, int i) {
        this.kind = i;
        this.function = function1;
        this.model = buyHistoryUIModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Function1 function1 = this.function;
                // A null callback is allowed; the action then does nothing and still returns Unit.
                if (function1 != null) {
                    function1.invoke(this.model);
                }
                return Unit.INSTANCE;
            }
            default: {
                Function1 function1 = this.function;
                if (function1 != null) {
                    function1.invoke(this.model);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
