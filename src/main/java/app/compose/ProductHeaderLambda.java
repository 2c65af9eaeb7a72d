/*
 * Replays ReadCountText with a read count and flags captured at construction. invoke casts the
 * changed argument to Number and otherwise ignores it.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailProductHeaderKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Compose lambda for ReadCountText
public final class ProductHeaderLambda implements Function2 {
    /**
     * Held as a long and passed on unchanged, so large counts are not narrowed here.
     */
    public final long readCount;
    /**
     * The stored flags feed the only flag argument. A stored 2 reaches updateChangedFlags as 3.
     */
    public final int changedFlags;

    public ProductHeaderLambda(long readCount, int changedFlags) {
        this.readCount = readCount;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        {
            Composer composer1 = (Composer) composer;
            long readCount = this.readCount;
            // Setting the lowest bit makes ReadCountText recompose on restart even when readCount
            // is unchanged.
            int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

            ProductDetailProductHeaderKtKt.ReadCountText(readCount, composer1, changedFlags);
            return Unit.INSTANCE;
        }
    }
}
