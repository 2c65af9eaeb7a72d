/*
 * Wraps a view model so that a no-argument call shows a tooltip. Index 0 asks for the episode
 * alarm tooltip, passing null as its argument. Index 1 and any other value show the subscribe
 * tooltip. Each call returns Unit.
 */
package app.compose;

import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProductDetailAction implements Function0 {
    public final int caseIndex;
    public final ProductDetailViewModel viewModel;

    public ProductDetailAction(ProductDetailViewModel viewModel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                this.viewModel.showEpisodeAlarmTooltipIfNeeded(null);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.showSubscribeTooltip();
                return Unit.INSTANCE;
            default:
                this.viewModel.showSubscribeTooltip();
                return Unit.INSTANCE;
        }
    }
}
