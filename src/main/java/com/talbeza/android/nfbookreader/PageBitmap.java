package com.talbeza.android.nfbookreader;

import android.graphics.Bitmap;

/**
 * A bitmap a page is drawn into, with the size it stands for and the scale it is drawn at.
 */
public final class PageBitmap {
    public final Bitmap bitmap;
    public final int width;
    public final int height;
    public final float scale;

    public PageBitmap(Bitmap bitmap, int width, int height, float scale) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.scale = scale;
    }
}
