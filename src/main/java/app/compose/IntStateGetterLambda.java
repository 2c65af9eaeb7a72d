/*
 * Returns the current int of a MutableIntState as a boxed Integer each time it runs, so the value
 * is read at call time rather than when the lambda is created.
 */
package app.compose;

import androidx.compose.runtime.MutableIntState;

import kotlin.jvm.functions.Function0;

/**
 * Function0<Integer> lambda that returns the current value of a MutableIntState;
 * every kind reads the state the same way.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class IntStateGetterLambda implements Function0 {
    // Only chooses a switch branch; because every branch reads the state the same way, any value,
    // including ones outside 0 to 4, gives the same result.
    public final int kind;
    public final MutableIntState state;

    public IntStateGetterLambda(MutableIntState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Integer.valueOf reuses cached boxes for values from -128 to 127, so reads of
                // small counts return shared instances.
                return Integer.valueOf(this.state.getIntValue());
            case 1:
                return Integer.valueOf(this.state.getIntValue());
            case 2:
                return Integer.valueOf(this.state.getIntValue());
            case 3:
                return Integer.valueOf(this.state.getIntValue());
            case 4:
                return Integer.valueOf(this.state.getIntValue());
            default:
                return Integer.valueOf(this.state.getIntValue());
        }
    }
}
