/*
 * Function0 that joins two stored actions into one by running first, then second, and returning
 * Unit. All twelve switch branches, variants 0 to 10 and the default, do the same thing, so the
 * variant value only labels the instance.
 */
package app.garrifen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SequentialAction implements Function0 {

    public final int variant;
    /**
     * Invoked before second on every call. If it throws, second does not run and the exception
     * propagates.
     */
    public final Function0 first;
    /**
     * Runs only after first returns normally; its result, like first's, is discarded.
     */
    public final Function0 second;

    public SequentialAction(Function0 function0, Function0 function02, int i) {
        this.variant = i;
        this.first = function0;
        this.second = function02;
    }

    /**
     * For example, with variant 7 or 42 the call runs first.invoke(), then second.invoke(), and
     * returns Unit.INSTANCE, exactly as with variant 0.
     */
    public final Object invoke() {
        switch (variant) {
            case 0:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            case 1:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            case 2:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            case 3:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            case 4:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            case 5:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            case 6:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            case 7:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            case 8:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            case 9:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            case 10:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            default:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
        }
    }
}
