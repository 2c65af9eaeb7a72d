/*
 * Wraps a no-argument action so it can be passed where a Function0 is expected, with a kind code
 * choosing how it runs. Nearly every kind invokes the wrapped action once and returns Unit. Kind
 * 10 instead hands a kind 11 copy to the shared DebounceClick instance, and that copy runs the
 * action only when the debouncer invokes it. Kind 8 alone accepts a null action.
 */
package app.layout.modifier;

import jp.quatenex.linemanga.android.ui_core.DebounceClick;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DebouncedAction implements Function0 {
    /**
     * Any int is accepted; values outside 0 to 28 go to the default branch, which behaves like the
     * plain cases.
     */
    public final int kind;
    /**
     * May be null only for kind 8; every other kind calls it without a check and would throw
     * NullPointerException.
     */
    public final Function0 action;

    public DebouncedAction(Function0 function, int kind) {
        this.kind = kind;
        this.action = function;
    }

    @Override
    public final Object invoke() {
        Function0 function = this.action;
        switch (this.kind) {
            case 0:
                function.invoke();
                return Unit.INSTANCE;
            case 1:
                function.invoke();
                return Unit.INSTANCE;
            case 2:
                function.invoke();
                return Unit.INSTANCE;
            case 3:
                function.invoke();
                return Unit.INSTANCE;
            case 4:
                function.invoke();
                return Unit.INSTANCE;
            case 5:
                function.invoke();
                return Unit.INSTANCE;
            case 6:
                function.invoke();
                return Unit.INSTANCE;
            case 7:
                function.invoke();
                return Unit.INSTANCE;
            case 8:
                // The null check makes a kind 8 wrapper without an action a no-op that still
                // returns Unit.
                if (function != null) {
                    function.invoke();
                }
                return Unit.INSTANCE;
            case 9:
                function.invoke();
                return Unit.INSTANCE;
            case 10:
                // Re-dispatches through the debouncer as kind 11.
                DebounceClick.Companion.getInstance().debounce(new DebouncedAction(function, 11));
                // Returns at once without running the action; whether and when it runs is left to
                // DebounceClick, which gets a fresh wrapper each time this kind is invoked.
                return Unit.INSTANCE;
            case 11:
                // Kind 11 is the form that kind 10 hands to the debouncer, so this is where a
                // debounced tap finally runs the action.
                function.invoke();
                return Unit.INSTANCE;
            case 12:
                function.invoke();
                return Unit.INSTANCE;
            case 13:
                function.invoke();
                return Unit.INSTANCE;
            case 14:
                function.invoke();
                return Unit.INSTANCE;
            case 15:
                function.invoke();
                return Unit.INSTANCE;
            case 16:
                function.invoke();
                return Unit.INSTANCE;
            case 17:
                function.invoke();
                return Unit.INSTANCE;
            case 18:
                function.invoke();
                return Unit.INSTANCE;
            case 19:
                function.invoke();
                return Unit.INSTANCE;
            case 20:
                function.invoke();
                return Unit.INSTANCE;
            case 21:
                function.invoke();
                return Unit.INSTANCE;
            case 22:
                function.invoke();
                return Unit.INSTANCE;
            case 23:
                function.invoke();
                return Unit.INSTANCE;
            case 24:
                function.invoke();
                return Unit.INSTANCE;
            case 25:
                function.invoke();
                return Unit.INSTANCE;
            case 26:
                function.invoke();
                return Unit.INSTANCE;
            case 27:
                function.invoke();
                return Unit.INSTANCE;
            case 28:
                function.invoke();
                return Unit.INSTANCE;
            default:
                function.invoke();
                return Unit.INSTANCE;
        }
    }
}
