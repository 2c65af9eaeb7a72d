/*
 * Immutable float width and height. Equality and hashing compare exact bit patterns, and the
 * constructor normalizes both values so that this comparison is consistent.
 */
package com.talbeza.android.nfbookreader;

import android.graphics.RectF;

/**
 * ページやセルの大きさを表すfloatベースのクラス。
 */
public final class SizeF {

    public final float width;
    public final float height;

    private static float normalize(float f) {
        // Maps -0f to 0f and any NaN to the canonical Float.NaN, so the raw-bit comparison treats
        // equal-valued sizes as equal.
        f = f != f ? Float.NaN : (f == 0f ? 0f : f);
        return f;
    }

    public SizeF(float width, float height) {
        super();

        this.width = normalize(width);
        this.height = normalize(height);
    }

    public final SizeF scale(float scale) {
        return new SizeF(width * scale, height * scale);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof SizeF && isSameSize((SizeF) obj);
    }

    /**
     * Returns false for null; otherwise both dimensions must match bit for bit.
     */
    public final boolean isSameSize(SizeF other) {
        if(other == null) {
            return false;
        }
        int width = Float.floatToRawIntBits(this.width);
        int height = Float.floatToRawIntBits(this.height);
        int otherWidth = Float.floatToRawIntBits(other.width);
        int otherHeight = Float.floatToRawIntBits(other.height);
        return width == otherWidth && height == otherHeight;
    }

    @Override
    public final int hashCode() {
        int width = Float.floatToRawIntBits(this.width);
        int height = Float.floatToRawIntBits(this.height);
        // Mixes the high and low halves of the width bits with the height bits.
        int xor = width << 16 ^ height;
        return xor ^ width >>> 16;
    }

    public final RectF toRectF() {
        return new RectF(0, 0, width, height);
    }
}
