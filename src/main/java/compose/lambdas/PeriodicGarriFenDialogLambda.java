/*
 * Stores one PeriodicGarriFenDialogs call so that Compose can rerun it with a fresh Composer. The
 * constructor captures the dialog, three Function0 actions and the changed flags. invoke casts its
 * first argument to Composer, unboxes the second only as a type check, and passes everything on
 * with the lowest bit of the flags set. The kind field picks a branch, and both branches make the
 * same call.
 */
package compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.PeriodicGarriFenDialog;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.PeriodicGarriFenDialogsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Callback taking (Composer, Integer) that calls PeriodicGarriFenDialogs again with the
 * captured dialog, callbacks and flags.
 */
public final class PeriodicGarriFenDialogLambda implements Function2 {
    public final int kind;

    public final PeriodicGarriFenDialog dialog;
    public final Function0 onDismiss;

    public final Function0 onFinishActivity;

    public final Function0 onReload;

    /**
     * The caller's flags; invoke ORs in 1 before updateChangedFlags, so a stored 2 goes in as 3.
     */
    public final int changed;

    /**
     * Takes kind last, after changed; both are int, so swapping them at a call site compiles but
     * stores the flags as the branch selector and the selector as the flags.
     */
    public PeriodicGarriFenDialogLambda(
            PeriodicGarriFenDialog dialog,
            Function0 onDismiss,
            Function0 onFinishActivity,
            Function0 onReload,
            int changed,
            int kind
    ) {
        this.kind = kind;
        this.dialog = dialog;
        this.onDismiss = onDismiss;
        this.onFinishActivity = onFinishActivity;
        this.onReload = onReload;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) o;
                ((Integer) o1).intValue();
                // A null second argument fails when it is unboxed, before the dialog call is
                // reached.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The callbacks go in dismiss, finish-activity, reload order. All three are
                // Function0, so swapping them compiles but wires the wrong action.
                PeriodicGarriFenDialogsKt.PeriodicGarriFenDialogs(
                        this.dialog, this.onDismiss, this.onFinishActivity, this.onReload, composer,
                        updateChangedFlags
                );
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) o;
                ((Integer) o1).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PeriodicGarriFenDialogsKt.PeriodicGarriFenDialogs(
                        this.dialog, this.onDismiss, this.onFinishActivity, this.onReload, composer,
                        updateChangedFlags
                );
                return Unit.INSTANCE;
            }
        }
    }
}
