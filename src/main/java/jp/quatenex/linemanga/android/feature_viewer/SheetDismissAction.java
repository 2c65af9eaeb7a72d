/*
 * Dismiss callback that runs action immediately and then launches a coroutine in scope that calls
 * onDone. So onDone follows action, but it may run after invoke returns.
 */
package jp.quatenex.linemanga.android.feature_viewer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class SheetDismissAction implements Function0 {
    public final Function0 action;
    public final Function0 onDone;
    public final CoroutineScope scope;

    public SheetDismissAction(Function0 function0, CoroutineScope coroutineScope, Function0 function02) {
        this.action = function0;
        this.scope = coroutineScope;
        this.onDone = function02;
    }

    @Override
    public final Object invoke() {
        this.action.invoke();
        Function0 onDone = this.onDone;
        // With DEFAULT start on a scope that is already cancelled, the coroutine never runs and
        // onDone is skipped.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (s, c) -> {
            onDone.invoke();
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
