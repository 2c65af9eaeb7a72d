/*
 * Holds a texture's target, size and filters, both filters starting at GL_NEAREST.
 */
package com.linecorp.opengl;

import android.opengl.GLES20;

public class TextureGenParams {

    public int target;
    public int width;
    public int height;
    public int minFilter = GLES20.GL_NEAREST;
    public int magFilter = GLES20.GL_NEAREST;
}
