/*
 * Returns the current size of the captured list as a boxed Integer each time it is invoked.
 */
package app.compose.wrappers;

import java.util.List;


import kotlin.jvm.functions.Function0;

public final class ListSizeProvider implements Function0 {
    /**
     * Every branch of invoke returns the same value, so the selector has no effect on the result.
     */
    public final int selector;
    public final List list;

    public ListSizeProvider(List list, int selector) {
        this.selector = selector;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        List list = this.list;
        switch (selector) {
            case 0:
                {
                    // The size is read on each call, so later changes to the list show up. An
                    // empty list yields 0, and a null list throws NullPointerException.
                    return Integer.valueOf(list.size());
                }
            case 1:
                return Integer.valueOf(list.size());
            case 2:
                return Integer.valueOf(list.size());
            case 3:
                return Integer.valueOf(list.size());
            case 4:
                return Integer.valueOf(list.size());
            default:
                return Integer.valueOf(list.size());
        }
    }
}
