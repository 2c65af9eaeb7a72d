/*
 * Stores a new view width and height in a SheetSizeStore. If all sheet sizes are known, it
 * computes the layouts for each scale type and then finishes the listener pager's scroll.
 */
package jp.welvimex.android.chogazo.core;

public final class SizeStoreUpdater implements Runnable {

    public final SheetSizeStore store;
    public final int width;
    public final int height;

    public SizeStoreUpdater(SheetSizeStore store, int w, int h) {
        this.store = store;
        width = w;
        height = h;
    }

    @Override
    public final void run() {
        SheetSizeStore s = store;
        s.viewWidth = width;
        s.viewHeight = height;
        // When fillBlankItems returns true, this pass stops before any layout is computed.
        if (s.fillBlankItems()) {
            return;
        }
        if (!s.allSizesKnown) {
            return;
        }
        // Four layouts are computed: FIT_CENTER, FIT_WIDTH and FIT_HEIGHT with false, then
        // FIT_HEIGHT again with true; sizesComputed is set only after all four.
        s.computeSizes(false, BookView.ScaleType.FIT_CENTER);
        s.computeSizes(false, BookView.ScaleType.FIT_WIDTH);
        s.computeSizes(false, BookView.ScaleType.FIT_HEIGHT);
        s.computeSizes(true, BookView.ScaleType.FIT_HEIGHT);
        s.sizesComputed = true;
        PagerHolder listener = s.listener;
        // The pager is told only after sizesComputed is set; with no listener attached, nobody is
        // told.
        if (listener != null) {
            listener.pager.finishScroll(true);
        }
    }
}
