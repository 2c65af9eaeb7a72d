/*
 * Turns a stored position into an index within a list's current size and hands that index to
 * $onIndexSelected when invoked, if enabled.
 */
package composeui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IndexedSelectLambda implements Function0 {
    public final boolean $enabled;
    public final Function1 $onIndexSelected;
    public final int $position;
    public final List $this_toSelectableState;

    public IndexedSelectLambda(boolean z, Function1 function1, int i, List list) {
        this.$enabled = z;
        this.$onIndexSelected = function1;
        this.$position = i;
        this.$this_toSelectableState = list;
    }

    @Override
    public final Object invoke() {
        // The callback runs only when $enabled is true.
        if (this.$enabled) {
            // The size is read on each call, not at construction. Position 7 with 5 items sends 2,
            // and an empty list makes the modulo throw ArithmeticException.
            int size = this.$this_toSelectableState.size();
            this.$onIndexSelected.invoke(Integer.valueOf(this.$position % size));
        }
        return Unit.INSTANCE;
    }
}
