/*
 * Replays one of two composables that both take a float and an int. Kind 0 redraws ChargeGauge and
 * any other kind redraws SearchResultItemRating, each with the stored weight, count and recompose
 * flags.
 */
package app.compose.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_bookshelf.component.ChargeGaugeKt;
import jp.quatenex.linemanga.android.feature_search.SearchResultProductsScreenKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChargeGaugeLambda implements Function2 {
    public final int changed;
    public final int count;
    public final float weight;
    public final int kind;

    public ChargeGaugeLambda(float arg1, int arg2, int arg3, int arg4) {
        this.kind = arg4;
        this.weight = arg1;
        this.count = arg2;
        this.changed = arg3;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int currentKind = kind;
        // The Integer argument is unboxed and dropped, so a null there throws before either
        // composable is called.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (currentKind) {
            case 0:
                {
                    // With a stored changed of 4, the value passed on is updateChangedFlags(5),
                    // because bit 0 forces the replayed call.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ChargeGaugeKt.ChargeGauge(weight, count, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    SearchResultProductsScreenKtKt.SearchResultItemRating(weight, count, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
