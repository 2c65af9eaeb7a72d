/*
 * When invoked, hands the captured SubscriptionsEvent to the view model's consumeEvent. kind has
 * three cases (0, 1 and a default), and all three make the same call with the same event, so the
 * result never depends on kind.
 */
package app.bookshelf.log;

import jp.quatenex.linemanga.android.feature_bookshelf.SubscriptionsEvent;
import jp.quatenex.linemanga.android.feature_bookshelf.SubscriptionsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubscriptionsEventAction implements Function0 {
    public final int kind;
    public final SubscriptionsViewModel viewModel;
    public final SubscriptionsEvent event;

    public SubscriptionsEventAction(SubscriptionsViewModel viewModel, SubscriptionsEvent event, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.event = event;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.consumeEvent(this.event);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.consumeEvent(this.event);
                return Unit.INSTANCE;
            // Catches every kind other than 0 and 1, including negative values.
            default:
                this.viewModel.consumeEvent(this.event);
                return Unit.INSTANCE;
        }
    }
}
