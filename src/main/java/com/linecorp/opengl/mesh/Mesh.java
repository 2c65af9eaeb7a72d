/*
 * Supplies the position and texture-coordinate arrays and the vertex count needed to draw.
 */
package com.linecorp.opengl.mesh;

import com.linecorp.opengl.util.FloatVertexArray;

public interface Mesh {
    FloatVertexArray getVertices();

    FloatVertexArray getTexCoords();

    int getVertexCount();
}
