/*
 * Wraps a no-argument callback as a Function0 whose invoke runs it, with kind choosing how. Most
 * kinds call the callback directly, a few skip a null callback, and kind 27 hands the call to the
 * DebounceClick instance instead of running it. Every path returns Unit.
 */
package app.interaction;

import jp.quatenex.linemanga.android.ui_core.DebounceClick;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NullableCallbackInvoker implements Function0 {
    /**
     * Any int is accepted; values not listed in the switch behave like the direct-call kinds.
     */
    public final int kind;
    public final Function0 callback;

    public NullableCallbackInvoker(Function0 function0, int i) {
        this.kind = i;
        this.callback = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 3, 6, 10, 13 and 23 check for null and do nothing when the callback is missing.
        // Every other kind calls the callback unconditionally, so those kinds need a non-null
        // callback, or invoke throws NullPointerException.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 3:
                Function0 function0 = this.callback;
                if (function0 != null) {
                    function0.invoke();
                    // break leaves the switch for the shared return after it, which also returns
                    // Unit.
                    break;
                }
                break;
            case 4:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 5:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 6:
                Function0 function02 = this.callback;
                if (function02 != null) {
                    function02.invoke();
                    break;
                }
                break;
            case 7:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 8:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 9:
                Function0 invoke = this.callback;
                invoke.invoke();
                return Unit.INSTANCE;
            case 10:
                Function0 function03 = this.callback;
                if (function03 != null) {
                    function03.invoke();
                    break;
                }
                break;
            case 11:
            case 12:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 13:
                Function0 function04 = this.callback;
                if (function04 != null) {
                    function04.invoke();
                    break;
                }
                break;
            case 14:
            case 15:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 16:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 17:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 18:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 19:
            case 20:
            case 21:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 22:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 23:
                Function0 function05 = this.callback;
                if (function05 != null) {
                    function05.invoke();
                    break;
                }
                break;
            case 24:
            case 25:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 26:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 27:
                // Runs the callback through the shared debouncer.
                Function0 function06 = this.callback;
                // The inner invoker gets kind 28, which calls the callback directly. When debounce
                // invokes it, the callback therefore runs rather than being passed to debounce
                // again. This outer invoke returns Unit without calling the callback itself.
                DebounceClick.Companion.getInstance().debounce(new NullableCallbackInvoker(function06, 28));
                return Unit.INSTANCE;
            case 28:
                this.callback.invoke();
                return Unit.INSTANCE;
            default:
                this.callback.invoke();
                return Unit.INSTANCE;
        }
        // Reached only by the null-checking kinds after their break.
        return Unit.INSTANCE;
    }
}
