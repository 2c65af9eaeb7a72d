/*
 * Runs one of two subscriptions-screen actions on a SubscriptionsViewModel, chosen by an integer
 * id, as a no-argument Function0 callback. Id 0 launches the official-account friend addition in
 * viewModelScope. Any other id updates the UI state through a compare-and-set loop, then starts a
 * pull-to-refresh and a content refresh.
 */
package jp.quatenex.linemanga.android.feature_bookshelf;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SubscriptionsActionRunner implements Function0 {
    public final int actionId;
    public final SubscriptionsViewModel viewModel;

    public SubscriptionsActionRunner(SubscriptionsViewModel subscriptionsViewModel, int actionId) {
        this.actionId = actionId;
        this.viewModel = subscriptionsViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                SubscriptionsViewModel subscriptionsViewModel = this.viewModel;
                BuildersKt.launch(ViewModelKt.getViewModelScope(subscriptionsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> AddOfficialAccountFriendKt.addOfficialAccountFriend(subscriptionsViewModel, continuation));
                return Unit.INSTANCE;
            default:
                SubscriptionsViewModel subscriptionsViewModel2 = this.viewModel;
                MutableStateFlow mutableStateFlow = subscriptionsViewModel2.getUiState$linemanga_android();
                // Retry the compare-and-set until the updated state is stored, then refresh.
                while (true) {
                    SubscriptionsUiState value = (SubscriptionsUiState) mutableStateFlow.getValue();
                    // The copy keeps every field of the current state and passes true as its
                    // second argument. A failed set means another writer changed the state, and
                    // the loop retries on the new value so that change is kept.
                    if (mutableStateFlow.compareAndSet(value, value.copy(value.isLoading(), true, value.getReadProductList(), value.getDeleteItemList(), value.getSort(), value.getProductListHitCount(), value.getRecommendData(), value.getRecommendedListToShow(), value.getEvents(), value.getZeroPass(), value.getBookWithCampaignList(), value.getSearchTagStateList(), value.getEditMode(), value.getTagListVisible(), value.getCanClearTagSelections(), value.getNeedExtraSpace()))) {
                        // The refresh starts only after the state update has been stored.
                        SubscriptionsViewModelPullToRefreshKt.pullToRefresh(subscriptionsViewModel2);
                        subscriptionsViewModel2.refreshContents();
                        return Unit.INSTANCE;
                    }
                }
        }
    }
}
