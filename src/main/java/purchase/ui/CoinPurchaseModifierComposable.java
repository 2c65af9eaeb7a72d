/*
 * Each time it is invoked with a Composer, calls the shortage table with the three stored ints and
 * the modifier. It sends the stored flags with bit 0 set.
 */
package purchase.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseScreenKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays CoinShortageInfoTable. x, y and z are passed through, in that order, as its three int
 * arguments.
 */
public final class CoinPurchaseModifierComposable implements Function2 {
    public final int x;
    public final int y;
    public final int z;
    public final Modifier modifier;
    public final int changedBits;

    public CoinPurchaseModifierComposable(int x, int y, int z, Modifier modifier, int changedBits) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.modifier = modifier;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        CoinPurchaseScreenKtKt.CoinShortageInfoTable(this.x, this.y, this.z, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
        return Unit.INSTANCE;
    }
}
