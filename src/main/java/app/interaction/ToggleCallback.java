/*
 * Adapts a Function1 that takes a Boolean into a Function0 that reports the opposite of a stored
 * value each time it runs.
 */
package app.interaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleCallback implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final boolean value;

    public ToggleCallback(int i, boolean z, Function1 function1) {
        this.kind = i;
        this.callback = function1;
        this.value = z;
    }

    // Passes the negated value to the callback.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // kind has no effect: every case sends !value. Because value is final, repeated calls send
        // the same result; a stored true always sends false.
        switch (this.kind) {
            case 0:
                this.callback.invoke(Boolean.valueOf(!this.value));
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(Boolean.valueOf(!this.value));
                return Unit.INSTANCE;
            default:
                this.callback.invoke(Boolean.valueOf(!this.value));
                return Unit.INSTANCE;
        }
    }
}
