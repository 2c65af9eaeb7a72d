package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;


/**
 * actionId 0 selects addBookShelfItems, and any other value selects updateAllBooksAndMigrate.
 */
public final class AddToBookshelfListAction implements Function0 {
    public final int actionId;
    public final AddToBookshelfListViewModel viewModel;

    public AddToBookshelfListAction(AddToBookshelfListViewModel addToBookshelfListViewModel, int actionId) {
        this.actionId = actionId;
        this.viewModel = addToBookshelfListViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Neither branch sets a fetching flag or touches state. Each only hands a block to
        // the view model, which launches it in its own scope.
        switch (this.actionId) {
            case 0:
                AddToBookshelfListViewModel addToBookshelfListViewModel = this.viewModel;
                addToBookshelfListViewModel.addBookShelfItems();
                return Unit.INSTANCE;
            default:
                AddToBookshelfListViewModel addToBookshelfListViewModel2 = this.viewModel;
                addToBookshelfListViewModel2.updateAllBooksAndMigrate();
                return Unit.INSTANCE;
        }
    }
}
