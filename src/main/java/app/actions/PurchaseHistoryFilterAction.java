/*
 * Applies one fixed edit to the purchase-history view model's list UI state, chosen by a kind code
 * given at construction. Each branch reads the current state from the view model's _uiState flow,
 * builds a copy with copy$default, and stores it with compareAndSet, looping when another writer
 * changed the state in between. Branches differ only in the third value passed, true or false, and
 * in the final int argument: odd kinds from 1 to 7 share one form, even kinds from 2 to 6 and the
 * default share another, and kind 0 has its own.
 */
package app.actions;

import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseHistoryHistoryListUiState;
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseHistoryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class PurchaseHistoryFilterAction implements Function0 {
    /**
     * Chooses the branch; any value other than 0 through 7 falls to the default, which makes the
     * same call as kinds 2, 4 and 6.
     */
    public final int kind;
    public final BookPurchaseHistoryViewModel viewModel;

    /**
     * No range check on the kind; an out-of-range value is accepted here and later handled by the
     * default branch.
     */
    public PurchaseHistoryFilterAction(BookPurchaseHistoryViewModel bookPurchaseHistoryViewModel, int i) {
        this.kind = i;
        this.viewModel = bookPurchaseHistoryViewModel;
    }

    // Each branch retries until the UI state copy is swapped in atomically.
    @Override
    public final Object invoke() {
        // Only kind 0 uses this; every other branch reuses value2.
        Object value;
        Object value2;
        switch (this.kind) {
            case 0:
                BookPurchaseHistoryViewModel bookPurchaseHistoryViewModel = this.viewModel;
                MutableStateFlow mutableStateFlow;
                do {
                    // The flow is fetched from the view model on every pass, and the same local is
                    // used for both the read and the compareAndSet.
                    mutableStateFlow = bookPurchaseHistoryViewModel._uiState;
                    // This snapshot is the expected value for compareAndSet; if the state changes
                    // before the swap, compareAndSet returns false and the loop reads again, so
                    // the stored copy is always built from the value it replaces.
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, BookPurchaseHistoryHistoryListUiState.copy$default((BookPurchaseHistoryHistoryListUiState) value, null, null, false, false, false, null, null, null, null, null, null, null, 8063)));
                // The result is always Unit; callers get no signal of what changed or how many
                // retries it took.
                return Unit.INSTANCE;
            // Passes true as the third value with final argument 8183, unlike kind 0, which passes
            // false with 8063; kinds 3, 5 and 7 repeat this exact call.
            case 1:
                BookPurchaseHistoryViewModel bookPurchaseHistoryViewModel2 = this.viewModel;
                MutableStateFlow mutableStateFlow2;
                do {
                    mutableStateFlow2 = bookPurchaseHistoryViewModel2._uiState;
                    value2 = mutableStateFlow2.getValue();
                } while (!mutableStateFlow2.compareAndSet(value2, BookPurchaseHistoryHistoryListUiState.copy$default((BookPurchaseHistoryHistoryListUiState) value2, null, null, true, false, false, null, null, null, null, null, null, null, 8183)));
                return Unit.INSTANCE;
            // Passes false with final argument 8179; kinds 4 and 6 and the default repeat this
            // call, so together with kind 0 there are three distinct calls.
            case 2:
                BookPurchaseHistoryViewModel bookPurchaseHistoryViewModel3 = this.viewModel;
                MutableStateFlow mutableStateFlow3;
                do {
                    mutableStateFlow3 = bookPurchaseHistoryViewModel3._uiState;
                    value2 = mutableStateFlow3.getValue();
                } while (!mutableStateFlow3.compareAndSet(value2, BookPurchaseHistoryHistoryListUiState.copy$default((BookPurchaseHistoryHistoryListUiState) value2, null, null, false, false, false, null, null, null, null, null, null, null, 8179)));
                return Unit.INSTANCE;
            // Same call as kind 1, with the state read afresh on each retry.
            case 3:
                BookPurchaseHistoryViewModel bookPurchaseHistoryViewModel4 = this.viewModel;
                MutableStateFlow mutableStateFlow4;
                do {
                    mutableStateFlow4 = bookPurchaseHistoryViewModel4._uiState;
                    value2 = mutableStateFlow4.getValue();
                } while (!mutableStateFlow4.compareAndSet(value2, BookPurchaseHistoryHistoryListUiState.copy$default((BookPurchaseHistoryHistoryListUiState) value2, null, null, true, false, false, null, null, null, null, null, null, null, 8183)));
                return Unit.INSTANCE;
            // Same call as kind 2.
            case 4:
                BookPurchaseHistoryViewModel bookPurchaseHistoryViewModel5 = this.viewModel;
                MutableStateFlow mutableStateFlow5;
                do {
                    mutableStateFlow5 = bookPurchaseHistoryViewModel5._uiState;
                    value2 = mutableStateFlow5.getValue();
                } while (!mutableStateFlow5.compareAndSet(value2, BookPurchaseHistoryHistoryListUiState.copy$default((BookPurchaseHistoryHistoryListUiState) value2, null, null, false, false, false, null, null, null, null, null, null, null, 8179)));
                return Unit.INSTANCE;
            case 5:
                BookPurchaseHistoryViewModel bookPurchaseHistoryViewModel6 = this.viewModel;
                MutableStateFlow mutableStateFlow6;
                do {
                    mutableStateFlow6 = bookPurchaseHistoryViewModel6._uiState;
                    value2 = mutableStateFlow6.getValue();
                } while (!mutableStateFlow6.compareAndSet(value2, BookPurchaseHistoryHistoryListUiState.copy$default((BookPurchaseHistoryHistoryListUiState) value2, null, null, true, false, false, null, null, null, null, null, null, null, 8183)));
                return Unit.INSTANCE;
            case 6:
                BookPurchaseHistoryViewModel bookPurchaseHistoryViewModel7 = this.viewModel;
                MutableStateFlow mutableStateFlow7;
                do {
                    mutableStateFlow7 = bookPurchaseHistoryViewModel7._uiState;
                    value2 = mutableStateFlow7.getValue();
                } while (!mutableStateFlow7.compareAndSet(value2, BookPurchaseHistoryHistoryListUiState.copy$default((BookPurchaseHistoryHistoryListUiState) value2, null, null, false, false, false, null, null, null, null, null, null, null, 8179)));
                return Unit.INSTANCE;
            case 7:
                BookPurchaseHistoryViewModel bookPurchaseHistoryViewModel8 = this.viewModel;
                MutableStateFlow mutableStateFlow8;
                do {
                    mutableStateFlow8 = bookPurchaseHistoryViewModel8._uiState;
                    value2 = mutableStateFlow8.getValue();
                } while (!mutableStateFlow8.compareAndSet(value2, BookPurchaseHistoryHistoryListUiState.copy$default((BookPurchaseHistoryHistoryListUiState) value2, null, null, true, false, false, null, null, null, null, null, null, null, 8183)));
                return Unit.INSTANCE;
            // Reached for kind 8 and above or any negative kind; behaves like kind 2.
            default:
                BookPurchaseHistoryViewModel bookPurchaseHistoryViewModel9 = this.viewModel;
                MutableStateFlow mutableStateFlow9;
                do {
                    mutableStateFlow9 = bookPurchaseHistoryViewModel9._uiState;
                    value2 = mutableStateFlow9.getValue();
                } while (!mutableStateFlow9.compareAndSet(value2, BookPurchaseHistoryHistoryListUiState.copy$default((BookPurchaseHistoryHistoryListUiState) value2, null, null, false, false, false, null, null, null, null, null, null, null, 8179)));
                return Unit.INSTANCE;
        }
    }
}
