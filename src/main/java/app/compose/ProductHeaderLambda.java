package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailProductHeaderKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Compose lambda for ReadCountText
public final class ProductHeaderLambda implements Function2 {
    /**
     * Restart lambda for ReadCountText, which takes a single argument.
     */
    public final long productId;
    public final int changedFlags;

    public ProductHeaderLambda(long productId, int changedFlags) {
        this.productId = productId;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        {
            Composer composer1 = (Composer) composer;
            long productId = this.productId;
            // Setting the lowest bit makes ReadCountText recompose on restart even when productId
            // is unchanged.
            int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

            ProductDetailProductHeaderKtKt.ReadCountText(productId, composer1, changedFlags);
            return Unit.INSTANCE;
        }
    }
}
