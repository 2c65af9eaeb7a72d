/*
 * When invoked, removes the captured ReadHistoryEvent from the ReadHistoryViewModel. The branch
 * for kind 0 and the default branch are identical, so kind does not affect the outcome.
 */
package app.bookshelf.log;

import jp.quatenex.linemanga.android.feature_bookshelf.ReadHistoryEvent;
import jp.quatenex.linemanga.android.feature_bookshelf.ReadHistoryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReadHistoryEventAction implements Function0 {
    public final int kind;
    public final ReadHistoryViewModel viewModel;
    public final ReadHistoryEvent event;

    public ReadHistoryEventAction(ReadHistoryViewModel viewModel, ReadHistoryEvent event, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.event = event;
    }

    /**
     * A repeat call passes the same event again; what removing an event a second time does is
     * decided by the view model.
     */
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
