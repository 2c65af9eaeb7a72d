/*
 * Draws a bitmap into any target rectangle so that its left and right end columns keep their pixel
 * width and only the middle column is stretched. width and height report the bitmap's own size as
 * the natural size. draw cuts the source into three columns and maps each one onto a matching
 * column of paintRect, all stretched to the full target height.
 */
package com.talbeza.android.nfbookreader.rendering;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A bitmap drawn in three parts across: the left and right thirds keep their width, the middle
 * third is stretched.
 */
public final class HorizontalThreePatch implements ResizableDrawable {
    private final Bitmap bitmap;
    /**
     * Bitmap filtering smooths the stretched middle column instead of sampling the nearest pixel.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public HorizontalThreePatch(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int width() {
        return bitmap.getWidth();
    }

    @Override
    public int height() {
        return bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas, RectF paintRect) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Integer division puts any remainder into the middle column. For example, w = 31 gives
        // end = 10, so the source columns are [0,10), [10,21) and [21,31).
        int end = w / 3;
        float left = paintRect.left + end;
        // The end columns keep the source width in destination units. A 300-wide paintRect with
        // end = 10 leaves 280 units for the stretched middle.
        float right = paintRect.right - end;
        canvas.drawBitmap(bitmap, new Rect(0, 0, end, h), new RectF(paintRect.left, paintRect.top, left, paintRect.bottom), paint);
        canvas.drawBitmap(bitmap, new Rect(end, 0, w - end, h), new RectF(left, paintRect.top, right, paintRect.bottom), paint);
        canvas.drawBitmap(bitmap, new Rect(w - end, 0, w, h), new RectF(right, paintRect.top, paintRect.right, paintRect.bottom), paint);
    }
}
