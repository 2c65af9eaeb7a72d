/*
 * Bundles a dismiss callback with removal of one event from the custom tag list view model, as a
 * no-argument Kotlin Function0 that runs both steps in a fixed order.
 */
package app.analytics2;

import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CustomTagEventAction implements Function0 {
    public final int kind;
    public final Function0 onDismiss;
    public final CustomTagListViewModel model;
    public final CustomTagListViewModel.CustomTagListEvent event;

    public CustomTagEventAction(Function0 function0, CustomTagListViewModel customTagListViewModel, CustomTagListViewModel.CustomTagListEvent customTagListEvent, int i) {
        this.kind = i;
        this.onDismiss = function0;
        this.model = customTagListViewModel;
        this.event = customTagListEvent;
    }

    @Override
    public final Object invoke() {
        // Both kinds run identical steps; the kind only records which caller built the action.
        switch (this.kind) {
            case 0:
                // The dismiss callback runs before removeEvent, so if it throws, removeEvent is
                // never reached and the event stays in the model.
                this.onDismiss.invoke();
                this.model.removeEvent(this.event);
                return Unit.INSTANCE;
            default:
                this.onDismiss.invoke();
                this.model.removeEvent(this.event);
                return Unit.INSTANCE;
        }
    }
}
