/*
 * Immutable pair of a positive width and height with value equality, so two instances with the
 * same dimensions are interchangeable as map keys.
 */
package jp.welvimex.android.mars.core.util;

import androidx.annotation.NonNull;

/**
 * 整数の幅と高さからなるサイズを表す不変クラス。
 */
public final class Size {
    /**
     * 幅
     */
    public final int width;

    /**
     * 高さ
     */
    public final int height;

    /**
     * {@link Size} オブジェクトを生成する。
     *
     * @param width  幅（1以上の数値でなければならない）
     * @param height 高さ（1以上の数値でなければならない）
     * @throws IllegalArgumentException 幅または高さが1未満の場合
     */
    public Size(int width, int height) throws IllegalArgumentException {
        // Zero and negative values are rejected here, so every constructed Size is at least 1 in
        // each dimension.
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("width=" + width + ", height=" + height);
        }
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) return false;
        if (this == obj) return true;
        if (obj instanceof Size) {
            Size other = (Size) obj;
            return width == other.width && height == other.height;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Rotates width by 16 bits and XORs in height: width 3 and height 5 give 3<<16 = 196608,
        // and 196608^5 = 196613.
        return (width >>> (Integer.SIZE / 2) | width << (Integer.SIZE / 2)) ^ height;
    }

    @NonNull
    @Override
    public final String toString() {
        return "width=" + width + ", height=" + height;
    }
}
