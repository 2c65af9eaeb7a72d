/*
 * Wraps a click action, an optional coroutine scope and an optional dismiss action into a
 * no-argument function that a dialog button can call. Each invoke runs the click action first and
 * the dismiss action only after it, so the dismiss always follows the click handler's synchronous
 * work. The variant number only picks a switch branch, and 0 behaves like every other value.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Runs a dialog button's click action, then dismisses the dialog: in a coroutine when a scope is
 * given, otherwise directly.
 */
public final class DialogButtonAction implements Function0 {
    /**
     * Chooses the switch branch in invoke; any value other than 0 falls to the default branch.
     */
    public final int variant;
    public final Function0 onClick;
    public final CoroutineScope scope;
    public final Function0 onDismiss;

    public DialogButtonAction(Function0 onClick, CoroutineScope scope, Function0 onDismiss, int variant) {
        this.variant = variant;
        this.onClick = onClick;
        this.scope = scope;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke() {
        // Both branches run the same steps.
        switch (this.variant) {
            case 0: {
                Function0 clickAction = this.onClick;
                CoroutineScope coroutineScope = this.scope;
                Function0 dismissAction = this.onDismiss;
                // onClick is called unconditionally and before any dismiss, so it must be
                // non-null.
                clickAction.invoke();
                if (coroutineScope != null) {
                    // With a scope, onDismiss is not called here; it runs in the launched coroutine.
                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (s, c) -> {
                        if (dismissAction != null) {
                            dismissAction.invoke();
                        }
                        return Unit.INSTANCE;
                    });
                } else if (dismissAction != null) {
                    dismissAction.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                Function0 clickAction = this.onClick;
                CoroutineScope coroutineScope = this.scope;
                Function0 dismissAction = this.onDismiss;
                clickAction.invoke();
                if (coroutineScope != null) {
                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (s, c) -> {
                        if (dismissAction != null) {
                            dismissAction.invoke();
                        }
                        return Unit.INSTANCE;
                    });
                } else if (dismissAction != null) {
                    dismissAction.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
