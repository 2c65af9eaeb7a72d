package app.ui.callbacks;

import java.util.ArrayList;
import java.util.Collection;

import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductEvent;
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductUiState;
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductViewModel;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Index 0 handles ShowOrderSortDialog, and any other actionIndex handles ShowAddAllBookDialog.
 * Both update the same uiState.
 */
public final class DialogDismissAction implements Function0 {
    public final int actionIndex;
    public final AddToBookshelfByProductViewModel viewModel;

    public DialogDismissAction(AddToBookshelfByProductViewModel addToBookshelfByProductViewModel, int n) {
        this.actionIndex = n;
        this.viewModel = addToBookshelfByProductViewModel;
    }

    // Takes the handled dialog event out of the UI state's event list.
    @Override
    public final Object invoke() {
        switch (this.actionIndex) {
            default: {
                Object object;
                MutableStateFlow stateFlow = this.viewModel.uiState;
                // The list is built once, from the state read here. If the loop below retries, it
                // recopies the other fields from the latest state but keeps this list.
                ArrayList list = (ArrayList) CollectionsKt.plus((Collection)((AddToBookshelfByProductUiState)stateFlow.getValue()).events, AddToBookshelfByProductEvent.ShowAddAllBookDialog.instance);
                // Retries until compareAndSet finds no other write in between. The mask 127 sets
                // bits 0 to 6, so copy$default keeps the first seven fields of the current state
                // and applies only list, the eighth. The false, null and 0 values are placeholders
                // that are ignored.
                do {
                    object = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(object, AddToBookshelfByProductUiState.copy$default((AddToBookshelfByProductUiState)object, false, null, false, null, false, 0, null, list, 127)));
                return Unit.INSTANCE;
            }
            case 0: 
        }
        Object object;
        MutableStateFlow stateFlow = this.viewModel.uiState;
        // Same update as the default branch, built from ShowOrderSortDialog instead.
        ArrayList list = (ArrayList) CollectionsKt.plus((Collection)((AddToBookshelfByProductUiState)stateFlow.getValue()).events, AddToBookshelfByProductEvent.ShowOrderSortDialog.instance);
        do {
            object = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(object, AddToBookshelfByProductUiState.copy$default((AddToBookshelfByProductUiState)object, false, null, false, null, false, 0, null, list, 127)));
        return Unit.INSTANCE;
    }
}
