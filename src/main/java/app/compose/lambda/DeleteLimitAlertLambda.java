/*
 * Replays the ShowDeleteLimitAlert composable when invoked as a two-argument function with a
 * Composer and an Integer. The constructor stores the state, number, action and changed mask in
 * final fields. invoke reads them on every call, so repeated calls pass identical inputs.
 */
package app.compose.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_bookshelf.component.ShowDeleteLimitAlertKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DeleteLimitAlertLambda implements Function2 {
    public final int variant;
    public final int number;
    public final Function0 action;
    public final MutableState state;
    public final int changed;

    public DeleteLimitAlertLambda(MutableState state, int number, Function0 action, int changed, int variant) {
        this.variant = variant;
        this.state = state;
        this.number = number;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Case 0 and the default branch make the same call, so every variant value ends in
        // ShowDeleteLimitAlert.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // The captured mask gets bit 0 set with | 1 before updateChangedFlags, so a stored
                // 4 goes in as 5.
                ShowDeleteLimitAlertKt.ShowDeleteLimitAlert(this.state, this.number, this.action, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                ShowDeleteLimitAlertKt.ShowDeleteLimitAlert(this.state, this.number, this.action, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
