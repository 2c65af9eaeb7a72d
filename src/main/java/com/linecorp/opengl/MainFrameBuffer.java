/*
 * The default framebuffer as a render target. Binding selects framebuffer 0 and sets the viewport
 * to the stored size.
 */
package com.linecorp.opengl;

import android.opengl.GLES20;

public class MainFrameBuffer extends FrameBuffer {

    public MainFrameBuffer(final int width, final int height) {
        super(width, height);
    }

    @Override
    public final void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, width, height);
    }

}
