/*
 * Wraps a view-model call as a no-argument Kotlin function. Invoking it passes the event captured
 * at construction to the view model's removeEvent and returns Unit. Index 0 and every other
 * actionIndex take the same path, so the index never changes the outcome.
 */
package app.ui.callbacks;

import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductEvent;
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EventDispatchAction implements Function0 {
    public final int actionIndex;
    public final AddToBookshelfByProductEvent event;
    public final AddToBookshelfByProductViewModel viewModel;

    public EventDispatchAction(AddToBookshelfByProductViewModel addToBookshelfByProductViewModel, AddToBookshelfByProductEvent addToBookshelfByProductEvent, int n) {
        this.actionIndex = n;
        this.viewModel = addToBookshelfByProductViewModel;
        this.event = addToBookshelfByProductEvent;
    }

    @Override
    public final Object invoke() {
        // Case 0 has no body and drops out of the switch to the identical removeEvent call below.
        switch (this.actionIndex) {
            default: {
                this.viewModel.removeEvent(this.event);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        this.viewModel.removeEvent(this.event);
        return Unit.INSTANCE;
    }
}
