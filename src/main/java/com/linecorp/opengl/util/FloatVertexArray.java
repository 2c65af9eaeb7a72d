/*
 * Packs float vertex data into a direct, native-order FloatBuffer with a component count and a
 * byte stride, as GL vertex attribute calls read them.
 */
package com.linecorp.opengl.util;

import com.linecorp.opengl.VertexArray;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class FloatVertexArray extends VertexArray
{
    public FloatVertexArray(final int size, final int componentCount) {
        // Four bytes per float. Native byte order lets GL read the floats as the CPU wrote them.
        this.vertices = ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.componentCount = componentCount;
        // Byte distance between vertices; for example, 2 components give 8.
        this.stride = componentCount * 4;
        this.vertexCount = 5126;
    }

    public FloatVertexArray(final float[] array) {
        // The array form assumes two components per vertex.
        this(array.length, 2);
        final FloatBuffer vertices = this.vertices;
        ((Buffer) vertices).position(0);
        // After put, the position is reset to 0 and the limit set to the array length, so readers
        // see exactly the copied floats.
        vertices.put(array);
        ((Buffer) vertices).position(0);
        ((Buffer) vertices).limit(array.length);
    }
}
