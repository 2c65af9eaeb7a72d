/*
 * Wraps the removal of one PurchasedByIntegratedIdPeriodicEvent from its view model as a
 * no-argument Kotlin callback. Variant 0 and every other value reach the same removeEvent call, so
 * the variant never changes what happens, and invoke returns Unit.INSTANCE.
 */
package app.bookshelf.log;

import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdPeriodicEvent;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdPeriodicViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PurchasedByIntegratedIdPeriodicAction implements Function0 {
    /**
     * Only selects a switch branch, and both branches behave alike.
     */
    public final int variant;
    public final PurchasedByIntegratedIdPeriodicViewModel viewModel;
    public final PurchasedByIntegratedIdPeriodicEvent event;

    public PurchasedByIntegratedIdPeriodicAction(PurchasedByIntegratedIdPeriodicViewModel viewModel, PurchasedByIntegratedIdPeriodicEvent event, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.event = event;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.viewModel.removeEvent(this.event);
                break;
            default:
                this.viewModel.removeEvent(this.event);
                break;
        }
        return Unit.INSTANCE;
    }
}
