/*
 * Declares the two calls through which a transform hands out its Matrix4F.
 */
package com.linecorp.opengl.transform;

import com.linecorp.opengl.math.Matrix4F;

public interface Transform {
    Matrix4F commit();

    Matrix4F getMatrix();
}
