/*
 * Runs a captured no-argument action, with caseIndex choosing between calling it at once and
 * routing it through the shared debounce helper first. Indexes 0 to 22 and 24 to 28 call the
 * action directly. Index 23 and every value outside 0 to 28 wrap the action in a new instance
 * whose index calls it directly, then pass that wrapper to debounce. Because the wrapper's index
 * never debounces, invoking the wrapper cannot re-enter debounce. Every branch returns Unit.
 */
package app.compose;

import jp.quatenex.linemanga.android.ui_core.DebounceClick;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DebouncedAction implements Function0 {
    /**
     * Picks the branch in invoke. It is fixed at construction, so one instance always takes the
     * same path.
     */
    public final int caseIndex;
    public final Function0 action;

    public DebouncedAction(Function0 action, int caseIndex) {
        this.caseIndex = caseIndex;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        Function0 action = this.action;
        switch (this.caseIndex) {
            case 0:
                action.invoke();
                return Unit.INSTANCE;
            case 1:
                action.invoke();
                return Unit.INSTANCE;
            case 2:
                action.invoke();
                return Unit.INSTANCE;
            case 3:
                action.invoke();
                return Unit.INSTANCE;
            case 4:
                action.invoke();
                return Unit.INSTANCE;
            case 5:
                action.invoke();
                return Unit.INSTANCE;
            case 6:
                action.invoke();
                return Unit.INSTANCE;
            // Cases 7, 10 and 14 accept a null action and then do nothing. The other direct cases
            // throw NullPointerException when action is null.
            case 7:
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            case 8:
                action.invoke();
                return Unit.INSTANCE;
            case 9:
                action.invoke();
                return Unit.INSTANCE;
            case 10:
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            case 11:
                action.invoke();
                return Unit.INSTANCE;
            case 12:
                action.invoke();
                return Unit.INSTANCE;
            case 13:
                action.invoke();
                return Unit.INSTANCE;
            case 14:
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            case 15:
                action.invoke();
                return Unit.INSTANCE;
            case 16:
                action.invoke();
                return Unit.INSTANCE;
            case 17:
                action.invoke();
                return Unit.INSTANCE;
            case 18:
                action.invoke();
                return Unit.INSTANCE;
            case 19:
                action.invoke();
                return Unit.INSTANCE;
            case 20:
                action.invoke();
                return Unit.INSTANCE;
            case 21:
                action.invoke();
                return Unit.INSTANCE;
            case 22:
                action.invoke();
                return Unit.INSTANCE;
            // This case returns as soon as the wrapper is handed over; it does not call action
            // itself, so whether and when action runs is left to debounce.
            case 23:
                // The wrapper passed to debounce must use an index that calls action directly.
                DebounceClick.Companion.getInstance().debounce(new DebouncedAction(action, 24));
                return Unit.INSTANCE;
            case 24:
                action.invoke();
                return Unit.INSTANCE;
            case 25:
                action.invoke();
                return Unit.INSTANCE;
            case 26:
                action.invoke();
                return Unit.INSTANCE;
            case 27:
                action.invoke();
                return Unit.INSTANCE;
            case 28:
                action.invoke();
                return Unit.INSTANCE;
            // Any index outside 0 to 28, including negatives, lands here. Unlike case 23 it wraps
            // with index 28, which also calls the action directly.
            default:
                DebounceClick.Companion.getInstance().debounce(new DebouncedAction(action, 28));
                return Unit.INSTANCE;
        }
    }
}
