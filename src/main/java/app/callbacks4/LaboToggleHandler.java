package app.callbacks4;

import jp.quatenex.linemanga.android.feature_mymenu.LaboViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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

    // Each kind stores its toggled preference and updates the UI state through the view model.
    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Boolean; null throws while unboxing.
        boolean enabled = ((Boolean) obj).booleanValue();
        switch (this.kind) {
            case 0:
                viewModel.onDisablePagingAnimationChange(enabled);
                return Unit.INSTANCE;
            case 1:
                // Switching auto download on also queues its dialog event.
                viewModel.onAutoDownloadChange(enabled);
                return Unit.INSTANCE;
            default:
                viewModel.onWiFiOnlyChange(enabled);
                return Unit.INSTANCE;
        }
    }
}
