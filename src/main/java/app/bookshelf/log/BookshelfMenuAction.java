package app.bookshelf.log;

import android.content.SharedPreferences;

import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfMenuEvent;
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfMenuUiState;
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfMenuViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class BookshelfMenuAction implements Function0 {
    public final int variant;
    public final BookshelfMenuViewModel model;
    public final BookshelfMenuEvent event;

    /**
     * This constructor fixes variant 1, the only branch that casts the event. The event must be a
     * ShowBookshelfStreamModeDialog, or invoke throws ClassCastException.
     */
    public BookshelfMenuAction(BookshelfMenuEvent event, BookshelfMenuViewModel model) {
        this.variant = 1;
        this.event = event;
        this.model = model;
    }

    public BookshelfMenuAction(BookshelfMenuViewModel model, BookshelfMenuEvent event, int variant) {
        this.variant = variant;
        this.model = model;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.model.removeEvent(this.event);
                break;
            case 1:
                boolean checked = ((BookshelfMenuEvent.ShowBookshelfStreamModeDialog) this.event).checked;
                BookshelfMenuViewModel bookshelfMenuViewModel = this.model;
                SharedPreferences.Editor editor = bookshelfMenuViewModel.settings.preferences.edit();
                // The stored flag is the inverse of checked. apply writes to disk asynchronously.
                editor.putBoolean("isOldBookShelfMode", !checked);
                editor.apply();
                MutableStateFlow stateFlow = bookshelfMenuViewModel.mutableState;
                Object value;
                // compareAndSet fails if another writer changed the state since the read, and the
                // loop then retries on the fresh value, so no concurrent update is lost.
                do {
                    value = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(value, BookshelfMenuUiState.copyWithDefaults((BookshelfMenuUiState) value, checked, false, checked, false, false, null, 58)));
                // Unchecking also turns incremental loading off, after the state has been updated.
                if (!checked) {
                    bookshelfMenuViewModel.setIncrementalLoadMode(false);
                }
                break;
            default:
                this.model.removeEvent(this.event);
                break;
        }
        return Unit.INSTANCE;
    }
}
