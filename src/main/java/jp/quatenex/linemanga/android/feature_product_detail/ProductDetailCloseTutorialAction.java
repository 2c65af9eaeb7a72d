/*
 * Closes the product-detail tutorial popup when invoked. It starts the view model's close
 * coroutine, then removes the event that triggered it, and returns Unit.
 */
package jp.quatenex.linemanga.android.feature_product_detail;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ProductDetailCloseTutorialAction implements Function0 {
    public final ProductDetailViewModel viewModel;
    public final ProductDetailUiEvent event;

    public ProductDetailCloseTutorialAction(ProductDetailViewModel productDetailViewModel, ProductDetailUiEvent productDetailUiEvent) {
        this.viewModel = productDetailViewModel;
        this.event = productDetailUiEvent;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ProductDetailViewModel productDetailViewModel = this.viewModel;
        // Dereferences the view model first, so a null one fails here with NullPointerException
        // before anything is launched.
        productDetailViewModel.getClass();
        BuildersKt.launch(ViewModelKt.getViewModelScope(productDetailViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProductDetailViewModel$closeTutorialPopup$1(productDetailViewModel, null));
        // Runs as soon as the launch is scheduled, not after the coroutine finishes, so the event
        // is removed even while closing is still in progress.
        productDetailViewModel.removeEvent(this.event);
        return Unit.INSTANCE;
    }
}
