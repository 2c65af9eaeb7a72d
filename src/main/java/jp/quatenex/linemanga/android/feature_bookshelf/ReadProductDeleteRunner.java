/*
 * Deletes the selected read products on the read history or subscriptions screen and logs which
 * items were removed, as a no-argument Function0 callback. Id 0 selects the read history view
 * model, log sender and state type, and any other id selects the subscriptions ones. The view
 * model, log sender and State passed in must all match that choice, or a cast throws
 * ClassCastException when invoke() runs.
 */
package jp.quatenex.linemanga.android.feature_bookshelf;

import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModel;

import java.util.List;

import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReadProductDeleteRunner implements Function0 {
    public final int actionId;
    public final ViewModel viewModel;
    public final ReadProductLogSender logSender;
    /**
     * Compose State whose value is the screen's UI state; it is read on each invoke() rather than
     * captured once.
     */
    public final State state;

    public ReadProductDeleteRunner(ViewModel viewModel, ReadProductLogSender readProductLogSender, State state, int actionId) {
        this.actionId = actionId;
        this.viewModel = viewModel;
        this.logSender = readProductLogSender;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                ReadHistoryViewModel readHistoryViewModel = (ReadHistoryViewModel) this.viewModel;
                readHistoryViewModel.deleteReadHistory();
                // The selection is read from State after the delete block has been handed to
                // the view model. The log therefore gets whatever the state holds at this moment.
                List<ReadProduct> deleteItems = ((ReadHistoryUiState) this.state.getValue()).getDeleteItemList();
                ReadHistoryLogSender readHistoryLogSender = (ReadHistoryLogSender) this.logSender;
                readHistoryLogSender.logDeleteProducts(deleteItems);
                return Unit.INSTANCE;
            default:
                SubscriptionsViewModel subscriptionsViewModel = (SubscriptionsViewModel) this.viewModel;
                subscriptionsViewModel.deleteSubscriptions();
                // Same order as id 0: the delete is requested first, then the current delete list
                // is read and logged.
                List<ReadProduct> deleteItems2 = ((SubscriptionsUiState) this.state.getValue()).getDeleteItemList();
                SubscriptionsLogSender subscriptionsLogSender = (SubscriptionsLogSender) this.logSender;
                subscriptionsLogSender.logDeleteProducts(deleteItems2);
                return Unit.INSTANCE;
        }
    }
}
