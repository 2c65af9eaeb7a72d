/*
 * Holds an integer width and height, compares sizes by value and converts them to origin-based
 * rectangles or a SizeF.
 */
package com.talbeza.android.nfbookreader;

import android.graphics.Rect;
import android.graphics.RectF;

/** A width and height in whole pixels. */
public final class Size2D {
    public final int width;
    public final int height;

    public Size2D(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean isSameSize(Size2D other) {
        // A null argument compares as different rather than throwing.
        return other != null && width == other.width && height == other.height;
    }

    /**
     * Same test as isSameSize.
     */
    public boolean sameAs(Size2D other) {
        return isSameSize(other);
    }

    /** The rectangle of this size at the origin. */
    public Rect toRect() {
        return new Rect(0, 0, width, height);
    }

    public RectF toRectF() {
        return new RectF(0f, 0f, width, height);
    }

    public SizeF toSizeF() {
        return new SizeF(width, height);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Size2D && isSameSize((Size2D) obj);
    }

    @Override
    public int hashCode() {
        // Agrees with equals, since equal sizes give equal hashes; for example, 3x4 hashes to
        // 3*31+4 = 97.
        return width * 31 + height;
    }

    @Override
    public String toString() {
        // For example, 800 by 600 prints as 800x600.
        return width + "x" + height;
    }
}
