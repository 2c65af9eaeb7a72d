/*
 * Overlay view that draws scroll indicators along the content's right and bottom edges. Callers
 * set the scroll flags, the content size and the drawables, then call updateIndicator. That call
 * derives indicatorShown and invalidates the view, so onDraw runs again with the new state.
 */
package com.talbeza.bookreader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import java.util.HashSet;

/**
 * Overlay that shows the scroll indicators while the content can be scrolled: the vertical drawable on the right
 * edge, the horizontal drawable on the bottom edge.
 */
public class ScrollIndicatorView extends View {
    /** Keys of the scroll areas whose indicator was already shown. */
    public final HashSet shownKeys = new HashSet();
    public boolean indicatorShown;
    public boolean manualIndicatorSwitched;
    public boolean canScrollBackward;
    public boolean canScrollForward;
    public int contentWidth;
    public int contentHeight;
    @Nullable
    public Drawable verticalDrawable;
    @Nullable
    public Drawable horizontalDrawable;

    public ScrollIndicatorView(@NonNull Context context) {
        super(context);
    }

    public final void updateIndicator() {
        // The indicators show when scrolling is possible in either direction and hide only when
        // both flags are false.
        indicatorShown = canScrollBackward || canScrollForward;
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // Counting both drawables as this view's own lets their invalidation requests redraw this
        // view.
        return who == verticalDrawable || who == horizontalDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // While hidden, nothing beyond the base View drawing is painted.
        if (!indicatorShown) {
            return;
        }
        Drawable vertical = verticalDrawable;
        if (vertical != null) {
            int w = vertical.getIntrinsicWidth();
            // Gives the drawable a full-height strip on the right edge, as wide as its intrinsic
            // width. For example, contentWidth 1080 with w 12 gives bounds from 1068 to 1080. An
            // intrinsic width of -1, meaning none, is clamped to a zero-width strip.
            vertical.setBounds(contentWidth - Math.max(w, 0), 0, contentWidth, contentHeight);
            vertical.draw(canvas);
        }
        Drawable horizontal = horizontalDrawable;
        if (horizontal != null) {
            int h = horizontal.getIntrinsicHeight();
            // Gives the drawable a full-width strip along the bottom edge, as tall as its
            // intrinsic height. A negative height is clamped to 0.
            horizontal.setBounds(0, contentHeight - Math.max(h, 0), contentWidth, contentHeight);
            horizontal.draw(canvas);
        }
    }
}
