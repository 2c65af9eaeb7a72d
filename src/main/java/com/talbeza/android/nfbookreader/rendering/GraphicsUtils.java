package com.talbeza.android.nfbookreader.rendering;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.talbeza.android.nfbookreader.Size2D;

/**
 * Small geometry and canvas helpers of the renderer.
 */
public final class GraphicsUtils {
    private GraphicsUtils() {
    }

    public static void scaleRect(Rect rect, float scale) {
        rect.left = Math.round(rect.left * scale);
        rect.top = Math.round(rect.top * scale);
        rect.right = Math.round(rect.right * scale);
        rect.bottom = Math.round(rect.bottom * scale);
    }

    public static void scaleRect(RectF rect, float scale) {
        rect.left *= scale;
        rect.top *= scale;
        rect.right *= scale;
        rect.bottom *= scale;
    }

    /** Swaps x and y of the rectangle in place. */
    public static void swapAxes(RectF rect) {
        rect.set(rect.top, rect.left, rect.bottom, rect.right);
    }

    public static Size2D swapWidthHeight(Size2D size) {
        return new Size2D(size.height, size.width);
    }

    public static Size2D transpose(Size2D size) {
        return swapWidthHeight(size);
    }

    /** Swaps x and y of the point in place. */
    public static void transpose(PointF point) {
        point.set(point.y, point.x);
    }

    /** Rounds the rectangle outwards into result. */
    public static void toRect(RectF rect, Rect result) {
        rect.roundOut(result);
    }

    public static PointF mapPoint(Matrix matrix, PointF point) {
        float[] xy = {point.x, point.y};
        matrix.mapPoints(xy);
        return new PointF(xy[0], xy[1]);
    }

    /** Paints the page background before a sheet is drawn. */
    public static void prepareCanvas(Canvas canvas, int color) {
        fillBackground(canvas, color);
    }

    public static void fillBackground(Canvas canvas, int color) {
        canvas.drawColor(Color.WHITE);
    }
}
