/*
 * Replays one of three product composables for a stored IndiesProduct, using the Composer supplied
 * at call time. invoke takes a Composer and an Integer, unboxes the Integer without using its
 * value, sets bit 0 of the stored flags and runs them through updateChangedFlags. It then passes
 * the product, the composer and that result to the composable picked by variant: 0 for the item, 1
 * for the summary, and anything else for the preview.
 */
package app.compose.callback;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.IndiesProduct;
import jp.quatenex.linemanga.android.feature_original.indies.IndiesCustomTagListScreenKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CustomTagListLambda implements Function2 {

    // Selects which composable this lambda restarts
    public final int variant;
    
    public final IndiesProduct product;
    public final int changedBits;

    /**
     * i is the flag word of the original call and is kept as given; it is only adjusted inside
     * invoke.
     */
    public CustomTagListLambda(IndiesProduct indiesProduct, int i, int variant) {this.variant = variant;this.product = indiesProduct;this.changedBits = i;}

    @Override
    public final Object invoke(Object p1, Object p2) {
       int variant = this.variant;
        switch(variant){
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // ORing with 1 sets the low bit before updateChangedFlags, so stored flags 0b0110
                // go in as 0b0111.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                IndiesCustomTagListScreenKtKt.IndiesProductItem(this.product, composer, changed);
                return Unit.INSTANCE;
            case 1:
                Composer composer1 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                IndiesCustomTagListScreenKtKt.IndiesProductSummary(this.product, composer1, updateChangedFlags);
                return Unit.INSTANCE;
            // Any variant other than 0 and 1, including negative values, reaches the preview
            // branch.
            default:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                IndiesCustomTagListScreenKtKt.IndiesProductPreview(this.product, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
