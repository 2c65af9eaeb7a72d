/*
 * Holds mesh data in public fields that callers fill directly; each getter returns its field as
 * stored, so it reads null or zero until assigned.
 */
package com.linecorp.opengl.mesh;

import com.linecorp.opengl.util.FloatVertexArray;

public class SphereMesh implements Mesh {
    public FloatVertexArray vertices;
    public FloatVertexArray texCoords;
    public int vertexCount;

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
        return vertexCount;
    }
}
