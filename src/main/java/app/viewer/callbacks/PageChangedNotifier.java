/*
 * Passes one page move to each page-change listener it is given, as a Consumer used with forEach
 * over the pager's listener list. Kind 0 reports the settled position captured at construction as
 * the old page and then makes the new index the settled position. Any other kind reports the
 * pager's live settled position and never writes it.
 */
package app.viewer.callbacks;

import java.util.function.Consumer;

import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager;

public final class PageChangedNotifier implements Consumer {
    public final int kind;
    public final RecyclerViewPager pager;
    public final int index;
    /**
     * Captured once in the constructor, so it does not change while one instance is reused across
     * all listeners.
     */
    private final int previousPosition;

    public PageChangedNotifier(RecyclerViewPager recyclerViewPager, int i, int i2) {
        // Example: settledPosition 3 and index 5 give every listener the move 3 to 5, even after
        // the first call sets settledPosition to 5.
        this.previousPosition = recyclerViewPager.settledPosition;
        this.kind = i2;
        this.pager = recyclerViewPager;
        this.index = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                RecyclerViewPager.OnPageChangedListener onPageChangedListener = (RecyclerViewPager.OnPageChangedListener) obj;
                RecyclerViewPager recyclerViewPager = this.pager;
                onPageChangedListener.onPageChanged(this.previousPosition, this.index);
                // This runs after each listener; the previous position is taken at construction,
                // so every listener receives the same move.
                recyclerViewPager.settledPosition = this.index;
                return;
            default:
                ((RecyclerViewPager.OnPageChangedListener) obj).onPageChanged(this.pager.settledPosition, this.index);
                return;
        }
    }
}
