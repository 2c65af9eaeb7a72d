/*
 * Gives one Function0 type for several actions on a single boolean Compose state, with the action
 * fixed by kind at construction. Kind 0 reads and returns the Boolean, and every other kind writes
 * a constant and returns Unit. Callers of kind 0 therefore use the result, while callers of the
 * setter kinds ignore it.
 */
package app.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 lambda that reads or writes a MutableState<Boolean>.
 *
 * kind 0        – returns state.getValue()
 * kinds 1, 3, 9 – state.setValue(true)
 * other kinds   – state.setValue(false)
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class BooleanStateLambda implements Function0 {

    // Selects the switch branch; a value outside 0 to 10 falls to default and writes false, like
    // kinds 2, 4 to 8 and 10.
    public final int kind;
    // Must hold a Boolean for kind 0, where the value is cast and unboxed; a null value makes that
    // branch throw NullPointerException.
    public final MutableState state;

    public BooleanStateLambda(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The boxed Boolean is what gets returned; the booleanValue call discards its
                // result and only forces the unboxing.
                Boolean value = (Boolean) this.state.getValue();
                value.booleanValue();
                return value;
            }
            case 1: {
                Boolean b = true;
                // Writing through MutableState.setValue lets Compose readers of this state see the
                // new value on their next read.
                this.state.setValue(b);
                return Unit.INSTANCE;
            }
            case 2: {
                Boolean b2 = false;
                this.state.setValue(b2);
                return Unit.INSTANCE;
            }
            case 3: {
                Boolean b3 = true;
                this.state.setValue(b3);
                return Unit.INSTANCE;
            }
            case 4: {
                Boolean b4 = false;
                this.state.setValue(b4);
                return Unit.INSTANCE;
            }
            case 5: {
                Boolean b5 = false;
                this.state.setValue(b5);
                return Unit.INSTANCE;
            }
            case 6: {
                Boolean b6 = false;
                this.state.setValue(b6);
                return Unit.INSTANCE;
            }
            case 7: {
                Boolean b7 = false;
                this.state.setValue(b7);
                return Unit.INSTANCE;
            }
            case 8: {
                Boolean b8 = false;
                this.state.setValue(b8);
                return Unit.INSTANCE;
            }
            case 9: {
                Boolean b9 = true;
                this.state.setValue(b9);
                return Unit.INSTANCE;
            }
            case 10: {
                Boolean b10 = false;
                this.state.setValue(b10);
                return Unit.INSTANCE;
            }
            // Catches every kind not listed above, including negative ones, and always writes
            // false.
            default: {
                Boolean b11 = false;
                this.state.setValue(b11);
                return Unit.INSTANCE;
            }
        }
    }
}
