package app.callbacks6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Empty callback: the preview's offer-wall button click and a queued dialog's dismiss slot take it
 * when nothing has to happen. kind names the place it stands in for.
 */
public final class DismissCallback implements Function0<Unit> {
    public final int kind;

    public DismissCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
