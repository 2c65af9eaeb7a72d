/*
 * Holds a bitmap with a one-slot int array for a texture id, the shape GL calls use to write ids.
 */
package jp.welvimex.android.chogazo.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

abstract class BitmapTexture {

    public final Bitmap bitmap;

    public final int[] textureIds = new int[1];

    public BitmapTexture(@NonNull Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
