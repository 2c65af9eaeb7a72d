/*
 * Adapts a one-argument Kotlin function into a horizontal scroll of a LoopTabLayout. The Integer
 * it receives is shifted by a fixed offset and turned, together with a fixed page, into an x
 * position.
 */
package app.callbacks7;

import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopTabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Callback for tab layout scroll position updates
public final class TabScrollAction implements Function1 {
    public final LoopTabLayout tabLayout;
    public final int page;
    public final int scrollOffset;

    public TabScrollAction(int scrollOffset, LoopTabLayout tabLayout, int page) {
        this.scrollOffset = scrollOffset;
        this.tabLayout = tabLayout;
        this.page = page;
    }

    @Override
    public final Object invoke(Object offset) {
        // The argument must be a non-null Integer; e.g. 40 with scrollOffset 12 gives 52, which
        // goes to computeScrollTarget along with page.
        int adjustedOffset = (Integer) offset + scrollOffset;
        tabLayout.scrollTo(
                LoopTabLayout.Companion.computeScrollTarget(page, adjustedOffset),
                0
        );
        return Unit.INSTANCE;
    }
}
