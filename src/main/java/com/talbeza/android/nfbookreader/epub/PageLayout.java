/*
 * Computes, in the constructor, the matrix that maps a chapter's content rect onto its page, with
 * bounds and clip rect set to the whole page; inverse gives the reverse mapping.
 */
package com.talbeza.android.nfbookreader.epub;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.talbeza.android.nfbookreader.Size2D;
import com.talbeza.android.nfbookreader.rendering.PhysicalPageSide;

/**
 * Placement of a chapter's content rect on its page: the content is scaled to fit the page size,
 * keeping its aspect ratio, and centered, or pushed to the gutter on a page of a spread.
 */
final class PageLayout {
    final Size2D size;
    final Rect contentRect;
    final Matrix matrix;
    final RectF bounds;
    final RectF clipRect;

    PageLayout(ChapterLayout chapterLayout, Rect contentRect, PhysicalPageSide physicalSide,
               PhysicalPageSide displaySide, boolean fitInside) {
        this.size = chapterLayout.pageSize;
        this.contentRect = new Rect(contentRect);
        this.bounds = size.toRectF();

        // Kept at least 1 so an empty content rect cannot divide by zero.
        float w = Math.max(1, contentRect.width());
        float h = Math.max(1, contentRect.height());
        // For example, with a 1200x1500 page and 500x500 content, scale = min(2.4, 3) = 2, dx =
        // 100 and dy = 250.
        float scale = Math.min(size.width / w, size.height / h);
        if (!fitInside && chapterLayout.reflowable) {
            scale = 1f;
        }
        float dx = (size.width - w * scale) / 2f;
        float dy = (size.height - h * scale) / 2f;
        PhysicalPageSide side = displaySide != null ? displaySide : physicalSide;
        // On a spread, a left page takes all the spare width and a right page none, so both meet
        // at the gutter; in the example dx becomes 200 or 0.
        if (chapterLayout.spread && side == PhysicalPageSide.LEFT) {
            dx *= 2f;
        } else if (chapterLayout.spread && side == PhysicalPageSide.RIGHT) {
            dx = 0f;
        }
        this.matrix = new Matrix();
        // Content origin is moved to zero first, then scaled, then offset.
        matrix.setTranslate(-contentRect.left, -contentRect.top);
        matrix.postScale(scale, scale);
        matrix.postTranslate(dx, dy);
        if (chapterLayout.reflowOverride && !fitInside) {
            matrix.postTranslate(chapterLayout.paginationParameter.marginLeft,
                    chapterLayout.paginationParameter.marginTop);
        }

        this.clipRect = new RectF(bounds);
    }

    static Matrix inverse(Matrix m) {
        Matrix inverse = new Matrix();
        m.invert(inverse);
        return inverse;
    }
}
