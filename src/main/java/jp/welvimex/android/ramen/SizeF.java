/*
 * Immutable pair of a float width and height that rejects NaN and infinite values at construction
 * and compares sizes by exact float equality.
 */
package jp.welvimex.android.ramen;

import androidx.annotation.NonNull;

/**
 * 浮動小数点の幅と高さからなるサイズを表す不変クラス。
 */
final public class SizeF {
    /**
     * 幅
     */
    final public float width;
    /**
     * 高さ
     */
    final public float height;

    /**
     * {@link SizeF} オブジェクトを生成する。
     *
     * @param width  幅（NaN や無限大であってはならない）
     * @param height 高さ（NaN や無限大であってはならない）
     * @throws IllegalArgumentException
     *         幅または高さが {@link Float#isNaN()}、または {@link Float#isInfinite()} の場合
     */
    public SizeF(float width, float height) throws IllegalArgumentException {
        // Width is checked first, so when both values are invalid the message is about width, for
        // example "width must not be NaN.".
        checkFinite(width, "width");
        checkFinite(height, "height");
        this.width = width;
        this.height = height;
    }

    /**
     * Throws on the first test that fails; any finite value passes, including zero and negative
     * values.
     */
    public static void checkFinite(float f, @NonNull String fieldName) {
        if (Float.isNaN(f)) {
            throw new IllegalArgumentException(fieldName.concat(" must not be NaN."));
        }
        if (Float.isInfinite(f)) {
            throw new IllegalArgumentException(fieldName.concat(" must not be infinite."));
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof SizeF) {
            SizeF other = (SizeF) obj;
            return this.width == other.width && this.height == other.height;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR of the two bit patterns, so swapping width and height keeps the same hash, and equal
        // sides give 0: 1.0f by 1.0f yields 0.
        return Float.floatToIntBits(this.width) ^ Float.floatToIntBits(this.height);
    }

    @NonNull
    @Override
    public final String toString() {
        return "width=" + width + ", height=" + height;
    }
}
