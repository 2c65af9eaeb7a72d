/*
 * Stores the arguments of a product composable and replays the call when invoked as a Function2
 * with a Composer. Each constructor sets kind. Kind 0 holds a pick-up ProductPage and a
 * RecommendItemActionHandler for ProductPageContent. Kind 1 holds an IndiesProduct and a Function1
 * for IndiesProductItem. item and onAction have loose types so that both shapes fit, and invoke
 * casts them back according to kind.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.layout.modifier.RecommendItemActionHandler;
import jp.quatenex.linemanga.android.data.IndiesProduct;
import jp.quatenex.linemanga.android.data.recommend.PickUpAdImagePageItem;
import jp.quatenex.linemanga.android.feature_original.indies.IndiesCustomTagListScreenKtKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.PickUpAdImagePagerKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProductLambda implements Function2 {
    // Selects which composable this lambda calls.
    public final int kind;
    public final float size;
    /**
     * Holds either a RecommendItemActionHandler (kind 0) or a Function1 (kind 1); both are
     * assigned to this kotlin.Function field. The cast in invoke throws if the stored value does
     * not match kind.
     */
    public final Function onAction;
    public final Object item;
    public final int index;
    public final int changedFlags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                invoke((Composer) p1, ((Integer) p2).intValue());
                return Unit.INSTANCE;
            default:
                invoke((Composer) p1, ((Integer) p2).intValue());
                return Unit.INSTANCE;
        }
    }

    /**
     * This kind 1 constructor takes the index before the product, while the kind 0 constructor
     * takes the page before the index. Both end up in the same fields and are passed in each
     * target's own order.
     */
    public ProductLambda(int index, IndiesProduct indiesProduct, float f, Function1 onClick, int updateChangedFlags) {
        this.kind = 1;
        this.index = index;
        this.item = indiesProduct;
        this.size = f;
        this.onAction = onClick;
        this.changedFlags = updateChangedFlags;
    }

    public ProductLambda(PickUpAdImagePageItem.ProductPage productPage, int i, float f, RecommendItemActionHandler recommendItemActionHandler, int i2) {
        this.kind = 0;
        this.item = productPage;
        this.index = i;
        this.size = f;
        this.onAction = recommendItemActionHandler;
        this.changedFlags = i2;
    }

    public final void invoke(Composer it, int i) {
        switch (this.kind) {
            case 0:
                PickUpAdImagePagerKt.ProductPageContent((PickUpAdImagePageItem.ProductPage) this.item, this.index, this.size, (RecommendItemActionHandler) this.onAction, it, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return;
            default:
                IndiesCustomTagListScreenKtKt.IndiesProductItem(this.index, (IndiesProduct) this.item, this.size, (Function1) this.onAction, it, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return;
        }
    }
}
