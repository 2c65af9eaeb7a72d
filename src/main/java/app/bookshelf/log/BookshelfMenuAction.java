/*
 * Wraps one deferred action on a BookshelfMenuViewModel as a no-argument Kotlin callback. Variant
 * 1 reads the checked value from the event and hands it to the view model's stream mode setter.
 * Any other variant removes the stored event from the view model.
 */
package app.bookshelf.log;


import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfMenuEvent;
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfMenuViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class BookshelfMenuAction implements Function0 {
    public final int variant;
    public final BookshelfMenuViewModel model;
    public final BookshelfMenuEvent event;

    /**
     * Fixes the variant at 1, so the event given here must be a ShowBookshelfStreamModeDialog or
     * invoke fails at the cast with ClassCastException. Note that its parameter order is the
     * reverse of the three-argument form.
     */
    public BookshelfMenuAction(BookshelfMenuEvent event, BookshelfMenuViewModel model) {
        this.variant = 1;
        this.event = event;
        this.model = model;
    }

    /**
     * Takes the view model first, then the event, then the variant.
     */
    public BookshelfMenuAction(BookshelfMenuViewModel model, BookshelfMenuEvent event, int variant) {
        this.variant = variant;
        this.model = model;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            // Variants 0 and any value above 1 both just remove the event.
            case 0:
                this.model.removeEvent(this.event);
                break;
            case 1:
                // Stores the inverse flag, updates the state and, when unchecked, turns opening
                // the viewer after a purchase off.
                this.model.setBookshelfStreamMode(((BookshelfMenuEvent.ShowBookshelfStreamModeDialog) this.event).getChecked());
                break;
            default:
                this.model.removeEvent(this.event);
                break;
        }
        return Unit.INSTANCE;
    }
}
