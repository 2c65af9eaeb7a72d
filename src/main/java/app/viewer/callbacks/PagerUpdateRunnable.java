/*
 * Applies a page change on a RecyclerViewPager in one of three ways, chosen by kind. Kind 0 tells
 * each listener that the pager settled on index and records index as settled only if a listener
 * list exists. Kind 1 clamps index into the adapter's range, resets zoom when the page changed
 * from the touch-down page, notifies listeners through PageChangedNotifier kind 0, and clears the
 * current item viewer. Other kinds notify listeners through PageChangedNotifier kind 1, which
 * leaves the settled position unchanged.
 */
package app.viewer.callbacks;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Optional;

import jp.quatenex.linemanga.android.viewer.ui.epubview.ItemViewer;
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager;
import jp.quatenex.linemanga.android.viewer.ui.epubview.ViewUtils;
import jp.quatenex.linemanga.android.viewer.ui.epubview.ZoomImageView;

import timber.log.Timber;


public final class PagerUpdateRunnable implements Runnable {
    public final int kind;
    public final RecyclerViewPager pager;
    public final int index;

    public PagerUpdateRunnable(RecyclerViewPager recyclerViewPager, int i, int i2) {
        this.kind = i2;
        this.pager = recyclerViewPager;
        this.index = i;
    }

    @Override
    public final void run() {
        // Only kind 1 reads z; it starts true and becomes false when the move is forward.
        boolean z = true;
        int i = this.index;
        RecyclerViewPager recyclerViewPager = this.pager;
        switch (this.kind) {
            case 0:
                // With a null list, kind 0 returns without notifying anyone or updating
                // settledPosition.
                ArrayList arrayList = recyclerViewPager.pageChangedListeners;
                if (arrayList != null) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        RecyclerViewPager.OnPageChangedListener onPageChangedListener = (RecyclerViewPager.OnPageChangedListener) it.next();
                        if (onPageChangedListener != null) {
                            // Old and new positions are both index, so listeners receive a
                            // same-page report.
                            onPageChangedListener.onPageChanged(i, i);
                        }
                    }
                    // The settled position is updated after all listeners have run, so they cannot
                    // observe the new value during the callback.
                    recyclerViewPager.settledPosition = i;
                    return;
                }
                return;
            case 1:
                int i2 = RecyclerViewPager.INITIAL_STATE;
                // Without an adapter, kind 1 does nothing at all: no zoom reset, no notification,
                // and currentItemViewer is kept.
                if (recyclerViewPager.getAdapter() != null) {
                    int itemCount = recyclerViewPager.getAdapter().getItemCount();
                    // Clamp the requested position into the adapter's range
                    int clamped = i < 0 ? 0 : i >= itemCount ? itemCount - 1 : i;
                    String str = new StringBuilder("#VIDEO SCROLL_STATE_IDLE:").append(clamped).append(",").append(recyclerViewPager.settledPosition).toString();
                    Timber.d(str, new Object[0]);
                    // Example: itemCount 10, touchDownPosition 9, index 12 clamps to 9, equals the
                    // touch-down page, and skips the zoom reset.
                    if (clamped != recyclerViewPager.touchDownPosition) {
                        // The direction test uses the raw index, not the clamped one. Example:
                        // touchDownPosition 5 with index 7 gives z false, and index 3 gives z
                        // true.
                        if (i >= recyclerViewPager.touchDownPosition) {
                            z = false;
                        }
                        ViewUtils.resetItemZoom(recyclerViewPager, z);
                        ItemViewer itemViewer = recyclerViewPager.currentItemViewer;
                        if (itemViewer != null) {
                            ZoomImageView zoomImageView = itemViewer.imageView;
                            // Only a zoomed image is reset, to zoom 1.0 and refitted to the view;
                            // an unzoomed image is left as it is.
                            if (zoomImageView.isZoomed()) {
                                zoomImageView.currentZoom = 1.0f;
                                zoomImageView.fitImageToView();
                            }
                        }
                    }
                    // A null listener list is treated as empty. Non-null listeners
                    // are notified with the clamped position. Kind 0 of
                    // PageChangedNotifier then makes it the settled position.
                    Optional.ofNullable(recyclerViewPager.pageChangedListeners).orElse(new ArrayList()).stream().filter(Objects::nonNull).forEach(new PageChangedNotifier(recyclerViewPager, clamped, 0));
                    // Cleared after listeners run, so they can still read the old item viewer
                    // during notification.
                    recyclerViewPager.currentItemViewer = null;
                    return;
                }
                return;
            default:
                // Passes the raw index without clamping or zoom handling, and settledPosition
                // stays as it was.
                Optional.ofNullable(recyclerViewPager.pageChangedListeners).orElse(new ArrayList()).stream().filter(Objects::nonNull).forEach(new PageChangedNotifier(recyclerViewPager, i, 1));
                return;
        }
    }
}
