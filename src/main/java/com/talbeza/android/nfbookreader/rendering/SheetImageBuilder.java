package com.talbeza.android.nfbookreader.rendering;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.talbeza.android.nfbookreader.Size2D;

/**
 * Holds the parameters used to build a {@link SheetImage}.
 */
final class SheetImageBuilder {
    final Sheet sheet;
    final Sheet.State state;
    Bitmap bitmap;
    Rect bounds;
    Size2D size;
    RectF viewport;
    /**
     * zoom defaults to 1; scale starts at 0 until set.
     */
    float scale, zoom = 1;
    RenderingParameter renderingParameter;
    RectF clip = null;
    BitmapCache cache = null;
    int flags = 0;
    boolean drawGutter;

    /**
     * Given the provided {@link Sheet} and {@link Sheet.State}, build an {@code SheetImageBuilder}.
     */
    public SheetImageBuilder(Sheet sheet, Sheet.State state) {
        // Both arguments are required.
        if (sheet == null || state == null)
            throw new NullPointerException();
        this.sheet = sheet;
        this.state = state;
    }
}
