/*
 * Replays ReadProductSortPopup when invoked with a Composer and an Integer, using the state,
 * callback, flag and action captured at construction. Both switch branches issue the same call, so
 * the variant value stored by the constructor does not change the result.
 */
package app.compose.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_bookshelf.component.ReadProductSortPopupKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SortPopupLambda implements Function2 {
    public final int variant;
    public final int changed;
    public final Function1 callback;
    public final boolean flag;
    public final Function0 action;
    public final MutableState state;

    public SortPopupLambda(MutableState state, Function1 callback, boolean flag, Function0 action, int changed, int variant) {
        this.variant = variant;
        this.state = state;
        this.callback = callback;
        this.flag = flag;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        MutableState state = this.state;
        Function0 action = this.action;
        int changed = this.changed;
        Function1 callback = this.callback;
        boolean flag = this.flag;
        // The Composer cast and the Integer unboxing run before the switch, so a wrong argument
        // type fails before any branch is chosen.
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        switch (this.variant) {
            case 0:
                // The mask is recomputed from the captured changed on each call, so a stored 8
                // reaches updateChangedFlags as 9 every time.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ReadProductSortPopupKt.ReadProductSortPopup(state, callback, flag, action, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ReadProductSortPopupKt.ReadProductSortPopup(state, callback, flag, action, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
