package com.talbeza.android.nfbookreader.rendering;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.talbeza.android.nfbookreader.Size2D;
import com.talbeza.guava.util.concurrent.FutureCallback;
import com.talbeza.guava.util.concurrent.Futures;

import java.util.concurrent.Executor;

/**
 * A rendered image of a sheet.
 */
public final class SheetImage {
    private final Bitmap bitmap;
    private final RectF baseRect;
    private final Rect srcRect;
    private final RectF destRect;

    public final Size2D size;
    public final Rect[] rects;
    public final int leftBackgroundColor;
    public final int rightBackgroundColor;

    public final DrawResult drawResult;

    public boolean recycled = false;

    public SheetImage(Bitmap bitmap, Rect srcRect, RectF destRect, Size2D size, Rect[] rects, int leftBackgroundColor, int rightBackgroundColor,
                      DrawResult drawResult) {
        this.bitmap = bitmap;
        this.srcRect = srcRect;
        this.destRect = destRect;
        this.size = size;
        // Sheet-sized rectangle that drawInto maps onto the target.
        this.baseRect = size.toRectF();
        this.rects = rects;
        this.leftBackgroundColor = leftBackgroundColor;
        this.rightBackgroundColor = rightBackgroundColor;
        this.drawResult = drawResult;
    }

    /**
     * Draws the sheet at its own size, shifted horizontally by {@code left}.
     */
    public final void drawAt(Canvas canvas, float left, Paint paint) {
        // A copy, so baseRect itself is never shifted.
        RectF where = new RectF(baseRect);
        where.offset(left, 0);
        drawInto(canvas, where, paint);
    }

    /**
     * Shared anti-aliased paint used when the caller passes null.
     */
    private static final Paint defaultPaint = new Paint();

    static {
        defaultPaint.setAntiAlias(true);
    }

    /**
     * Draws the sheet into the rectangle given.
     */
    public final void drawInto(Canvas canvas, RectF where, Paint paint) {
        // Drawing after takeBitmap throws.
        if (recycled)
            throw new IllegalStateException();
        if (paint == null)
            paint = defaultPaint;
        Matrix matrix = new Matrix();
        // FILL scales each axis independently, so the aspect ratio is not kept if where differs in
        // shape.
        matrix.setRectToRect(baseRect, where, Matrix.ScaleToFit.FILL);
        // The matrix is undone before returning, leaving the caller's canvas as it was.
        int before = canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, srcRect, destRect, paint);
        canvas.restoreToCount(before);
    }

    /**
     * Marks this {@link SheetImage} as recycled, cancels its pending rendering and returns the underlying bitmap.
     * If this {@link SheetImage} has already been recycled, returns null.
     */
    public final Bitmap takeBitmap() {
        // Only the first call returns the bitmap; later calls return null.
        if (!recycled) {
            recycled = true;
            // Cancels without interrupting a draw already running.
            drawResult.future.cancel(false);
            return bitmap;
        } else
            return null;
    }

    /**
     * Queues the {@link Runnable} to run when the future of {@link #drawResult} resolves successfully.
     */
    public final void runWhenLoaded(final Runnable action, Executor executor) {
        // Failure, including cancellation by takeBitmap, is ignored, so the action then never
        // runs.
        Futures.addCallback(drawResult.future, new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object v) { action.run(); }
            @Override
            public void onFailure(Throwable throwable) { }
        }, executor);
    }

    public final RectF getDestRect() {
        return destRect;
    }
}
