/*
 * Stores the texts, line limit, two button callbacks, coroutine scope, dismiss callback and one
 * changed mask, and on invoke with a Composer calls DefaultDialogContent with them. It carries no
 * dialog state, dismiss flags or defaults mask, so exactly one mask gets the force bit.
 */
package composeui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DefaultDialogTextWrapper implements Function2 {
    public final Function0 onPositiveClick;
    public final Function0 onNegativeClick;
    public final CoroutineScope scope;
    public final Function0 onDismiss;
    public final String title;
    public final String positiveText;
    public final String negativeText;
    public final int maxLines;
    public final int changed;
    public final String message;

    /**
     * Parameter order here differs from the field order above; DefaultDialogContent receives the
     * values in this constructor order.
     */
    public DefaultDialogTextWrapper(String title, String message, String positiveText, String negativeText, int maxLines, Function0 onPositiveClick, Function0 onNegativeClick, CoroutineScope scope, Function0 onDismiss, int changed) {
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.maxLines = maxLines;
        this.onPositiveClick = onPositiveClick;
        this.onNegativeClick = onNegativeClick;
        this.scope = scope;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).getClass();
        // Bit 0 is set before updateChangedFlags, so a stored 8 becomes 9.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DefaultDialogKt.DefaultDialogContent(this.title, this.message, this.positiveText, this.negativeText, this.maxLines, this.onPositiveClick, this.onNegativeClick, this.scope, this.onDismiss, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
