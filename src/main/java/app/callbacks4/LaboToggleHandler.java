package app.callbacks4;

import jp.quatenex.linemanga.android.feature_mymenu.LaboEvent;
import jp.quatenex.linemanga.android.feature_mymenu.LaboUiState;
import jp.quatenex.linemanga.android.feature_mymenu.LaboViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Handles a boolean switch. Kind picks the preference key and which LaboUiState field receives the
 * new value.
 */
public final class LaboToggleHandler implements Function1 {
    public final LaboViewModel viewModel;
    public final int kind;

    public LaboToggleHandler(LaboViewModel laboViewModel, int kind) {
        this.kind = kind;
        this.viewModel = laboViewModel;
    }

    // Stores the toggled preference, then retries until the UI state update wins the compare-and-set
    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Boolean; null throws while unboxing.
        boolean enabled = ((Boolean) obj).booleanValue();
        switch (this.kind) {
            case 0: {
                // The preference is written before the state update, so it is stored even while
                // the loop below retries.
                this.viewModel.prefUtils.putBoolean("PREF_KEY_IS_VIEWER_PAGING_ANIMATION_DISABLE", enabled);
                MutableStateFlow mutableStateFlow = viewModel.stateFlow;
                Object value;
                // Each pass rereads the current value. If another writer changes the flow between
                // getValue and compareAndSet, the copy is rebuilt from the newer state instead of
                // overwriting it.
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, LaboUiState.copy((LaboUiState) value, false, false, 0, enabled, null, 23)));
                return Unit.INSTANCE;
            }
            case 1: {
                viewModel.prefUtils.putBoolean("PREF_KEY_IS_AUTO_DOWNLOAD_BOOK", enabled);
                MutableStateFlow mutableStateFlow = viewModel.stateFlow;
                Object value;
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, LaboUiState.copy((LaboUiState) value, enabled, false, 0, false, null, 30)));
                // The dialog event is queued only when switching auto download on, and only after
                // the state already holds the new value.
                if (enabled) {
                    viewModel.addEvent(LaboEvent.ShowBookshelfAutoDownloadDialog.instance);
                }
                return Unit.INSTANCE;
            }
            default: {
                viewModel.prefUtils.putBoolean("PREF_KEY_IS_AUTO_DOWNLOAD_BOOK_FOR_WIFI", enabled);
                MutableStateFlow mutableStateFlow = viewModel.stateFlow;
                Object value;
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, LaboUiState.copy((LaboUiState) value, false, enabled, 0, false, null, 29)));
                return Unit.INSTANCE;
            }
        }
    }
}
