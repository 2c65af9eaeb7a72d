/*
 * Draws one end of a text selection, an optional line along the selected edge and an optional
 * handle image beside it, and hit-tests that handle image. The constructor resolves both drawables
 * by resource name. drawHandle and containsPoint then place them from the
 * SelectionHandleParameters rectangle, choosing a horizontal or vertical layout from the
 * PageView's page progression direction and the parameter's text direction. computeHandleBounds is
 * shared by drawing and hit-testing, so the touch area matches the drawn image.
 */
package com.talbeza.android.nfbookreader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * デフォルトのSelectionHandle。
 */
public class DefaultSelectionHandle implements SelectionHandle {

    /**
     * Chooses which edge of the selection rectangle the handle marks and which handle image is
     * loaded.
     */
    public enum Type { START, END }

    private final PageView pageView;
    private final Type type;

    /**
     * Either drawable may be null when its resource is absent, and each drawing step is then
     * skipped on its own.
     */
    private final Drawable handleDrawable;
    private final Drawable lineDrawable;

    public DefaultSelectionHandle(PageView pageView, Type type) {
        if(pageView == null || type == null) {
            throw new NullPointerException();
        }

        this.pageView = pageView;
        this.type = type;

        Context context = pageView.getContext();
        Resources resources = context.getResources();
        String packageName = context.getPackageName();

        String imageResourceName;
        switch(type) {
            case START: imageResourceName = "nfbr_select_handle_start"; break;
            case END: imageResourceName = "nfbr_select_handle_end"; break;
            default: throw new AssertionError();
        }
        // getIdentifier returns 0 for an unknown name, which makes getDrawable throw
        // NotFoundException and leaves the drawable null.
        int imageResourceId = resources.getIdentifier(imageResourceName, "drawable", packageName);
        handleDrawable = loadDrawable(resources, imageResourceId);

        int lineImageResourceId = resources.getIdentifier("nfbr_select_handle_line", "drawable", packageName);
        lineDrawable = loadDrawable(resources, lineImageResourceId);
    }

    /**
     * Turns a missing resource into null instead of failing construction.
     */
    private static Drawable loadDrawable(Resources res, int id) {
        Drawable d;
        try {
            d = res.getDrawable(id);
        } catch(Resources.NotFoundException e) {
            d = null;
        }
        return d;
    }

    @Override
    public final void drawHandle(Canvas canvas, SelectionHandleParameters param) {
        if(lineDrawable != null) {
            RectF hl = param.rect;
            // The float rectangle is rounded to whole pixels before it is collapsed to a single
            // edge.
            Rect rect = new Rect(Math.round(hl.left), Math.round(hl.top), Math.round(hl.right), Math.round(hl.bottom));

            float density = pageView.getContext().getResources().getDisplayMetrics().density;
            PageProgressionDirection direction = pageView.getPageProgressionDirection();
            SelectionHandleParameters.TextDirection textDir = param.textDirection;

            // Horizontal text means pages advance left to right, or right to left with
            // left-to-right text; a combination matching neither this branch nor the next raises
            // AssertionError.
            if(direction == PageProgressionDirection.LEFT_TO_RIGHT ||
                    (direction == PageProgressionDirection.RIGHT_TO_LEFT && textDir == SelectionHandleParameters.TextDirection.LEFT_TO_RIGHT)) {
                switch(type) {
                    // The rectangle collapses to zero width, at the left edge for START and at the
                    // right edge for END.
                    case START: rect.right = rect.left; break;
                    case END: rect.left = rect.right; break;
                }
                // Widening by the density on each side makes the line about two dip thick; with
                // density 2 the zero-width rect becomes 4 px wide.
                rect.inset(-(int)density, 0);
                if(handleDrawable != null) {
                    // The line also sticks out by one eighth of the handle height above and below,
                    // for example 7 px each for a 60 px tall handle after integer division.
                    rect.inset(0, -handleDrawable.getIntrinsicHeight() / 8);
                }
            } else if(direction == PageProgressionDirection.TOP_TO_BOTTOM ||
                    (direction == PageProgressionDirection.RIGHT_TO_LEFT && textDir == SelectionHandleParameters.TextDirection.TOP_TO_BOTTOM)) {
                // Vertical text collapses the rectangle to its top edge for START or its bottom
                // edge for END, then thickens it vertically and extends it sideways by an eighth
                // of the handle width.
                switch(type) {
                    case START: rect.bottom = rect.top; break;
                    case END: rect.top = rect.bottom; break;
                }
                rect.inset(0, -(int)density);
                if(handleDrawable != null) {
                    rect.inset(-handleDrawable.getIntrinsicWidth() / 8, 0);
                }
            } else {
                throw new AssertionError();
            }
            lineDrawable.setBounds(rect);
            lineDrawable.draw(canvas);
        }

        // The handle is drawn after the line so that it covers the line's end.
        if(handleDrawable != null) {
            Rect rect = computeHandleBounds(param);
            handleDrawable.setBounds(rect);
            handleDrawable.draw(canvas);
        }
    }

