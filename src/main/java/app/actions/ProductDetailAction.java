/*
 * Puts one of two no-argument actions behind a kind code set by the constructor: a callback
 * guarded by a flag, or a product-detail refresh that re-emits detail events and then reloads the
 * promotion.
 */
package app.actions;

import jp.quatenex.linemanga.android.data.IntegratedProductDetail;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProductDetailAction implements Function0 {
    public final boolean flag;
    public final int kind;
    /**
     * Holds a Function0 when kind is 0 and a ProductDetailViewModel when kind is 1; invoke casts
     * it by kind, so each constructor must stay paired with its code.
     */
    public final Object model;

    public ProductDetailAction(ProductDetailViewModel productDetailViewModel, boolean z) {
        this.kind = 1;
        this.model = productDetailViewModel;
        this.flag = z;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                if (this.flag) {
                    Function0 function0 = (Function0) this.model;
                    if (function0 != null) {
                        function0.invoke();
                    }
                }
                return Unit.INSTANCE;
            default:
                ProductDetailViewModel viewModel = (ProductDetailViewModel) this.model;
                IntegratedProductDetail integratedProductDetail = viewModel.getProductDetail$linemanga_android();
                if (integratedProductDetail != null) {
                    viewModel.emitDetailEvents(integratedProductDetail, this.flag, false);
                }
                // Runs even when no product detail is loaded yet, so the promotion load does not
                // wait on the detail.
                viewModel.loadPromotion();
                return Unit.INSTANCE;
        }
    }

    public ProductDetailAction(boolean z, Function0 function0) {
        this.kind = 0;
        this.flag = z;
        this.model = function0;
    }
}
