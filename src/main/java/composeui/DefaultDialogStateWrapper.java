/*
 * Captures a full DefaultDialog call (dialog state, four texts, line limit, three callbacks, two
 * dismiss flags, a coroutine scope and three masks) and on invoke with a Composer calls
 * DefaultDialog with them. Two changed masks are kept because the parameter count exceeds what one
 * int mask covers; only the first gets the force bit. A variant number is stored, but both
 * branches of invoke make the same call.
 */
package composeui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DefaultDialogStateWrapper implements Function2 {
    // Selects which of the merged lambdas this instance stands for
    public final int variant;
    /**
     * Dialog state handed unchanged to DefaultDialog; this class never reads or writes it.
     */
    public final MutableState state;
    public final String title;
    public final String message;
    public final String positiveText;
    public final String negativeText;
    public final int maxLines;
    public final Function0 onDismiss;
    public final Function0 onPositiveClick;
    public final Function0 onNegativeClick;
    public final boolean dismissOnBackPress;
    public final boolean dismissOnClickOutside;
    public final CoroutineScope scope;
    public final int changed;
    /**
     * Second changed mask for the later parameters; it goes through updateChangedFlags without the
     * force bit.
     */
    public final int changed1;
    public final int defaults;

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int classVariant = this.variant;
        Composer composer = (Composer) composerValue;
        // Case 0 and every other variant run identical bodies, so any variant value yields the
        // same DefaultDialog call.
        switch (classVariant) {
            case 0:
                {
                    ((Integer) changedValue).getClass();
                    // Only the first mask gets bit 0 set, for example 2 becomes 3; changed1 on the
                    // next line is passed through updateChangedFlags as stored.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                    CoroutineScope scope = this.scope;
                    int defaults = this.defaults;
                    // The composer and the three processed masks follow the twelve stored values,
                    // matching DefaultDialog's parameter order.
                    DefaultDialogKt.DefaultDialog(this.state, this.title, this.message, this.positiveText, this.negativeText, this.maxLines, this.onDismiss, this.onPositiveClick, this.onNegativeClick, this.dismissOnBackPress, this.dismissOnClickOutside, scope, composer, updateChangedFlags, updateChangedFlags1, defaults);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ((Integer) changedValue).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                    CoroutineScope scope = this.scope;
                    int defaults = this.defaults;
                    DefaultDialogKt.DefaultDialog(this.state, this.title, this.message, this.positiveText, this.negativeText, this.maxLines, this.onDismiss, this.onPositiveClick, this.onNegativeClick, this.dismissOnBackPress, this.dismissOnClickOutside, scope, composer, updateChangedFlags, updateChangedFlags1, defaults);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * The variant comes last, after the three masks, so callers must not confuse it with defaults.
     */
    public DefaultDialogStateWrapper(MutableState state, String title, String message, String positiveText, String negativeText, int maxLines, Function0 onDismiss, Function0 onPositiveClick, Function0 onNegativeClick, boolean dismissOnBackPress, boolean dismissOnClickOutside, CoroutineScope scope, int changed, int changed1, int defaults, int variant) {
        this.variant = variant;
        this.state = state;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.maxLines = maxLines;
        this.onDismiss = onDismiss;
        this.onPositiveClick = onPositiveClick;
        this.onNegativeClick = onNegativeClick;
        this.dismissOnBackPress = dismissOnBackPress;
        this.dismissOnClickOutside = dismissOnClickOutside;
        this.scope = scope;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }
}
