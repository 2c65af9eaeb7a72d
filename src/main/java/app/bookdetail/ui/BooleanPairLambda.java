/*
 * Adapts a three-argument onRatingSelected callback into a two-argument one by fixing its first
 * Boolean from classId. It passes FALSE when classId is 0 and TRUE for any other value, then
 * forwards both received Booleans after it.
 */
package app.bookdetail.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class BooleanPairLambda implements Function2 {
    public final Function3 onRatingSelected;
    public final int classId;

    public BooleanPairLambda(Function3 onRatingSelected, int classId) {
        this.classId = classId;
        this.onRatingSelected = onRatingSelected;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object firstArg, Object secondArg) {
        switch (this.classId) {
            case 0: {
                // Unboxing both arguments discards the results, but a null argument throws
                // NullPointerException before the callback runs.
                Boolean first = (Boolean) firstArg;
                first.booleanValue();
                Boolean second = (Boolean) secondArg;
                second.booleanValue();
                // For example, with classId 0 and arguments true and false, the callback receives
                // FALSE, true, false. Its return value is dropped and Unit is returned.
                this.onRatingSelected.invoke(Boolean.FALSE, first, second);
                return Unit.INSTANCE;
            }
            default: {
                Boolean first = (Boolean) firstArg;
                first.booleanValue();
                Boolean second = (Boolean) secondArg;
                second.booleanValue();
                // Any non-zero classId, such as 1 or -3, lands here and passes TRUE as the first
                // argument.
                this.onRatingSelected.invoke(Boolean.TRUE, first, second);
                return Unit.INSTANCE;
            }
        }
    }
}
