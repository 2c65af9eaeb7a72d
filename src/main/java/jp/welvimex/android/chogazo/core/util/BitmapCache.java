/*
 * An LruCache of bitmaps keyed by T, whose capacity and entry sizes are both measured in
 * kilobytes.
 */
package jp.welvimex.android.chogazo.core.util;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache<T> extends LruCache<T, Bitmap> {

    public BitmapCache(int maxSizeInKb) {
        super(maxSizeInKb);
    }

    @Override
    public final int sizeOf(T key, Bitmap value) {
        final int bytesPerRow = value.getRowBytes();
        final int height = value.getHeight();
        // Truncating division: 4000 bytes per row by 1000 rows counts as 3906.
        return (bytesPerRow * height / 1024);
    }
}
