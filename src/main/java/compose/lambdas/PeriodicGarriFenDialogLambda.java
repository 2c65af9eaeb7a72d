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
    public final Function0 onConfirm;

    public final Function0 onCancel;

    public final Function0 onDismiss;

    public final int changed;

    public PeriodicGarriFenDialogLambda(
            PeriodicGarriFenDialog dialog,
            Function0 onConfirm,
            Function0 onCancel,
            Function0 onDismiss,
            int changed,
            int kind
    ) {
        this.kind = kind;
        this.dialog = dialog;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Both branches are identical, so kind never changes which call is made.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) o;
                ((Integer) o1).intValue();
                // The lowest bit is added per call; the stored flags are left unchanged.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The callbacks go in confirm, cancel, dismiss order. All three are Function0, so
                // swapping them compiles but wires the wrong action.
                PeriodicGarriFenDialogsKt.PeriodicGarriFenDialogs(
                        this.dialog, this.onConfirm, this.onCancel, this.onDismiss, composer,
                        updateChangedFlags
                );
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) o;
                ((Integer) o1).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PeriodicGarriFenDialogsKt.PeriodicGarriFenDialogs(
                        this.dialog, this.onConfirm, this.onCancel, this.onDismiss, composer,
                        updateChangedFlags
                );
                return Unit.INSTANCE;
            }
        }
    }
}
