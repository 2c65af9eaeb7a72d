/*
 * Packs the arguments of one of two dialog composables so they can be re-invoked later as a
 * function of a Composer and an Integer. Each constructor fixes variant and fills the shared
 * fields. invoke switches on variant, casts argument back to the type that constructor stored, and
 * calls RetryCMRewardDialog or RetryCmRewardDailyBonusDialog with the saved values.
 */
package composables.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.ui_core.compose.dialog.RetryCMRewardDialogKt;
import jp.quatenex.linemanga.android.ui_core.compose.dialog.RetryCmRewardDailyBonusDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RetryRewardDialogLambda implements Function2 {
    // 0: retry CM reward dialog, 1: retry CM reward daily bonus dialog
    public final int variant;
    public final Function0 secondaryAction;
    public final Modifier modifier;
    // String text for variant 0, a third Function0 for variant 1
    public final Object argument;
    public final Function0 primaryAction;

    /**
     * Saved changed mask; invoke ORs in 1 before calling updateChangedFlags, so a stored 6 becomes
     * 7.
     */
    public final int changed;

    public RetryRewardDialogLambda(Modifier modifier, String text, Function0 primaryAction, Function0 secondaryAction, int changed, int defaults) {
        this.variant = 0;
        this.modifier = modifier;
        this.argument = text;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    public final int defaults;

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        // The value is never read; the getClass calls below only make a null flags argument throw
        // NullPointerException.
        Integer flags = (Integer) flagsObject;
        switch (this.variant) {
            case 0:
                ((Integer) flags).getClass();
                Modifier modifier = this.modifier;
                // This cast holds because variant 0 comes only from the first constructor, which
                // stores a String in argument.
                String text = (String) this.argument;
                Function0<Unit> primary = this.primaryAction;
                Function0<Unit> secondary = this.secondaryAction;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int defaults = this.defaults;
                RetryCMRewardDialogKt.RetryCMRewardDialog(modifier, text, primary, secondary, (Composer) composerObject,  updateChangedFlags, defaults);
                return Unit.INSTANCE;
            // Any variant other than 0 lands here; in this class only the second constructor sets
            // one, and it sets 1.
            default:
                ((Integer) flags).getClass();
                Modifier dailyModifier = this.modifier;
                Function0<Unit> dailyPrimary = this.primaryAction;
                Function0<Unit> dailySecondary = this.secondaryAction;
                Function0<Unit> dailyAction = (Function0) this.argument;
                int dailyFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int dailyDefaults = this.defaults;
                // Variant 0 passes its text before both actions, but here the extra Function0 is
                // passed after them.
                RetryCmRewardDailyBonusDialogKt.RetryCmRewardDailyBonusDialog(dailyModifier, dailyPrimary, dailySecondary, dailyAction, (Composer) composerObject,  dailyFlags, dailyDefaults);
                return Unit.INSTANCE;
        }
    }

    /**
     * Sets variant 1 and keeps the third action in argument so invoke can pass it last.
     */
    public RetryRewardDialogLambda(Modifier modifier, Function0 primaryAction, Function0 secondaryAction, Function0 action, int changed, int defaults) {
        this.variant = 1;
        this.modifier = modifier;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.argument = action;
        this.changed = changed;
        this.defaults = defaults;
    }
}
