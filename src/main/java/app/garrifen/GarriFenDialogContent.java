/*
 * Composable-content callback that renders BookGarriFenDialogs for one stored dialog, together
 * with its dismiss, finish-activity and reload callbacks. It passes along the stored composer
 * change flags. As a Function2 it takes a Composer and an Integer. It can be invoked again with a
 * new composer to draw the same dialog.
 */
package app.garrifen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.BookGarriFenDialog;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.BookGarriFenDialogsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GarriFenDialogContent implements Function2 {
    public final int variant;
    public final BookGarriFenDialog dialog;
    public final Function0 onDismiss;
    public final Function0 onFinishActivity;
    public final Function0 onReload;
    /**
     * Change flags captured at construction; each invoke passes them on with the lowest bit set.
     */
    public final int changedFlags;

    public GarriFenDialogContent(BookGarriFenDialog bookGarriFenDialog, Function0 function0, Function0 function02, Function0 function03, int i, int i2) {
        this.variant = i2;
        this.dialog = bookGarriFenDialog;
        this.onDismiss = function0;
        this.onFinishActivity = function02;
        this.onReload = function03;
        this.changedFlags = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // Both branches are identical. The Integer argument is only unboxed, so null
                // throws, and its value is otherwise ignored.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Bit 0 is OR-ed into the stored flags before updateChangedFlags; for example,
                // stored 6 becomes 7.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                BookGarriFenDialogsKt.BookGarriFenDialogs(this.dialog, this.onDismiss, this.onFinishActivity, this.onReload, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                BookGarriFenDialogsKt.BookGarriFenDialogs(this.dialog, this.onDismiss, this.onFinishActivity, this.onReload, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
