/*
 * Holds the arguments of one IndiesProductListItem call and replays them when invoked with a
 * Composer and an Integer, returning Unit. Only the composer comes from the caller; the Integer is
 * unboxed and its value is not used.
 */
package app.compose.callback;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.IndiesProduct;
import jp.quatenex.linemanga.android.feature_original.indies.IndiesProductListScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart body for IndiesProductListItem. The stored product, paddings, click handler and flag word
 * are passed again unchanged.
 */
public final class ProductListLambda implements Function2 {
    
    public final IndiesProduct product;
    public final float startPadding;
    public final float endPadding;
    public final Function1 onClick;
    public final int changedFlags;

    /**
     * The two paddings are stored as the floats given; no range check is made here.
     */
    public ProductListLambda(IndiesProduct indiesProduct, float startPadding, float endPadding, Function1 function1, int i) {
        this.product = indiesProduct;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.onClick = function1;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The stored flag word is ORed with 1 before updateChangedFlags, so 4 becomes 5, and the
        // result becomes the last argument of the composable.
        int changedRecomposeScope = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        IndiesProductListScreenKt.IndiesProductListItem(this.product, this.startPadding, this.endPadding, this.onClick, composer, changedRecomposeScope);
        return Unit.INSTANCE;
    }
}
