/*
 * Bundles a Compose MutableState and a no-argument callback into an action; on invoke it writes
 * false into the state, then calls the callback, and returns Unit. The kind code picks among
 * twenty-two switch branches that all run the same two steps, so it never changes behaviour. The
 * second constructor fixes kind at 0 and takes the callback before the state.
 */
package ui.dialog;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Hides the dialog by clearing its visibility state, then runs the callback.
public final class HideThenInvokeAction implements Function0 {
    /**
     * Any int is accepted, including values above 20, which reach the default branch with the same
     * effect.
     */
    public final int kind;
    /**
     * Receives Boolean.FALSE on every invoke, so it is expected to hold a Boolean.
     */
    public final MutableState state;
    /**
     * Called with no null check, so it must be non-null, or invoke throws after the state has
     * already been cleared.
     */
    public final Function0 onConfirm;

    /**
     * The kind is stored as given, with no range check.
     */
    public HideThenInvokeAction(MutableState mutableState, Function0 function0, int i) {
        this.kind = i;
        this.state = mutableState;
        this.onConfirm = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The state is cleared before the callback runs, so the callback sees it already
                // false, and any value the callback writes back to the state is kept.
                this.state.setValue(Boolean.FALSE);
                // The callback's own return value is dropped; invoke always returns Unit.
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            case 12:
                this.state.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            case 16:
                this.state.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            case 17:
                this.state.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            case 18:
                this.state.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            case 19:
                this.state.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            // Handles kind values below 0 or above 20 exactly like the numbered cases.
            default:
                this.state.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
        }
    }

    /**
     * Always kind 0; the two constructors differ only in parameter order.
     */
    public HideThenInvokeAction(Function0 function0, MutableState mutableState) {
        this.kind = 0;
        this.onConfirm = function0;
        this.state = mutableState;
    }
}
