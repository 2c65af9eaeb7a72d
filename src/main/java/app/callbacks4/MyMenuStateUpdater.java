/*
 * Handles a value from the caller by persisting a setting and/or rewriting the view model's UI
 * state, with the integer variant choosing the reaction. Variants 0 and 1 store a Boolean under a
 * preference key and mirror it into one state field. Variant 2 refreshes a state flag from a
 * stored notice count and may queue a badge event. Any other variant treats the argument as a
 * Throwable and queues an error event. Every branch changes state by copying the current
 * MyMenuUiState into the view model's MutableStateFlow.
 */
package app.callbacks4;

import java.util.Collection;

import jp.quatenex.linemanga.android.feature_mymenu.MyMenuEvent;
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuUiState;
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuViewModel;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class MyMenuStateUpdater implements Function1 {
    /**
     * Selects the branch in invoke. 0, 1 and 2 have their own cases, and any other value uses the
     * Throwable path.
     */
    public final int variant;
    public final MyMenuViewModel viewModel;

    public MyMenuStateUpdater(MyMenuViewModel myMenuViewModel, int i) {
        this.variant = i;
        this.viewModel = myMenuViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        MyMenuUiState myMenuUiState;
        MyMenuUiState copy;
        // Each loop retries the state update until compareAndSet succeeds; bits set in the
        // last copy argument keep the current value of the matching field.
        switch (this.variant) {
            case 0:
                // The argument must be a Boolean here and in cases 1 and 2, otherwise the cast
                // throws.
                boolean enabled = ((Boolean) it).booleanValue();
                MyMenuViewModel myMenuViewModel = this.viewModel;
                // The preference is written before the state is touched, so the stored value is
                // already updated when collectors see the new state.
                myMenuViewModel.prefUtils.putBoolean("PREF_KEY_SHOWE_PERIODIC_PURCHASE_CONFIRM", enabled);
                MutableStateFlow stateFlowImpl = myMenuViewModel.mutableUiState;
                do {
                    myMenuUiState = (MyMenuUiState) stateFlowImpl.getValue();
                    // The copy is rebuilt from the freshly read value on every attempt, so a
                    // concurrent change to another field is not overwritten. The mask 33553919 is
                    // 2^25-1 minus 512, which clears only bit 9, so only the tenth argument,
                    // enabled, replaces the current value.
                    copy = MyMenuUiState.copy(myMenuUiState, false, false, false, false, null, null, null, false, false, enabled, false, false, false, false, false, false, false, false, null, null, null, null, false, null, null, 33553919);
                } while (!stateFlowImpl.compareAndSet(myMenuUiState, copy));
                return Unit.INSTANCE;
            case 1:
                boolean enabled2 = ((Boolean) it).booleanValue();
                MyMenuViewModel myMenuViewModel2 = this.viewModel;
                myMenuViewModel2.prefUtils.putBoolean("PREF_KEY_VIBRATE_ON_OFF_FLAG", enabled2);
                MutableStateFlow stateFlowImpl2 = myMenuViewModel2.mutableUiState;
                Object value;
                do {
                    value = stateFlowImpl2.getValue();
                    // The mask 33423359 is 2^25-1 minus 131072, which clears only bit 17, so only
                    // the eighteenth argument, enabled2, is applied.
                    copy = MyMenuUiState.copy((MyMenuUiState) value, false, false, false, false, null, null, null, false, false, false, false, false, false, false, false, false, false, enabled2, null, null, null, null, false, null, null, 33423359);
                } while (!stateFlowImpl2.compareAndSet(value, copy));
                return Unit.INSTANCE;
            case 2:
                // Decides only whether a badge event is appended afterwards. The notice flag below
                // is refreshed either way.
                boolean updateBadge = ((Boolean) it).booleanValue();
                MyMenuViewModel myMenuViewModel3 = this.viewModel;
                MutableStateFlow stateFlowImpl3 = myMenuViewModel3.mutableUiState;
                Object value2;
                do {
                    value2 = stateFlowImpl3.getValue();
                } while (!stateFlowImpl3.compareAndSet(value2, MyMenuUiState.copy((MyMenuUiState) value2, false, false, false, false, null, null, null, false, false, false, false, myMenuViewModel3.prefUtils.preferences.getInt("BBS_NOTICE_NEW_COUNT_VER_2", 0) > 0, false, false, false, false, false, false, null, null, null, null, false, null, null, 33552383)));
                if (updateBadge) {
                    MutableStateFlow stateFlowImpl4 = myMenuViewModel3.mutableUiState;
                    do {
                        myMenuUiState = (MyMenuUiState) stateFlowImpl4.getValue();
                        // plus returns a new list with UpdateMyMenuNewBadge added at the end,
                        // leaving the previous state's events unchanged. The mask 16777215 is
                        // 2^24-1, which clears only bit 24, so only the events argument is
                        // applied.
                        copy = MyMenuUiState.copy(myMenuUiState, false, false, false, false, null, null, null, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, false, null, CollectionsKt.plus((Collection) myMenuUiState.events, MyMenuEvent.UpdateMyMenuNewBadge.INSTANCE), 16777215);
                    } while (!stateFlowImpl4.compareAndSet(myMenuUiState, copy));
                }
                return Unit.INSTANCE;
            default:
                // In this branch the argument must be a Throwable, otherwise the cast throws.
                Throwable it2 = (Throwable) it;
                MutableStateFlow stateFlowImpl5 = this.viewModel.mutableUiState;
                do {
                    myMenuUiState = (MyMenuUiState) stateFlowImpl5.getValue();
                    // Each call appends one more Error event wrapping the Throwable. Repeated
                    // failures add one entry each, and nothing in this branch removes earlier
                    // events.
                    copy = MyMenuUiState.copy(myMenuUiState, false, false, false, false, null, null, null, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, false, null, CollectionsKt.plus((Collection) myMenuUiState.events, new MyMenuEvent.Error(it2)), 16777215);
                } while (!stateFlowImpl5.compareAndSet(myMenuUiState, copy));
                return Unit.INSTANCE;
        }
    }
}
