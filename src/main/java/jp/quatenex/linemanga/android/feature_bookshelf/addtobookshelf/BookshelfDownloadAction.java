package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

/**
 * actionId picks the branch and also fixes the required viewModel type. A mismatch throws
 * ClassCastException in invoke.
 */
public final class BookshelfDownloadAction implements Function0 {
    public final int actionId;
    public final ViewModel viewModel;

    public BookshelfDownloadAction(ViewModel viewModel, int i) {
        this.actionId = i;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                AddToBookshelfByProductDownloadViewModel addToBookshelfByProductDownloadViewModel = (AddToBookshelfByProductDownloadViewModel) this.viewModel;
                // Returns Unit right after handing the block to BuildersKt.c with this view
                // model's scope.
                BuildersKt.launch$default(ViewModelKt.getViewModelScope(addToBookshelfByProductDownloadViewModel), null, null, new AddToBookshelfByProductDownloadViewModel$updateAllBooksAndMigrate$1(addToBookshelfByProductDownloadViewModel, null), 3, null);
                return Unit.INSTANCE;
            // Every actionId other than 0 lands here and needs an
            // AddToBookshelfListDownloadViewModel.
            default:
                AddToBookshelfListDownloadViewModel addToBookshelfListDownloadViewModel = (AddToBookshelfListDownloadViewModel) this.viewModel;
                BuildersKt.launch$default(ViewModelKt.getViewModelScope(addToBookshelfListDownloadViewModel), null, null, new AddToBookshelfListDownloadViewModel$prepareAllDownloadBookData$1(addToBookshelfListDownloadViewModel, null), 3, null);
                return Unit.INSTANCE;
        }
    }
}
