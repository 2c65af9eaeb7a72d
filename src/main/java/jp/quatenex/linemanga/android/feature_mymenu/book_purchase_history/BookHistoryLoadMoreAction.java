/*
 * Runs the purchase history load-more step for the current screen. In search mode the view model's
 * search loader is the only one advanced. Otherwise the PERIODIC screen advances the periodic
 * loader, and every other screen type advances the date loader and then the alphabetical loader.
 * Each loader receives a pair of paging callbacks bound to the view model plus an unstarted load
 * coroutine.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import paging.HistoryPagingCallback;

/**
 * 購入履歴一覧の loadMore アクション
 */
public final class BookHistoryLoadMoreAction implements Function0 {
    public final BookPurchaseHistoryViewModel viewModel;
    public final ScreenType screenType;
    /**
     * Its value must be a BookPurchaseHistoryHistoryListUiState, or the cast in invoke throws
     * ClassCastException.
     */
    public final State uiState;

    public BookHistoryLoadMoreAction(BookPurchaseHistoryViewModel viewModel, ScreenType screenType, 
                              State uiState) {
        this.viewModel = viewModel;
        this.screenType = screenType;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke() {
        // Search mode wins over screenType: while it is on, the periodic, date and alphabetical
        // loaders are not touched.
        if (((BookPurchaseHistoryHistoryListUiState) uiState.getValue()).searchMode) {
            viewModel.loadMoreForSearch();
        } else {
            ScreenType pt = ScreenType.PERIODIC;
            if (screenType == pt) {
                HistoryPagingCallback periodicStart = new HistoryPagingCallback(viewModel, 7);
                HistoryPagingCallback periodicEnd = new HistoryPagingCallback(viewModel, 8);
                // The null continuation only builds the coroutine body; it does not start it, and
                // loadMore receives it unstarted.
                BookPurchaseHistoryViewModel$loadMoreForPeriodic$3 periodicLoad = new BookPurchaseHistoryViewModel$loadMoreForPeriodic$3(viewModel,
                        null);
                BuyHistoryAutoPagingLoader2.loadMore(viewModel.periodicLoader, periodicStart, periodicEnd, periodicLoad);
            } else {
                // Any screen type other than PERIODIC reaches here and advances two loaders on one
                // call, date first and alphabetical second.
                HistoryPagingCallback dateStart = new HistoryPagingCallback(viewModel, 1);
                HistoryPagingCallback dateEnd = new HistoryPagingCallback(viewModel, 2);
                BookPurchaseHistoryViewModel$loadMoreForDate$3 dateLoad = new BookPurchaseHistoryViewModel$loadMoreForDate$3(viewModel,
                        null);
                BuyHistoryAutoPagingLoader2.loadMore(viewModel.dateLoader, dateStart, dateEnd, dateLoad);
                HistoryPagingCallback alphabeticalStart = new HistoryPagingCallback(viewModel, 5);
                HistoryPagingCallback alphabeticalEnd = new HistoryPagingCallback(viewModel, 6);
                BookPurchaseHistoryViewModel$loadMoreForAlphabetical$3 alphabeticalLoad = new BookPurchaseHistoryViewModel$loadMoreForAlphabetical$3(viewModel,
                        null);
                BuyHistoryAutoPagingLoader2.loadMore(viewModel.alphabeticalLoader, alphabeticalStart, alphabeticalEnd, alphabeticalLoad);
            }
        }
        return Unit.INSTANCE;
    }
}
