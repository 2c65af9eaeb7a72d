/*
 * Replays one of three my-menu composables, chosen by kind, with the same UI state and listener
 * each time Compose calls it again with a new Composer. kind 0 draws the header, 1 the daily bonus
 * item, and any other value the charge boost item.
 */
package app.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_mymenu.MyMenuListener;
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MyMenuScreenLambda implements Function2 {
    public final MyMenuUiState state;
    public final MyMenuListener listener;
    /**
     * Original changed mask. invoke sets bit 0 and runs it through updateChangedFlags before each
     * call, so, for example, 2 becomes 3.
     */
    public final int changedBits;
    public final int kind;

    public MyMenuScreenLambda(MyMenuUiState myMenuUiState, MyMenuListener myMenuListener, int i, int i2) {
        this.kind = i2;
        this.state = myMenuUiState;
        this.listener = myMenuListener;
        this.changedBits = i;
    }

    @Override
    public final Object invoke(Object obj, Object flags) {
        // Each branch first casts the second argument to Integer only to check its type, then
        // casts the first to Composer. The state and listener go through unchanged.
        switch (this.kind) {
            case 0:
                ((Integer) flags).intValue();
                Composer composer = (Composer) obj;
                MyMenuScreenKt.MyMenuHeaderView(state, listener, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            case 1:
                ((Integer) flags).intValue();
                Composer composer2 = (Composer) obj;
                MyMenuScreenKt.DailyBonusItemView(state, listener, composer2, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) flags).intValue();
                Composer composer3 = (Composer) obj;
                MyMenuScreenKt.ChargeBoostItemView(state, listener, composer3, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
        }
    }
}
