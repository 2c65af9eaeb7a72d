/*
 * Binds a view model and one ProductDetailUiEvent into a no-argument callback that calls
 * removeEvent on the view model with that event when run. The kind only picks between two
 * identical branches, so every value behaves the same.
 */
package app.compose;

import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailUiEvent;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 lambda that calls viewModel.removeEvent(event); every kind does the same.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ProductDetailEventLambda implements Function0 {
    public final int kind;

    public final ProductDetailViewModel viewModel;
    // The event captured at construction is the one removed on each call, so each pending event
    // needs its own instance.
    public final ProductDetailUiEvent event;

    public ProductDetailEventLambda(ProductDetailViewModel viewModel, ProductDetailUiEvent event, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1: {
                // Returns Unit after the removal, so callers get no sign of whether the event was
                // present.
                this.viewModel.removeEvent(this.event);
                return Unit.INSTANCE;
            }
            default: {
                this.viewModel.removeEvent(this.event);
                return Unit.INSTANCE;
            }
        }
    }
}
