/*
 * Holds vertex floats with their component count, stride and vertex count.
 */
package com.linecorp.opengl;

import java.nio.FloatBuffer;

public class VertexArray {

    public FloatBuffer vertices;
    public int componentCount;
    public int stride;
    public int vertexCount;
}
