package jp.quatenex.linemanga.android.feature_viewer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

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
        // Runs synchronously first; onDone is only handed to a coroutine launched afterwards in
        // scope.
        this.action.invoke();
        BuildersKt.launch$default(this.scope, null, null, new DallaRaScreenKt$DallaRaScreen$3$3$1$1(this.onDone, null), 3, null);
        return Unit.INSTANCE;
    }
}
