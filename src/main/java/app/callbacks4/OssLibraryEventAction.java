/*
 * Zero-argument action that asks the view model to remove one saved event when it runs. Both
 * switch branches call removeEvent with the same event, so every variant behaves alike.
 */
package app.callbacks4;

import jp.quatenex.linemanga.android.feature_mymenu.OSSLibraryEvent;
import jp.quatenex.linemanga.android.feature_mymenu.OSSLibraryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OssLibraryEventAction implements Function0 {
    public final int variant;
    public final OSSLibraryViewModel viewModel;
    public final OSSLibraryEvent event;

    public OssLibraryEventAction(OSSLibraryViewModel viewModel, OSSLibraryEvent event, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Each run calls removeEvent again with the same event object, so running the
                // action twice makes two calls.
                this.viewModel.removeEvent(this.event);
                return Unit.INSTANCE;
            default:
                this.viewModel.removeEvent(this.event);
                return Unit.INSTANCE;
        }
    }
}
