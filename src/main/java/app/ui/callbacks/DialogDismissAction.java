package app.ui.callbacks;

import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Index 0 queues ShowOrderSortDialog, and any other actionIndex queues ShowAddAllBookDialog.
 */
public final class DialogDismissAction implements Function0 {
    public final int actionIndex;
    public final AddToBookshelfByProductViewModel viewModel;

    public DialogDismissAction(AddToBookshelfByProductViewModel addToBookshelfByProductViewModel, int n) {
        this.actionIndex = n;
        this.viewModel = addToBookshelfByProductViewModel;
    }

    // Queues the dialog event through the view model's own member.
    @Override
    public final Object invoke() {
        switch (this.actionIndex) {
            case 0:
                this.viewModel.showSort();
                break;
            default:
                this.viewModel.addAll();
                break;
        }
        return Unit.INSTANCE;
    }
}
