/*
 * Wraps a view model and one event as a no-argument callback. Running it asks the view model to
 * remove that event and returns Unit.
 */
package app.callbacks4;

import jp.quatenex.linemanga.android.feature_mymenu.LaboEvent;
import jp.quatenex.linemanga.android.feature_mymenu.LaboViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaboEventCallback implements Function0 {
    public final LaboViewModel viewModel;
    public final LaboEvent event;
    public final int kind;

    public LaboEventCallback(LaboViewModel laboViewModel, LaboEvent laboEvent, int kind) {
        this.kind = kind;
        this.viewModel = laboViewModel;
        this.event = laboEvent;
    }

    @Override
    public final Object invoke() {
        // kind only picks a branch. Every branch, including default for any value outside 0 to 2,
        // makes the same removeEvent call with the stored event, so the result never depends on
        // kind.
        switch (this.kind) {
            case 0:
                this.viewModel.removeEvent(this.event);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.removeEvent(this.event);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.removeEvent(this.event);
                return Unit.INSTANCE;
            default:
                this.viewModel.removeEvent(this.event);
                return Unit.INSTANCE;
        }
    }
}