    /**
     * Sizes the result from the handle's intrinsic dimensions, so callers invoke it only when
     * handleDrawable is non-null.
     */
    private Rect computeHandleBounds(SelectionHandleParameters param) {
        RectF hl = param.rect;
        Rect rect = new Rect(0, 0, handleDrawable.getIntrinsicWidth(), handleDrawable.getIntrinsicHeight());
        PageProgressionDirection direction = pageView.getPageProgressionDirection();
        SelectionHandleParameters.TextDirection textDir = param.textDirection;
        if(direction == PageProgressionDirection.LEFT_TO_RIGHT ||
                (direction == PageProgressionDirection.RIGHT_TO_LEFT && textDir == SelectionHandleParameters.TextDirection.LEFT_TO_RIGHT)) {
            switch(type) {
                case START:
                    // START sits above the top-left corner, centred on the left edge: a 40x60
                    // handle with hl at left 100 and top 200 gives (80,140)-(120,200).
                    rect.offsetTo(Math.round(hl.left), Math.round(hl.top));
                    rect.offset(-rect.width() / 2, -rect.height());
                    break;
                case END:
                    // END hangs below the bottom-right corner, centred on the right edge.
                    rect.offsetTo(Math.round(hl.right), Math.round(hl.bottom));
                    rect.offset(-rect.width() / 2, 0);
                    break;
                default:
                    throw new AssertionError();
            }
        } else if(direction == PageProgressionDirection.TOP_TO_BOTTOM ||
                (direction == PageProgressionDirection.RIGHT_TO_LEFT && textDir == SelectionHandleParameters.TextDirection.TOP_TO_BOTTOM)) {
            switch(type) {
                case START:
                    // Vertical START lies to the right of the rectangle, centred on its top edge.
                    rect.offsetTo(Math.round(hl.right), Math.round(hl.top));
                    rect.offset(0, -rect.height() / 2);
                    break;
                case END:
                    // Vertical END lies to the left of the rectangle, with its right side on
                    // hl.left, centred on the bottom edge.
                    rect.offsetTo(Math.round(hl.left), Math.round(hl.bottom));
                    rect.offset(-rect.width(), -rect.height() / 2);
                    break;
                default:
                    throw new AssertionError();
            }
        } else {
            throw new AssertionError();
        }
        return rect;
    }

    @Override
    public final boolean containsPoint(PointF position, SelectionHandleParameters param) {
        boolean doesContain = false;
        if(handleDrawable != null) {
            Rect rect = computeHandleBounds(param);
            // Coordinates are truncated toward zero before the test; with no handle image, no
            // point counts as a hit.
            doesContain = rect.contains((int)position.x, (int)position.y);
        }
        return doesContain;
    }
}
