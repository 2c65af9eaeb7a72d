/*
 * Turns one of two download view-model operations into a no-argument Kotlin function, picked by an
 * action id fixed at construction; invoking it always returns Unit.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf;

import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class BookshelfDownloadAction implements Function0 {
    public final int actionId;
    public final ViewModel viewModel;

    public BookshelfDownloadAction(ViewModel viewModel, int actionId) {
        this.actionId = actionId;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The view model is held as a plain ViewModel and cast in each branch. Id 0 needs a
        // by-product download view model, and any other id needs a list download view model;
        // otherwise a ClassCastException is thrown.
        switch (this.actionId) {
            case 0:
                AddToBookshelfByProductDownloadViewModel addToBookshelfByProductDownloadViewModel = (AddToBookshelfByProductDownloadViewModel) this.viewModel;
                // Returns Unit right after the view model launches the work in its own scope.
                addToBookshelfByProductDownloadViewModel.updateAllBooksAndMigrate();
                return Unit.INSTANCE;
            default:
                AddToBookshelfListDownloadViewModel addToBookshelfListDownloadViewModel = (AddToBookshelfListDownloadViewModel) this.viewModel;
                addToBookshelfListDownloadViewModel.prepareAllDownloadBookData();
                return Unit.INSTANCE;
        }
    }
}
