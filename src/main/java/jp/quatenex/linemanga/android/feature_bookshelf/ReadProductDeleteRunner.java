package jp.quatenex.linemanga.android.feature_bookshelf;

import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.List;

import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

/**
 * actionId 0 expects a ReadHistoryViewModel, a ReadHistoryUiState and the read-history log sender.
 * Any other id expects the subscriptions equivalents. A mismatch fails at the casts.
 */
public final class ReadProductDeleteRunner implements Function0 {
    public final int actionId;
    public final ViewModel viewModel;
    public final ReadProductLogSender logSender;
    public final State state;

    public ReadProductDeleteRunner(ViewModel viewModel, ReadProductLogSender readProductLogSender, State state, int i) {
        this.actionId = i;
        this.viewModel = viewModel;
        this.logSender = readProductLogSender;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                ReadHistoryViewModel readHistoryViewModel = (ReadHistoryViewModel) this.viewModel;
                BuildersKt.launch$default(ViewModelKt.getViewModelScope(readHistoryViewModel), null, null, new ReadHistoryViewModel$deleteReadProducts$1(readHistoryViewModel, null), 3, null);
                // The selection is read from State after the delete block has been handed to
                // BuildersKt.c. The log therefore gets whatever the state holds at this moment.
                List<ReadProduct> deleteItems = ((ReadHistoryUiState) this.state.getValue()).selectedProducts;
                ReadHistoryScreen2Kt$ReadHistoryScreen2$logSender$1$1 readHistoryLogSender = (ReadHistoryScreen2Kt$ReadHistoryScreen2$logSender$1$1) this.logSender;
                readHistoryLogSender.sendDeleteLog(deleteItems);
                return Unit.INSTANCE;
            default:
                SubscriptionsViewModel subscriptionsViewModel = (SubscriptionsViewModel) this.viewModel;
                BuildersKt.launch$default(ViewModelKt.getViewModelScope(subscriptionsViewModel), null, null, new SubscriptionsViewModel$deleteSubscriptions$1(subscriptionsViewModel, null), 3, null);
                List<ReadProduct> deleteItems2 = ((SubscriptionsUiState) this.state.getValue()).selectedProducts;
                // The cast ties this branch to the subscriptions screen's log sender.
                SubscriptionsScreen2Kt$SubscriptionsScreen2$logSender$1$1 subscriptionsLogSender = (SubscriptionsScreen2Kt$SubscriptionsScreen2$logSender$1$1) this.logSender;
                subscriptionsLogSender.sendDeleteLog(deleteItems2);
                return Unit.INSTANCE;
        }
    }
}
