/*
 * Wraps a no-argument callback so it can be handed on as a Function0 and run later. invoke runs
 * the stored action once and returns Unit. The kind value, fixed at construction, picks a switch
 * branch, and each branch ends by calling the action. Kinds 12, 17 and 23 first check the action
 * for null and do nothing when it is absent. Every other kind calls it directly, so a null action
 * there throws a NullPointerException.
 */
package app.compose;

import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailBMLayerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackRunner implements Function0 {
    /**
     * Selects the branch in invoke. Values above 28 or below 0 fall into the default branch, which
     * calls the action without a null check.
     */
    public final int kind;
    /**
     * May be null only when kind is 12, 17 or 23. For all other kinds invoke dereferences it
     * without a check.
     */
    public final Function0 action;

    /**
     * The argument order is action first and kind second, while the constructor assigns kind
     * first.
     */
    public CallbackRunner(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // The return value is always Unit.INSTANCE, and any value the action returns is dropped.
        switch (kind) {
            case 0:
                Function0 action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            case 1:
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            case 2:
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            case 3:
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            case 4:
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            case 5:
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            case 6:
                int intValue = ProductDetailBMLayerKt.getZero();
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            case 7:
                intValue = ProductDetailBMLayerKt.getZero();
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            case 8:
                intValue = ProductDetailBMLayerKt.getZero();
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            case 9:
                intValue = ProductDetailBMLayerKt.getZero();
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            case 10:
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            case 11:
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            // The null check makes a missing action a no-op for this kind, and the result is still
            // Unit.
            case 12:
                if (this.action != null) {
                    action = this.action;
                    action.invoke();
                }
                return Unit.INSTANCE;

            case 13:
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            case 14:
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            case 15:
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            case 16:
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            // Same null-tolerant path as kind 12.
            case 17:
                if (this.action != null) {
                    action = this.action;
                    action.invoke();
                }
                return Unit.INSTANCE;

            case 18:
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            case 19:
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            case 20:
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            case 21:
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            case 22:
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            // Last of the three null-tolerant kinds. A new kind that must allow a missing action
            // needs the same guard.
            case 23:
                if (this.action != null) {
                    action = this.action;
                    action.invoke();
                }
                return Unit.INSTANCE;

            case 24:
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            case 25:
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            case 26:
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            case 27:
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            case 28:
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;

            // Covers every kind not listed, including negatives, and requires a non-null action.
            default:
                action = this.action;
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
