/*
 * Turns a small integer id into one bookshelf screen action on a view model, so one Function0 type
 * can serve as a no-argument callback for five screens. invoke() casts the stored ViewModel to the
 * class its id expects. It then either launches a coroutine in that view model's viewModelScope,
 * or updates its UI state flow and refreshes. Ids 0 to 3 pick a download-edit view model, a menu
 * view model, or one of two purchased-list view models; any other id is taken as the read history
 * screen. The id and view model must match, or the cast throws ClassCastException when invoked.
 */
package jp.quatenex.linemanga.android.feature_bookshelf;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class BookshelfActionRunner implements Function0 {
    public final int actionId;
    public final ViewModel viewModel;

    public BookshelfActionRunner(ViewModel viewModel, int actionId) {
        this.actionId = actionId;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each branch returns Unit.INSTANCE as Function0 requires. Launched work runs later in the
        // view model's scope and is cancelled with it, so invoke() never waits for it.
        switch (this.actionId) {
            case 0:
                BookDownloadEditByBookViewModel bookDownloadEditByBookViewModel = (BookDownloadEditByBookViewModel) this.viewModel;
                BuildersKt.launch$default(ViewModelKt.getViewModelScope(bookDownloadEditByBookViewModel), null, null, new BookDownloadEditByBookViewModel$prepareAllDownloadBookData$1(bookDownloadEditByBookViewModel, null), 3, null);
                return Unit.INSTANCE;
            case 1:
                BookshelfMenuViewModel bookshelfMenuViewModel = (BookshelfMenuViewModel) this.viewModel;
                BuildersKt.launch$default(ViewModelKt.getViewModelScope(bookshelfMenuViewModel), null, null, new BookshelfMenuViewModel$initSeriesListAndUpdateSeriesViewSummaryIsTrue$1(bookshelfMenuViewModel, null), 3, null);
                return Unit.INSTANCE;
            case 2:
                PurchasedByIntegratedIdBookViewModel purchasedByIntegratedIdBookViewModel = (PurchasedByIntegratedIdBookViewModel) this.viewModel;
                // With nothing selected no delete coroutine is started, yet the call still returns
                // normally, so an empty selection does nothing.
                if (!purchasedByIntegratedIdBookViewModel.uiState.getValue().selectedBooks.isEmpty()) {
                    BuildersKt.launch$default(ViewModelKt.getViewModelScope(purchasedByIntegratedIdBookViewModel), null, null, new PurchasedByIntegratedIdBookViewModel$deleteBooksFromBookshelf$1(purchasedByIntegratedIdBookViewModel, null), 3, null);
                }
                return Unit.INSTANCE;
            case 3:
                PurchasedByIntegratedIdPeriodicViewModel purchasedByIntegratedIdPeriodicViewModel = (PurchasedByIntegratedIdPeriodicViewModel) this.viewModel;
                if (!purchasedByIntegratedIdPeriodicViewModel.uiState.getValue().selectedBooks.isEmpty()) {
                    BuildersKt.launch$default(ViewModelKt.getViewModelScope(purchasedByIntegratedIdPeriodicViewModel), null, null, new PurchasedByIntegratedIdPeriodicViewModel$deleteBooksFromBookshelf$1(purchasedByIntegratedIdPeriodicViewModel, null), 3, null);
                }
                return Unit.INSTANCE;
            default:
                ReadHistoryViewModel readHistoryViewModel = (ReadHistoryViewModel) this.viewModel;
                MutableStateFlow mutableStateFlow = readHistoryViewModel.uiStateFlow;
                // Retry the compare-and-set until the updated state is stored, then refresh.
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    // If another writer changed the flow between getValue and compareAndSet, the
                    // set fails and the loop reads the fresh value, so no concurrent update is
                    // lost.
                    if (mutableStateFlow.compareAndSet(value, ReadHistoryUiState.copy$default((ReadHistoryUiState) value, false, true, null, null, null, 0, null, null, null, null, null, null, false, false, false, false, 65533))) {
                        BuildersKt.launch$default(ViewModelKt.getViewModelScope(readHistoryViewModel), null, null, new ReadHistoryViewModel$pullToRefresh$2(readHistoryViewModel, null), 3, null);
                        // These refresh calls run right after the launch, not after its coroutine
                        // finishes.
                        readHistoryViewModel.refreshContents();
                        readHistoryViewModel.refreshAdditionalContents();
                        return Unit.INSTANCE;
                    }
                }
        }
    }
}
