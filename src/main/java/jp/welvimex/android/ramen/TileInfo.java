/*
 * Describes one tile to render: the request key, the square bitmap size, the tile's rectangles in
 * the source image and in the bitmap, two further rectangles and a flag. The key and size are
 * checked on construction, and tiles are compared field by field.
 */
package jp.welvimex.android.ramen;

import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * {@link TileLoader} によるタイルの読み込みの情報を表すクラス。
 */
public class TileInfo {
    public final String key;
    public final int size;
    public final Rect imageRect;
    public final Rect bitmapRect;
    public final Rect visibleRect;
    public final Rect targetRect;
    public final boolean flag;

    /**
     * {@link TileInfo}を生成する。
     *
     * @param key         タイルの読み込み要求を識別するためのキー
     * @param size        タイルの Bitmap の縦横のサイズ（2の累乗）
     * @param imageRect   元画像中のタイルの矩形（px）
     * @param bitmapRect  Bitmap 中の画像領域の矩形
     * @param visibleRect 矩形
     * @param targetRect  矩形
     * @param flag        任意のフラグ
     */
    public TileInfo(@NonNull String key, int size,
                    @NonNull Rect imageRect, @NonNull Rect bitmapRect,
                    @NonNull Rect visibleRect, @NonNull Rect targetRect,
                    boolean flag) {
        // The explicit check is needed because the annotation alone does not stop a null key, and
        // equals and hashCode call methods on key.
        if (key == null) {
            throw new IllegalArgumentException();
        }
        // サイズが2の累乗であることを確認
        boolean powerOf2 = size > 0 && ((size & (size - 1)) == 0);
        if (!powerOf2) {
            throw new IllegalArgumentException("size is not a power of 2");
        }
        this.key = key;
        this.size = size;
        // The Rects are kept by reference, so changing them afterwards also changes equals and
        // hashCode for this tile.
        this.imageRect = imageRect;
        this.bitmapRect = bitmapRect;
        this.visibleRect = visibleRect;
        this.targetRect = targetRect;
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof TileInfo) {
            TileInfo other = (TileInfo) obj;
            return key.equals(other.key) && size == other.size && imageRect.equals(other.imageRect) &&
                    bitmapRect.equals(other.bitmapRect) &&
                    visibleRect.equals(other.visibleRect) &&
                    targetRect.equals(other.targetRect) &&
                    flag == other.flag;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = 17;
        result = 31 * result + key.hashCode();
        result = 31 * result + size;
        result = 31 * result + imageRect.hashCode();
        result = 31 * result + bitmapRect.hashCode();
        result = 31 * result + visibleRect.hashCode();
        result = 31 * result + targetRect.hashCode();
        // 31-based fold over every field that equals compares; 1231 and 1237 are the values
        // Boolean.hashCode uses for true and false.
        result = 31 * result + (flag ? 1231 : 1237);
        return result;
    }
}
