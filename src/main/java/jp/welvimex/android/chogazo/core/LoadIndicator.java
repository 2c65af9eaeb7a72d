/*
 * Packs up to 16 animation frames into one square texture and draws one frame at a time, centered
 * in a box. The static createBitmap sizes the texture before the constructor copies each frame
 * into its grid cell and records a DrawRect for it. draw then picks a rect from frameIndex, which
 * callers advance between draws, and passes it to Ramen.drawTextureRect once the texture has an
 * id.
 */
package jp.welvimex.android.chogazo.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.microedition.khronos.opengles.GL10;

import jp.welvimex.android.ramen.Ramen;
import jp.welvimex.android.ramen.Size;

class LoadIndicator extends BitmapTexture {
    /**
     * Pairs a frame's full extent (source) with the place it was copied to on the texture
     * (target).
     */
    public static class DrawRect {
        public final Rect source;
        public final Rect target;

        public DrawRect(@NonNull Rect source, @NonNull Rect target) {
            this.source = source;
            this.target = target;
        }
    }

    public final DrawRect[] rects;
    public final int columns;
    /**
     * Read as frameIndex / columns, so each frame lasts three consecutive values; it must stay
     * below rects.length * 3.
     */
    public int frameIndex;

    public LoadIndicator(@NonNull Bitmap[] bitmaps) {
        super(createBitmap(bitmaps));

        columns = 3;
        rects = new DrawRect[bitmaps.length];

        // Frames are packed into a grid of 1x1, 2x2 or 4x4 cells on the texture
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int splitX = width;
        int splitY = height;
        // createBitmap made the texture side two or four times the cell size, so these splits
        // equal textureSize.
        if (5 <= bitmaps.length) {
            splitX = width / 4;
            splitY = height / 4;
        } else if (2 <= bitmaps.length) {
            splitX = width / 2;
            splitY = height / 2;
        }
        Canvas canvas = new Canvas(bitmap);
        Paint bitmapPaint = new Paint();
        int index = 0;
        int y = 0;
        // Each inner pass fills one row left to right until x reaches the texture width, then
        // moves down one cell; with 4x4 cells on a 512-pixel texture, x takes 0, 128, 256 and 384
        // before the row ends.
        while (index < bitmaps.length) {
            int x = 0;
            while (index < bitmaps.length && x < bitmap.getWidth()) {
                width = bitmaps[index].getWidth();
                height = bitmaps[index].getHeight();
                Rect sourceRect = new Rect(0, 0, width, height);
                Rect targetRect = new Rect(x, y, x + width, y + height);
                canvas.drawBitmap(bitmaps[index], sourceRect, targetRect, bitmapPaint);
                rects[index] = new DrawRect(sourceRect, targetRect);
                index++;
                x += splitX;
            }
            y += splitY;
        }
    }

    private static Bitmap createBitmap(@NonNull Bitmap[] bitmaps) {
        // Sixteen is the capacity of the largest 4x4 grid.
        if (bitmaps.length < 1 || 16 < bitmaps.length) {
            throw new IllegalArgumentException("bitmaps.length=" + bitmaps.length);
        }
        int maxLength = 64;
        for (Bitmap bitmap : bitmaps) {
            if (bitmap == null) {
                throw new IllegalArgumentException("bitmap=" + null);
            }
            int length = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (length > maxLength) {
                maxLength = length;
            }
        }
        // The cell side is the longest frame side rounded up to 64, 128 or 256, never below 64;
        // five 100x80 frames give 128 and a 512x512 texture.
        int textureSize;
        if (maxLength <= 64) {
            textureSize = 64;
        } else if (maxLength <= 128) {
            textureSize = 128;
        } else if (maxLength <= 256) {
            textureSize = 256;
        } else {
            throw new IllegalArgumentException();
        }
        if (bitmaps.length < 2) {
            return Bitmap.createBitmap(textureSize, textureSize, Bitmap.Config.ARGB_8888);
        } else if (bitmaps.length < 5) {
            return Bitmap.createBitmap(textureSize * 2, textureSize * 2, Bitmap.Config.ARGB_8888);
        } else {
            return Bitmap.createBitmap(textureSize * 4, textureSize * 4, Bitmap.Config.ARGB_8888);
        }
    }

    public final boolean draw(@NonNull GL10 gl, @Nullable Size screen, float x, float y, float width, float height) {
        // A zero texture id means the texture has not been uploaded yet, so nothing is drawn.
        if (screen == null || width <= 0 || height <= 0 || textureIds[0] == 0) {
            return false;
        }
        DrawRect drawRect = rects[frameIndex / columns];
        // Centers the frame at its native size: a 300-wide box at x 0 with a 100-wide frame draws
        // from x 100.
        x = x + width / 2 - drawRect.source.width() / 2.0f;
        y = y + height / 2 - drawRect.source.height() / 2.0f;
        return Ramen.drawTextureRect(gl, textureIds[0], bitmap.getWidth(), screen,
                drawRect.source, drawRect.target,
                x, y, 1.0f);
    }
}
