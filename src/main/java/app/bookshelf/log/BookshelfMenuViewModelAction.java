package app.bookshelf.log;

import java.util.ArrayList;
import java.util.Collection;

import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfMenuEvent;
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfMenuUiState;
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfMenuViewModel;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Handles a switch change, and the argument must be a Boolean. Variant 0 sets incremental load
 * mode at once, 1 queues the stream mode dialog, and any other value handles series view.
 */
public final class BookshelfMenuViewModelAction implements Function1 {
    public final int variant;
    public final BookshelfMenuViewModel model;

    public BookshelfMenuViewModelAction(BookshelfMenuViewModel model, int variant) {
        this.variant = variant;
        this.model = model;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        boolean checked = ((Boolean) arg).booleanValue();
        switch (this.variant) {
            case 0:
                this.model.setIncrementalLoadMode(checked);
                return Unit.INSTANCE;
            case 1: {
                // queue the stream mode dialog event
                MutableStateFlow stateFlow = this.model.mutableState;
                ArrayList events = (ArrayList) CollectionsKt.plus((Collection) ((BookshelfMenuUiState) stateFlow.getValue()).events, new BookshelfMenuEvent.ShowBookshelfStreamModeDialog(checked));
                Object value;
                // The loop retries compareAndSet until the state was not changed by another writer
                // between read and write.
                do {
                    value = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(value, BookshelfMenuUiState.copyWithDefaults((BookshelfMenuUiState) value, false, false, false, false, false, events, 31)));
                return Unit.INSTANCE;
            }
            default: {
                BookshelfMenuViewModel bookshelfMenuViewModel = this.model;
                // Only turning series view on queues the summary dialog. Turning it off is applied
                // directly through setSeriesViewMode, with no dialog event.
                if (checked) {
                    // queue the series view summary dialog event
                    MutableStateFlow stateFlow = bookshelfMenuViewModel.mutableState;
                    ArrayList events = (ArrayList) CollectionsKt.plus((Collection) ((BookshelfMenuUiState) stateFlow.getValue()).events, BookshelfMenuEvent.ShowSeriesViewSummaryDialog.INSTANCE);
                    Object value;
                    do {
                        value = stateFlow.getValue();
                    } while (!stateFlow.compareAndSet(value, BookshelfMenuUiState.copyWithDefaults((BookshelfMenuUiState) value, false, false, false, false, false, events, 31)));
                } else {
                    bookshelfMenuViewModel.setSeriesViewMode(false);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
