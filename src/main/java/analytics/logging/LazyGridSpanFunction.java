/*
 * Serves as the span lambda for lazy grid items. Each kind from 0 to 28 hands the item's
 * LazyGridItemSpanScope to ListenerDispatcher.fullLineSpan and returns that result unchanged. Any
 * kind outside that range treats its single argument as a Number instead and returns Unit.
 */
package analytics.logging;

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;

import app.compose.trace.ListenerDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LazyGridSpanFunction implements Function1 {
    /**
     * Fixed at construction. Values 0 through 28 select a span branch, and every other value,
     * negative ones included, falls to default.
     */
    public final int kind;

    public LazyGridSpanFunction(int kind) {
        this.kind = kind;
    }

    /**
     * All 29 numbered cases are identical, so changing the span result for one kind alone means
     * giving that case its own body. A new kind above 28 needs its own label, or it lands in
     * default.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if p1 is not a LazyGridItemSpanScope. The
                // same constant "$this$item" string goes as the second argument in every numbered
                // case.
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 1:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 2:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 3:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 4:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 5:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 6:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 7:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 8:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 9:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 10:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 11:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 12:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 13:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 14:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 15:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 16:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 17:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 18:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 19:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 20:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 21:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 22:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 23:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 24:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 25:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 26:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 27:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            case 28:
                return ListenerDispatcher.fullLineSpan((LazyGridItemSpanScope) p1, "$this$item");
            // Default needs a Number. Kind 29 called with a span scope throws ClassCastException
            // at this cast, while kind 29 called with Integer 5 unboxes 5, drops it and returns
            // Unit.INSTANCE. A null p1 throws NullPointerException.
            default:
                ((Number) p1).intValue();
                return Unit.INSTANCE;
        }
    }
}
