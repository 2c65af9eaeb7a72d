/*
 * Holds what to draw while a page is loading: a background color, an optional drawable, and the
 * drawable's destination rectangle. The constructor reads a Builder once and computes the bounds
 * by mapping the drawable's rectangle through the matrix of a PageLayout built for the builder's
 * chapter layout and page side. Without a drawable, bounds stay null.
 */
package com.talbeza.android.nfbookreader.epub;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.talbeza.android.nfbookreader.rendering.GraphicsUtils;
import com.talbeza.android.nfbookreader.rendering.PhysicalPageSide;

/* package */ final class LoadingImage {
    final int backgroundColor;
    final Drawable drawable;
    final Rect bounds;

    public static final class Builder {
        public int backgroundColor = 0;
        public Drawable drawable = null;
        public ChapterLayout chapterLayout = null;
        public PhysicalPageSide pageSide = null;
    }

    LoadingImage(Builder builder) {
        this.backgroundColor = builder.backgroundColor;
        this.drawable = builder.drawable;
        if (builder.drawable != null) {
            // calculate the destination rect given normal position and scaling in the layout
            Rect r = new Rect(0, 0, builder.drawable.getIntrinsicWidth(),
                    builder.drawable.getIntrinsicHeight());
            // Drawables report -1 when they have no intrinsic size, which leaves r empty, so the
            // pagination width and height stand in. In that case the builder's chapterLayout must
            // be set.
            if (r.isEmpty()) {
                // fall back to the pagination size when the drawable has no intrinsic size
                PaginationParameter paginationParameter =
                        builder.chapterLayout.paginationParameter;
                r.set(0, 0, paginationParameter.width, paginationParameter.height);
            }

            PageLayout pl = new PageLayout(builder.chapterLayout,
                    r, builder.pageSide, null, true);

            // Matrix.mapRect replaces the rectangle with the axis-aligned bounds of its
            // transformed corners, so a scaled layout enlarges or shrinks it.
            RectF result = new RectF(r);
            pl.matrix.mapRect(result);
            GraphicsUtils.toRect(result, r);

            this.bounds = r;
        } else {
            this.bounds = null;
        }
    }
}
