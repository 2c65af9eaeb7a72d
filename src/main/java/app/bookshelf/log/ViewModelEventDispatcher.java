package app.bookshelf.log;

import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfEvent;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/* Removes the captured event from the view model; every variant does the same. */
public final class ViewModelEventDispatcher implements Function0 {
    /**
     * The variant selects no behavior: all eight branches, including default, remove the same event.
     */
    public final int variant;
    public final PurchasedBookshelfViewModel viewModel;
    public final PurchasedBookshelfEvent event;

    public ViewModelEventDispatcher(PurchasedBookshelfViewModel viewModel, PurchasedBookshelfEvent event, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.event = event;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every invoke removes the captured event from the view model's queue.
        switch (this.variant) {
            case 0:
                this.viewModel.removeEvent(this.event);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.removeEvent(this.event);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.removeEvent(this.event);
                return Unit.INSTANCE;
            case 3:
                this.viewModel.removeEvent(this.event);
                return Unit.INSTANCE;
            case 4:
                this.viewModel.removeEvent(this.event);
                return Unit.INSTANCE;
            case 5:
                this.viewModel.removeEvent(this.event);
                return Unit.INSTANCE;
            case 6:
                this.viewModel.removeEvent(this.event);
                return Unit.INSTANCE;
            default:
                this.viewModel.removeEvent(this.event);
                return Unit.INSTANCE;
        }
    }
}
