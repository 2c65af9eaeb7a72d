/*
 * Wraps one of two view-model operations as a no-argument Kotlin function, picked by an action id
 * fixed at construction. Invoking it marks the view model as fetching, starts the chosen work and
 * returns Unit.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class AddToBookshelfByProductAction implements Function0 {
    public final int actionId;
    public final AddToBookshelfByProductViewModel viewModel;

    public AddToBookshelfByProductAction(AddToBookshelfByProductViewModel addToBookshelfByProductViewModel, int actionId) {
        this.actionId = actionId;
        this.viewModel = addToBookshelfByProductViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Id 0 resets part of the UI state and then adds all purchased books. Any other id, not
        // only 1, takes the default branch and refreshes and migrates all books.
        switch (this.actionId) {
            case 0:
                AddToBookshelfByProductViewModel addToBookshelfByProductViewModel = this.viewModel;
                addToBookshelfByProductViewModel.setFetching$linemanga_android(true);
                MutableStateFlow uiState = addToBookshelfByProductViewModel.getUiState$linemanga_android();
                // The copy keeps every field except two: the fifth argument is forced to true and
                // the sixth to 0.
                AddToBookshelfByProductUiState value;
                // Retry until the updated state is applied atomically
                while (!uiState.compareAndSet(value = (AddToBookshelfByProductUiState) uiState.getValue(), value.copy(value.isLoading(), value.getAddToBookshelf(), value.getErrorShow(), value.getSearchWord(), true, 0, value.getSortType(), value.getEvents()))) {}
                // Runs only after the state loop has succeeded, so the new state is already
                // visible when adding starts.
                addToBookshelfByProductViewModel.addAllPurchasedBooks();
                return Unit.INSTANCE;
            default:
                // Unlike id 0, this path sets fetching but leaves the UI state untouched.
                AddToBookshelfByProductViewModel addToBookshelfByProductViewModel2 = this.viewModel;
                addToBookshelfByProductViewModel2.setFetching$linemanga_android(true);
                addToBookshelfByProductViewModel2.updateAllBooksAndMigrate();
                return Unit.INSTANCE;
        }
    }
}
