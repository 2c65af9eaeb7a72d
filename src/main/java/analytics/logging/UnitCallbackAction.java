/*
 * Adapts a RecommendClickAction to a no-argument Kotlin function: each invoke calls the action
 * exactly once and then returns Unit.INSTANCE.
 */
package analytics.logging;

import app.layout.modifier.RecommendClickAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitCallbackAction implements Function0 {
    public final RecommendClickAction callback;
    public final int kind;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 and every other value run the same call, so the stored kind does not change
        // behavior.
        switch (this.kind) {
            case 0:
                this.callback.invoke();
                return Unit.INSTANCE;
            default:
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }

    public UnitCallbackAction(RecommendClickAction recommendClickAction, int kind) {
        this.kind = kind;
        this.callback = recommendClickAction;
    }
}
