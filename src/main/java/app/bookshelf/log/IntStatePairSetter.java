/*
 * Adapts two MutableIntState holders into a two-argument callback that writes both of them on each
 * call.
 */
package app.bookshelf.log;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* Stores the two received ints into the two captured states; every variant does the same. */
public final class IntStatePairSetter implements Function2 {
    public final int variant;
    public final MutableIntState firstState;
    public final MutableIntState secondState;

    public IntStatePairSetter(MutableIntState firstState, MutableIntState secondState, int variant) {
        this.variant = variant;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        // Both arguments are unboxed before the switch. A null or non-Integer argument therefore
        // throws no matter which variant is stored.
        int intValue = ((Integer) obj).intValue();
        int intValue2 = ((Integer) obj2).intValue();
        switch (variant) {
            case 0:
                // Argument order maps straight onto state order. Example: invoking with (3, 7)
                // leaves firstState at 3 and secondState at 7.
                this.firstState.setIntValue(intValue);
                this.secondState.setIntValue(intValue2);
                return Unit.INSTANCE;
            default:
                this.firstState.setIntValue(intValue);
                this.secondState.setIntValue(intValue2);
                return Unit.INSTANCE;
        }
    }
}
