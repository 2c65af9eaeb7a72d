/*
 * Runs one of three view-model actions, chosen by mode: 0 dismisses the subscription tooltip, 1
 * dismisses the alarm tooltip, and any other value performs the screen's start-up work. The
 * start-up path opens a pending viewer once, choosing the periodic or sample-book loader by
 * isFromPeriodic. It then loads the product if it has not been loaded, and always requests the
 * promotion. Each action runs as a coroutine in the view model's scope, so invoke returns before
 * the work is done.
 */
package jp.quatenex.linemanga.android.feature_product_detail;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;

public final class ProductDetailEffect implements Function0 {
    public final int mode;
    public final ProductDetailViewModel viewModel;

    public ProductDetailEffect(ProductDetailViewModel productDetailViewModel, int mode) {
        this.mode = mode;
        this.viewModel = productDetailViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                ProductDetailViewModel productDetailViewModel = this.viewModel;
                productDetailViewModel.getClass();
                // The mask 3 (binary 11) tells launch$default to use the defaults for both the
                // context and start arguments, which is why both are passed as null.
                BuildersKt.launch$default(ViewModelKt.getViewModelScope(productDetailViewModel), null, null, new ProductDetailViewModel$dismissSubscriptionTooltip$1(productDetailViewModel, null), 3, null);
                return unit;
            case 1:
                ProductDetailViewModel alarmViewModel = this.viewModel;
                alarmViewModel.getClass();
                BuildersKt.launch$default(ViewModelKt.getViewModelScope(alarmViewModel), null, null, new ProductDetailViewModel$dismissAlarmTooltip$1(alarmViewModel, null), 3, null);
                return unit;
            default:
                ProductDetailViewModel detailViewModel = this.viewModel;
                // isFromPeriodic decides which loader consumes openViewerId, and only one of the
                // two loaders is started per call.
                if (detailViewModel.isFromPeriodic) {
                    String periodicViewerId = detailViewModel.openViewerId;
                    if (periodicViewerId != null) {
                        // Cleared before launching, so a later invoke finds null and does not open
                        // the viewer again.
                        detailViewModel.openViewerId = null;
                        // When the id is blank, nothing is launched, but the
                        // id is still consumed.
                        if (!StringsKt.isBlank(periodicViewerId)) {
                            BuildersKt.launch$default(ViewModelKt.getViewModelScope(detailViewModel), null, null, new ProductDetailViewModel$loadBookAndOpenPeriodicViewerIfNeeded$1(detailViewModel, periodicViewerId, null), 3, null);
                        }
                    }
                } else {
                    String sampleViewerId = detailViewModel.openViewerId;
                    if (sampleViewerId != null) {
                        detailViewModel.openViewerId = null;
                        if (!StringsKt.isBlank(sampleViewerId)) {
                            BuildersKt.launch$default(ViewModelKt.getViewModelScope(detailViewModel), null, null, new ProductDetailViewModel$loadBookAndOpenSampleBookViewerIfNeeded$1(detailViewModel, sampleViewerId, null), 3, null);
                        }
                    }
                }
                // This check does not depend on the viewer branch, so an unloaded product is
                // fetched even when a viewer is being opened.
                if (!detailViewModel.hasLoadedProduct) {
                    BuildersKt.launch$default(ViewModelKt.getViewModelScope(detailViewModel), null, null, new ProductDetailViewModel$1$1(detailViewModel, null), 3, null);
                }
                // Called on every invoke outside modes 0 and 1, with no guard.
                detailViewModel.loadPromotion();
                return unit;
        }
    }
}
