/*
 * Wraps a no-argument Kotlin function that hands a fixed int, boxed as an Integer, to a
 * one-argument callback and returns Unit.
 */
package app.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// 고정된 int 값으로 콜백을 호출하는 람다
public final class IntegerCallbackAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final int value;

    public IntegerCallbackAction(int value, int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public Object invoke() {
        // Both branches make the same call, so kind does not change what invoke does; the
        // callback's own return value is discarded.
        switch (kind) {
            case 0: {
                Integer it = value;
                callback.invoke(it);
                return Unit.INSTANCE;
            }
            default: {
                Integer it = value;
                callback.invoke(it);
                return Unit.INSTANCE;
            }
        }
    }
}
