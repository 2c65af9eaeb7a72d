/*
 * Wraps a no-argument callback, $coinLeft, as a Function0 whose invoke runs it and returns Unit. A
 * $type index chosen at construction selects one switch case, but every case does the same work:
 * call $coinLeft once and return Unit.INSTANCE. Cases 6, 13, 16 and 27 first check $coinLeft for
 * null and return Unit without calling anything. Only those tags accept a null callback.
 */
package composeui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionLambda implements Function0 {
    // Selects which of the wrapped call sites this instance represents
    public final int $type;
    /**
     * This is the callback that invoke runs. It is stored as given, with no null check at
     * construction, so a null only shows up when invoke reaches a case that calls it directly.
     */
    public final Function0 $coinLeft;

    /**
     * Takes the callback first and the case tag second, the reverse of the field order.
     */
    public ActionLambda(Function0 function0, int i) {
        this.$type = i;
        this.$coinLeft = function0;
    }

    @Override
    public final Object invoke() {
        // Any $type from 0 to 28 picks its own case. Any other value, negative ones included,
        // falls to default, which behaves like the plain cases. For example, a tag of 40 still
        // runs $coinLeft once.
        switch (this.$type) {
            case 0:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 1:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 2:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 3:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 4:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 5:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 6:
                // Copies the field to a local before the null test. With a null callback this case
                // returns Unit without calling anything, whereas a plain case such as 0 throws
                // NullPointerException on the same null.
                Function0 function0 = this.$coinLeft;
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            case 7:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 8:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 9:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 10:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 11:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 12:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 13:
                Function0 function02 = this.$coinLeft;
                if (function02 != null) {
                    function02.invoke();
                }
                return Unit.INSTANCE;
            case 14:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 15:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 16:
                Function0 function04 = this.$coinLeft;
                if (function04 != null) {
                    function04.invoke();
                }
                return Unit.INSTANCE;
            case 17:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 18:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 19:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 20:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 21:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 22:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 23:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 24:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 25:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 26:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            case 27:
                Function0 function03 = this.$coinLeft;
                if (function03 != null) {
                    function03.invoke();
                }
                return Unit.INSTANCE;
            case 28:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
            default:
                this.$coinLeft.invoke();
                return Unit.INSTANCE;
        }
    }
}
