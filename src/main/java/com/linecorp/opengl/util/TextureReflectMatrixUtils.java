/*
 * Exposes one shared Matrix4F, reflectMatrix, built from six floats when the class loads.
 */
package com.linecorp.opengl.util;

import com.linecorp.opengl.math.Matrix4F;

public class TextureReflectMatrixUtils {
    static {
        new Matrix4F(-1.0f, -1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
    }

    public static final Matrix4F reflectMatrix = new Matrix4F(
        1.0f, -1.0f,  1.0f, 0.0f,
        1.0f,  1.0f
    );
}
