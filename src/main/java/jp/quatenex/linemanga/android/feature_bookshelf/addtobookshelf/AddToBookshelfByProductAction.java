package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * actionId 0 or any other value selects the branch, and both branches set isFetching first.
 */
public final class AddToBookshelfByProductAction implements Function0 {
    public final int actionId;
    public final AddToBookshelfByProductViewModel viewModel;

    public AddToBookshelfByProductAction(AddToBookshelfByProductViewModel addToBookshelfByProductViewModel, int i) {
        this.actionId = i;
        this.viewModel = addToBookshelfByProductViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                AddToBookshelfByProductViewModel addToBookshelfByProductViewModel = this.viewModel;
                // The flag is set before the state swap and before the coroutine block is handed
                // off.
                addToBookshelfByProductViewModel.isFetching = true;
                MutableStateFlow uiState = addToBookshelfByProductViewModel.uiState;
                Object value;
                // Retry until the updated state is applied atomically
                while (!uiState.compareAndSet(value = uiState.getValue(), AddToBookshelfByProductUiState.copy((AddToBookshelfByProductUiState) value, false, null, false, null, true, 0, null, null, 207))) {}
                // Reached only after compareAndSet succeeds, so the block is handed off after the
                // new state is stored.
                BuildersKt.launch$default(ViewModelKt.getViewModelScope(addToBookshelfByProductViewModel), null, null, new AddToBookshelfByProductViewModel$addAllPurchasedBooks$2(addToBookshelfByProductViewModel, null), 3, null);
                return Unit.INSTANCE;
            // Unlike case 0, this branch leaves uiState untouched and only sets the flag.
            default:
                AddToBookshelfByProductViewModel addToBookshelfByProductViewModel2 = this.viewModel;
                addToBookshelfByProductViewModel2.isFetching = true;
                BuildersKt.launch$default(ViewModelKt.getViewModelScope(addToBookshelfByProductViewModel2), null, null, new AddToBookshelfByProductViewModel$updateAllBooksAndMigrate$1(addToBookshelfByProductViewModel2, null), 3, null);
                return Unit.INSTANCE;
        }
    }
}
