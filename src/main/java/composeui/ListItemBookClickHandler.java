/*
 * Holds a one-argument callback and a book model, and when invoked with no arguments passes the
 * model's id to the callback and returns Unit. The id is read at call time, so it reflects the
 * model object as it is then.
 */
package composeui;

import jp.quatenex.linemanga.android.data.ListItemBookModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ListItemBookClickHandler implements Function0 {
    // Selects which of the merged lambdas this instance stands for
    public final int variant;
    public final Function1 onClick;
    public final ListItemBookModel model;

    public ListItemBookClickHandler(Function1 onClick, ListItemBookModel model, int variant) {
        this.variant = variant;
        this.onClick = onClick;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        int classVariant = this.variant;
        Function1 onClick = this.onClick;
        ListItemBookModel model = this.model;
        // All six branches, cases 0 to 4 and default, make the same onClick call, so the variant
        // never changes the result.
        switch (classVariant) {
            case 0:
                // Any value onClick returns is ignored; the handler always returns Unit.
                onClick.invoke(model.getId());
                return Unit.INSTANCE;
            case 1:
                onClick.invoke(model.getId());
                return Unit.INSTANCE;
            case 2:
                onClick.invoke(model.getId());
                return Unit.INSTANCE;
            case 3:
                onClick.invoke(model.getId());
                return Unit.INSTANCE;
            case 4:
                onClick.invoke(model.getId());
                return Unit.INSTANCE;
            default:
                onClick.invoke(model.getId());
                return Unit.INSTANCE;
        }
    }
}
