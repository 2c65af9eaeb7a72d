/*
 * Supplies a PagerState's current page as a boxed Integer through the Function0 interface, so a
 * caller that takes a no-argument provider reads the page at the moment it invokes it.
 */
package app.compose.wrappers;

import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function0;

public final class CurrentPageProvider implements Function0 {
    public final int kind;
    public final PagerState pagerState;

    public CurrentPageProvider(PagerState pagerState, int i) {
        this.kind = i;
        this.pagerState = pagerState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The kind given to the constructor does not change the result: cases 0 to 5 and the
        // default all return getCurrentPage(), which is read fresh on every call.
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.pagerState.getCurrentPage());
            case 1:
                return Integer.valueOf(this.pagerState.getCurrentPage());
            case 2:
                return Integer.valueOf(this.pagerState.getCurrentPage());
            case 3:
                return Integer.valueOf(this.pagerState.getCurrentPage());
            case 4:
                return Integer.valueOf(this.pagerState.getCurrentPage());
            case 5:
                return Integer.valueOf(this.pagerState.getCurrentPage());
            default:
                return Integer.valueOf(this.pagerState.getCurrentPage());
        }
    }
}
