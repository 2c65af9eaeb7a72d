/*
 * Draws a bitmap into any target rectangle so that its top and bottom end rows keep their pixel
 * height and only the middle row is stretched. width and height report the bitmap's own size. draw
 * cuts the source into three horizontal bands and maps each one onto a matching band of paintRect,
 * all stretched to the full target width.
 */
package com.talbeza.android.nfbookreader.rendering;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A bitmap drawn in three parts down: the top and bottom thirds keep their height, the middle
 * third is stretched.
 */
public final class VerticalThreePatch implements ResizableDrawable {
    private final Bitmap bitmap;
    /**
     * Bitmap filtering smooths the stretched middle band instead of sampling the nearest pixel.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public VerticalThreePatch(Bitmap bitmap) {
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
        // Integer division puts any remainder into the middle band. For example, h = 32 gives end
        // = 10, so the source bands are [0,10), [10,22) and [22,32).
        int end = h / 3;
        float top = paintRect.top + end;
        // The end bands keep the source height in destination units. A 200-tall paintRect with end
        // = 10 leaves 180 units for the stretched middle.
        float bottom = paintRect.bottom - end;
        canvas.drawBitmap(bitmap, new Rect(0, 0, w, end), new RectF(paintRect.left, paintRect.top, paintRect.right, top), paint);
        canvas.drawBitmap(bitmap, new Rect(0, end, w, h - end), new RectF(paintRect.left, top, paintRect.right, bottom), paint);
        canvas.drawBitmap(bitmap, new Rect(0, h - end, w, h), new RectF(paintRect.left, bottom, paintRect.right, paintRect.bottom), paint);
    }
}
