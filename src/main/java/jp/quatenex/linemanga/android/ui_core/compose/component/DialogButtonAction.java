package jp.quatenex.linemanga.android.ui_core.compose.component;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Runs a dialog button's click action, then dismisses the dialog: in a coroutine when a scope is
 * given, otherwise directly.
 */
public final class DialogButtonAction implements Function0 {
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
        // Both branches run the same steps; variant only picks which coroutine class receives the
        // dismiss action.
        switch (this.variant) {
            case 0: {
                Function0 clickAction = this.onClick;
                CoroutineScope coroutineScope = this.scope;
                Function0 dismissAction = this.onDismiss;
                // onClick is required and always runs first, before any dismissal.
                clickAction.invoke();
                if (coroutineScope != null) {
                    // With a scope, onDismiss is not called here; it is handed to the coroutine
                    // object built on this line.
                    BuildersKt.launch$default(coroutineScope, null, null, new DefaultDialogKt$DefaultDialogContent$1$1$3$1$1$1$1$1(dismissAction, null), 3, null);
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
                    BuildersKt.launch$default(coroutineScope, null, null, new DefaultDialogKt$DefaultDialogContent$1$1$3$2$1$1$1$1(dismissAction, null), 3, null);
                } else if (dismissAction != null) {
                    dismissAction.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
