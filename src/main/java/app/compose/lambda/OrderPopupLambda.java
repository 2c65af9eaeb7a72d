/*
 * Replays one of three popup composables when invoked with a Composer and an Integer; each takes
 * the same MutableState, callback and action. The variant field picks the composable in pairs: 0
 * and 1 show ShowOrderPopup, 2 and 3 show GachaCenterNoticeDialog, and 4 or any other value shows
 * ZeroPassSortPopup. The Composer cast and the Integer unboxing happen before the switch, so a
 * wrong argument type fails whatever the variant.
 */
package app.compose.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_bookshelf.component.ShowOrderPopupKtKt;
import jp.quatenex.linemanga.android.feature_mymenu.GachaCenterNoticeKt;
import jp.quatenex.linemanga.android.feature_recommend.more.zeropass.ZeroPassSortPopupKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OrderPopupLambda implements Function2 {
    public final int variant;
    public final MutableState state;
    public final Function1 callback;
    public final Function0 action;
    /**
     * The captured changed mask; each branch sets its bit 0 and passes it through
     * updateChangedFlags, so a stored 2 enters the rewrite as 3.
     */
    public final int changed;

    public OrderPopupLambda(MutableState state, Function1 callback, Function0 action, int changed, int variant) {
        this.variant = variant;
        this.state = state;
        this.callback = callback;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        MutableState state = this.state;
        Function0 action = this.action;
        Function1 callback = this.callback;
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Paired cases issue identical calls, so 0 and 1, and 2 and 3, behave the same, as do 4
        // and the default branch.
        switch (variant) {
            case 0:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ShowOrderPopupKtKt.ShowOrderPopup(state, callback, action, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ShowOrderPopupKtKt.ShowOrderPopup(state, callback, action, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The trailing 0 is a fixed defaults value, unlike the mask before it, which comes
                // from the captured field.
                GachaCenterNoticeKt.GachaCenterNoticeDialog(state, callback, action, composer, updateChangedFlags3, 0);
                return Unit.INSTANCE;
            case 3:
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                GachaCenterNoticeKt.GachaCenterNoticeDialog(state, callback, action, composer, updateChangedFlags4, 0);
                return Unit.INSTANCE;
            case 4:
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ZeroPassSortPopupKt.ZeroPassSortPopup(state, callback, action, composer, updateChangedFlags5);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ZeroPassSortPopupKt.ZeroPassSortPopup(state, callback, action, composer, updateChangedFlags6);
                return Unit.INSTANCE;
        }
    }
}
