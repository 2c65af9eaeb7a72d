/*
 * Wraps a Function0. Kinds 0 and 1 route the action through the shared DebounceClick instance,
 * while kind 2 and every other kind call it directly. The action's own return value is discarded
 * and Unit.INSTANCE is always returned.
 */
package app.scrollstate;


import jp.quatenex.linemanga.android.ui_core.DebounceClick;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DebouncedAction implements Function0 {
    public final int kind;
    public final Function0 action;

    public DebouncedAction(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        Function0 action = this.action;
        switch (this.kind) {
            case 0: {
                DebounceClick.Companion.getInstance().debounce(action);
                break;
            }
            case 1: {
                DebounceClick.Companion.getInstance().debounce(action);
                break;
            }
            case 2:
                action.invoke();
                break;
            default:
                action.invoke();
        }

        return Unit.INSTANCE;
    }
}
