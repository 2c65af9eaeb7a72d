/*
 * A single Function0 callback serves four view model actions, chosen by actionId: 0 toggles
 * selection of all items, 1 shows the campaign notice dialog, 2 changes the book list sort type,
 * and any other value runs the footer purchase button handler. Each action is launched as a
 * coroutine in the view model's viewModelScope. invoke therefore returns Unit immediately, and
 * unfinished work is cancelled along with that scope.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PeriodicGarriFenAction implements Function0 {

    // Selects which view model action this callback launches.
    public final int actionId;
    public final PeriodicGarriFenViewModel viewModel;

    public PeriodicGarriFenAction(PeriodicGarriFenViewModel periodicGarriFenViewModel, int i) {
        this.actionId = i;
        this.viewModel = periodicGarriFenViewModel;
    }

    @Override
    public final Object invoke() {
        // The default branch catches every id other than 0, 1 and 2, so an id of 3 or of 7 both
        // run onClickFooterPurchaseButton.
        switch (actionId) {
            case 0:
                return toggleAllItemSelecting();
            case 1:
                return showCampaignNoticeDialog();
            case 2:
                return changeBookListSortType();
            default:
                return onClickFooterPurchaseButton();
        }
    }

    private Object onClickFooterPurchaseButton() {
        PeriodicGarriFenViewModel periodicGarriFenViewModel = this.viewModel;
        // A new PeriodicGarriFenViewModelOnClickFooterPurchaseButton1 is built on each click and
        // invoked with the coroutine's continuation, so its body may suspend.
        BuildersKt.launch(ViewModelKt.getViewModelScope(periodicGarriFenViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new PeriodicGarriFenViewModelOnClickFooterPurchaseButton1(periodicGarriFenViewModel).invoke(continuation));
        return Unit.INSTANCE;
    }

    private Object toggleAllItemSelecting() {
        PeriodicGarriFenViewModel periodicGarriFenViewModel = this.viewModel;
        // The lambda calls the toggle synchronously inside the launched coroutine and then
        // completes; the sort and dialog helpers below follow the same pattern.
        BuildersKt.launch(ViewModelKt.getViewModelScope(periodicGarriFenViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
            ToggleAllItemSelectingKt.toggleAllItemSelecting(periodicGarriFenViewModel);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }

    private Object changeBookListSortType() {
        PeriodicGarriFenViewModel periodicGarriFenViewModel = this.viewModel;
        BuildersKt.launch(ViewModelKt.getViewModelScope(periodicGarriFenViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
            PeriodicGarriFenViewModelChangeBookListSortTypeKt.changeBookListSortType(periodicGarriFenViewModel);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }

    private Object showCampaignNoticeDialog() {
        PeriodicGarriFenViewModel periodicGarriFenViewModel = this.viewModel;
        BuildersKt.launch(ViewModelKt.getViewModelScope(periodicGarriFenViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
            PeriodicGarriFenViewModelShowCampaignNoticeDialogKt.showCampaignNoticeDialog(periodicGarriFenViewModel);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
