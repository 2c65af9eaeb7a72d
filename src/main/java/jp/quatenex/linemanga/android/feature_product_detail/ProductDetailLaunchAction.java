/*
 * Starts the product-detail screen's coroutine block in the caller's CoroutineScope, handing it
 * the view model, the close callback and the screen State. invoke returns Unit once the coroutine
 * is scheduled. Because the job is a child of the caller's scope, cancelling that scope also
 * cancels this work, whatever happens to the view model's own scope.
 */
package jp.quatenex.linemanga.android.feature_product_detail;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class ProductDetailLaunchAction implements Function0 {
    public final CoroutineScope scope;
    public final ProductDetailViewModel viewModel;
    public final Function0 onClose;
    public final State state;

    public ProductDetailLaunchAction(CoroutineScope coroutineScope, ProductDetailViewModel productDetailViewModel, Function0 onClose, State state) {
        this.scope = coroutineScope;
        this.viewModel = productDetailViewModel;
        this.onClose = onClose;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        State screenState = this.state;
        ProductDetailViewModel productDetailViewModel = this.viewModel;
        Function0 closeAction = this.onClose;
        ProductDetailScreenKt$ProductDetailScreen$4$1$3$1$1 block = new ProductDetailScreenKt$ProductDetailScreen$4$1$3$1$1(productDetailViewModel, closeAction, screenState, null);
        Unit unit = Unit.INSTANCE;
        // Mask 3 keeps the default context and start, so the block is scheduled on the scope's own
        // dispatcher.
        BuildersKt.launch$default(this.scope, null, null, block, 3, null);
        return unit;
    }
}
