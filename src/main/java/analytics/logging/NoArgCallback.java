/*
 * Wraps the recommend dispatcher as a no-argument Kotlin function that calls it once per invoke
 * and returns Unit.
 */
package analytics.logging;

import app.layout.modifier.RecommendListenerDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoArgCallback implements Function0 {
    public final RecommendListenerDispatcher callback;
    public final int kind;

    public NoArgCallback(RecommendListenerDispatcher callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches make the same call, so the stored kind has no effect on what invoke does.
        switch (this.kind) {
            case 0:
                this.callback.invoke();
                return Unit.INSTANCE;
            default:
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
