package com.linecorp.opengl.mesh;

import com.linecorp.opengl.util.FloatVertexArray;

/**
 * The unit rectangle (-1..1) as a triangle strip of four vertices, with texture coordinates that
 * are flipped vertically when asked.
 */
public class Rect2DMesh implements Mesh {
    public final FloatVertexArray vertices = new FloatVertexArray(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    public final FloatVertexArray texCoords;

    public Rect2DMesh(boolean flipped) {
        texCoords = new FloatVertexArray(flipped
                ? new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f}
                : new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});
    }

    @Override
    public final FloatVertexArray getVertices() {
        return vertices;
    }

    @Override
    public final FloatVertexArray getTexCoords() {
        return texCoords;
    }

    @Override
    public final int getVertexCount() {
        return 4;
    }
}
