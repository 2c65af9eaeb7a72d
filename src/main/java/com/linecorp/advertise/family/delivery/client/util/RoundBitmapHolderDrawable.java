/*
 * Draws a bitmap clipped to a rounded rectangle, with the set of corners that stay round chosen by
 * RoundType. A BitmapShader maps the bitmap's rectangle onto the drawable bounds and paints a
 * rounded rect. Plain rectangles drawn with the same paint then cover the corners that must be
 * square. draw prefers the holder's bitmap, then the state's alternate bitmap, then the base class
 * drawing, and caches one shader per source.
 */
package com.linecorp.advertise.family.delivery.client.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Shader;

import jp.quatenex.toybox.decoder.NBitmap;
import jp.quatenex.toybox.decoder.NBitmapSingle;
import jp.quatenex.toybox.drawablefactory.BitmapHolder;
import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.BitmapWrapper;

public class RoundBitmapHolderDrawable extends BitmapHolderDrawable {
    /**
     * Corner radius in canvas pixels, the same for every corner and every instance.
     */
    private final float ROUND_RADIUS = 20.0f;

    private BitmapShader bitmapShader;
    /**
     * createShader also installs each shader on the shared paint. The reset in draw therefore
     * keeps the paint's shader matching the bitmap being drawn.
     */
    private BitmapShader alterBitmapShader;
    /**
     * srcRect holds the source bitmap's size and is created lazily. dstRect is recomputed from the
     * bounds on every draw.
     */
    private RectF srcRect, dstRect;
    private Matrix matrix = new Matrix();
    private RoundType roundType = RoundType.ALL;



    public enum RoundType {
        ALL, LEFT, RIGHT, TOP, BOTTOM, LT, LB, RT, RB
    }

    public RoundBitmapHolderDrawable(Resources resources, BitmapHolder holder, BitmapStatusListener statusListener) {
        super(resources, holder, statusListener);
        dstRect = new RectF();

        // Opaque paint with anti-aliasing smooths the rounded edges, and bitmap filtering smooths
        // the scaling.
        mBitmapState.paint.setColor(0xFFFFFFFF);
        mBitmapState.paint.setAntiAlias(true);
        mBitmapState.paint.setFilterBitmap(true);
    }


    /**
     * Keeps no aspect ratio: the rect spans the full width and height, so the FILL mapping in
     * drawInternal stretches the bitmap to the bounds.
     */
    private void applySquareRatio(int width, int height, RectF r) {
        r.set(0, 0, width, height);
    }


    /**
     * Records the bitmap's size in srcRect, which drawInternal maps onto the bounds. Clamp tiling
     * repeats edge pixels if anything is drawn outside the mapped area.
     */
    private BitmapShader createShader(Bitmap bmp) {
        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mBitmapState.paint.setShader(shader);
        if (srcRect == null) {
            srcRect = new RectF();
        }
        applySquareRatio(bmp.getWidth(), bmp.getHeight(), srcRect);
        return shader;
    }

    private BitmapShader createShaderN(NBitmap bmp) {
        ((NBitmapSingle) bmp).getClass();
        BitmapShader shader = new BitmapShader(null, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mBitmapState.paint.setShader(shader);
        if (srcRect == null) {
            srcRect = new RectF();
        }
        applySquareRatio(0, 0, srcRect);
        return shader;
    }


    /**
     * For example, a 100x50 bitmap in 200x200 bounds gets a matrix that scales x by 2 and y by 4,
     * so the image fills the bounds stretched.
     */
    private void drawInternal(Canvas canvas, BitmapShader shader) {
        int width  = getBounds().width();
        int height = getBounds().height();
        applySquareRatio(width, height, dstRect);
        matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);
        shader.setLocalMatrix(matrix);
        canvas.drawRoundRect(dstRect, ROUND_RADIUS, ROUND_RADIUS,  mBitmapState.paint);

        // square off the corners that should not be rounded
        switch (this.roundType) {
            case ALL:
                break;
            // The overpainting rectangles use the image shader, so each covered corner shows the
            // image with a square edge. Only the quadrant that no rectangle reaches keeps its
            // round corner; for LT that is the top-left. Integer halves still meet, for example
            // 101 / 2 = 50.
            case LT:
                canvas.drawRect(width / 2, 0, width, height, mBitmapState.paint);
                canvas.drawRect(0, height / 2, width, height, mBitmapState.paint);
                break;
            case RT:
                canvas.drawRect(0, 0, width / 2, height, mBitmapState.paint);
                canvas.drawRect(0, height / 2, width, height, mBitmapState.paint);
                break;
            case LB:
                canvas.drawRect(width / 2, 0, width, height, mBitmapState.paint);
                canvas.drawRect(0, 0, width, height / 2, mBitmapState.paint);
                break;
            // RB covers the left half and the top half, which leaves only the bottom-right corner
            // rounded.
            case RB:
                canvas.drawRect(0, 0, width / 2, height, mBitmapState.paint);
                canvas.drawRect(0, 0, width, height / 2, mBitmapState.paint);
                break;
            // A single half covers two corners, so LEFT keeps both left corners round.
            case LEFT:
                canvas.drawRect(width / 2, 0, width, height, mBitmapState.paint);
                break;
            case RIGHT:
                canvas.drawRect(0, 0, width / 2, height, mBitmapState.paint);
                break;
            case TOP:
                canvas.drawRect(0, height / 2, width, height, mBitmapState.paint);
                break;
            case BOTTOM:
                canvas.drawRect(0, 0, width, height / 2, mBitmapState.paint);
                break;
        }
    }


    @Override
    public void draw(Canvas canvas) {
        boolean isDrawn = false;
        // The wrapper or its bitmap can be null before loading finishes, and then the fallbacks
        // below are used.
        final BitmapWrapper bitmapWrapper = mBitmapState.bitmapHolder.getBitmapWrapper();
        if (bitmapWrapper != null) {
            Object internalBitmap = bitmapWrapper.bitmap;



            if (internalBitmap != null && !((Bitmap) internalBitmap).isRecycled()) {
                // Dropped whenever the main bitmap draws, so it is rebuilt from mBitmapState.alterBitmap the
                // next time it is needed.
                if (alterBitmapShader != null) {
                    alterBitmapShader = null;
                    bitmapShader = null;
                }
                // Built once and reused until the fallback is drawn, so later draws keep the bitmap it was built from.
                if (bitmapShader == null) {
                    bitmapShader = createShader((Bitmap) internalBitmap);
                }
                drawInternal(canvas, bitmapShader);
                isDrawn = true;
            }


        }
        // unlock runs on every draw, whether or not a wrapper was present, and before either
        // fallback is tried.
        mBitmapState.bitmapHolder.unlock();
        // Falls back to mBitmapState.alterBitmap when the main bitmap is missing or recycled. If that is
        // unusable too, the default drawing is used.
        if (!isDrawn && mBitmapState.alterBitmap != null && !mBitmapState.alterBitmap.isRecycled()) {
            if(alterBitmapShader == null) {
                alterBitmapShader = createShader(mBitmapState.alterBitmap);
            }
            drawInternal(canvas, alterBitmapShader);
            isDrawn = true;
        }

        // Reached only when neither the main bitmap nor the alternate bitmap is usable.
        if (!isDrawn) {
            super.draw(canvas);
        }
    }


    /**
     * Read only in drawInternal, so a new type shows on the next draw. No invalidate is requested
     * here.
     */
    public void setRoundType(RoundType roundType) {
        this.roundType = roundType;
    }
}
