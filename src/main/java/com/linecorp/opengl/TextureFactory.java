/*
 * Builds a 2D texture from a Bitmap. It generates an empty texture sized like the bitmap and
 * clamps the upload size to the device's maximum texture size. Native code then resizes and
 * uploads the pixels without mipmaps, using the bitmap's own format and type.
 */
package com.linecorp.opengl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.GLUtils;

import com.linecorp.opengl.jni.GLES2UtilsJNI;
import com.linecorp.opengl.util.GLES2Utils;

public final class TextureFactory {

    public static Texture createFromBitmap(final Bitmap bitmap) {
        final Texture texture = new Texture(GLES20.GL_TEXTURE_2D, bitmap.getWidth(), bitmap.getHeight());
        // Checks that the texture kept the bitmap's size, and throws before any upload if it did
        // not.
        if (texture.width != bitmap.getWidth() || texture.height != bitmap.getHeight()) {
            throw new IllegalStateException(
                    "Bitmap size is wrong. Texture w: " + texture.width + " h: " + texture.height + " Bitmap w: "
                            + bitmap.getWidth() + " h: " + bitmap.getHeight());
        }

        // Clamp to the maximum texture size, queried once and cached.
        final Integer cachedMaxSize = GLES2Utils.maxTextureSize;
        final int maxTextureSize;
        if (cachedMaxSize != null) {
            maxTextureSize = cachedMaxSize;
        } else {
            final int[] values = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, values, 0);
            maxTextureSize = values[0];
            GLES2Utils.maxTextureSize = maxTextureSize;
        }

        // Native code gets the clamped size. Example: a 6000x2000 bitmap with a 4096 limit uploads
        // at 4096x2000, while texture.width still reads 6000.
        final int status = GLES2UtilsJNI.resizeAndLoadTextureWithoutMipmap(
                texture.target,
                texture.width > maxTextureSize ? maxTextureSize : texture.width,
                texture.height > maxTextureSize ? maxTextureSize : texture.height,
                GLUtils.getInternalFormat(bitmap),
                GLUtils.getType(bitmap),
                bitmap);

        // A negative status is treated as a failed upload and thrown as a GLException that carries
        // the status.
        if (status < 0) {
            throw new GLException(status, "Could not loadTexture. Maybe invalid bitmap.");
        }

        GLES2Utils.checkGlError("loadTexture");

        // The texture has storage now, so it is marked allocated.
        texture.allocated = true;

        GLES2Utils.checkGlError("createTexture with bitmap");
        return texture;
    }

}
