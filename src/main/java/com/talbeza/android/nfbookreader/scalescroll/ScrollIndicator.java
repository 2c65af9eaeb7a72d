package com.talbeza.android.nfbookreader.scalescroll;

import android.graphics.drawable.Drawable;

import com.talbeza.android.nfbookreader.Size2D;

import java.util.HashSet;
import java.util.Set;

/**
 * Positions the scroll indicator drawables and shows or hides them depending
 * on whether the content can be scrolled.
 */
public final class ScrollIndicator {
    /**
     * Sizes of our view.  This is required to compute the sizes of our drawables.
     */
    public Size2D viewSize = new Size2D(0, 0);

    /** Size of the content */
    private Size2D contentSize = new Size2D(0, 0);

    public Drawable horizontalIndicator;
    public Drawable verticalIndicator;

    /**
     * After construction this set holds a single null element.
     */
    public final Set<Object> tokens = new HashSet<Object>();

    /**
     * True if our Drawables are (conceptually) visible.
     */
    public boolean visible = false;

    public ScrollIndicator() {
        tokens.clear();
        tokens.add(null);
    }

    /**
     * Set the size of the content and update the indicators.
     */
    public final void setContentSize(Size2D size) {
        // A null size is rejected before assignment, so the previous size is kept.
        if (size == null) {
            throw new NullPointerException();
        }
        contentSize = size;
        updateIndicators();
    }

    /**
     * True if there is somewhere left to scroll horizontally.
     */
    public final boolean canScrollHorizontally() {
        // Strictly greater, so content exactly as wide as the view cannot scroll.
        return contentSize.width > viewSize.width;
    }

    /**
     * True if there is somewhere left to scroll vertically.
     */
    public final boolean canScrollVertically() {
        return contentSize.height > viewSize.height;
    }

    /**
     * Update the internal Drawables according to the current view size and
     * content size, as well as the results of canScrollHorizontally() and
     * canScrollVertically().
     */
    public final void updateIndicators() {
        updateIndicator(horizontalIndicator, canScrollHorizontally());
        updateIndicator(verticalIndicator,   canScrollVertically());
    }

    /**
     * Centers the given indicator in the view (or fills the view if it has no
     * intrinsic size) and makes it visible only if we are visible and present is true.
     */
    private void updateIndicator(Drawable indicator, boolean present){
        if (indicator == null) {
            return;
        }
        int w = viewSize.width;
        int h = viewSize.height;
        int iw = indicator.getIntrinsicWidth(), ih = indicator.getIntrinsicHeight();
        // A negative intrinsic size means the drawable has none; then it fills the whole view. For
        // example, a 40x40 indicator in a 1080x1920 view gets bounds (520, 940, 560, 980).
        if (iw >= 0 && ih >= 0) {
            int left = (w - iw) / 2, top = (h - ih) / 2;
            indicator.setBounds(left, top, left + iw, top + ih);
        } else {
            indicator.setBounds(0, 0, w, h);
        }
        // Shown only when the indicator as a whole is visible and this axis can scroll.
        indicator.setVisible(visible && present, true);
    }
}
