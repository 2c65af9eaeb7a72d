/*
 * Runs one of three purchased-bookshelf actions on a PurchasedBookshelfViewModel, chosen by an
 * integer id, as a no-argument Function0 callback. Id 0 launches list rearrangement in the view
 * model's viewModelScope. Any id other than 0 or 1 launches collection of the official-account
 * friend flow in the same scope. Id 1 hands off to fetchBookshelfBackupList. invoke() returns Unit
 * at once without waiting for the work.
 */
package jp.quatenex.linemanga.android.feature_bookshelf;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PurchasedBookshelfActionRunner implements Function0 {
    public final int actionId;
    public final PurchasedBookshelfViewModel viewModel;

    /**
     * Arguments come in view model, then id order.
     */
    public PurchasedBookshelfActionRunner(PurchasedBookshelfViewModel purchasedBookshelfViewModel, int i) {
        this.actionId = i;
        this.viewModel = purchasedBookshelfViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                PurchasedBookshelfViewModel purchasedBookshelfViewModel = this.viewModel;
                // Throws NullPointerException on a null view model before any coroutine is
                // launched.
                purchasedBookshelfViewModel.getClass();
                // The coroutine is tied to viewModelScope, so it is cancelled when the view model
                // is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(purchasedBookshelfViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> RearrangementListKt.rearrangementList(purchasedBookshelfViewModel, (Continuation) continuation));
                return Unit.INSTANCE;
            case 1:
                PurchasedBookshelfViewModel purchasedBookshelfViewModel2 = this.viewModel;
                purchasedBookshelfViewModel2.getClass();
                // It launches the fetch in the view model's scope itself.
                FetchBookshelfBackupListKt.fetchBookshelfBackupList(purchasedBookshelfViewModel2);
                return Unit.INSTANCE;
            default:
                PurchasedBookshelfViewModel purchasedBookshelfViewModel3 = this.viewModel;
                purchasedBookshelfViewModel3.getClass();
                BuildersKt.launch(ViewModelKt.getViewModelScope(purchasedBookshelfViewModel3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> AddOfficialAccountFriendKt.collectAddOfficialAccountFriend(purchasedBookshelfViewModel3, (Continuation) continuation));
                return Unit.INSTANCE;
        }
    }
}
