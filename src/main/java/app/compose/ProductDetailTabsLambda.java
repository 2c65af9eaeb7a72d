/*
 * Replays one of two tab rows with the same tab status, top padding, selection callback and flags.
 * Kind 0 calls ProductDetailListTabs and any other kind calls ProductDetailBookListTabs. invoke
 * casts the composer, reads the changed argument as an int and hands both to a helper. The helpers
 * ignore that int and rebuild the flags from the stored changedFlags.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailListTabsKt;
import jp.quatenex.linemanga.android.feature_product_detail.booklist.ProductDetailBookListTabsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Compose lambda for ProductDetailListTabs and ProductDetailBookListTabs
public final class ProductDetailTabsLambda implements Function2 {
    public final int kind;
    public final TabsStatus status;
    /**
     * Passed through as a raw float to both tab rows, with no conversion or check here.
     */
    public final float topPadding;
    /**
     * Handed to the tab row, which receives it as its selection callback. This class never calls
     * it itself.
     */
    public final Function1 onTabSelected;
    public final int changedFlags;

    public ProductDetailTabsLambda(TabsStatus status, float topPadding,
            Function1 onTabSelected, int changedFlags, int kind) {
        this.kind = kind;
        this.status = status;
        this.topPadding = topPadding;
        this.onTabSelected = onTabSelected;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int i = ((Number) changed).intValue();
        {
            switch (kind) {
                case 0:
                    return invoke0((Composer) composer, i);
                default:
                    return invoke1((Composer) composer, i);
            }
        }
    }

    private Object invoke0(Composer composer, int i) {
        TabsStatus tabsStatus = this.status;
        float f = this.topPadding;
        Function1 function1 = this.onTabSelected;
        // The ORed bit makes the flags odd even when the stored value is even, so 6 turns into 7
        // before updateChangedFlags.
        int primes = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ProductDetailListTabsKt.ProductDetailListTabs(tabsStatus, f, function1, composer, primes);
        return Unit.INSTANCE;
    }

    private Object invoke1(Composer composer, int i) {
        TabsStatus tabsStatus = this.status;
        float f = this.topPadding;
        Function1 function1 = this.onTabSelected;
        int primes = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ProductDetailBookListTabsKt.ProductDetailBookListTabs(tabsStatus, f, function1, composer, primes);
        return Unit.INSTANCE;
    }
}
