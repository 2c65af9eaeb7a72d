package com.linecorp.opengl;

import android.opengl.GLES20;
import android.opengl.GLException;

import com.linecorp.opengl.util.GLES2Utils;

/**
 * Off-screen target that renders into a texture through its own GL framebuffer object. This class
 * owns both the framebuffer id and the texture, and deletes them in clearListeners.
 */
public class TextureFrameBuffer extends FrameBuffer {

    public Integer frameBufferId;
    public Texture texture;

    /**
     * 이 객체에서 사용되는 frame buffer 와 texture 가 새로 생성된다.
     *
     * @see #TextureFrameBuffer(Texture)
     */
    public TextureFrameBuffer(int width, int height) {
        // The texture and its storage are created before the framebuffer, because the attachment
        // needs a texture id and a size.
        this(createTexture(width, height));
    }

    /**
     * 이 객체에서 texture 를 생성한다.
     * 새로운 texture 를 할당한다.
     */
    private static Texture createTexture(int width, int height) {
        Texture texture = new Texture(GLES20.GL_TEXTURE_2D, width, height);
        texture.allocateStorage();
        GLES2Utils.checkGlError("createTexture with width height");
        return texture;
    }

    /**
     * 주어진 texture 에 그리는 frame buffer 를 생성한다.
     *
     * @param texture
     *            {@link FrameBuffer} 에서 그릴 glTexImage2D target 을 넣는다.
     * @throws android.opengl.GLException
     *             frame buffer 를 생성하는데에 실패했을 경우
     */
    public TextureFrameBuffer(Texture texture) {
        super(texture.width, texture.height);
        this.texture = texture;

        // glGenFramebuffers writes the new name into an array, so a one-element array receives it.
        int[] buffers = new int[1];
        GLES20.glGenFramebuffers(1, buffers, 0);
        frameBufferId = buffers[0];
        // Binding must come before the attachment and the status check, since both act on the
        // bound framebuffer. The framebuffer is still bound when the constructor returns.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, texture.target, texture.textureId, 0);

        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        // On failure, the exception carries the framebuffer status, not a glGetError value.
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            // 문제가 있어 frame buffer 생성을 실패한 경우.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glDeleteFramebuffers(1, buffers, 0);
            throw new GLException(status, "FrameBuffer could not be created. glError is frame buffer status code.");
        }
    }

    @Override
    public final void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        // The viewport is reset on every bind so that drawing matches this buffer's size.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public final void clearListeners() {
        // Both fields are nulled after deletion, so a second call deletes nothing here.
        if (frameBufferId != null) {
            GLES20.glDeleteFramebuffers(1, new int[] { frameBufferId }, 0);
            frameBufferId = null;
        }
        if (texture != null) {
            texture.deleteTexture();
            texture = null;
        }
        super.clearListeners();
    }

    @Override
    public final void setSize(int width, int height) {
        Texture texture = this.texture;
        // Storage is reallocated only on a real size change, and only if it was allocated before.
        // An unallocated texture just records the new size.
        if (texture.width != width || texture.height != height) {
            texture.width = width;
            texture.height = height;
            if (texture.allocated) {
                texture.allocateStorage();
            }
        }
        super.setSize(width, height);
    }
}
