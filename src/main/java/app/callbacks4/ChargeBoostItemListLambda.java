/*
 * Restart callback that re-runs ChargeBoostItemListScreen with a saved view model, a no-argument
 * action and a one-argument listener. The variant field picks a switch branch, but both branches
 * pass the same fields and a trailing 0. Any variant value therefore produces the same call.
 */
package app.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_mymenu.ChargeBoostItemListScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.ChargeBoostItemListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChargeBoostItemListLambda implements Function2 {
    public final int variant;
    public final ChargeBoostItemListViewModel viewModel;
    public final Function0 action;
    public final Function1 listener;
    public final int changed;

    /**
     * The parameter order differs from the field order: changed is the fourth argument and variant
     * the fifth. Both are int, so swapping them still compiles.
     */
    public ChargeBoostItemListLambda(ChargeBoostItemListViewModel viewModel, Function0 action, Function1 listener, int changed, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.action = action;
        this.listener = listener;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int variant = this.variant;
        // The changed argument from the runtime is only cast to Integer via getClass and is not
        // used; the stored mask drives the restart instead.
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        switch (variant) {
            case 0:
                // A stored mask of 4 becomes 5 here before updateChangedFlags. The final 0
                // argument is the same constant on every call.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChargeBoostItemListScreenKt.ChargeBoostItemListScreen(this.viewModel, this.action, this.listener, composer, updateChangedFlags, 0);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function0 action = this.action;
                Function1 listener = this.listener;
                // The locals copied from the fields hold the same values as in the other branch.
                ChargeBoostItemListScreenKt.ChargeBoostItemListScreen(this.viewModel, action, listener, composer, updateChangedFlags2, 0);
                return Unit.INSTANCE;
        }
    }
}
