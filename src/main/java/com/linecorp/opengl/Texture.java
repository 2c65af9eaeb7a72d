/*
 * Wraps a GL texture: its name, target and size. The constructors generate the name through
 * GLES2Utils without giving it storage. allocateStorage gives the texture an empty RGBA image
 * clamped to the device maximum and clears it to transparent through a temporary framebuffer.
 * deleteTexture frees the name.
 */
package com.linecorp.opengl;

import android.opengl.GLES20;

import com.linecorp.opengl.util.GLES2Utils;

public class Texture {

    /**
     * Boxed so that deleteTexture can mark the texture as gone with null.
     */
    public Integer textureId;
    public int width;
    public int height;
    public final int target;

    /**
     * Set once the texture has storage, by allocateStorage or by TextureFactory.
     */
    public boolean allocated;

    /**
     * The width and height travel through params. Only texParams, holding the target alone, is
     * used to generate the texture.
     */
    public Texture(final int target, final int width, final int height) {
        final TextureGenParams params = new TextureGenParams();
        params.target = target;
        params.width = width;
        params.height = height;

        final TextureGenParams texParams = new TextureGenParams();
        texParams.target = target;
        textureId = GLES2Utils.createTexture(texParams);

        this.target = texParams.target;
        this.width = params.width;
        this.height = params.height;
    }

    public final void bind() {
        GLES20.glBindTexture(target, textureId);
    }

    public final void allocateStorage() {
        bind();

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

        // Example: with a 4096 limit, a 5000x300 texture is allocated as 4096x300, while width
        // still reads 5000.
        final int adjustedWidth = width > maxTextureSize ? maxTextureSize : width;
        final int adjustedHeight = height > maxTextureSize ? maxTextureSize : height;

        GLES20.glTexImage2D(target, 0, GLES20.GL_RGBA, adjustedWidth,
                adjustedHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

        allocated = true;

        // A temporary framebuffer targets this texture so that glClear can fill it with
        // transparent black.
        final TextureFrameBuffer textureFrameBuffer = new TextureFrameBuffer(this);
        textureFrameBuffer.bind();
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // The framebuffer is deleted at once and its texture reference dropped; the cleared image
        // stays in the texture.
        final Integer frameBufferId = textureFrameBuffer.frameBufferId;
        if (frameBufferId != null) {
            GLES20.glDeleteFramebuffers(1, new int[]{frameBufferId}, 0);
            textureFrameBuffer.frameBufferId = null;
        }
        textureFrameBuffer.texture = null;
    }

    public final void deleteTexture() {
        if (textureId != null) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = null;
        }
    }

    /**
     * Passes the full params to createTexture and copies target and size from them.
     */
    public Texture(final TextureGenParams params) {
        final int textureId = GLES2Utils.createTexture(params);
        this.textureId = textureId;

        target = params.target;
        this.width = params.width;
        this.height = params.height;
    }

}
