/*
 * Holds a modifier, title, message and changed mask so that a dialog header composable can be
 * re-invoked as a function of a Composer and an Integer. invoke picks RetryCMRewardDialogHeader
 * for variant 0 and RetryCmRewardDailyBonusDialogHeader for any other value.
 */
package composables.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.ui_core.compose.dialog.RetryCMRewardDialogKt;
import jp.quatenex.linemanga.android.ui_core.compose.dialog.RetryCmRewardDailyBonusDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RetryRewardTextLambda implements Function2 {
    // 0: retry CM reward dialog, otherwise: retry CM reward daily bonus dialog
    public final int variant;
    public final Modifier modifier;
    public final String title;
    public final String message;

    public final int changed;

    /**
     * variant is stored as given with no range check, so 1, 2 or -1 all select the daily bonus
     * header.
     */
    public RetryRewardTextLambda(Modifier modifier, String title, String message, int changed, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.title = title;
        this.message = message;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        int i = this.variant;
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).intValue();
        switch (i) {
            case 0:
                // changed gets bit 0 set first, so 4 becomes 5, before updateChangedFlags; both
                // branches do the same.
                RetryCMRewardDialogKt.RetryCMRewardDialogHeader(this.modifier, this.title, this.message, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                RetryCmRewardDailyBonusDialogKt.RetryCmRewardDailyBonusDialogHeader(this.modifier, this.title, this.message, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
