package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

/**
 * actionId 0 selects addBookShelfItems, and any other value selects updateAllBooksAndMigrate.
 */
public final class AddToBookshelfListAction implements Function0 {
    public final int actionId;
    public final AddToBookshelfListViewModel viewModel;

    public AddToBookshelfListAction(AddToBookshelfListViewModel addToBookshelfListViewModel, int i) {
        this.actionId = i;
        this.viewModel = addToBookshelfListViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Neither branch sets a fetching flag or touches state. Each only hands a block to
        // BuildersKt.c with the view model's scope.
        switch (this.actionId) {
            case 0:
                AddToBookshelfListViewModel addToBookshelfListViewModel = this.viewModel;
                BuildersKt.launch$default(ViewModelKt.getViewModelScope(addToBookshelfListViewModel), null, null, new AddToBookshelfListViewModel$addBookShelfItems$1(addToBookshelfListViewModel, null), 3, null);
                return Unit.INSTANCE;
            default:
                AddToBookshelfListViewModel addToBookshelfListViewModel2 = this.viewModel;
                BuildersKt.launch$default(ViewModelKt.getViewModelScope(addToBookshelfListViewModel2), null, null, new AddToBookshelfListViewModel$updateAllBooksAndMigrate$1(addToBookshelfListViewModel2, null), 3, null);
                return Unit.INSTANCE;
        }
    }
}
