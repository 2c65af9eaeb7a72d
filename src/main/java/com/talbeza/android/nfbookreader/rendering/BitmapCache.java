package com.talbeza.android.nfbookreader.rendering;

import android.graphics.Bitmap;

/**
 * A mutable holder, so one bitmap can be swapped in place between calls.
 */
final class BitmapCache {
    /**
     * Reusable bitmap.  May be null.  May be recycled.
     */
    Bitmap bitmap;
}
