package com.talbeza.bookreader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws one end of a text selection: a handle drawable plus a thin line along the selection edge.
 * Each drawable is looked up by name in the app's resources and may be null.
 */
class DefaultSelectionHandle implements SelectionHandle {

    public enum Type {
        START,
        END
    }

    @NonNull
    public final SelectionHandleView view;

    @NonNull
    public final Type type;

    public final @Nullable Drawable startHandleDrawable;

    public final @Nullable Drawable lineDrawable;

    public DefaultSelectionHandle(@NonNull SelectionHandleView view, @NonNull Type type) {
        this.view = view;
        this.type = type;

        Context context = view.getContext();
        Resources resources = context.getResources();
        String packageName = context.getPackageName();

        String resourceName;
        // START and END differ only in which handle drawable they load; both share the line
        // drawable.
        switch (type) {
            case START:
                resourceName = "publus_select_handle_start";
                break;
            case END:
                resourceName = "publus_select_handle_end";
                break;
            default:
                throw new AssertionError();
        }
        // getIdentifier returns 0 for an unknown name, and getDrawable(0) throws
        // NotFoundException. A missing resource therefore leaves the field null instead of failing
        // construction.
        int resourceId = resources.getIdentifier(resourceName, "drawable", packageName);
        Drawable drawable = null;
        try {
            drawable = resources.getDrawable(resourceId);
        } catch (Resources.NotFoundException e) {
            // Nothing to do.
        }
        // Holds the START or END handle chosen above, whichever the type selected.
        startHandleDrawable = drawable;

        // Reset so that a failed line lookup stores null rather than reusing the handle drawable.
        drawable = null;
        resourceId = resources.getIdentifier("publus_select_handle_line", "drawable", packageName);
        try {
            drawable = resources.getDrawable(resourceId);
        } catch (Resources.NotFoundException e) {
            // Nothing to do.
        }
        lineDrawable = drawable;
    }

    /**
     * Requires startHandleDrawable to be non-null; drawHandle only calls this after checking.
     * Example: LTR, anchor left 100 and bottom 50, drawable 40x60 gives bounds (80,50)-(120,110).
     */
    public final Rect computeBounds(@NonNull SelectionHandleParameters parameters) {
        RectF anchor = parameters.rect;
        Drawable drawable = startHandleDrawable;
        Rect bounds = new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if (parameters.direction == TextDirection.LEFT_TO_RIGHT) {
            // Horizontal : Center the drawable horizontally below the bottom left corner of the
            // selection rectangle.
            bounds.offsetTo(Math.round(anchor.left), Math.round(anchor.bottom));
            bounds.offset(-bounds.width() / 2, 0);
        } else if (type == Type.START) {
            // Vertical and the handle type is START : Place the drawable right of the top right
            // corner of the selection rectangle, centered vertically on it.
            bounds.offsetTo(Math.round(anchor.right), Math.round(anchor.top));
            bounds.offset(0, -bounds.height() / 2);
        } else {
            // Vertical and the handle type is END : Place the drawable left of the top left
            // corner of the selection rectangle, centered vertically on it.
            bounds.offsetTo(Math.round(anchor.left), Math.round(anchor.top));
            bounds.offset(-bounds.width(), -bounds.height() / 2);
        }
        return bounds;
    }

    /**
     * The line is drawn before the handle, so the handle always paints over it.
     */
    public final void drawHandle(@NonNull Canvas canvas, @NonNull SelectionHandleParameters parameters) {
        Drawable handle = startHandleDrawable;
        Drawable line = lineDrawable;

        if ((line != null)) {
            // Draw a line along the edge of the selection target.
            RectF mark = parameters.rect;
            Rect bounds = new Rect(Math.round(mark.left), Math.round(mark.top), Math.round(mark.right), Math.round(mark.bottom));

            // Casting density to int truncates, so the line half-width is whole pixels: 2.0 gives
            // a 4 px line, 1.5 gives 2 px.
            float density = view.getContext().getResources().getDisplayMetrics().density; // Pixel scale per 1dp
            if (parameters.direction == TextDirection.LEFT_TO_RIGHT) {
                switch (type) {
                    case START:
                        // START marks the left edge and END the right edge. The rectangle
                        // collapses to zero width before being widened.
                        bounds.right = bounds.left;
                        break;
                    case END:
                    default:
                        bounds.left = bounds.right;
                }
                bounds.inset(-(int) density, 0);
                // Extend the line beyond the selection target by an eighth of the handle size.
                if (handle != null) {
                    // Example: a handle 64 px tall extends the line by 8 px past both the top and
                    // the bottom.
                    bounds.inset(0, -handle.getIntrinsicHeight() / 8);
                }
            } else if (parameters.direction == TextDirection.TOP_TO_BOTTOM) {
                // START marks the top edge and END the bottom edge.
                switch (type) {
                    case START:
                        bounds.bottom = bounds.top;
                        break;
                    case END:
                    default:
                        bounds.top = bounds.bottom;
                }
                bounds.inset(0, -(int) density);
                // Extend the line beyond the selection target by an eighth of the handle size.
                if (handle != null) {
                    bounds.inset(-handle.getIntrinsicWidth() / 8, 0);
                }
            } else {
                // Only the two directions above can draw a line.
                throw new AssertionError();
            }
            line.setBounds(bounds);
            line.draw(canvas);
        }

        if (handle != null) {
            handle.setBounds(computeBounds(parameters));
            handle.draw(canvas);
        }
    }
}
