/*
 * Wraps a bitmap in a square power-of-two texture bitmap. The source is copied into the top-left
 * corner of a square from 64 to 2048 pixels per side, and Ramen.padEdges is then applied to the
 * area it fills. bounds and size keep the source's own dimensions.
 */
package jp.welvimex.android.chogazo.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import jp.welvimex.android.ramen.Ramen;
import jp.welvimex.android.ramen.Size;

class Image extends BitmapTexture {

    public final Rect bounds;

    public final Size size;

    public Image(@NonNull Bitmap bitmap) {
        // The padded square must exist before the super constructor runs; the copy then fills only
        // the top-left bounds area.
        super(createPaddedBitmap(bitmap));
        final Canvas canvas = new Canvas(this.bitmap);
        this.bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        this.size = new Size(bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, bounds, bounds, new Paint());
        Ramen.padEdges(this.bitmap, bounds);
    }

    @NonNull
    private static Bitmap createPaddedBitmap(@NonNull Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("bitmap=" + null);
        }

        // Rejects images with any side over 2048. Example: 300x700 needs 700, so the size doubles
        // 64, 128, 256, 512 and stops at 1024.
        final int originalSize = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (originalSize > 2048) {
            throw new IllegalArgumentException("bitmap(width=" + bitmap.getWidth() +", height=" + bitmap.getHeight() + ")");
        }

        // 1辺(64,128,256,512,1024,2048)の中で入るサイズまで拡大
        int paddedSize = 64;
        while (paddedSize < originalSize) {
            paddedSize *= 2;
        }
        return Bitmap.createBitmap(paddedSize, paddedSize, Bitmap.Config.ARGB_8888);
    }
}
