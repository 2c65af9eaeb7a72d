package jp.quatenex.linemanga.android.feature_bookshelf;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Id 0 adds the official account friend, and any other id starts a pull-to-refresh.
 */
public final class SubscriptionsActionRunner implements Function0 {
    public final int actionId;
    public final SubscriptionsViewModel viewModel;

    public SubscriptionsActionRunner(SubscriptionsViewModel subscriptionsViewModel, int i) {
        this.actionId = i;
        this.viewModel = subscriptionsViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                SubscriptionsViewModel subscriptionsViewModel = this.viewModel;
                BuildersKt.launch$default(ViewModelKt.getViewModelScope(subscriptionsViewModel), null, null, new SubscriptionsViewModel$addOfficialAccountFriend$1(subscriptionsViewModel, null), 3, null);
                return Unit.INSTANCE;
            default:
                SubscriptionsViewModel subscriptionsViewModel2 = this.viewModel;
                MutableStateFlow mutableStateFlow = subscriptionsViewModel2.uiStateFlow;
                // Retry the compare-and-set until the updated state is stored, then refresh.
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    // The copy is rebuilt from the latest value on each pass, so concurrent
                    // changes survive. refreshContents runs once, after the store succeeds. Unlike
                    // the read-history refresh, no additional-contents refresh follows.
                    if (mutableStateFlow.compareAndSet(value, SubscriptionsUiState.copy$default((SubscriptionsUiState) value, false, true, null, null, null, 0, null, null, null, null, null, null, false, false, false, false, 65533))) {
                        BuildersKt.launch$default(ViewModelKt.getViewModelScope(subscriptionsViewModel2), null, null, new SubscriptionsViewModel$pullToRefresh$2(subscriptionsViewModel2, null), 3, null);
                        subscriptionsViewModel2.refreshContents();
                        return Unit.INSTANCE;
                    }
                }
        }
    }
}
