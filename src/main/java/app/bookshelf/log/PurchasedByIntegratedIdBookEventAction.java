/*
 * When invoked, removes the one PurchasedByIntegratedIdBookEvent captured at construction from its
 * view model. kind selects between two branches, but both make the identical removeEvent call with
 * the same event. Every kind value therefore behaves alike, and the action returns Unit.
 */
package app.bookshelf.log;

import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdBookEvent;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdBookViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PurchasedByIntegratedIdBookEventAction implements Function0 {
    public final int kind;
    public final PurchasedByIntegratedIdBookViewModel viewModel;
    /**
     * Fixed at construction, so repeated invocations ask to remove the same event each time.
     */
    public final PurchasedByIntegratedIdBookEvent event;

    public PurchasedByIntegratedIdBookEventAction(PurchasedByIntegratedIdBookViewModel viewModel, PurchasedByIntegratedIdBookEvent event, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.event = event;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.removeEvent(this.event);
                return Unit.INSTANCE;
            default:
                this.viewModel.removeEvent(this.event);
                return Unit.INSTANCE;
        }
    }
}
